package in.welratro.tracker.view.dialog;

import android.view.View;

import in.welratro.tracker.model.Student;
import in.welratro.tracker.utils.AppUtil;

/**
 * Opens the dialer with the student's father number and closes the call dialog.
 */
public class FatherClickListener implements View.OnClickListener {

    private final CallDialog dialog;
    private final Student student;

    public FatherClickListener(CallDialog dialog, Student student) {
        this.dialog = dialog;
        this.student = student;
    }

    @Override
    public void onClick(View v) {
        AppUtil.initiateCall(dialog.getContext(), student.getFatherContactNumber());
        dialog.dismiss();
    }
}
