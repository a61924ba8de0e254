/*
 * Coordinates a running cab trip: it checks location settings, starts and stops
 * LocationUpdateService, and picks which screen to reopen. The trip state is the cab that AppUtil
 * caches under PFCabSave. getCurrentActivityClass reads that cab. When the cab started on another
 * day, it clears the cache and then calls stopService, which stops the service only once the cache
 * is empty, so this order must hold. openRunningTripPage starts whatever activity
 * getCurrentActivityClass picks, and the dashboard is the fallback.
 */
package in.welratro.tracker.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.LocationManager;
import android.util.Log;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import org.joda.time.DateTime;

import in.welratro.tracker.MainApplication;
import in.welratro.tracker.model.Cab;
import in.welratro.tracker.service.LocationUpdateService;
import in.welratro.tracker.view.cab.CabAddressActivity;
import in.welratro.tracker.view.child.ChildListActivity;
import in.welratro.tracker.view.dashboard.DashboardActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.Executor;

public class CabTripHelper {

    private static final String TAG = CabTripHelper.class.getSimpleName();


    /**
     * Request code passed to startIntentSenderForResult; the calling activity's onActivityResult
     * sees the user's answer to the settings dialog under this value.
     */
    public static final int REQUEST_CHECK_SETTINGS = 1;

    /**
     * Asks Play services whether device settings satisfy a one-second location request. If they
     * don't and the problem can be resolved, it shows the system dialog. That dialog reports back
     * under request code REQUEST_CHECK_SETTINGS.
     */
    public static void checkLocationSetting(Activity activity) {
        final LocationRequest locationRequest = new LocationRequest();
        // 1 * 1000 ms, so both the normal and the fastest interval are one second.
        final long DEFAULT_UPDATE_INTERVAL = 1 * 1000;
        locationRequest.setWaitForAccurateLocation(true);
        locationRequest.setInterval(DEFAULT_UPDATE_INTERVAL);
        locationRequest.setFastestInterval(DEFAULT_UPDATE_INTERVAL);

        ArrayList<LocationRequest> locationRequests = new ArrayList<>();
        locationRequests.add(locationRequest);

        // Ask the settings client whether the location settings are satisfied
        SettingsClient client = new SettingsClient(activity);
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(locationRequests).build();
        // The check runs asynchronously and only failure is handled, so a satisfied check leads to
        // nothing further here.
        Task<?> task = client.checkLocationSettings(settingsRequest);

        OnFailureListener failureListener = e -> {
            // Failures that are not resolvable are ignored without logging.
            if (e instanceof ResolvableApiException) {
                // Location settings are not satisfied, but this can be fixed
                // by showing the user a dialog.
                try {
                    // Show the dialog and check the result in onActivityResult().
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    Status status = resolvable.getStatus();
                    if (status.hasResolution()) {
                        PendingIntent resolution = status.getResolution();
                        // The result is delivered to this activity, not to the helper.
                        activity.startIntentSenderForResult(resolution.getIntentSender(), REQUEST_CHECK_SETTINGS, null, 0, 0, 0);
                    }
                } catch (IntentSender.SendIntentException sendEx) {
                    Log.i(TAG, "PendingIntent unable to execute request.");
                } catch (ClassCastException cx) {
                    Log.i(TAG, "ClassCastException");

                }
            }
        };

        // Register the failure listener on the main thread, bound to the activity's lifecycle
        task.addOnFailureListener(activity, failureListener);

    }

    public static boolean isLocationEnable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network provider is enough; a null manager counts as disabled.
        if (lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
            return true;
        } else {
            return false;
        }
    }

    public static void startService(Context context) {
        // From Android O a background start must use startForegroundService, and the service then
        // has to call startForeground promptly or the system stops it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            context.startForegroundService(new Intent(context, LocationUpdateService.class));
        } else {
            context.startService(new Intent(context, LocationUpdateService.class));
        }
    }

    public static void stopService(Context context) {
        // The service keeps running while a cab is cached, so callers must clear the cache first,
        // as getCurrentActivityClass does.
        if (AppUtil.getCabFromCache() == null) {
            context.stopService(new Intent(context, LocationUpdateService.class));
        }
    }

    public static void openRunningTripPage(Context context) {


        Class<?> currentRunningCabActivity = getCurrentActivityClass();

        if (currentRunningCabActivity != null) {
            // The application context plus NEW_TASK lets this run from a service or receiver;
            // SINGLE_TOP reuses the activity if it is already on top.
            Intent intent = new Intent(context.getApplicationContext(), currentRunningCabActivity);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }

    public static Class<?> getCurrentActivityClass() {

        Cab cab = AppUtil.getCabFromCache();

        // Check is the trip start date is valid then open that cab activity.
        if (cab != null) {
            // A cab with no start time counts as today and keeps the trip open.
            if (isDateOnlyEqual(cab.getStartTime())) {
                // Example: a cab cached today with isByAddress true reopens CabAddressActivity,
                // otherwise ChildListActivity.
                return cab.isByAddress() ? CabAddressActivity.class : ChildListActivity.class;
            } else {
                //Stop the service if the saved cab's start date is not equal.
                AppUtil.setCabInCache(null);
                // The cache is cleared on the line above first, because stopService does nothing
                // while a cab is still cached.
                stopService(MainApplication.getAppContext());
            }
        }

        return DashboardActivity.class;
    }

    private static boolean isDateOnlyEqual(DateTime comparedDate) {
        if (comparedDate == null) {
            return true;
        }
        // Both dates are formatted as ddMMyy, each in the time zone its DateTime carries, so only
        // day, month and two-digit year are compared; a trip started at 23:50 and checked at 00:10
        // the next day gives two different strings and is dropped.
        String currentDateWithoutTime = new DateTime().toString("ddMMyy");
        String actualDateWithoutTime = comparedDate.toString("ddMMyy");

        return actualDateWithoutTime.equalsIgnoreCase(currentDateWithoutTime);
    }


}
