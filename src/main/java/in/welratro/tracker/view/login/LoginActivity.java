/*
 * Runs the email and password sign-in screen. The login button trims both fields and checks them
 * with isValid; only if they pass does login show a progress bar and observe the view model's
 * result. On success it stores the token and user summary in preferences and replaces this screen
 * with the dashboard; failures show a toast or go to the base class's failure handling. onCreate
 * also wires a password visibility toggle and a layout listener that hides the support text when
 * the visible area shrinks by more than 200dp, as when the soft keyboard opens.
 */
package in.welratro.tracker.view.login;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.Toolbar;

import in.welratro.tracker.R;
import in.welratro.tracker.databinding.ActivityLoginBinding;
import in.welratro.tracker.model.UserSummary;
import in.welratro.tracker.pref.PreferenceService;
import in.welratro.tracker.utils.AppUtil;
import in.welratro.tracker.view.base.BaseActivity;
import in.welratro.tracker.view.dashboard.DashboardActivity;

public class LoginActivity extends BaseActivity {
    public ActivityLoginBinding loginBinding;
    public LoginViewModel loginViewModel;
    /**
     * Tracks whether the password is shown as plain text; the eye toggle flips this flag and the
     * field's transformation together.
     */
    private boolean isVisiblePassword = false;

    private void login(String email, String password) {
        showProgressBar();
        loginViewModel.login(email, password).observe(this, response -> {
            // Ignore the result once the activity is finishing.
            if (isFinishing())
                return;

            hideProgressBar();
            // The repository attaches a throwable on a network failure; an error without one is
            // reported as bad credentials.
            if (response.getBaseErrorResponse() != null) {
                if (response.getBaseErrorResponse().getThrowable() != null)
                    onFailureHandle(response.getBaseErrorResponse().getThrowable());
                else
                    showToastWarning("Incorrect username or password");
            } else {
                UserSummary userSummary = response.getModel();
                // A successful response can still carry no user, which is also reported as bad
                // credentials.
                if (userSummary != null) {
                    PreferenceService preferenceService = PreferenceService.getInstance();
                    preferenceService.setString("PFAuthToken", response.getToken());
                    // Clears the flag that updateFireBaseToken sets once the push token is saved
                    // on the server, so each new login starts with it unset until the next
                    // successful update.
                    preferenceService.setBoolean("PF_FCM_Check", false);
                    preferenceService.setString("PFUserSummary", userSummary.toJson());
                    preferenceService.setString("PFLoggedUserId", userSummary.getId());
                    Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                    startActivity(intent);
                    // Finishing removes the login screen from the back stack, so pressing back
                    // from the dashboard does not return here.
                    finish();
                } else {
                    showToastWarning("Incorrect username or password");
                }
            }

        });
    }

    @Override
    public ViewBinding getViewBinding() {
        return loginBinding;
    }

    public boolean isValid(String email, String password) {
        String errorMsg = null;
        if (TextUtils.isEmpty(email)) {
            errorMsg = "Please enter your email Id.";
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            errorMsg = "Please enter valid email Id.";
        } else if (TextUtils.isEmpty(password)) {
            errorMsg = "Please enter your password";
        } else if (password.length() < 6) {
            errorMsg = "Please enter at least 6 character password.";
        }
        //Show error messages inside snack bar.
        if (errorMsg != null) {
            showSnackBarMsg(errorMsg);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginBinding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(loginBinding.getRoot());
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        //Toggle password visibility
        loginBinding.txtEyeClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (isVisiblePassword) {
                        loginBinding.edtPassword.setTransformationMethod(new PasswordTransformationMethod());
                        // Changing the transformation resets the cursor, so it is moved back to
                        // the end of the text.
                        loginBinding.edtPassword.setSelection(loginBinding.edtPassword.getText().length());
                        loginBinding.txtEyeClick.setText(getResources().getString(R.string.icon_eye_visible_awesome));
                        isVisiblePassword = false;
                    } else {
                        // HideReturnsTransformationMethod leaves the characters readable, which
                        // shows the password.
                        loginBinding.edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        loginBinding.edtPassword.setSelection(loginBinding.edtPassword.getText().length());
                        loginBinding.txtEyeClick.setText(getResources().getString(R.string.icon_eye_invisible_awesome));
                        isVisiblePassword = true;
                    }
                } catch (Exception e) {
                    Log.d("Error", "Exception");
                }
            }
        });
        loginBinding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = loginBinding.edtEmail.getText().toString().trim();
                String password = loginBinding.edtPassword.getText().toString().trim();
                if (isValid(email, password)) {
                    login(email, password);
                }
            }
        });
        final View activityRootView = loginBinding.scrollView;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    // The gap between the root view's height and the scroll view's height grows
                    // when the window shrinks above the scroll view, as when the keyboard opens.
                    int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                    // For example, a 2000px root and a 1200px scroll view differ by 800px. At a
                    // density of 2.75, 200dp is 550px, so the support text is hidden.
                    if (heightDiff > AppUtil.dpToPx(LoginActivity.this, 200.0F)) {
                        loginBinding.txtNeedSupport.setVisibility(View.GONE);
                    } else {
                        loginBinding.txtNeedSupport.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Log.d("Error", "addOnGlobalLayoutListener");
                    // On any error the support text falls back to visible.
                    loginBinding.txtNeedSupport.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
