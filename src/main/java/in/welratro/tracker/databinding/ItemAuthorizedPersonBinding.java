/*
 * Inflates or wraps the item_authorized_person layout, exposing its root ConstraintLayout, one
 * ImageView and one TextView as final fields. The inflate overloads build the tree and pass it to
 * bind, which checks both views before building the binding.
 */
package in.welratro.tracker.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import in.welratro.tracker.R;

public final class ItemAuthorizedPersonBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView imgAuthorizedPerson;

  public final TextView txtName;

  private ItemAuthorizedPersonBinding(ConstraintLayout rootView, ImageView imgAuthorizedPerson,
      TextView txtName) {
    this.rootView = rootView;
    this.imgAuthorizedPerson = imgAuthorizedPerson;
    this.txtName = txtName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes are not resolved against any container; when the
   * row goes into a list, the three-argument form with the list as parent is needed for them to
   * apply.
   */
  public static ItemAuthorizedPersonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemAuthorizedPersonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_authorized_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemAuthorizedPersonBinding bind(View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.imgAuthorizedPerson;
      ImageView imgAuthorizedPerson = rootView.findViewById(id);
      if (imgAuthorizedPerson == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      return new ItemAuthorizedPersonBinding((ConstraintLayout) rootView, imgAuthorizedPerson,
          txtName);
    }
    // getResourceName turns the int id into its full resource name for the message; it runs only
    // after a lookup has failed, so the successful path never pays for it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
