/*
 * Signs in through the real login screen against the test server. Valid credentials open the
 * dashboard and store the driver id, auth token and school id. A wrong password leaves the screen
 * open with a toast and no token. The eye icon switches the password field between hidden and
 * shown.
 */
package in.welratro.tracker;

import static in.welratro.tracker.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;

import org.junit.Test;
import org.junit.runner.RunWith;

import in.welratro.tracker.pref.PreferenceService;
import in.welratro.tracker.utils.AppUtil;
import in.welratro.tracker.view.dashboard.DashboardActivity;
import in.welratro.tracker.view.login.LoginActivity;

/** Log in. */
@RunWith(TrackerRunner.class)
public class LoginTest {

    @Test
    public void driverLogsInAndReachesDashboard() {
        LoginActivity activity = signIn(EMAIL, PASSWORD);
        idleUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("DRV-1", AppUtil.getLoggedInUserId());
        // The server maps the stored token back to DRV-1, so the cached token is the one it
        // issued.
        assertEquals("DRV-1", TrackerRunner.server.tokenUser(AppUtil.getAuthToken()));
        assertEquals("SCH-1", AppUtil.getSchoolId());
    }

    @Test
    public void wrongPasswordWarns() {
        LoginActivity activity = signIn(EMAIL, "wrong-pass");
        // The failure arrives as a toast after the reply, so the wait is on that text rather than
        // on a finish.
        idleUntil(() -> "Incorrect username or password".equals(lastToast()));
        assertFalse(activity.isFinishing());
        assertNull(PreferenceService.getInstance().getString(PreferenceService.PFAuthToken));
    }

    @Test
    public void eyeTogglesPasswordVisibility() {
        // An empty password is enough here, since only the eye button is used.
        LoginActivity activity = signIn(EMAIL, "");
        // One click shows the password as plain text and swaps the icon, and a second click hides
        // it again.
        activity.loginBinding.txtEyeClick.performClick();
        assertFalse(activity.loginBinding.edtPassword.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(activity.getString(R.string.icon_eye_invisible_awesome), activity.loginBinding.txtEyeClick.getText().toString());
        activity.loginBinding.txtEyeClick.performClick();
        assertTrue(activity.loginBinding.edtPassword.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
