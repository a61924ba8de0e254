package in.welratro.tracker;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import b.c.a.b.g.g.n1;
import b.c.a.b.g.g.q2;
import b.c.a.b.l.j_2;
import b.c.b.g_2;
import b.c.b.m.i_2;
import b.c.b.m.j.g.b0;
import b.c.b.m.j.g.h0;
import b.c.b.m.j.g.s0;
import b.c.b.m.j.g.v;
import b.c.b.m.j.g.y;

import com.google.firebase.analytics.FirebaseAnalytics;

import in.welratro.tracker.utils.AppUtil;

/**
 * Holds process-wide static state. The fields stay null until the framework calls onCreate and are
 * never cleared afterwards.
 */
public class MainApplication extends Application {

    private static MainApplication mInstance;
    private static FirebaseAnalytics mFirebaseAnalytics;
    private static Context context;


    /**
     * Returns null if called before onCreate has run.
     */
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
        MainApplication.context = getApplicationContext();


        mInstance = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Enable Crashlytics data collection and persist the setting
        b0 core = i_2.a().a;
        // Because this is non-null, the steps below clear f, set g to TRUE and store the
        // preference as true.
        Boolean enabled = Boolean.TRUE;
        h0 dataCollection = core.b_4;
        synchronized (dataCollection) {
            if (enabled != null) {
                dataCollection.f = false;
            }
            Boolean resolved;
            if (enabled != null) {
                resolved = enabled;
            } else {
                g_2 app = dataCollection.b_4;
                app.a();
                resolved = dataCollection.a(app.d);
            }
            dataCollection.g = resolved;
            // commit() writes synchronously, so the flag is persisted before the inner lock on c
            // is taken.
            SharedPreferences.Editor editor = dataCollection.a.edit();
            if (enabled != null) {
                editor.putBoolean("firebase_crashlytics_collection_enabled", true);
            } else {
                editor.remove("firebase_crashlytics_collection_enabled");
            }
            editor.commit();
            // Locks nest as dataCollection, then c. Keep that order anywhere both are held.
            synchronized (dataCollection.c) {
                if (dataCollection.b()) {
                    // e records whether d.b(null) has already been called on the current d, so
                    // that call happens at most once per d. When b() is false, d is replaced and e
                    // reset.
                    if (!dataCollection.e) {
                        dataCollection.d.b(null);
                        dataCollection.e = true;
                    }
                } else if (dataCollection.e) {
                    dataCollection.d = new j_2<>();
                    dataCollection.e = false;
                }
            }
        }

        if (AppUtil.getLoggedInUserId() != null) {

            // Set the user id on Crashlytics, trimmed and capped at 1024 characters
            i_2 crashlytics = i_2.a();
            String userId = AppUtil.getLoggedInUserId();
            v controller = crashlytics.a.f;
            s0 metadata = controller.e;
            if (userId != null) {
                // Trimming happens before the cap, so surrounding spaces do not count: a
                // 1030-character id keeps its first 1024.
                userId = userId.trim();
                if (userId.length() > 1024) {
                    userId = userId.substring(0, 1024);
                }
            }
            // This must be assigned before the task below is queued. snapshot reads controller.e
            // again and gets the same object as metadata.
            metadata.a = userId;
            s0 snapshot = controller.e;
            controller.f.b(new y(controller, snapshot));

            // Set the user id on Analytics
            FirebaseAnalytics analytics = mFirebaseAnalytics;
            if (analytics == null) {
                // This return leaves onCreate, not just this block, so code added after the block
                // would be skipped.
                return;
            }
            // Analytics receives the id as returned, neither trimmed nor capped.
            String analyticsUserId = AppUtil.getLoggedInUserId();
            q2 measurement = analytics.b_4;
            n1 setUserIdTask = new n1(measurement, analyticsUserId);
            measurement.d.execute(setUserIdTask);
        }
    }


    public static synchronized MainApplication getInstance() {
        return mInstance;
    }


    /**
     * Does nothing until onCreate has set mFirebaseAnalytics. ITEM_ID carries the logged-in user
     * id, which may be null.
     */
    public static void LogEvent(String category, String contentType, String level) {
        if (mFirebaseAnalytics == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, AppUtil.getLoggedInUserId());
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        bundle.putString("level", level);
        mFirebaseAnalytics.b_4.d(null, FirebaseAnalytics.Event.SELECT_CONTENT, bundle, false, true, null);
    }


}
