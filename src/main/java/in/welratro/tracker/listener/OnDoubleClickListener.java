package in.welratro.tracker.listener;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Tells a single tap from a double tap. A second tap within DOUBLE_CLICK_DELAY of the first is a
 * double tap and cancels the pending single tap; otherwise the single tap fires once the delay
 * has passed.
 */
public abstract class OnDoubleClickListener implements View.OnClickListener {

    private static final long DOUBLE_CLICK_DELAY = 300;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Non-null while a first tap waits for a possible second one.
     */
    private Runnable pendingSingleClick;

    @Override
    public void onClick(View v) {
        if (pendingSingleClick != null) {
            handler.removeCallbacks(pendingSingleClick);
            pendingSingleClick = null;
            onDoubleClick(v);
        } else {
            pendingSingleClick = () -> {
                pendingSingleClick = null;
                onSingleClick(v);
            };
            handler.postDelayed(pendingSingleClick, DOUBLE_CLICK_DELAY);
        }
    }

    public abstract void onSingleClick(View v);

    public abstract void onDoubleClick(View v);
}
