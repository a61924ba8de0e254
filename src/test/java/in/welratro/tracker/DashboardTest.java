/*
 * Signs in, opens the dashboard and checks what it shows for the signed-in driver: the user
 * header, the cab list, and the empty and unauthorised states. Each case waits with idleUntil for
 * asynchronous loads before asserting. The cab list holds one row per cab and trip type, with
 * every pickup row before every drop row.
 */
package in.welratro.tracker;

import static in.welratro.tracker.TestSupport.*;
import static org.junit.Assert.*;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import in.welratro.tracker.model.Cab;
import in.welratro.tracker.model.UserSummary;
import in.welratro.tracker.pref.PreferenceService;
import in.welratro.tracker.utils.AppUtil;
import in.welratro.tracker.utils.GsonBuilderEntity;
import in.welratro.tracker.view.dashboard.CabAdapter;
import in.welratro.tracker.view.dashboard.DashboardActivity;

/** See my cabs. */
@RunWith(TrackerRunner.class)
public class DashboardTest {

    private static DashboardActivity openDashboard() {
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    private static void signedIn() {
        idleUntil(signIn(EMAIL, PASSWORD)::isFinishing);
    }

    private static String rowLabel(RecyclerView list, int position) {
        CabAdapter.ViewHolder holder = holder(list, position, CabAdapter.ViewHolder.class);
        // Joins the cab title and the trip label, e.g. "Cab 1 - North Route / Pick Up".
        return holder.itemCabBinding.txtCabTitle.getText() + " / " + holder.itemCabBinding.txtPickUp.getText();
    }

    @Test
    public void driverSeesEachCabAsPickUpThenDrop() {
        signedIn();
        DashboardActivity activity = openDashboard();
        idleUntil(() -> activity.adapter.getItemCount() > 0);

        assertEquals("Ravi Kumar", activity.dashboardBinding.txtUserName.getText().toString());
        assertEquals(EMAIL, activity.dashboardBinding.txtUserEmail.getText().toString());
        assertEquals("Green Valley Public School", activity.dashboardBinding.txtSchoolName.getText().toString());
        idleUntil(() -> activity.dashboardBinding.userImage.getDrawable() != null); // the seed's photo, from the stand-in
        assertEquals(View.GONE, activity.dashboardBinding.txtNotFound.getVisibility());
        // Two cabs give four rows, since each cab appears once as a pickup and once as a drop.
        assertEquals(4, activity.adapter.getItemCount());
        assertEquals("Cab 1 - North Route / Pick Up", rowLabel(activity.dashboardBinding.recycleView, 0));
        assertEquals("Cab 1 - North Route / Drop", rowLabel(activity.dashboardBinding.recycleView, 2));

        // bindCabs: all pickups in server order, then the drops as new Cab objects
        StringBuilder rows = new StringBuilder();
        for (Cab cab : activity.mDataList) rows.append(cab.getCabId()).append(':').append(cab.getTripType()).append(' ');
        assertEquals("CAB-1:0 CAB-2:0 CAB-1:1 CAB-2:1 ", rows.toString());
        // The drop row is a different Cab object from the pickup row of the same cab, yet its
        // pickup points list compares equal.
        assertNotSame(activity.mDataList.get(0), activity.mDataList.get(2));
        assertEquals(activity.mDataList.get(0).getPickupPoints(), activity.mDataList.get(2).getPickupPoints());
        // Row 3 is CAB-2's drop trip, which has two drop points.
        assertEquals(2, activity.mDataList.get(3).getDropPoints().size());
    }

    @Test
    public void schoolWithoutCabsShowsNotFound() {
        signedIn();
        // the server lists cabs by the stored user's school: point it at a school with none
        UserSummary user = AppUtil.getUserSummary();
        // Rewrites only the quoted school id in the stored JSON, so the dashboard then asks for
        // SCH-9's cabs.
        String json = GsonBuilderEntity.getJsonBuilder().toJson(user).replace("\"SCH-1\"", "\"SCH-9\"");
        PreferenceService.getInstance().setString(PreferenceService.PFUserSummary, json);

        DashboardActivity activity = openDashboard();
        // An empty cab list shows the not-found text instead of rows.
        idleUntil(() -> activity.dashboardBinding.txtNotFound.getVisibility() == View.VISIBLE);
        assertEquals(0, activity.adapter.getItemCount());
    }

    @Test
    public void missingTokenWarnsNotAuthorised() {
        signedIn();
        // (clearByKey is an empty method: a null value removes the key)
        PreferenceService.getInstance().setString(PreferenceService.PFAuthToken, null);

        DashboardActivity activity = openDashboard();
        String expected = activity.getString(R.string.notAuthorised);
        // The warning appears as a toast with the notAuthorised text, and no rows are added.
        idleUntil(() -> expected.equals(lastToast()));
        assertEquals(0, activity.adapter.getItemCount());
    }
}
