/*
 * View binding for the cab address layout. inflate loads the layout and hands its root to bind,
 * which looks up the toolbar include, the progress bar, the list and two text views by id and
 * keeps them as fields. bind checks the ids in a fixed order and stops at the first one it cannot
 * find, so a binding is built only when all five children exist. The included toolbar is bound
 * through AppLayoutToolbarBinding, which applies the same check to its own toolbar.
 */
package in.welratro.tracker.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import in.welratro.tracker.R;

public final class ActivityCabAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppLayoutToolbarBinding includeToolBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView txtCanName;

  @NonNull
  public final TextView txtNotFound;

  private ActivityCabAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppLayoutToolbarBinding includeToolBar, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recycleView, @NonNull TextView txtCanName,
      @NonNull TextView txtNotFound) {
    this.rootView = rootView;
    this.includeToolBar = includeToolBar;
    this.progressBar = progressBar;
    this.recycleView = recycleView;
    this.txtCanName = txtCanName;
    this.txtNotFound = txtNotFound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCabAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCabAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards, so bind always receives the inflated
    // root rather than the parent. attachToParent true needs a non-null parent, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.activity_cab_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCabAddressBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a lookup returns null the break carries out the
    // id of the missing view. For example, a layout without txtCanName stops at that check, and
    // the message names in.welratro.tracker:id/txtCanName.
    missingId: {
      id = R.id.includeToolBar;
      View includeToolBar = rootView.findViewById(R.id.includeToolBar);
      if (includeToolBar != null) {
        AppLayoutToolbarBinding binding__includeToolBar = AppLayoutToolbarBinding.bind(includeToolBar);
        id = R.id.progressBar;
        ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
        if (progressBar != null) {
          id = R.id.recycleView;
          RecyclerView recycleView = rootView.findViewById(R.id.recycleView);
          if (recycleView != null) {
            id = R.id.txtCanName;
            TextView txtCanName = rootView.findViewById(R.id.txtCanName);
            if (txtCanName != null) {
              id = R.id.txtNotFound;
              TextView txtNotFound = rootView.findViewById(R.id.txtNotFound);
              if (txtNotFound != null) {
                // The root is cast to ConstraintLayout, so a layout whose root is another type
                // fails here with a ClassCastException.
                return new ActivityCabAddressBinding((ConstraintLayout) rootView, binding__includeToolBar, progressBar, recycleView, txtCanName, txtNotFound);
              }
            }
          }
        }
      }
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
