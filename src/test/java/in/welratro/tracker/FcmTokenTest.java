/*
 * Drives the messaging service after a real sign-in. Each new token is stored and flagged unsent,
 * then sent to the server for DRV-1 and flagged sent once the server holds it. A token repeated
 * unchanged is not sent again. A stored token is also sent when a screen sets its toolbar, and for
 * incoming messages only the log entry is checked.
 */
package in.welratro.tracker;

import static in.welratro.tracker.TestSupport.*;
import static org.junit.Assert.*;

import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import in.welratro.tracker.pref.PreferenceService;
import in.welratro.tracker.service.FireBaseMessageService;
import in.welratro.tracker.view.cab.CabAddressActivity;

/** The push token reaches the server; incoming messages are logged. */
@RunWith(TrackerRunner.class)
public class FcmTokenTest {
    private final PreferenceService prefs = PreferenceService.getInstance();

    /**
     * Signs in first so the token upload is made as DRV-1, then creates the service under
     * Robolectric.
     */
    private FireBaseMessageService signedInService() {
        idleUntil(signIn(EMAIL, PASSWORD)::isFinishing);
        return Robolectric.buildService(FireBaseMessageService.class).create().get();
    }

    @Test
    public void newChangedAndUnchangedTokens() {
        FireBaseMessageService service = signedInService();
        service.onNewToken("tok-1");
        assertEquals("tok-1", prefs.getString(PreferenceService.PF_FCM_REGID));
        // The flag reads false right after storing, before the looper has run the upload's reply.
        assertFalse(prefs.getBoolean(PreferenceService.PF_FCM_Check));
        idleUntil(() -> prefs.getBoolean(PreferenceService.PF_FCM_Check));
        assertEquals("tok-1", TrackerRunner.server.pushToken("DRV-1"));

        // With the same token again the flag stays true, so no second upload starts.
        service.onNewToken("tok-1");
        assertTrue("an unchanged token is not sent again", prefs.getBoolean(PreferenceService.PF_FCM_Check));

        service.onNewToken("tok-2");
        assertFalse(prefs.getBoolean(PreferenceService.PF_FCM_Check));
        idleUntil(() -> "tok-2".equals(TrackerRunner.server.pushToken("DRV-1")));
    }

    @Test
    public void storedTokenIsSentWhenAScreenSetsItsToolbar() {
        signedInService();
        prefs.setString(PreferenceService.PF_FCM_REGID, "tok-3");
        // setup() runs the screen's creation, which sets its toolbar and sends the stored token.
        Robolectric.buildActivity(CabAddressActivity.class).setup();
        idleUntil(() -> "tok-3".equals(TrackerRunner.server.pushToken("DRV-1")));
        assertTrue(prefs.getBoolean(PreferenceService.PF_FCM_Check));
    }

    @Test
    public void incomingMessageIsLogged() {
        FireBaseMessageService service = signedInService();
        Bundle bundle = new Bundle();
        bundle.putString("message", "Trip update");
        service.onMessageReceived(new RemoteMessage(bundle));
        // Only the log tag and the message prefix are checked, not the message body.
        assertTrue(ShadowLog.getLogsForTag("FireBaseMessageService").stream()
                .anyMatch(item -> item.msg.startsWith("RemoteMessage:")));
    }
}
