/*
 * Runs drop trips of cab CAB-2 from ChildListActivity against the server that TrackerRunner holds,
 * each test starting the list through startedTrip, which waits for both children. The first test
 * notifies a parent, marks one child as self drop and the other absent, with a GPS-off detour and
 * a double tap on the way, then ends the trip. The second marks a child as taken by an authorised
 * person and checks that a second mark of that child is refused. The third checks that a recreate
 * before any fix leaves no pending poll on the old instance. marked() and row() read fresh state
 * on each call, so every assertion sees the server and the list as they are at that moment.
 */
package in.welratro.tracker;

import static android.os.Looper.getMainLooper;
import static in.welratro.tracker.TestSupport.*;
import static in.welratro.tracker.TrackerRunner.server;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import in.welratro.tracker.utils.AppUtil;
import in.welratro.tracker.view.child.AuthorizedPersonAdapter;
import in.welratro.tracker.view.child.ChildListActivity;
import in.welratro.tracker.view.child.ChildListAdapter;
import in.welratro.tracker.view.dashboard.DashboardActivity;
import in.welratro.tracker.view.dialog.ConfirmDialog;
import in.welratro.tracker.view.dialog.ShowImageDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** A drop trip of CAB-2 run from the child list (rows: STU-5 Rohan, then STU-4 Ananya). */
@RunWith(TrackerRunner.class)
public class TripByChildTest {

    @Test
    public void driverNotifiesMarksAndEndsTrip() {
        ChildListActivity activity = startedTrip();
        // is_by_address false with type 1 is a drop trip run child by child, matching
        // openChildList("CAB-2", 1).
        assertEquals(false, server.trip("CAB-2").get("is_by_address"));
        assertEquals(1, server.trip("CAB-2").get("type"));

        row(activity, 0).itemChildListBinding.btnNotify.performClick();
        // Notifying records STU-5, the first row, and marks nobody; Map.of() matches because map
        // equality compares entries, not classes.
        idleUntil(() -> "Parent notified successfully.".equals(lastToast()));
        assertEquals(List.of("STU-5"), server.trip("CAB-2").get("notifications"));
        assertEquals(Map.of(), marked());

        row(activity, 0).itemChildListBinding.btnSelf.performClick();
        // Gives the click's posted work 400 ms of looper time before the dialog is looked up.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        ConfirmDialog confirm = shown(activity, ConfirmDialog.class);
        assertEquals("Mark as Self Drop?", confirm.dialogCommonBinding.txtMessage.getText().toString());
        confirm.dialogCommonBinding.btnOk.performClick();
        idleUntil(() -> activity.getString(R.string.txt_child_drop_off).equals(lastToast()));
        // Self drop is stored as "self", and the row then shows its marked image.
        assertEquals("self", marked().get("STU-5"));
        assertEquals(View.VISIBLE, row(activity, 0).itemChildListBinding.imgMarked.getVisibility());

        // GPS off at the next mark, then turned on from the prompt: the running trip is not started again
        LocationManager lm = activity.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        row(activity, 1).itemChildListBinding.btnAbsent.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Stands for returning OK from the location prompt with request code 1; the map afterwards
        // still holds only STU-5, so the absent tap made under GPS off was not recorded.
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        idleUntil(() -> activity.progressDialog == null);
        assertEquals(Map.of("STU-5", "self"), marked());

        View absent = row(activity, 1).itemChildListBinding.btnAbsent;
        absent.performClick();
        absent.performClick();
        idleUntil(() -> activity.getString(R.string.txt_child_marked_absent).equals(lastToast()));
        assertEquals(Map.of("STU-5", "self", "STU-4", "absent"), marked());
        assertNull(shown(activity, ConfirmDialog.class));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_end_trip));
        // Ending from the menu goes through a confirm dialog, then the screen finishes, clears the
        // cab cache and opens the dashboard.
        shown(activity, ConfirmDialog.class).dialogCommonBinding.btnOk.performClick();
        idleUntil(activity::isFinishing);
        assertEquals(true, server.trip("CAB-2").get("ended"));
        assertNull(AppUtil.getCabFromCache());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void authorisedPersonTakesChildThenMarkedChildIsRefused() {
        ChildListActivity activity = startedTrip();
        // The authorised person's photo is tapped only after every photo has a drawable, so the
        // click lands on a bound row.
        idleUntil(() -> photosShown(activity));
        RecyclerView persons = row(activity, 0).itemChildListBinding.recycleView;
        ((AuthorizedPersonAdapter.ViewHolder) persons.findViewHolderForAdapterPosition(0))
                .itemAuthorizedPersonBinding.imgAuthorizedPerson.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        shown(activity, ShowImageDialog.class).dialogShowImageBinding.txtYes.performClick();
        idleUntil(() -> activity.getString(R.string.txt_child_drop_off).equals(lastToast()));
        // The server stores the authorised person's name, Priya Das, as how STU-5 left.
        assertEquals(Map.of("STU-5", "Priya Das"), marked());

        // a double tap would send at once if the guard let it through
        View absent = row(activity, 0).itemChildListBinding.btnAbsent;
        absent.performClick();
        absent.performClick();
        // The refusal comes from the app: the toast says the child is already marked, no progress
        // dialog is left and the server's map is unchanged.
        idleUntil(() -> "Child already marked.".equals(lastToast()));
        assertNull(activity.progressDialog);
        assertEquals(Map.of("STU-5", "Priya Das"), marked());
    }

    @Test
    public void turningTheScreenBeforeTheFirstFixLeavesTheOldScreenNothingToPollFor() {
        // Opens the list straight from childListIntent, without the dashboard, since only the
        // recreate matters here.
        ActivityController<ChildListActivity> controller = Robolectric.buildActivity(ChildListActivity.class, childListIntent("CAB-2", 1)).setup();
        ChildListActivity turned = controller.get();
        controller.recreate();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(turned.mHandler.hasCallbacks(turned.mHandlerTask));
    }

    private static ChildListActivity startedTrip() {
        ChildListActivity activity = openChildList("CAB-2", 1);
        // Two rows are the trip's two children, STU-5 then STU-4, as the class comment lists them.
        idleUntil(() -> activity.mDataList.size() == 2);
        return activity;
    }

    /**
     * server.trip gives Object values, so the marked map is cast before it is compared with
     * Map.of.
     */
    private static Map<?, ?> marked() {
        return (Map<?, ?>) server.trip("CAB-2").get("marked");
    }

    /** Every child's and authorised person's photo view has a drawable: Glide loaded the seed's photo from the stand-in. */
    private static boolean photosShown(ChildListActivity activity) {
        // Returns false at the first row whose student image, or any authorised person's image,
        // has no drawable; with no rows it returns true.
        for (int i = 0; i < activity.mDataList.size(); i++) {
            ChildListAdapter.ViewHolder row = row(activity, i);
            RecyclerView persons = row.itemChildListBinding.recycleView;
            boolean shown = row.itemChildListBinding.imgStudent.getDrawable() != null;
            for (int j = 0; j < persons.getAdapter().getItemCount(); j++) {
                shown = shown && ((AuthorizedPersonAdapter.ViewHolder) persons.findViewHolderForAdapterPosition(j))
                        .itemAuthorizedPersonBinding.imgAuthorizedPerson.getDrawable() != null;
            }
            if (!shown) return false;
        }
        return true;
    }

    /** Lays the list out, as a frame would, and returns the row's holder. */
    private static ChildListAdapter.ViewHolder row(ChildListActivity activity, int position) {
        // holder is asked for the row's ViewHolder by adapter position and cast to
        // ChildListAdapter's type.
        return holder(activity.childListBinding.recycleView, position, ChildListAdapter.ViewHolder.class);
    }

}
