/*
 * View binding for the child list layout. It finds a toolbar include, a progress bar, a
 * RecyclerView and a "not found" text view under the inflated root and exposes them as final
 * fields. bind succeeds only when every one of the four lookups returns a view. Otherwise it
 * throws for the first missing id, checked in the order the fields are declared. The toolbar
 * include is bound in turn by AppLayoutToolbarBinding.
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

public final class ActivityChildListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppLayoutToolbarBinding includeToolBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView txtNotFound;

  private ActivityChildListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppLayoutToolbarBinding includeToolBar, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recycleView, @NonNull TextView txtNotFound) {
    this.rootView = rootView;
    this.includeToolBar = includeToolBar;
    this.progressBar = progressBar;
    this.recycleView = recycleView;
    this.txtNotFound = txtNotFound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChildListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChildListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so the returned binding wraps the layout
    // root either way. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_child_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChildListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id it is about to look up. A null result falls through to the break,
    // and the stored id is turned into its resource name for the exception. If recycleView is
    // absent, the message ends with id/recycleView.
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
            id = R.id.txtNotFound;
            TextView txtNotFound = rootView.findViewById(R.id.txtNotFound);
            if (txtNotFound != null) {
              // The constructor is private, so this line and the inflate methods that call bind
              // are the only ways to get an instance.
              return new ActivityChildListBinding((ConstraintLayout) rootView, binding__includeToolBar, progressBar, recycleView, txtNotFound);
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
