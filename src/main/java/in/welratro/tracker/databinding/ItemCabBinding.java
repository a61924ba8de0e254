/*
 * Inflates or wraps the item_cab layout, exposing its root ConstraintLayout, one Button and two
 * TextViews as final fields. bind is the single point that checks all three views and builds the
 * binding, whether the tree came from inflate or from elsewhere.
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

public final class ItemCabBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button btnStartTrip;

  public final TextView txtCabTitle;

  public final TextView txtPickUp;

  private ItemCabBinding(ConstraintLayout rootView, Button btnStartTrip, TextView txtCabTitle,
      TextView txtPickUp) {
    this.rootView = rootView;
    this.btnStartTrip = btnStartTrip;
    this.txtCabTitle = txtCabTitle;
    this.txtPickUp = txtPickUp;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemCabBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate only so it can supply layout params; with attachToParent false
   * the caller stays responsible for adding the root, which RecyclerView adapters require.
   */
  public static ItemCabBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCabBinding bind(View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnStartTrip;
      Button btnStartTrip = rootView.findViewById(id);
      if (btnStartTrip == null) {
        break missingId;
      }

      id = R.id.txtCabTitle;
      TextView txtCabTitle = rootView.findViewById(id);
      if (txtCabTitle == null) {
        break missingId;
      }

      id = R.id.txtPickUp;
      TextView txtPickUp = rootView.findViewById(id);
      if (txtPickUp == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a different root type makes bind
      // throw ClassCastException instead of the NullPointerException below.
      return new ItemCabBinding((ConstraintLayout) rootView, btnStartTrip, txtCabTitle, txtPickUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
