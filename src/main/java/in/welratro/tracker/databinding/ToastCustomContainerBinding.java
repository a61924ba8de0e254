/*
 * Inflates or wraps the toast_custom_container layout, exposing its root LinearLayout, an
 * ImageView and a TextView as final fields; inflate passes the new tree to bind, which requires
 * both views.
 */
package in.welratro.tracker.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.welratro.tracker.R;

public final class ToastCustomContainerBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView icon;

  public final TextView text;

  private ToastCustomContainerBinding(LinearLayout rootView, ImageView icon, TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  /**
   * Returns LinearLayout, the root type here, unlike the ConstraintLayout roots of the other
   * bindings in this package.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ToastCustomContainerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ToastCustomContainerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.toast_custom_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ToastCustomContainerBinding bind(View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // Reached only after icon was found, so if both views are missing only icon is reported.
      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here, even when both children were found.
      return new ToastCustomContainerBinding((LinearLayout) rootView, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
