/*
 * Checks that when the server answers a trip start with a failure, the driver sees the server's
 * message as a toast. No trip is recorded, no cab is cached, and the app goes back to the
 * dashboard.
 */
package in.welratro.tracker;

import static in.welratro.tracker.TestSupport.*;
import static in.welratro.tracker.TrackerRunner.server;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;

import in.welratro.tracker.utils.AppUtil;
import in.welratro.tracker.view.child.ChildListActivity;
import in.welratro.tracker.view.dashboard.DashboardActivity;

/** The server's "Failed" replies reach the driver as a warning with the server's message. */
@RunWith(TrackerRunner.class)
public class FailedReplyTest {

    @Test
    public void failedTripStartWarnsAndReturnsToDashboard() {
        ChildListActivity activity = openChildList("CAB-9", 1);
        // The screen finishes once the start_trip reply is handled, and idleUntil pumps the main
        // looper that reply arrives on.
        idleUntil(activity::isFinishing);
        assertEquals("Unknown cab CAB-9", lastToast());
        assertNull(server.trip("CAB-9"));
        assertNull(AppUtil.getCabFromCache());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
    }
}
