package in.welratro.tracker.view.child;

import android.view.View;

import in.welratro.tracker.model.Student;

/**
 * Call button of a student row. The row's context is the ChildListActivity hosting the list.
 */
public class CallClickListener implements View.OnClickListener {

    private final ChildListAdapter.ViewHolder holder;
    private final Student student;

    public CallClickListener(ChildListAdapter.ViewHolder holder, Student student) {
        this.holder = holder;
        this.student = student;
    }

    @Override
    public void onClick(View v) {
        ((ChildListActivity) holder.itemView.getContext()).openCallDialog(student);
    }
}
