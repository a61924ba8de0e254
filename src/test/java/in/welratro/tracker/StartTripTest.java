/*
 * Checks where the dashboard sends a driver who starts a trip. A pickup trip whose cab has pickup
 * points opens the address list with the cab as JSON and IS_BY_ADDRESS false, and the dashboard
 * closes. A cab with no points for its trip type opens the child list.
 */
package in.welratro.tracker;

import static in.welratro.tracker.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import in.welratro.tracker.model.Cab;
import in.welratro.tracker.model.AddressModel;
import in.welratro.tracker.utils.AppConstants;
import in.welratro.tracker.utils.GsonBuilderEntity;
import in.welratro.tracker.view.cab.CabAddressActivity;
import in.welratro.tracker.view.child.ChildListActivity;
import in.welratro.tracker.view.dashboard.CabAdapter;
import in.welratro.tracker.view.dashboard.DashboardActivity;

import java.util.Collections;
import java.util.List;

/** Start a trip from a cab row. */
@RunWith(TrackerRunner.class)
public class StartTripTest {

    /**
     * Reads and consumes the next started intent, and fails if none was started.
     */
    private static Intent next(DashboardActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }

    @Test
    public void startTripOnCabWithPointsOpensAddressList() {
        idleUntil(signIn(EMAIL, PASSWORD)::isFinishing);
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Waits until the server's cab list reaches the adapter, which holds four cabs for this
        // driver.
        idleUntil(() -> activity.adapter.getItemCount() == 4);

        // holder lays the list out so that row 0, CAB-1, has a view holder to click.
        holder(activity.dashboardBinding.recycleView, 0, CabAdapter.ViewHolder.class).itemCabBinding.btnStartTrip.performClick();

        Intent intent = next(activity);
        assertEquals(CabAddressActivity.class.getName(), intent.getComponent().getClassName());
        // The default of true makes this check fail if the extra is missing.
        assertFalse(intent.getBooleanExtra(AppConstants.IS_BY_ADDRESS, true));
        Cab cab = GsonBuilderEntity.fromJson(intent.getStringExtra(AppConstants.DATA), Cab.class);
        assertEquals("CAB-1", cab.getCabId());
        assertEquals(0, cab.getTripType());
        assertEquals("12 MG Road, Indiranagar", cab.getPickupPoints().get(0).getAddress());
        // The dashboard finishes after opening the trip screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cabWithoutPointsOpensChildList() {
        clearPreferences();
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Trip type 0 with no point lists goes to the child list. No sign-in is needed, since
        // openNextPage is called directly.
        activity.openNextPage(new Cab("X", "X", 0, null, null));
        assertEquals(ChildListActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void dropTripLooksAtDropPointsOnly() {
        clearPreferences();
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        List<AddressModel> points = Collections.singletonList(new AddressModel());
        // Trip type 1 with a pickup point but an empty drop list still opens the child list, so
        // only the drop list counts here.
        activity.openNextPage(new Cab("X", "X", 1, points, Collections.emptyList()));
        assertEquals(ChildListActivity.class.getName(), next(activity).getComponent().getClassName());
    }
}
