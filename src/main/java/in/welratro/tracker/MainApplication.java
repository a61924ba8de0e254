/*
 * Application subclass that, when the process starts, keeps itself and the application context in
 * static fields, fetches the FirebaseAnalytics instance and switches Crashlytics collection on.
 * When a logged-in user id is present, it sets that id on both Crashlytics and Analytics. The
 * static getters and LogEvent read only this shared state, so until onCreate has run they return
 * null or drop the event. LogEvent reports a select_content event tagged with the current user id.
 */
package in.welratro.tracker;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.welratro.tracker.utils.AppUtil;

public class MainApplication extends Application {

    private static MainApplication mInstance;
    private static FirebaseAnalytics mFirebaseAnalytics;
    private static Context context;


    public static Context getAppContext() {
        return MainApplication.context;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Filled only here, so getAppContext returns null for any caller that runs before
        // onCreate.
        MainApplication.context = getApplicationContext();


        mInstance = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Enable Crashlytics data collection and persist the setting
        Boolean enabled = Boolean.TRUE;
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled);

        // With no logged-in user id, neither SDK is given a user id in this step.
        if (AppUtil.getLoggedInUserId() != null) {

            // Set the user id on Crashlytics, trimmed and capped at 1024 characters
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            String userId = AppUtil.getLoggedInUserId();
            crashlytics.setUserId(userId);

            // Set the user id on Analytics
            FirebaseAnalytics analytics = mFirebaseAnalytics;
            // This return only skips the Analytics call, since nothing else in onCreate follows
            // it.
            if (analytics == null) {
                return;
            }
            String analyticsUserId = AppUtil.getLoggedInUserId();
            analytics.setUserId(analyticsUserId);
        }
    }


    public static synchronized MainApplication getInstance() {
        return mInstance;
    }


    public static void LogEvent(String category, String contentType, String level) {
        // The field is null until onCreate sets it, so events logged that early are dropped
        // without error.
        if (mFirebaseAnalytics == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The item id comes from the logged-in user and is null when nobody is signed in, as the
        // check in onCreate allows for.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, AppUtil.getLoggedInUserId());
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        // "level" is a custom parameter key, unlike the FirebaseAnalytics.Param constants above
        // it.
        bundle.putString("level", level);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }


}
