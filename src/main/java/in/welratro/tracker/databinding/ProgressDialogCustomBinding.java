/*
 * Inflates or wraps the progress_dialog_custom layout, exposing its root ConstraintLayout, a
 * ProgressBar and a TextView as final fields; inflate always finishes through bind, which requires
 * both views.
 */
package in.welratro.tracker.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import in.welratro.tracker.R;

public final class ProgressDialogCustomBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ProgressBar progressBar2;

  public final TextView txtTitle;

  private ProgressDialogCustomBinding(ConstraintLayout rootView, ProgressBar progressBar2,
      TextView txtTitle) {
    this.rootView = rootView;
    this.progressBar2 = progressBar2;
    this.txtTitle = txtTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own width and height attributes are not turned into
   * layout params; a container that later adds it without params applies its default params
   * instead.
   */
  public static ProgressDialogCustomBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProgressDialogCustomBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_dialog_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProgressDialogCustomBinding bind(View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.progressBar2;
      ProgressBar progressBar2 = rootView.findViewById(id);
      if (progressBar2 == null) {
        break missingId;
      }

      // The id is txt_title while the field is txtTitle; other bindings in this package use
      // R.id.txtTitle, which is a different resource, so the two are not interchangeable.
      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ProgressDialogCustomBinding((ConstraintLayout) rootView, progressBar2, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
