package in.welratro.tracker.view.base;

import a.b.c.i_2;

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

import b.c.a.b.l.j_2;
import b.c.a.c.x.o;
import b.c.b.w.u;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.firebase.messaging.FirebaseMessaging;

import in.welratro.tracker.R;
import in.welratro.tracker.pref.PreferenceService;
import in.welratro.tracker.utils.FireBaseTokenAPI;
import in.welratro.tracker.view.customview.MessageToast;
import in.welratro.tracker.view.dialog.AppProgressDialog;

import java.io.IOException;
import java.util.Objects;

public abstract class BaseActivity extends i_2 {

    private static final String TAG = BaseActivity.class.getSimpleName();
    public AppProgressDialog progressDialog;
    public Toolbar toolbar;
    private Snackbar snackbar;

    /**
     * Does nothing once "PF_FCM_Check" is true. If a token is already stored under "PF_FCM_REGID"
     * it is sent straight away. Otherwise a token is fetched, stored, and then sent.
     */
    private void sendFireBaseToken() {
        PreferenceService preferenceService = PreferenceService.getInstance();
        if (!preferenceService.getBoolean("PF_FCM_Check")) {
            if (preferenceService.getString("PF_FCM_REGID") != null) {
                FireBaseTokenAPI.sendRegistrationToServer();
            } else {
                // [START retrieve_current_token]
                FirebaseMessaging messaging = FirebaseMessaging.d();
                b.c.b.s.a.a_2 instanceId = messaging.f;
                b.c.a.b.l.i_2 tokenTask;
                if (instanceId != null) {
                    tokenTask = instanceId.c();
                } else {
                    // Fetch the token on the messaging executor
                    j_2 taskSource = new j_2<>();
                    messaging.l.execute(new u(messaging, taskSource));
                    tokenTask = taskSource.a_5;
                }
                tokenTask.b(new b.c.a.b.l.d_2<String>() {
                    @Override
                    public void onComplete(b.c.a.b.l.i_2<String> task) {
                        // A failed fetch is only logged and nothing is stored, so the next call
                        // fetches again.
                        if (!task.n()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.i());
                            return;
                        }
                        // Get new FMC registration token
                        String token = task.j();
                        // A null token is neither stored nor sent.
                        if (token != null) {
                            PreferenceService.getInstance().setString("PF_FCM_REGID", token);
                            FireBaseTokenAPI.sendRegistrationToServer();
                        }
                    }
                });
                // [END retrieve_current_token]
            }
        }
    }

    public abstract a.w.a_2 getViewBinding();

    /**
     * The field is cleared after dismissing, so the next showProgressBar builds a fresh dialog.
     * Errors from dismiss are logged and not rethrown.
     */
    public void hideProgressBar() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception ae) {
            Log.e(TAG, "Exception" + ae);
        }
    }

    /**
     * The token check runs even when getToolbar returns null.
     */
    public void initToolBar() {
        toolbar = getToolbar();
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().m(true);
            getSupportActionBar().n(true);
        }

        sendFireBaseToken();
    }

    public abstract Toolbar getToolbar();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        // Dismiss before the activity goes away so the dialog does not outlive its window.
        hideProgressBar();
        super.onDestroy();
    }

    /**
     * An IOException is taken to be a connectivity problem; any other error gets the generic retry
     * message. An exception raised while reporting or showing the message is swallowed.
     */
    public void onFailureHandle(Throwable ex) {
        try {
            b.c.b.m.i_2.a().b(ex);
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
        // The dialog is dropped on every pause, so callers must show it again after resuming.
        hideProgressBar();
        super.onPause();
    }

    /**
     * Only 401 and 404 get their own messages; every other code, including 400, 403 and 500, shows
     * tryAgain.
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

    /**
     * Replaces any dialog already showing, so at most one is on screen.
     */
    public void showProgressBar() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                hideProgressBar();
            }
            progressDialog = new AppProgressDialog(this, "Please wait...");
            progressDialog.show();
        } catch (Exception ae) {
            Log.e(TAG, "Exception" + ae);
        }
    }

    /**
     * Does nothing when getViewBinding returns null. The Snackbar is built on the first call and
     * reused afterwards, with only its text replaced.
     */
    public void showSnackBarMsg(String msg) {
        if (getViewBinding() != null) {
            if (snackbar == null) {
                View view = getViewBinding().getRoot();
                ViewGroup viewGroup = null;

                // Walks up from the binding root. The first CoordinatorLayout wins. The content
                // FrameLayout ends the search. Any other FrameLayout is remembered as a fallback,
                // and a higher one replaces a lower one.
                do {
                    if (view instanceof CoordinatorLayout) {
                        // We've found a CoordinatorLayout, use it
                        viewGroup = (ViewGroup) view;
                        break;
                    } else if (view instanceof FrameLayout) {
                        if (view.getId() == android.R.id.content) {
                            // If we've hit the decor content view, then we didn't find a CoL in the
                            // hierarchy, so use it.
                            viewGroup = (ViewGroup) view;
                            break;
                        } else {
                            // It's not the content view but we'll use it as our fallback
                            viewGroup = (ViewGroup) view;
                        }
                    }

                    if (view != null) {
                        // Else, we will loop and crawl up the view hierarchy and try to find a parent
                        final ViewParent parent = view.getParent();
                        view = parent instanceof View ? (View) parent : null;
                    }
                } while (view != null);

                // If we reach here then we didn't find a CoL or a suitable content view so we'll fallback
                if (viewGroup == null) {
                    // Thrown when neither a CoordinatorLayout nor a FrameLayout exists on the path
                    // to the top.
                    throw new IllegalArgumentException("No suitable parent found from the given view. "
                            + "Please provide a valid view.");
                }
                final Context context = viewGroup.getContext();
                final LayoutInflater inflater = LayoutInflater.from(context);
                final TypedArray typedArray = context.obtainStyledAttributes(Snackbar.r);
                final int backgroundTintResId = typedArray.getResourceId(0, -1);
                final int messageTextColorResId = typedArray.getResourceId(1, -1);
                // A resource id of -1 means the theme does not define that attribute.
                final boolean hasBackgroundTint = backgroundTintResId != -1;
                final boolean hasMessageTextColor = messageTextColorResId != -1;
                typedArray.recycle();
                // The Material layout is used only when the theme defines both the background tint
                // and the message text colour; otherwise the design layout is used.
                final SnackbarContentLayout contentLayout =
                        (SnackbarContentLayout)
                                inflater.inflate(
                                        hasBackgroundTint && hasMessageTextColor
                                                ? R.layout.mtrl_layout_snackbar_include
                                                : R.layout.design_layout_snackbar_include,
                                        viewGroup,
                                        false);
                final Snackbar snackbar = new Snackbar(context, viewGroup, contentLayout, contentLayout);
                ((SnackbarContentLayout) snackbar.f.getChildAt(0))
                        .getMessageView()
                        .setText(msg);
                snackbar.h = -1;
                this.snackbar = snackbar;
            } else {
                ((SnackbarContentLayout) snackbar.f.getChildAt(0))
                        .getMessageView()
                        .setText(msg);
            }

            // Runs for both new and reused Snackbars, so every call re-shows the message with the
            // current duration.
            Snackbar snackbar = this.snackbar;
            Objects.requireNonNull(snackbar);
            o manager = o.b();
            int duration = snackbar.i();
            o.b_2 callback = snackbar.q;

            synchronized (manager.b) {
                if (manager.c(callback)) {
                    o.c_2 record = manager.d;
                    record.b = duration;

                    manager.c.removeCallbacksAndMessages(record);
                    manager.g(manager.d);

                } else {
                if (manager.d(callback)) {
                    manager.e.b = duration;
                } else {
                    manager.e = new o.c_2(duration, callback);
                }

                if (manager.d == null ||
                        !manager.a(manager.d, 4)) {
                    manager.d = null;
                    manager.h();
                }
            }
            }
        }
    }

    /**
     * These three toasts differ only in the last argument. All of them use the application context
     * rather than this activity.
     */
    public void showToastError(String txt) {
        MessageToast.makeText(getApplicationContext(), txt, MessageToast.LENGTH_SHORT, 3).show();
    }

    public void showToastSuccess(String txt) {
        MessageToast.makeText(getApplicationContext(), txt, MessageToast.LENGTH_SHORT, 1).show();
    }

    public void showToastWarning(String txt) {
        MessageToast.makeText(getApplicationContext(), txt, MessageToast.LENGTH_SHORT, 2).show();
    }

}
