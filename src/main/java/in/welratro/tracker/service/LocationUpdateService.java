package in.welratro.tracker.service;

import a.h.b.m;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import b.c.a.b.h.a_2;
import b.c.a.b.h.b_2;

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

/**
 * Sticky service that requests location every 10 s, broadcasts each fix locally and uploads it for
 * the cached cab. It asks to be restarted whenever it is destroyed or its task is removed.
 */
public class LocationUpdateService extends Service {

    private static final String TAG = LocationUpdateService.class.getSimpleName();

    private a_2 mFusedLocationClient;
    private b_2 mLocationCallback;
    private LocationRequest mLocationRequest;

    private NotificationHelper notificationHelper;

    public static final String EXTRA_LATITUDE = "extra_latitude";
    public static final String EXTRA_LONGITUDE = "extra_longitude";
    public static final String ACTION_LOCATION_BROADCAST = LocationUpdateService.class.getName() + "LocationBroadcast";

    /**
     * 10000 ms is one update every 10 s. The fastest interval is the same, so fixes should not
     * arrive more often than that.
     */
    private static final long LOCATION_UPDATE_INTERVAL = 10000;
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 10000;

    private Cab runningCab;


    private void createLocationCallBack() {
        mLocationCallback = new b_2() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Most recent location of the result, or null when it is empty
                List<Location> locations = locationResult.k;
                Location location;
                // Only the newest fix of a batch is used. An empty batch yields null, which
                // onNewLocation ignores.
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
        mLocationRequest.r = true;
        // Update interval; the fastest interval defaults to a sixth of it until set explicitly
        LocationRequest.x(LOCATION_UPDATE_INTERVAL);
        mLocationRequest.k = LOCATION_UPDATE_INTERVAL;
        if (!mLocationRequest.m) {
            mLocationRequest.l = (long) (LOCATION_UPDATE_INTERVAL / 6.0);
        }
        // Explicit fastest interval
        LocationRequest.x(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        // The explicit 10 s replaces the default of about 1666 ms computed above (10000 / 6).
        mLocationRequest.m = true;
        mLocationRequest.l = FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS;
        LocationRequest.x(LOCATION_UPDATE_INTERVAL);
        mLocationRequest.q = LOCATION_UPDATE_INTERVAL;
        // High accuracy priority
        mLocationRequest.j = 100;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mFusedLocationClient = new a_2(this);
        createLocationCallBack();
        createLocationRequest();
        // Posted in onCreate so the trip notification is up before any location request starts.
        createServiceNotification();
    }

    @Override
    public void onDestroy() {
        // Callbacks are removed first. ServiceKillReceiver then restarts the service, but only
        // while a cab is cached.
        stopLocationUpdates();
        ServiceKillReceiver.serviceKilledCaller(this);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing the callback first keeps a repeated start from registering it twice.
        stopLocationUpdates();
        startLocationUpdate();
        // START_STICKY lets the system recreate the service after killing it; onStartCommand may
        // then get a null intent, which is not read here.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent intent) {
        // Swiping the app away also sends a restart request.
        stopLocationUpdates();
        ServiceKillReceiver.serviceKilledCaller(this);
        super.onTaskRemoved(intent);
    }

    private void startLocationUpdate() {
        try {
            // Either fine or coarse permission is enough. With neither, updates are skipped
            // without any log.
            if (a.h.c.a_2.a(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    a.h.c.a_2.a(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Called from onStartCommand, so myLooper is the main looper and location results
            // arrive on the main thread.
            mFusedLocationClient.e(mLocationRequest, mLocationCallback, Looper.myLooper());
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
            a.q.a.a_2 broadcastManager = a.q.a.a_2.a(this);
            // Held while the receiver entries are matched and the pending list is appended.
            synchronized (broadcastManager.d) {
                String action = intent.getAction();
                String type = intent.resolveTypeIfNeeded(broadcastManager.c.getContentResolver());
                Uri data = intent.getData();
                String scheme = intent.getScheme();
                Set<String> categories = intent.getCategories();
                boolean debug = (intent.getFlags() & Intent.FLAG_DEBUG_LOG_RESOLUTION) != 0;
                if (debug) {
                    Log.v("LocalBroadcastManager", "Resolving type " + type + " scheme " + scheme + " of intent " + intent);
                }
                ArrayList entries = broadcastManager.e.get(intent.getAction());
                if (entries != null) {
                    if (debug) {
                        Log.v("LocalBroadcastManager", "Action list: " + entries);
                    }
                    ArrayList<a.q.a.a_2.c_2> receivers = null;
                    for (int i = 0; i < entries.size(); i++) {
                        a.q.a.a_2.c_2 receiver = (a.q.a.a_2.c_2) entries.get(i);
                        if (debug) {
                            Log.v("LocalBroadcastManager", "Matching against filter " + receiver.a);
                        }
                        // The flag set on a match stops one receiver from being added twice for
                        // this intent.
                        if (receiver.c) {
                            if (debug) {
                                Log.v("LocalBroadcastManager", "  Filter's target already added");
                            }
                        } else {
                            int match = receiver.a.match(action, type, scheme, data, categories, "LocalBroadcastManager");
                            if (match >= 0) {
                                if (debug) {
                                    Log.v("LocalBroadcastManager",
                                            "  Filter matched!  match=0x" + Integer.toHexString(match));
                                }
                                if (receivers == null) {
                                    receivers = new ArrayList<>();
                                }
                                receivers.add(receiver);
                                receiver.c = true;
                            } else if (debug) {
                                Log.v("LocalBroadcastManager",
                                        "  Filter did not match: " + (match != -4
                                        ? match != -3 ? match != -2 ? match != -1 ? "unknown reason" : "type" : "data"
                                        : "action" : "category"));
                            }
                        }
                    }
                    if (receivers != null) {
                        // Flags are cleared before queueing so the next broadcast can match these
                        // receivers again.
                        for (int i = 0; i < receivers.size(); i++) {
                            receivers.get(i).c = false;
                        }
                        broadcastManager.f.add(new a.q.a.a_2.b_2(intent, receivers));
                        if (!broadcastManager.g.hasMessages(1)) {
                            broadcastManager.g.sendEmptyMessage(1);
                        }
                    }
                }
            }

            // The cab is read from cache only while unset. A different cab cached later is not
            // seen until the service is recreated.
            if (runningCab == null) {
                runningCab = AppUtil.getCabFromCache();
            }

            // Without a cab id the fix is still broadcast locally but not uploaded.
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
            // The identifier differs on every upload, even when the coordinates repeat.
            updateLocation.put("identifier", UUID.randomUUID().toString());
            CabRepository.getInstance().updateLocation(updateLocation);
        }
    }

    private void stopLocationUpdates() {
        // Both are set only in onCreate, so this guards calls that come before it has run.
        if (mFusedLocationClient != null && mLocationCallback != null) {
            mFusedLocationClient.d(mLocationCallback);
        }
    }

    public void createServiceNotification() {
        if (notificationHelper == null) {
            notificationHelper = new NotificationHelper(this);
        }
        // All of the helper's notifications are cleared first, and id 312 is used on both paths,
        // so only one trip notification shows.
        notificationHelper.cancelAll();
        m nBuilder = notificationHelper.getNotificationTrip(this);
        if (nBuilder != null) {
            // From Android O the channel must exist before posting, and startForeground keeps the
            // service running in the foreground. Below O it is only an ordinary notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationHelper.createChannelTrip();
                startForeground(312, nBuilder.a());
            } else {
                notificationHelper.notify(312, nBuilder);
            }
        }
    }
}
