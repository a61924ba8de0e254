/*
 * Opens the child list of CAB-1's pickup trip and taps the call button of the first row. In the
 * call dialog, the missing mother number hides its row. Tapping the father's number starts a dial
 * intent and closes the dialog.
 */
package in.welratro.tracker;

import static in.welratro.tracker.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import in.welratro.tracker.view.child.ChildListActivity;
import in.welratro.tracker.view.child.ChildListAdapter;
import in.welratro.tracker.view.dialog.CallDialog;

/** Call a parent from a child row (pick-up trip of CAB-1; row 0 is STU-1, who has no mother number). */
@RunWith(TrackerRunner.class)
public class CallParentTest {

    @Test
    public void callDialogHidesMissingNumberAndDialsFather() {
        ChildListActivity activity = openChildList("CAB-1", 0);
        // Waits until the student list is loaded before touching any row.
        idleUntil(() -> !activity.mDataList.isEmpty());
        RecyclerView list = activity.childListBinding.recycleView;
        // A RecyclerView creates view holders only after measure and layout, so the list is given
        // a fixed 1080 by 4000 size to lay out its first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        ((ChildListAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0)).itemChildListBinding.btnCall.performClick();

        CallDialog dialog = shown(activity, CallDialog.class);
        assertEquals(View.VISIBLE, dialog.dialogCallBinding.txtFatherNo.getVisibility());
        assertEquals(View.GONE, dialog.dialogCallBinding.txtMotherNo.getVisibility());
        assertEquals(View.VISIBLE, dialog.dialogCallBinding.txtEmergencyNo.getVisibility());

        dialog.dialogCallBinding.txtFatherNo.performClick();
        // ACTION_DIAL opens the dialer with the number filled in, without placing the call.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9800000001", dial.getDataString());
        // A dismissed dialog is no longer found as shown.
        assertNull(shown(activity, CallDialog.class));
    }
}
