/*
 * Sends the stored FCM registration token to the server through LoginRepository:
 * sendRegistrationToServer passes false and unRegisterToServer passes true as the second argument.
 */
package in.welratro.tracker.utils;

import in.welratro.tracker.pref.PreferenceService;
import in.welratro.tracker.service.UserService;
import in.welratro.tracker.view.login.LoginRepository;

public class FireBaseTokenAPI {
    
    private static final String TAG = "FireBaseTokenAPI";
    public PreferenceService preferenceService = PreferenceService.getInstance();

    private UserService userService;

    public static void sendRegistrationToServer() {
        String token = PreferenceService.getInstance().getString(PreferenceService.PF_FCM_REGID);
        // When no token has been saved yet, nothing is sent.
        if (token != null) {
            LoginRepository.getInstance().updateFireBaseToken(token, false);
        }
    }

    public static void unRegisterToServer() {
        // The token is read now, before logout clears the preferences.
        String token = PreferenceService.getInstance().getString(PreferenceService.PF_FCM_REGID);
        if (token != null) {
            LoginRepository.getInstance().updateFireBaseToken(token, true);
        }
    }

}
