/*
 * Shows a confirmation dialog with a title, a message and two buttons whose labels come from the
 * caller. The factory methods pack all texts and the positive button's visibility into the
 * fragment arguments, and onCreateDialog reads them back into the inflated layout. Either button
 * dismisses the dialog first, then reports to the OkCancelListener set through setOnClickListener,
 * if one is set.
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
import in.welratro.tracker.databinding.DialogCommonBinding;
import in.welratro.tracker.listener.OkCancelListener;

public class ConfirmDialog extends DialogFragment {

    /**
     * Argument keys: each factory writes them and onCreateDialog reads them back.
     */
    private static final String TITLE = "in.teacher.dialog.TITLE";
    private static final String MESSAGE = "in.teacher.dialog.MESSAGE";
    private static final String NEGATIVE_TEXT = "in.teacher.dialog.NEGATIVE_TEXT";
    private static final String POSITIVE_TEXT = "in.teacher.dialog.POSITIVE_TEXT";
    private static final String POSITIVE_VISIBLE = "in.teacher.dialog.POSITIVE_VISIBLE";
    public DialogCommonBinding dialogCommonBinding;
    /**
     * Set by the caller after construction and not stored in the arguments, so it exists only on
     * this instance.
     */
    private OkCancelListener okCancelListener;

    public static ConfirmDialog getInstance(String title, String message, String positiveText, String negativeText, boolean isVisible) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(MESSAGE, message);
        args.putString(POSITIVE_TEXT, positiveText);
        args.putString(NEGATIVE_TEXT, negativeText);
        args.putBoolean(POSITIVE_VISIBLE, isVisible);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Omits the title, so onCreateDialog falls back to the default heading.
     */
    public static ConfirmDialog getInstance(String message, String positiveText, String negativeText, boolean isVisible) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putString(MESSAGE, message);
        args.putString(POSITIVE_TEXT, positiveText);
        args.putString(NEGATIVE_TEXT, negativeText);
        args.putBoolean(POSITIVE_VISIBLE, isVisible);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialogCommonBinding = DialogCommonBinding.inflate(LayoutInflater.from(getContext()));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
        builder.setView(dialogCommonBinding.getRoot());
        String title = getArguments().getString(TITLE);
        // A missing title key reads as null and shows "Confirmation"; an explicit empty title is
        // shown as empty.
        dialogCommonBinding.txtTitle.setText(title == null ? "Confirmation" : title);
        dialogCommonBinding.txtMessage.setText(getArguments().getString(MESSAGE));
        dialogCommonBinding.btnOk.setText(getArguments().getString(POSITIVE_TEXT));
        dialogCommonBinding.btnCancel.setText(getArguments().getString(NEGATIVE_TEXT));
        // With isVisible false only the negative button remains, so the dialog works as a
        // single-button notice.
        dialogCommonBinding.btnOk.setVisibility(getArguments().getBoolean(POSITIVE_VISIBLE) ? View.VISIBLE : View.GONE);
        dialogCommonBinding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, so a listener that opens another
                // dialog does so after this one is gone.
                dismiss();
                if (okCancelListener != null)
                    okCancelListener.okClick();
            }
        });
        dialogCommonBinding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (okCancelListener != null)
                    okCancelListener.cancelClick();
            }
        });
        return builder.create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding when the view is destroyed so the fragment holds no views past that
        // point.
        dialogCommonBinding = null;
    }

    public void setOnClickListener(OkCancelListener okCancelListener) {
        this.okCancelListener = okCancelListener;
    }
}
