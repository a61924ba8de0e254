/*
 * Checks that destroying LocationUpdateService while a cab is cached sends a kill broadcast
 * addressed to ServiceKillReceiver, which starts the service again. It also checks that the
 * receiver starts nothing when no cab is cached.
 */
package in.welratro.tracker;

import static in.welratro.tracker.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import in.welratro.tracker.model.Cab;
import in.welratro.tracker.receiver.ServiceKillReceiver;
import in.welratro.tracker.service.LocationUpdateService;
import in.welratro.tracker.utils.AppUtil;

/** A killed tracking service asks ServiceKillReceiver to start it again while a trip is cached. */
@RunWith(TrackerRunner.class)
public class ServiceRestartTest {

    /**
     * The app the service and receiver run in; its shadow records the broadcasts and service
     * starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void destroyedServiceIsRestartedWhileTripIsCached() {
        clearPreferences();
        // A cached cab counts as a running trip for the receiver.
        AppUtil.setCabInCache(new Cab("CAB-1", "Cab 1 - North Route", 0, null, null));
        ServiceController<LocationUpdateService> service = Robolectric.buildService(LocationUpdateService.class).create();
        // Creating the service alone starts no service, so the start read below comes from the
        // restart.
        assertNull(shadowOf(app).peekNextStartedService());
        service.destroy();

        // the kill broadcast names ServiceKillReceiver, which the manifest registers: Robolectric delivers it
        Intent kill = null;
        // Keeps the last kill broadcast sent, in case there are several.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (ServiceKillReceiver.ACTION_SERVICE_KILL.equals(sent.getAction())) {
                kill = sent;
            }
        }
        assertNotNull(kill);
        assertEquals(ServiceKillReceiver.class.getName(), kill.getComponent().getClassName());
        Intent restarted = shadowOf(app).getNextStartedService();
        assertEquals(LocationUpdateService.class.getName(), restarted.getComponent().getClassName());
    }

    @Test
    public void nothingRestartsWithoutCachedTrip() {
        clearPreferences();
        // Calls the receiver directly, as the kill broadcast would, with empty preferences.
        new ServiceKillReceiver().onReceive(app, new Intent(ServiceKillReceiver.ACTION_SERVICE_KILL));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
