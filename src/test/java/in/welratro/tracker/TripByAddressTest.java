/*
 * Drives a pick-up trip by address for cab CAB-1 from sign-in to its end, through the real screens
 * and against the server that TrackerRunner holds. It signs in and enables location, then opens
 * the dashboard's first row. It turns the address screen before the first fix, feeds one location
 * fix, marks both addresses, opens the child lists, and ends the trip with back. Each step checks
 * both the screen and the server's record from server.trip("CAB-1"). The helpers firstRow, confirm
 * and nextActivity all read the activity field, so they only work once it holds the recreated
 * screen.
 */
package in.welratro.tracker;

import static in.welratro.tracker.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import in.welratro.tracker.service.LocationUpdateService;
import in.welratro.tracker.databinding.ItemCabAddressBinding;
import in.welratro.tracker.utils.AppConstants;
import in.welratro.tracker.utils.AppUtil;
import in.welratro.tracker.utils.CabTripHelper;
import in.welratro.tracker.view.cab.CabAddressActivity;
import in.welratro.tracker.view.cab.CabAddressAdapter;
import in.welratro.tracker.view.dashboard.DashboardActivity;
import in.welratro.tracker.view.dialog.ConfirmDialog;

import java.time.Duration;
import java.util.Map;

/** Trip by address. */
@RunWith(TrackerRunner.class)
public class TripByAddressTest {

    /**
     * The CabAddressActivity under test, set from the controller after the recreate; the helpers
     * below read it.
     */
    private CabAddressActivity activity;

    /** The first address row as laid out on screen. */
    private ItemCabAddressBinding firstRow() {
        return holder(activity.cabAddressBinding.recycleView, 0, CabAddressAdapter.ViewHolder.class).itemCabAddressBinding;
    }

    /** The confirm dialog on screen, OK pressed after checking its message. */
    private void confirm(String message) {
        // shown may give null, and the assert turns that into a named failure instead of a
        // NullPointerException on the next line.
        ConfirmDialog dialog = shown(activity, ConfirmDialog.class);
        assertNotNull("no confirm dialog", dialog);
        // Checking the text before pressing OK ties the click to the expected prompt, such as the
        // end-trip question rather than a mark question.
        assertEquals(message, dialog.dialogCommonBinding.txtMessage.getText().toString());
        dialog.dialogCommonBinding.btnOk.performClick();
    }

    /** A fix as Play services would hand it to the running LocationUpdateService. */
    private static void deliverFix(double latitude, double longitude) throws Exception {
        // create and startCommand (flags 0, start id 1) bring a fresh service to its started state
        // before sendFix hands it the coordinates.
        sendFix(Robolectric.buildService(LocationUpdateService.class).create().startCommand(0, 1).get(), latitude, longitude);
    }

    /**
     * Sums up the next started activity as short class name, DATA_OTHER extra and IS_BY_ADDRESS
     * flag, e.g. ".view.child.ChildListActivity STU-1,STU-2 false"; a missing extra prints null
     * and a missing flag prints false.
     */
    private String nextActivity() {
        // getNextStartedActivity takes the intent off the shadow's queue, so two calls in a row
        // see two different starts.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent.getComponent().getShortClassName() + " " + intent.getStringExtra(AppConstants.DATA_OTHER)
                + " " + intent.getBooleanExtra(AppConstants.IS_BY_ADDRESS, false);
    }

    @Test
    public void driverRunsPickUpTripByAddress() throws Exception {
        // Waits until the screen returned by signIn is finishing, which ends the sign-in step.
        idleUntil(signIn(EMAIL, PASSWORD)::isFinishing);
        Application app = RuntimeEnvironment.getApplication();
        // Permissions, location and the GPS provider are all set up here, and the assert at the
        // end checks the app itself sees location as enabled before any trip screen asks.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertTrue(CabTripHelper.isLocationEnable(app));

        // the intent the dashboard builds for the CAB-1 Pick Up row
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The dashboard fills its list asynchronously; four rows must be present before row 0, the
        // CAB-1 Pick Up row, can be opened.
        idleUntil(() -> dashboard.adapter.getItemCount() == 4);
        dashboard.openNextPage(dashboard.mDataList.get(0));
        Intent start = shadowOf(dashboard).getNextStartedActivity();

        // The dashboard's own intent is reused, so the address screen gets exactly the extras the
        // app would pass it.
        ActivityController<CabAddressActivity> controller = Robolectric.buildActivity(CabAddressActivity.class, start).setup();
        // turning the screen before the first fix leaves the old screen nothing to poll for
        CabAddressActivity turned = controller.get();
        controller.recreate();
        // Two seconds of looper time let any poll the old instance posted come due; the assert
        // then shows the discarded screen holds no pending mHandlerTask.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(turned.mHandler.hasCallbacks(turned.mHandlerTask));
        activity = controller.get();
        // With no fix yet, the new screen still shows its progress bar.
        assertEquals(View.VISIBLE, activity.cabAddressBinding.progressBar.getVisibility());
        // Latitude 12.97 comes back below as the trip's start_location (to within 1e-9), which
        // shows the trip was started with this fix.
        deliverFix(12.97, 77.59);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idleUntil(() -> activity.adapter.getItemCount() > 0);

        // Type 0 together with is_by_address true is a pick-up trip run by address, as the server
        // recorded it.
        Map<String, Object> trip = TrackerRunner.server.trip("CAB-1");
        assertEquals(true, trip.get("is_by_address"));
        assertEquals(0, trip.get("type"));
        assertEquals(12.97, (Double) ((Map<?, ?>) trip.get("start_location")).get("latitude"), 1e-9);
        assertEquals("CAB-1", AppUtil.getCabFromCache().getCabId());
        assertTrue(AppUtil.getCabFromCache().isByAddress());
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals("12 MG Road, Indiranagar", firstRow().txtCabAddress.getText().toString());

        // mark the first address
        firstRow().btnMark.performClick();
        confirm("Mark Pick at 12 MG Road, Indiranagar?");
        idleUntil(() -> activity.mDataList.get(0).isMarked());
        // One mark of the first address records both of its students, STU-1 and STU-2, as
        // "address"; the string compare also depends on the order the server kept them in.
        assertEquals("{STU-1=address, STU-2=address}", TrackerRunner.server.trip("CAB-1").get("marked").toString());
        assertEquals(activity.getString(R.string.txt_child_picked_up), lastToast());
        // A marked row hides its mark button.
        assertEquals(View.GONE, firstRow().btnMark.getVisibility());

        // GPS off at the next mark, then turned on from the prompt: the running trip is not started again
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // The second row is marked while GPS is off, which leads to the prompt instead of a mark.
        holder(activity.cabAddressBinding.recycleView, 1, CabAddressAdapter.ViewHolder.class).itemCabAddressBinding.btnMark.performClick();
        confirm("Mark Pick at 45 Lake View Road, Koramangala?");
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Stands for coming back from that prompt with request code 1 and RESULT_OK.
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        // A null progressDialog means the work started by the result has finished.
        idleUntil(() -> activity.progressDialog == null);
        // The marked map is the same as after the first mark, so this detour recorded nothing for
        // the second address.
        assertEquals("{STU-1=address, STU-2=address}", TrackerRunner.server.trip("CAB-1").get("marked").toString());

        // a row tap lists that address's children; the menu lists all of them
        firstRow().getRoot().performClick();
        // A row tap passes that address's student ids with IS_BY_ADDRESS false, while the menu
        // item passes no ids and true.
        assertEquals(".view.child.ChildListActivity STU-1,STU-2 false", nextActivity());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_all_student));
        assertEquals(".view.child.ChildListActivity null true", nextActivity());

        // back ends the trip
        activity.onBackPressed();
        // Back asks for confirmation before ending, rather than leaving the screen at once.
        confirm("Are you sure you want to end trip?");
        idleUntil(activity::isFinishing);
        assertEquals(true, TrackerRunner.server.trip("CAB-1").get("ended"));
        assertNull(AppUtil.getCabFromCache());
        assertEquals(activity.getString(R.string.txt_trip_end_successfully), lastToast());
        // After the trip ends and the cab cache is cleared, the screen goes back to the dashboard.
        assertEquals(DashboardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
