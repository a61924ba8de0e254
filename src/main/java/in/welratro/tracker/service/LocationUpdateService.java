/*
 * Runs as a sticky service that requests high-accuracy fused location updates every 10 seconds
 * while a location permission is granted. onCreate builds the callback, the request and the trip
 * notification, and onStartCommand restarts the updates. The newest fix of each result is
 * broadcast locally with latitude and longitude extras. When a cached cab has an id, the fix is
 * also sent to the server through CabRepository. When the service is destroyed or its task is
 * removed, updates stop and ServiceKillReceiver is signalled so it can start the service again.
 */
package in.welratro.tracker.service;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import in.welratro.tracker.model.Cab;
import in.welratro.tracker.receiver.ServiceKillReceiver;
import in.welratro.tracker.utils.AppUtil;
import in.welratro.tracker.utils.NotificationHelper;
import in.welratro.tracker.view.cab.CabRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class LocationUpdateService extends Service {

    private static final String TAG = LocationUpdateService.class.getSimpleName();

    private FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback mLocationCallback;
    private LocationRequest mLocationRequest;

    private NotificationHelper notificationHelper;

    public static final String EXTRA_LATITUDE = "extra_latitude";
    public static final String EXTRA_LONGITUDE = "extra_longitude";
    /**
     * Action for the local broadcast, built from the class name, so receivers must use this
     * constant rather than a literal.
     */
    public static final String ACTION_LOCATION_BROADCAST = LocationUpdateService.class.getName() + "LocationBroadcast";

    /**
     * Both intervals are 10000 ms, so updates arrive about every 10 seconds and not faster.
     */
    private static final long LOCATION_UPDATE_INTERVAL = 10000;
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 10000;

    /**
     * Loaded lazily from the cache on the first location that finds a cab, then reused for every
     * later update of this service instance.
     */
    private Cab runningCab;


    private void createLocationCallBack() {
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Most recent location of the result, or null when it is empty
                List<Location> locations = locationResult.getLocations();
                Location location;
                // An empty batch yields null, which onNewLocation ignores; for example, with three
                // fixes the third one, at index 2, is used.
                if (locations.size() == 0) {
                    location = null;
                } else {
                    location = locations.get(locations.size() - 1);
                }
                onNewLocation(location);
                Log.d(TAG, "Running");
            }
        };
    }

    private void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        // Lets the first update wait until an accurate fix is available.
        mLocationRequest.setWaitForAccurateLocation(true);
        // Update interval; the fastest interval defaults to a sixth of it until set explicitly
        mLocationRequest.setInterval(LOCATION_UPDATE_INTERVAL);
        // Explicit fastest interval
        // The explicit 10 s replaces the default of about 1666 ms computed above (10000 / 6).
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        // A max wait equal to the interval means fixes are not batched: each result is delivered
        // when ready rather than grouped.
        mLocationRequest.setMaxWaitTime(LOCATION_UPDATE_INTERVAL);
        // High accuracy priority
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started, not bound: returning null refuses binding.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mFusedLocationClient = new FusedLocationProviderClient(this);
        createLocationCallBack();
        createLocationRequest();
        createServiceNotification();
    }

    @Override
    public void onDestroy() {
        // Updates are stopped before the broadcast so the callback no longer fires for this
        // instance; the broadcast then lets the receiver restart tracking.
        stopLocationUpdates();
        ServiceKillReceiver.serviceKilledCaller(this);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing the callback before requesting again keeps repeated start commands from
        // registering it twice; START_STICKY asks the system to recreate the service after it is
        // killed.
        stopLocationUpdates();
        startLocationUpdate();
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent intent) {
        stopLocationUpdates();
        ServiceKillReceiver.serviceKilledCaller(this);
        super.onTaskRemoved(intent);
    }

    private void startLocationUpdate() {
        try {
            // Either fine or coarse permission is enough; with neither, no updates are requested
            // and the service stays idle.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // onStartCommand runs on the main thread, so Looper.myLooper() is the main looper and
            // callbacks arrive there.
            mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
        } catch (Exception unlikely) {
            Log.d(TAG, "Lost location permission. Could not request updates. " + unlikely);
        }
    }


    private void onNewLocation(Location location) {

        if (location != null) {
            Intent intent = new Intent(LocationUpdateService.ACTION_LOCATION_BROADCAST);
            intent.putExtra(LocationUpdateService.EXTRA_LATITUDE, location.getLatitude());
            intent.putExtra(LocationUpdateService.EXTRA_LONGITUDE, location.getLongitude());

            // Local broadcast of the new location to the matching registered receivers
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
            broadcastManager.sendBroadcast(intent);

            if (runningCab == null) {
                runningCab = AppUtil.getCabFromCache();
            }

            // Without a cab id, only the local broadcast goes out and the server update is
            // skipped.
            if (runningCab == null || runningCab.getCabId() == null) {
                return;
            }
            HashMap<String, Object> locationData = new HashMap<>();
            locationData.put("latitude", location.getLatitude());
            locationData.put("longitude", location.getLongitude());
            HashMap<String, Object> updateLocation = new HashMap<>();
            updateLocation.put("selected_school_id", AppUtil.getSchoolId());
            updateLocation.put("cab_id", runningCab.getCabId());
            updateLocation.put("current_location", locationData);
            // A fresh random identifier is attached to each update.
            updateLocation.put("identifier", UUID.randomUUID().toString());
            CabRepository.getInstance().updateLocation(updateLocation);
        }
    }

    private void stopLocationUpdates() {
        if (mFusedLocationClient != null && mLocationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
    }

    public void createServiceNotification() {
        if (notificationHelper == null) {
            notificationHelper = new NotificationHelper(this);
        }
        notificationHelper.cancelAll();
        NotificationCompat.Builder nBuilder = notificationHelper.getNotificationTrip(this);
        if (nBuilder != null) {
            // From Android O the channel is created before posting and the service is promoted to
            // foreground. On older versions the notification is only posted, so the service is not
            // made foreground there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationHelper.createChannelTrip();
                startForeground(NotificationHelper.NOTIFICATION_ID_SERVICE, nBuilder.build());
            } else {
                notificationHelper.notify(NotificationHelper.NOTIFICATION_ID_SERVICE, nBuilder);
            }
        }
    }
}
