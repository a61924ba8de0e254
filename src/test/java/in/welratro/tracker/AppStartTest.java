/*
 * Checks application start-up. The Robolectric application must be the MainApplication singleton,
 * and crash-report collection must be switched on in Crashlytics' preferences. When onCreate runs
 * again, a stored user summary's id must be copied to the logged-user-id preference.
 */
package in.welratro.tracker;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import in.welratro.tracker.pref.PreferenceService;

/** App start-up and analytics. */
@RunWith(TrackerRunner.class)
public class AppStartTest {

    @Test
    public void startTurnsCrashReportingOnAndLogsEvents() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MainApplication.getInstance());
        assertTrue(app.getSharedPreferences("com.google.firebase.crashlytics", 0)
                .getBoolean("firebase_crashlytics_collection_enabled", false));
        // A logged-in driver's id goes to Crashlytics and Analytics on the next start.
        TestSupport.clearPreferences();
        PreferenceService.getInstance().setString(PreferenceService.PFUserSummary, "{\"id\":\"DRV-1\"}");
        // Calling onCreate again makes start-up read the summary just stored.
        app.onCreate();
        assertEquals("DRV-1", PreferenceService.getInstance().getString(PreferenceService.PFLoggedUserId));
        MainApplication.LogEvent("Trip", "start", "1");
    }
}
