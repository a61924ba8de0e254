/*
 * Inflates or wraps the dialog_common layout, exposing its root ConstraintLayout, two Buttons and
 * two TextViews as final fields. inflate always delegates to bind, which looks the views up in a
 * fixed order and rejects the tree if any one is absent.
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

public final class DialogCommonBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button btnCancel;

  public final Button btnOk;

  public final TextView txtMessage;

  public final TextView txtTitle;

  private DialogCommonBinding(ConstraintLayout rootView, Button btnCancel, Button btnOk,
      TextView txtMessage, TextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogCommonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogCommonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, since the cast near the end throws ClassCastException
   * otherwise; the child views may sit anywhere below it, because findViewById searches the whole
   * subtree.
   */
  public static DialogCommonBinding bind(View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = rootView.findViewById(id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      return new DialogCommonBinding((ConstraintLayout) rootView, btnCancel, btnOk, txtMessage,
          txtTitle);
    }
    // Example: if btnCancel and btnOk are found but txtMessage is not, id still holds
    // R.id.txtMessage, so the exception names that id and the two buttons already found are
    // dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
