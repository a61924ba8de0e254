/*
 * Shows an image from a URL under a yes/no prompt about marking the current cab trip as a pick-up
 * or a drop. getInstance stores the URL in the arguments. onCreateDialog builds the prompt from
 * the cached cab and loads the image with Glide. Either choice dismisses the dialog before
 * notifying the listener set through setListener.
 */
package in.welratro.tracker.view.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.bumptech.glide.Glide;

import in.welratro.tracker.MainApplication;
import in.welratro.tracker.R;
import in.welratro.tracker.databinding.DialogShowImageBinding;
import in.welratro.tracker.listener.OkCancelListener;
import in.welratro.tracker.model.Cab;
import in.welratro.tracker.utils.AppUtil;
import in.welratro.tracker.utils.TripConstant;

import java.text.MessageFormat;

public class ShowImageDialog extends DialogFragment {

    private static final String URL = "in.teacher.dialog.URL";
    public DialogShowImageBinding dialogShowImageBinding;
    private OkCancelListener listener;

    public static ShowImageDialog getInstance(String url) {
        ShowImageDialog dialog = new ShowImageDialog();
        Bundle args = new Bundle();
        args.putString(URL, url);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialogShowImageBinding = DialogShowImageBinding.inflate(LayoutInflater.from(getContext()));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
        builder.setView(dialogShowImageBinding.getRoot());
        // Kept as Object so it can go straight to Glide's load.
        Object object = getArguments().getString(URL);
        Cab cabInfo = AppUtil.getCabFromCache();
        if (cabInfo != null) {
            // A trip type equal to TripConstant.PickUp reads "Mark as Pick?"; any other type reads
            // "Mark as Drop?".
            dialogShowImageBinding.txtMark.setText(MessageFormat.format("Mark as {0}?", cabInfo.getTripType() == TripConstant.PickUp ? "Pick" : "Drop"));
        } else {
            // With no cached cab the prompt still shows, as "Mark as ?".
            dialogShowImageBinding.txtMark.setText(MessageFormat.format("Mark as {0}?", ""));
        }
        // When the URL check fails, the user drawable is loaded instead, and the same drawable
        // shows while loading. The image is decoded at 400 by 400 pixels.
        Glide.with(MainApplication.getAppContext())
                .load(!AppUtil.isObjectNotNullOrEmpty(object) ? R.drawable.user : object)
                .placeholder(R.drawable.user).override(400, 400)
                .into(dialogShowImageBinding.image);
        dialogShowImageBinding.txtYes.setOnClickListener(view -> {
            dismiss();
            if (listener != null) {
                listener.okClick();
            }
        });
        dialogShowImageBinding.txtNo.setOnClickListener(view -> {
            dismiss();
            if (listener != null)
                listener.cancelClick();
        });
        return builder.create();
    }

    public void setListener(OkCancelListener listener) {
        this.listener = listener;
    }
}
