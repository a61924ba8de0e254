package in.welratro.tracker.utils;

import in.welratro.tracker.pref.PreferenceService;
import in.welratro.tracker.service.UserService;

public class FireBaseTokenAPI {
    
    private static final String TAG = "FireBaseTokenAPI";
    public PreferenceService preferenceService = PreferenceService.getInstance();

    private UserService userService;

    public static void sendRegistrationToServer() {

    }

    public static void unRegisterToServer() {

    }

}
