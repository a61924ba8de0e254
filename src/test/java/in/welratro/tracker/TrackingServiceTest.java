/*
 * Runs one tracked fix end to end. After sign-in, the trip is started on the server through
 * CabViewModel and its cab is cached, then LocationUpdateService is started. The service must show
 * the trip-in-progress foreground notification and broadcast the fix it receives locally. It must
 * also upload that fix, so the server's trip for CAB-1 lists exactly that point.
 */
package in.welratro.tracker;

import static in.welratro.tracker.TestSupport.*;
import static in.welratro.tracker.TrackerRunner.server;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.lifecycle.LiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import in.welratro.tracker.model.Cab;
import in.welratro.tracker.model.CabTripResponse;
import in.welratro.tracker.service.LocationUpdateService;
import in.welratro.tracker.utils.AppUtil;
import in.welratro.tracker.view.cab.CabViewModel;
import in.welratro.tracker.view.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The tracking service shows the trip notification, broadcasts each fix and uploads it for the cached cab. */
@RunWith(TrackerRunner.class)
public class TrackingServiceTest {

    @Test
    public void fixIsBroadcastAndUploadedForRunningTrip() throws Exception {
        LoginActivity login = signIn(EMAIL, PASSWORD);
        idleUntil(login::isFinishing);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // the trip screen's part: start the trip on the server and cache the cab
        LiveData<CabTripResponse> started = new CabViewModel()
                .startTrip(new Cab("CAB-1", "Cab 1 - North Route", 0, null, null), 12.97, 77.59, false);
        // An empty observer makes the LiveData active, as a screen's would, before the test waits
        // for its value.
        started.observeForever(response -> { });
        idleUntil(() -> started.getValue() != null);
        // The service uploads fixes for the cached cab, so the trip the server returned is cached.
        AppUtil.setCabInCache(started.getValue().getCabTrip());

        // Collects every local location broadcast the service sends.
        List<Intent> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, new IntentFilter(LocationUpdateService.ACTION_LOCATION_BROADCAST));

        // startCommand runs onStartCommand, after which the service's last foreground notification
        // is read.
        LocationUpdateService service = Robolectric.buildService(LocationUpdateService.class).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(app.getString(R.string.txt_trip_progress), notification.extras.getString(Notification.EXTRA_TITLE));

        // Play services' part: hand the registered callback a fix
        sendFix(service, 12.98, 77.61);

        // Waits for the local broadcast first, then for the server to record the upload.
        idleUntil(() -> !heard.isEmpty());
        assertEquals(12.98, heard.get(0).getDoubleExtra(LocationUpdateService.EXTRA_LATITUDE, 0), 0);
        assertEquals(77.61, heard.get(0).getDoubleExtra(LocationUpdateService.EXTRA_LONGITUDE, 0), 0);
        idleUntil(() -> !((List<?>) server.trip("CAB-1").get("locations")).isEmpty());
        // Exactly one point is stored, holding the fix's values.
        assertEquals(List.of(Map.of("latitude", 12.98, "longitude", 77.61)), server.trip("CAB-1").get("locations"));
    }
}
