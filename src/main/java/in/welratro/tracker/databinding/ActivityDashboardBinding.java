/*
 * View binding for the dashboard layout. It holds the menu button, the list, the empty-state text,
 * three text views for school and user details, and the user image. inflate builds the view tree
 * and delegates to bind, which resolves all seven children by id under the given root. A binding
 * exists only if every child is found. The first absent id, in the order imgThreeDot through
 * userImage, is reported in a NullPointerException, and the later ids are never checked.
 */
package in.welratro.tracker.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import in.welratro.tracker.R;

public final class ActivityDashboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton imgThreeDot;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView txtNotFound;

  @NonNull
  public final TextView txtSchoolName;

  @NonNull
  public final TextView txtUserEmail;

  @NonNull
  public final TextView txtUserName;

  @NonNull
  public final ImageView userImage;

  private ActivityDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton imgThreeDot, @NonNull RecyclerView recycleView,
      @NonNull TextView txtNotFound, @NonNull TextView txtSchoolName,
      @NonNull TextView txtUserEmail, @NonNull TextView txtUserName, @NonNull ImageView userImage) {
    this.rootView = rootView;
    this.imgThreeDot = imgThreeDot;
    this.recycleView = recycleView;
    this.txtNotFound = txtNotFound;
    this.txtSchoolName = txtSchoolName;
    this.txtUserEmail = txtUserEmail;
    this.txtUserName = txtUserName;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and then added to parent only when asked. This keeps
    // bind working on the layout's own root. A true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets one exit point build the error. id always holds the id of the lookup
    // that just failed. For instance, if txtUserEmail is missing, id was last set to
    // R.id.txtUserEmail and the message reads "Missing required view with ID:
    // in.welratro.tracker:id/txtUserEmail".
    missingId: {
      id = R.id.imgThreeDot;
      ImageButton imgThreeDot = rootView.findViewById(R.id.imgThreeDot);
      if (imgThreeDot != null) {
        id = R.id.recycleView;
        RecyclerView recycleView = rootView.findViewById(R.id.recycleView);
        if (recycleView != null) {
          id = R.id.txtNotFound;
          TextView txtNotFound = rootView.findViewById(R.id.txtNotFound);
          if (txtNotFound != null) {
            id = R.id.txtSchoolName;
            TextView txtSchoolName = rootView.findViewById(R.id.txtSchoolName);
            if (txtSchoolName != null) {
              id = R.id.txtUserEmail;
              TextView txtUserEmail = rootView.findViewById(R.id.txtUserEmail);
              if (txtUserEmail != null) {
                id = R.id.txtUserName;
                TextView txtUserName = rootView.findViewById(R.id.txtUserName);
                if (txtUserName != null) {
                  id = R.id.userImage;
                  ImageView userImage = rootView.findViewById(R.id.userImage);
                  if (userImage != null) {
                    // The root must be a ConstraintLayout. Any other root type throws
                    // ClassCastException here, after all seven lookups have passed.
                    return new ActivityDashboardBinding((ConstraintLayout) rootView, imgThreeDot,
                        recycleView, txtNotFound, txtSchoolName, txtUserEmail, txtUserName,
                        userImage);
                  }
                }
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
