/*
 * Shows a dialog of contact numbers for one student. getInstance serializes the Student to JSON in
 * the fragment arguments, and onCreateDialog parses it back. It then hides each number row whose
 * value is null and gives each row its own click listener, built from this dialog and the student.
 */
package in.welratro.tracker.view.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import in.welratro.tracker.R;
import in.welratro.tracker.databinding.DialogCallBinding;
import in.welratro.tracker.model.Student;
import in.welratro.tracker.utils.GsonBuilderEntity;

public class CallDialog extends DialogFragment {

    /**
     * Argument key for the student JSON. Arguments survive fragment recreation, so the student is
     * rebuilt from them on every onCreateDialog.
     */
    private static final String DATA = "in.teacher.dialog.DATA";
    public DialogCallBinding dialogCallBinding;

    public static CallDialog getInstance(Student student) {
        CallDialog dialog = new CallDialog();
        Bundle args = new Bundle();
        args.putString(DATA, student != null ? student.toJson() : null);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialogCallBinding = DialogCallBinding.inflate(LayoutInflater.from(getContext()));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
        builder.setView(dialogCallBinding.getRoot());
        Student student = GsonBuilderEntity.fromJson(getArguments().getString(DATA), Student.class);
        // When parsing yields null, the rows keep their layout visibility and get no click
        // listeners.
        if (student != null) {
            // Visibility keys on null only, so an empty number string still shows its row.
            dialogCallBinding.txtFatherNo.setVisibility(student.getFatherContactNumber() == null ? View.GONE : View.VISIBLE);
            dialogCallBinding.txtMotherNo.setVisibility(student.getMotherContactNumber() == null ? View.GONE : View.VISIBLE);
            dialogCallBinding.txtEmergencyNo.setVisibility(student.getEmergencyContactNo() == null ? View.GONE : View.VISIBLE);
            dialogCallBinding.txtFatherNo.setOnClickListener(new FatherClickListener(CallDialog.this, student));
            dialogCallBinding.txtMotherNo.setOnClickListener(new MotherClickListener(CallDialog.this, student));
            dialogCallBinding.txtEmergencyNo.setOnClickListener(new EmergencyClickListener(CallDialog.this, student));
        }
        return builder.create();
    }
}
