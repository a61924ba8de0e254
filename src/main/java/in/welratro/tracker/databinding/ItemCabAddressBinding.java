/*
 * Inflates or wraps the item_cab_address layout, exposing its root ConstraintLayout, a Button and
 * a TextView as final fields; both inflate overloads end in bind, which requires both views.
 */
package in.welratro.tracker.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import in.welratro.tracker.R;

public final class ItemCabAddressBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button btnMark;

  public final TextView txtCabAddress;

  private ItemCabAddressBinding(ConstraintLayout rootView, Button btnMark, TextView txtCabAddress) {
    this.rootView = rootView;
    this.btnMark = btnMark;
    this.txtCabAddress = txtCabAddress;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemCabAddressBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is a separate addView after inflation, so when attachToParent is true the parent
   * must be non-null, and the returned binding's root is already a child of it.
   */
  public static ItemCabAddressBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cab_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCabAddressBinding bind(View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing only the first one, btnMark
      // here, is reported.
      id = R.id.btnMark;
      Button btnMark = rootView.findViewById(id);
      if (btnMark == null) {
        break missingId;
      }

      id = R.id.txtCabAddress;
      TextView txtCabAddress = rootView.findViewById(id);
      if (txtCabAddress == null) {
        break missingId;
      }

      return new ItemCabAddressBinding((ConstraintLayout) rootView, btnMark, txtCabAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
