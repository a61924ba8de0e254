/*
 * Walks the full logout: sign in, register push token tok-9 on the server, open the dashboard's
 * three-dot popup, pick its first item and confirm the dialog. It then waits for the server to
 * drop the token and for the login screen to start as a fresh task. Finally it checks that the
 * auth token is gone and a success toast was shown.
 */
package in.welratro.tracker;

import static in.welratro.tracker.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import in.welratro.tracker.pref.PreferenceService;
import in.welratro.tracker.utils.FireBaseTokenAPI;
import in.welratro.tracker.view.dashboard.DashboardActivity;
import in.welratro.tracker.view.dialog.ConfirmDialog;
import in.welratro.tracker.view.login.LoginActivity;

import java.time.Duration;

/** Log out from the dashboard's three-dot menu. */
@RunWith(TrackerRunner.class)
public class LogoutTest {

    @Test
    public void logoutUnregistersTokenClearsDataAndOpensLogin() {
        idleUntil(signIn(EMAIL, PASSWORD)::isFinishing);
        PreferenceService.getInstance().setString(PreferenceService.PF_FCM_REGID, "tok-9");
        FireBaseTokenAPI.sendRegistrationToServer();
        idleUntil(() -> "tok-9".equals(TrackerRunner.server.pushToken("DRV-1")));

        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Drops the activities started so far, so the next started activity read later is the
        // login screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        activity.dashboardBinding.imgThreeDot.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the popup window the click opened, and its list is found by walking
        // the content view.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = findList(popup.getContentView());
        // Position 0 is the logout item, as the confirmation text below shows.
        items.performItemClick(items.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        ConfirmDialog dialog = shown(activity, ConfirmDialog.class);
        assertEquals("Are you sure you want to logout?", dialog.dialogCommonBinding.txtMessage.getText().toString());
        dialog.dialogCommonBinding.btnOk.performClick();
        // Pressing OK first unregisters the push token on the server.
        idleUntil(() -> TrackerRunner.server.pushToken("DRV-1") == null);

        // Moves the looper clock 1.6 s ahead, past any posted delay, then waits for the next
        // activity start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertNull(PreferenceService.getInstance().getString(PreferenceService.PFAuthToken));
        assertEquals("You are logged out successfully!", lastToast());
    }

    /**
     * Depth-first search for the first ListView in a view tree, or null when there is none.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }
}
