package in.welratro.tracker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import in.welratro.tracker.utils.CabTripHelper;

/**
 * Receives the tap on the trip notification (see NotificationHelper) and opens the running trip's
 * screen.
 */
public class NotificationOnClickReceiver extends BroadcastReceiver {

    private static final String ACTION_ON_CLICK_NOTIFICATION = "in.welratro.tracker.action.ActionOnClickNotification";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null && action.equals(ACTION_ON_CLICK_NOTIFICATION)) {
            CabTripHelper.openRunningTripPage(context);
        }
    }
}
