/*
 * Receives Firebase Cloud Messaging callbacks: incoming messages are only logged, and a new
 * registration token is compared with the stored one. When the token is new or has changed, it is
 * saved, PF_FCM_Check is reset to false and FireBaseTokenAPI.sendRegistrationToServer is called.
 */
package in.welratro.tracker.service;

import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

import com.google.firebase.messaging.FirebaseMessagingService;

import in.welratro.tracker.pref.PreferenceService;
import in.welratro.tracker.utils.FireBaseTokenAPI;

public class FireBaseMessageService extends FirebaseMessagingService {

    private static final String TAG = FireBaseMessageService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        if (remoteMessage == null)
            return;
        Log.d(TAG, "RemoteMessage: " + remoteMessage.toString());
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        if (token == null) {
            return;
        }
        Log.d(TAG, "Refreshed token");

        PreferenceService preferenceService = PreferenceService.getInstance();
        // A null stored token means none was ever saved, since getString falls back to null. That
        // case and a differing token take the same save-and-send path.
        String storeToken = preferenceService.getString(PreferenceService.PF_FCM_REGID);
        if (storeToken == null) {
            preferenceService.setString(PreferenceService.PF_FCM_REGID, token);
            preferenceService.setBoolean(PreferenceService.PF_FCM_Check, false);
            FireBaseTokenAPI.sendRegistrationToServer();
            Log.d(TAG, "Token:storeToken-null");
        } else if (!storeToken.equals(token)) {
            preferenceService.setString(PreferenceService.PF_FCM_REGID, token);
            preferenceService.setBoolean(PreferenceService.PF_FCM_Check, false);
            FireBaseTokenAPI.sendRegistrationToServer();
            Log.d(TAG, "Token:storeToken-not-equal");
        } else {
            // Same token as stored: nothing is written or sent.
            Log.d(TAG, "Token:storeToken-equal");
        }
    }
}
