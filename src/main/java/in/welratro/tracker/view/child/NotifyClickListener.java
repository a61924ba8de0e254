package in.welratro.tracker.view.child;

import android.view.View;

import in.welratro.tracker.model.RequestTripEvent;
import in.welratro.tracker.model.Student;

/**
 * Notify button of a student row. It sends a notification-only request, which marks nothing.
 */
public class NotifyClickListener implements View.OnClickListener {

    /**
     * No person takes the child, so the type is the same as for self (see RequestTripEvent).
     */
    private static final int NOTIFY_PERSON_TYPE = 3;

    private final ChildListAdapter.ViewHolder holder;
    private final Student student;

    public NotifyClickListener(ChildListAdapter.ViewHolder holder, Student student) {
        this.holder = holder;
        this.student = student;
    }

    @Override
    public void onClick(View v) {
        RequestTripEvent requestTripEvent = new RequestTripEvent(student.getStudentId(), null, null,
                NOTIFY_PERSON_TYPE, true);
        ((ChildListActivity) holder.itemView.getContext()).notifyParent(requestTripEvent,
                holder.getAbsoluteAdapterPosition());
    }
}
