/*
 * Inflates or wraps the dialog_show_image layout, exposing its root ConstraintLayout, an
 * ImageView, three TextViews and a plain View as final fields. inflate hands the new tree to bind,
 * which checks the five views in declaration order and throws if one is missing.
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

public final class DialogShowImageBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView image;

  public final TextView txtMark;

  public final TextView txtNo;

  public final TextView txtYes;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  public final View viewBottom;

  private DialogShowImageBinding(ConstraintLayout rootView, ImageView image, TextView txtMark,
      TextView txtNo, TextView txtYes, View viewBottom) {
    this.rootView = rootView;
    this.image = image;
    this.txtMark = txtMark;
    this.txtNo = txtNo;
    this.txtYes = txtYes;
    this.viewBottom = viewBottom;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogShowImageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogShowImageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The given parent only supplies layout params here; attaching happens in the next step, and
    // only when asked.
    View root = inflater.inflate(R.layout.dialog_show_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogShowImageBinding bind(View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The resource id is txt_mark while the field is txtMark, so searches in the layout file
      // must use the underscore form.
      id = R.id.txt_mark;
      TextView txtMark = rootView.findViewById(id);
      if (txtMark == null) {
        break missingId;
      }

      id = R.id.txtNo;
      TextView txtNo = rootView.findViewById(id);
      if (txtNo == null) {
        break missingId;
      }

      id = R.id.txtYes;
      TextView txtYes = rootView.findViewById(id);
      if (txtYes == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      View viewBottom = rootView.findViewById(id);
      if (viewBottom == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null, so no field of the binding is ever
      // null.
      return new DialogShowImageBinding((ConstraintLayout) rootView, image, txtMark, txtNo, txtYes,
          viewBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
