/*
 * Gives activities shared UI helpers: a single tracked progress dialog, a reused snackbar, typed
 * toasts, and mapping of HTTP codes and failures to error messages. Subclasses supply their view
 * binding and toolbar. initToolBar installs the toolbar as the action bar and then sends the
 * messaging registration token to the server unless the "PF_FCM_Check" preference flag is set. The
 * progress dialog is dismissed in onPause and onDestroy, so it does not stay open once the
 * activity pauses.
 */
package in.welratro.tracker.view.base;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import in.welratro.tracker.R;
import in.welratro.tracker.pref.PreferenceService;
import in.welratro.tracker.utils.FireBaseTokenAPI;
import in.welratro.tracker.view.customview.MessageToast;
import in.welratro.tracker.view.dialog.AppProgressDialog;

import java.io.IOException;
import java.util.Objects;

public abstract class BaseActivity extends AppCompatActivity {

    private static final String TAG = BaseActivity.class.getSimpleName();
    public AppProgressDialog progressDialog;
    public Toolbar toolbar;
    private Snackbar snackbar;

    /**
     * If "PF_FCM_Check" is true, nothing happens. Otherwise a stored token is sent directly, or a
     * token is fetched first. A failed fetch only logs, so the next initToolBar call tries again
     * while the flag stays false.
     */
    private void sendFireBaseToken() {
        PreferenceService preferenceService = PreferenceService.getInstance();
        if (!preferenceService.getBoolean("PF_FCM_Check")) {
            if (preferenceService.getString("PF_FCM_REGID") != null) {
                FireBaseTokenAPI.sendRegistrationToServer();
            } else {
                // [START retrieve_current_token]
                FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                Task<String> tokenTask = messaging.getToken();
                tokenTask.addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }
                        // Get new FMC registration token
                        String token = task.getResult();
                        // A null result is dropped without storing, which leaves "PF_FCM_REGID"
                        // unset for a later attempt.
                        if (token != null) {
                            // The token is stored before the send, so a later run takes the
                            // stored-token branch instead of fetching again.
                            PreferenceService.getInstance().setString("PF_FCM_REGID", token);
                            FireBaseTokenAPI.sendRegistrationToServer();
                        }
                    }
                });
                // [END retrieve_current_token]
            }
        }
    }

    /**
     * May return null, in which case showSnackBarMsg does nothing.
     */
    public abstract ViewBinding getViewBinding();

    public void hideProgressBar() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                // Clearing the field lets showProgressBar and the lifecycle hooks treat the dialog
                // as gone. A dialog that exists but is not showing keeps its reference.
                progressDialog = null;
            }
        } catch (Exception ae) {
            Log.e(TAG, "Exception" + ae);
        }
    }

    public void initToolBar() {
        toolbar = getToolbar();
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The action bar is non-null here because setSupportActionBar was just given a
            // non-null toolbar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Runs even without a toolbar, so every activity that calls initToolBar triggers the token
        // check.
        sendFireBaseToken();
    }

    /**
     * Returning null skips the action bar setup but still runs the token check.
     */
    public abstract Toolbar getToolbar();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before super so it is not left attached to a window that is
        // being torn down.
        hideProgressBar();
        super.onDestroy();
    }

    /**
     * Every throwable is recorded to Crashlytics first. An IOException then gets the connectivity
     * message, and anything else gets the generic retry message.
     */
    public void onFailureHandle(Throwable ex) {
        try {
            FirebaseCrashlytics.getInstance().recordException(ex);
            if (ex instanceof IOException) {
                showToastError(getString(R.string.checkInternet));
            } else {
                showToastError(getString(R.string.tryAgain));
            }
        } catch (Exception ae) {
            Log.d(TAG, "Exception");
        }
    }

    @Override
    public void onPause() {
        hideProgressBar();
        super.onPause();
    }

    /**
     * For example, 401 gives notAuthorised and 404 gives infoNotFound. The codes 400, 403 and 500,
     * and any other code, all give tryAgain, so the first branch has the same result as the
     * fallback.
     */
    public void showError(int code) {
        if (code == 400 || code == 403 || code == 500) {
            showToastError(getString(R.string.tryAgain));
        } else if (code == 401) {
            showToastError(getString(R.string.notAuthorised));
        } else if (code == 404) {
            showToastError(getString(R.string.infoNotFound));
        } else {
            showToastError(getString(R.string.tryAgain));
        }
    }

    public void showProgressBar() {
        try {
            // An open dialog is dismissed first, so replacing the field does not lose the
            // reference to a dialog that is still visible.
            if (progressDialog != null && progressDialog.isShowing()) {
                hideProgressBar();
            }
            progressDialog = new AppProgressDialog(this, "Please wait...");
            progressDialog.show();
        } catch (Exception ae) {
            Log.e(TAG, "Exception" + ae);
        }
    }

    public void showSnackBarMsg(String msg) {
        if (getViewBinding() != null) {
            // The snackbar is created once and afterwards reused with new text, so it stays
            // attached to the first binding root it was made from.
            if (snackbar == null) {
                View view = getViewBinding().getRoot();
                // Snackbar.make walks up from the binding root to a CoordinatorLayout or the
                // content view, and throws when neither exists on the path to the top.
                this.snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_SHORT);
            } else {
                snackbar.setText(msg);
            }

            snackbar.show();
        }
    }

    /**
     * The error, success and warning toasts differ only in the MessageToast type. All three are
     * short and built on the application context.
     */
    public void showToastError(String txt) {
        MessageToast.makeText(getApplicationContext(), txt, MessageToast.LENGTH_SHORT, MessageToast.TYPE_ERROR).show();
    }

    public void showToastSuccess(String txt) {
        MessageToast.makeText(getApplicationContext(), txt, MessageToast.LENGTH_SHORT, MessageToast.TYPE_SUCCESS).show();
    }

    public void showToastWarning(String txt) {
        MessageToast.makeText(getApplicationContext(), txt, MessageToast.LENGTH_SHORT, MessageToast.TYPE_WARNING).show();
    }

}
