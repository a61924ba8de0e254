/*
 * Inflates or wraps the dialog_call layout and exposes its root ConstraintLayout plus four
 * required TextViews as final fields. Both inflate overloads end in bind, so every instance passes
 * the same lookup checks. bind can also be called on its own for a view tree inflated elsewhere.
 * Once built, the fields never change, so callers can keep the binding for as long as the view
 * tree lives.
 */
package in.welratro.tracker.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import in.welratro.tracker.R;

public final class DialogCallBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView txtEmergencyNo;

  public final TextView txtFatherNo;

  public final TextView txtMotherNo;

  public final TextView txtTitle;

  private DialogCallBinding(ConstraintLayout rootView, TextView txtEmergencyNo,
      TextView txtFatherNo, TextView txtMotherNo, TextView txtTitle) {
    this.rootView = rootView;
    this.txtEmergencyNo = txtEmergencyNo;
    this.txtFatherNo = txtFatherNo;
    this.txtMotherNo = txtMotherNo;
    this.txtTitle = txtTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container; use the
   * three-argument overload when the layout is going into a parent.
   */
  public static DialogCallBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogCallBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach false even when attaching, so the parent only supplies layout params
    // and the adding is done by hand below; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogCallBinding bind(View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.txtEmergencyNo;
      TextView txtEmergencyNo = rootView.findViewById(id);
      if (txtEmergencyNo == null) {
        break missingId;
      }

      id = R.id.txtFatherNo;
      TextView txtFatherNo = rootView.findViewById(id);
      if (txtFatherNo == null) {
        break missingId;
      }

      id = R.id.txtMotherNo;
      TextView txtMotherNo = rootView.findViewById(id);
      if (txtMotherNo == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      return new DialogCallBinding((ConstraintLayout) rootView, txtEmergencyNo, txtFatherNo,
          txtMotherNo, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
