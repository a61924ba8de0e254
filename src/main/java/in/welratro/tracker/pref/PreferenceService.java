/*
 * Stores app settings in one private SharedPreferences file named by AppPreference, shared through
 * a lazily created singleton. Callers must go through getInstance first, because it is what sets
 * the static preferences field that every getter and setter uses. Writes go through an editor and
 * commit synchronously, and the setters return whether the write succeeded. Reads fall back to
 * null, 0 or false for absent keys.
 */
package in.welratro.tracker.pref;

import android.content.Context;
import android.content.SharedPreferences;

import in.welratro.tracker.MainApplication;

public class PreferenceService extends BasePreferenceService {

    private static SharedPreferences preferences;
    public static final String AppPreference = "PREFERENCES";

    /**
     * Key names used with the setters and getters; for example, FireBaseMessageService keeps the
     * registration token under PF_FCM_REGID.
     */
    public static final String PF_FCM_REGID = "PF_FCM_REGID";
    public static final String PF_FCM_Check = "PF_FCM_Check";
    public static final String PFAuthToken = "PFAuthToken";
    public static final String PFLoggedUserId = "PFLoggedUserId";
    public static final String PFUserSummary = "PFUserSummary";
    public static final String PFCabSave = "PFCabSave";

    private static PreferenceService preferenceService;

    private PreferenceService() {
    }

    /**
     * Not synchronized: the instance and the preferences field are each created on the first call
     * that finds them null, using the application context.
     */
    public static PreferenceService getInstance() {
        if (null == preferenceService) {
            preferenceService = new PreferenceService();
        }
        if (null == preferences) {
            preferences = MainApplication.getAppContext().getSharedPreferences(AppPreference, Context.MODE_PRIVATE);
        }
        return preferenceService;
    }

    @Override
    public boolean setString(String key, String pStrValue) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, pStrValue);
        return editor.commit();
    }

    @Override
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    @Override
    public boolean setInt(String key, int pIntValue) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, pIntValue);
        return editor.commit();
    }

    @Override
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    @Override
    public boolean setBoolean(String key, boolean pBoolValue) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, pBoolValue);
        return editor.commit();

    }

    @Override
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    @Override
    public void clearByKey(String key) {

    }

    /**
     * Removes every key in the file, not only the ones named here, and ignores the commit result.
     */
    @Override
    public void clearAll() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

}
