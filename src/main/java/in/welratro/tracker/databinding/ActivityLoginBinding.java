/*
 * View binding for the login layout. It exposes the login button, the email and password fields,
 * the scroll container, a TextViewAwesomeWebFont toggle and two text views. bind looks each one up
 * by id in a fixed order under the root from inflate and returns a binding only when all seven are
 * present. Otherwise it throws a NullPointerException naming the first missing resource id. Some
 * field names differ from the layout ids they are read from, so errors show the layout id, not the
 * field name.
 */
package in.welratro.tracker.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import in.welratro.tracker.R;
import in.welratro.tracker.view.customview.TextViewAwesomeWebFont;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextViewAwesomeWebFont txtEyeClick;

  @NonNull
  public final TextView txtLoginWelraTro;

  @NonNull
  public final TextView txtNeedSupport;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull EditText edtEmail, @NonNull EditText edtPassword, @NonNull ScrollView scrollView,
      @NonNull TextViewAwesomeWebFont txtEyeClick, @NonNull TextView txtLoginWelraTro,
      @NonNull TextView txtNeedSupport) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.edtEmail = edtEmail;
    this.edtPassword = edtPassword;
    this.scrollView = scrollView;
    this.txtEyeClick = txtEyeClick;
    this.txtLoginWelraTro = txtLoginWelraTro;
    this.txtNeedSupport = txtNeedSupport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the view to parent after inflating with attach false means bind still gets the layout
    // root. Callers passing true must supply a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Before every findViewById, id is set to the view about to be looked up. A null result ends
    // the nesting, and the break hands that id to getResourceName for the exception text.
    missingId: {
      id = R.id.btnLogin;
      Button btnLogin = rootView.findViewById(R.id.btnLogin);
      if (btnLogin != null) {
        id = R.id.edtEmail;
        EditText edtEmail = rootView.findViewById(R.id.edtEmail);
        if (edtEmail != null) {
          id = R.id.edtPassword;
          EditText edtPassword = rootView.findViewById(R.id.edtPassword);
          if (edtPassword != null) {
            id = R.id.scrollView;
            ScrollView scrollView = rootView.findViewById(R.id.scrollView);
            if (scrollView != null) {
              // The field txtEyeClick is read from id txt_eye_click, so a missing view is reported
              // as id/txt_eye_click.
              id = R.id.txt_eye_click;
              TextViewAwesomeWebFont txtEyeClick = rootView.findViewById(R.id.txt_eye_click);
              if (txtEyeClick != null) {
                // The field txtLoginWelraTro is read from id txt_login_hello_parent, so a missing
                // view is reported as id/txt_login_hello_parent, not by the field name.
                id = R.id.txt_login_hello_parent;
                TextView txtLoginWelraTro = rootView.findViewById(R.id.txt_login_hello_parent);
                if (txtLoginWelraTro != null) {
                  id = R.id.txtNeedSupport;
                  TextView txtNeedSupport = rootView.findViewById(R.id.txtNeedSupport);
                  if (txtNeedSupport != null) {
                    // The root is cast to ConstraintLayout, so a root of another type throws
                    // ClassCastException once every lookup has succeeded.
                    return new ActivityLoginBinding((ConstraintLayout) rootView, btnLogin, edtEmail,
                        edtPassword, scrollView, txtEyeClick, txtLoginWelraTro, txtNeedSupport);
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
