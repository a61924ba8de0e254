package in.welratro.tracker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import in.welratro.tracker.pref.PreferenceService;
import in.welratro.tracker.view.login.LoginActivity;

import java.util.function.BooleanSupplier;

/** Shared steps of the tests: waiting for the stand-in server's replies, and signing in. */
public final class TestSupport {
    public static final String EMAIL = "ravi.driver@greenvalley.example";
    public static final String PASSWORD = "ravi@123";

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds (Retrofit answers on it), 10 s at most. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static String lastToast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    /** Forgets what an earlier test stored: the preferences outlive the test's Application. */
    public static void clearPreferences() {
        PreferenceService.getInstance().clearAll();
    }

    /** Signs in through the login screen, as a driver does, and waits for the dashboard. */
    public static LoginActivity signIn(String email, String password) {
        clearPreferences();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.loginBinding.edtEmail.setText(email);
        activity.loginBinding.edtPassword.setText(password);
        activity.loginBinding.btnLogin.performClick();
        return activity;
    }
}
