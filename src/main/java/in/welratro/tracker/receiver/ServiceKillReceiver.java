/*
 * Restarts trip tracking after the location service stops. serviceKilledCaller sends an explicit
 * broadcast to this receiver. On the matching action, onReceive starts the service again through
 * CabTripHelper, but only when a cab is cached.
 */
package in.welratro.tracker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import in.welratro.tracker.MainApplication;
import in.welratro.tracker.model.Cab;
import in.welratro.tracker.utils.AppUtil;
import in.welratro.tracker.utils.CabTripHelper;

public class ServiceKillReceiver extends BroadcastReceiver {

    public static final String ACTION_SERVICE_KILL = "in.welratro.tracker.action.ServiceBroadCast";

    public static void serviceKilledCaller(Context context) {

        // Explicit component target, so the broadcast reaches this receiver; the action is set as
        // well because onReceive checks it.
        Intent intentService = new Intent(MainApplication.getAppContext(), ServiceKillReceiver.class);
        intentService.setAction(ServiceKillReceiver.ACTION_SERVICE_KILL);
        context.sendBroadcast(intentService);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            if (action.equals(ACTION_SERVICE_KILL)) {
                startService(context);
            }
        }
    }

    private void startService(Context context) {
        // No cached cab means there is no trip to resume, so nothing restarts.
        Cab cab = AppUtil.getCabFromCache();
        if (cab != null) {
            if (context != null) {
                CabTripHelper.startService(context);
            }
        }
    }


}
