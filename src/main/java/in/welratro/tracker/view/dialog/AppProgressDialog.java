/*
 * Builds a borderless progress dialog from the custom progress layout with an optional title. The
 * constructor only stores the title, and onCreate applies it after the layout is inflated. The
 * window background is made transparent so only the layout itself shows. Because
 * setCancelable(false) is set, back and outside touches cannot close the dialog, so code must
 * dismiss it.
 */
package in.welratro.tracker.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;

import in.welratro.tracker.databinding.ProgressDialogCustomBinding;

public class AppProgressDialog extends Dialog {
    public ProgressDialogCustomBinding progressDialogCustomBinding;
    public String title;


    public AppProgressDialog(Context context, String title) {
        super(context);
        this.title = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialogCustomBinding = ProgressDialogCustomBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(progressDialogCustomBinding.getRoot());
        if (getWindow() != null)
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        // A null title leaves the layout's own default text in place.
        if (this.title != null) {
            progressDialogCustomBinding.txtTitle.setText(title);
        }
    }
}
