package in.welratro.tracker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import in.welratro.tracker.model.Cab;
import in.welratro.tracker.pref.PreferenceService;
import in.welratro.tracker.service.LocationUpdateService;
import in.welratro.tracker.utils.AppConstants;
import in.welratro.tracker.view.child.ChildListActivity;
import in.welratro.tracker.view.login.LoginActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests: waiting for the stand-in server's replies, and signing in. */
public final class TestSupport {
    public static final String EMAIL = "ravi.driver@greenvalley.example";
    public static final String PASSWORD = "ravi@123";

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds (Retrofit answers on it), 10 s at most. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static String lastToast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    /** Forgets what an earlier test stored: the preferences outlive the test's Application. */
    public static void clearPreferences() {
        PreferenceService.getInstance().clearAll();
    }

    /** Signs in through the login screen, as a driver does, and waits for the dashboard. */
    public static LoginActivity signIn(String email, String password) {
        clearPreferences();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.loginBinding.edtEmail.setText(email);
        activity.loginBinding.edtPassword.setText(password);
        activity.loginBinding.btnLogin.performClick();
        return activity;
    }

    /**
     * Signs in, allows and turns on location, and returns the intent with the extras
     * DashboardActivity.openNextPage puts for a cab's child list.
     */
    public static Intent childListIntent(String cabId, int tripType) {
        LoginActivity login = signIn(EMAIL, PASSWORD);
        idleUntil(login::isFinishing);
        shadowOf(login).getNextStartedActivity(); // the dashboard
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return new Intent(app, ChildListActivity.class)
                .putExtra(AppConstants.DATA, new Cab(cabId, cabId, tripType, null, null).toJson())
                .putExtra(AppConstants.IS_BY_ADDRESS, false);
    }

    /**
     * Opens a cab's child list (see childListIntent) and sends the screen a fix (12.97, 77.59) as
     * LocationUpdateService does. The caller waits for the start_trip reply.
     */
    public static ChildListActivity openChildList(String cabId, int tripType) {
        Application app = RuntimeEnvironment.getApplication();
        ChildListActivity activity = Robolectric.buildActivity(ChildListActivity.class, childListIntent(cabId, tripType)).setup().get();
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(LocationUpdateService.ACTION_LOCATION_BROADCAST)
                .putExtra(LocationUpdateService.EXTRA_LATITUDE, 12.97)
                .putExtra(LocationUpdateService.EXTRA_LONGITUDE, 77.59));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the screen looks for a fix every second
        return activity;
    }

    /** Lays the list out, as a frame would, and returns the row's holder. */
    public static <T extends RecyclerView.ViewHolder> T holder(RecyclerView list, int position, Class<T> type) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return type.cast(list.findViewHolderForAdapterPosition(position));
    }

    /** The dialog fragment of that class now on screen, or null. */
    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** A fix as Play services would hand it to the service's registered LocationCallback. */
    public static void sendFix(LocationUpdateService service, double latitude, double longitude) throws Exception {
        Field callback = LocationUpdateService.class.getDeclaredField("mLocationCallback");
        callback.setAccessible(true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        ((LocationCallback) callback.get(service)).onLocationResult(LocationResult.create(Collections.singletonList(location)));
    }
}
