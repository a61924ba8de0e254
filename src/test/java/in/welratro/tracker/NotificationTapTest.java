/*
 * Checks which screen the trip notification and CabTripHelper pick from the cached cab. A trip
 * started today opens CabAddressActivity when it is by address and ChildListActivity otherwise. A
 * trip from an earlier day is cleared, the tracking service is stopped and the dashboard opens. An
 * empty cache also opens the dashboard.
 */
package in.welratro.tracker;

import static in.welratro.tracker.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import in.welratro.tracker.model.Cab;
import in.welratro.tracker.service.LocationUpdateService;
import in.welratro.tracker.utils.AppUtil;
import in.welratro.tracker.utils.CabTripHelper;
import in.welratro.tracker.utils.GsonBuilderEntity;
import in.welratro.tracker.utils.NotificationHelper;
import in.welratro.tracker.view.cab.CabAddressActivity;
import in.welratro.tracker.view.child.ChildListActivity;
import in.welratro.tracker.view.dashboard.DashboardActivity;

/** Open the running trip from the notification. */
@RunWith(TrackerRunner.class)
public class NotificationTapTest {

    /** Caches CAB-1's trip as the trip screens do. */
    private static void cacheTrip(DateTime startTime, boolean byAddress) {
        // Each case starts from empty preferences, so only this cab is cached.
        clearPreferences();
        // Built from JSON so start_time can be set; the DateTime's string form is its ISO text.
        Cab cab = GsonBuilderEntity.fromJson("{\"cab_id\":\"CAB-1\",\"cab_name\":\"Cab 1 - North Route\",\"trip_type\":0,"
                + "\"start_time\":\"" + startTime + "\"}", Cab.class);
        cab.setByAddress(byAddress);
        AppUtil.setCabInCache(cab);
    }

    @Test
    public void tapOnTripNotificationOpensRunningAddressTrip() throws Exception {
        cacheTrip(new DateTime(), true);
        Application app = RuntimeEnvironment.getApplication();

        // Fires the notification's content intent as a tap would.
        new NotificationHelper(app).getNotificationTrip(app).build().contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(CabAddressActivity.class.getName(), next.getComponent().getClassName());
        // NEW_TASK allows the start from outside an activity, and SINGLE_TOP reuses the trip
        // screen if it is already on top.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP, next.getFlags());
        assertEquals("CAB-1", AppUtil.getCabFromCache().getCabId());
    }

    @Test
    public void childTripOpensChildList() {
        cacheTrip(new DateTime(), false);
        assertEquals(ChildListActivity.class, CabTripHelper.getCurrentActivityClass());
    }

    @Test
    public void yesterdaysTripIsClearedAndOpensDashboard() {
        // A start time one day back makes the cached trip stale.
        cacheTrip(new DateTime().minusDays(1), true);
        assertEquals(DashboardActivity.class, CabTripHelper.getCurrentActivityClass());
        assertNull(AppUtil.getCabFromCache());
        // The stale trip also stops the location service.
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(LocationUpdateService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void noTripOpensDashboard() {
        // With nothing cached there is no running trip.
        clearPreferences();
        assertEquals(DashboardActivity.class, CabTripHelper.getCurrentActivityClass());
    }
}
