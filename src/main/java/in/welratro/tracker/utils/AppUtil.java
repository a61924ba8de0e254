/*
 * Static helpers that read and write session state kept in PreferenceService under fixed keys,
 * plus small platform wrappers. The user summary and cached cab are stored as JSON strings and
 * parsed again through GsonBuilderEntity on every read, so each getter reflects the latest stored
 * value. getLoggedInUserId fills its own key from the summary when that key reads as null.
 * CabTripHelper reads the cab cache written here to decide which screen to reopen and whether the
 * location service may stop.
 */
package in.welratro.tracker.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import in.welratro.tracker.MainApplication;
import in.welratro.tracker.model.Cab;
import in.welratro.tracker.model.UserSummary;
import in.welratro.tracker.pref.PreferenceService;

import java.nio.charset.Charset;
import java.util.HashMap;

public class AppUtil {

    public static final String TAG = AppUtil.class.getSimpleName();

    /**
     * Fetched once when the class loads; every helper below shares this instance.
     */
    public static PreferenceService preferenceService = PreferenceService.getInstance();


    /**
     * Returns the message stored under INVALID_REQUEST_DATA_KEY, or a generic message
     * when there is none.
     *
     * @param data map with the error message
     * @return the readable error message
     */
    public static String getMapFirstValue(HashMap<String, String> data) {
        // A null map, an empty map, a missing key and a null value under the key all fall through
        // to the fixed message.
        if (data != null && data.size() > 0 && data.containsKey("INVALID_REQUEST_DATA_KEY") && data.get("INVALID_REQUEST_DATA_KEY") != null) {
            return data.get("INVALID_REQUEST_DATA_KEY");
        }

        return "Sorry we couldn't process your request, please try again.";
    }

    public static String getLoggedInUserId() {
        // Copies the id from the stored summary into PFLoggedUserId when that key reads as null,
        // parsing the summary twice; with no summary stored either, the result stays null.
        if (preferenceService.getString("PFLoggedUserId") == null && getUserSummary() != null) {
            preferenceService.setString("PFLoggedUserId", getUserSummary().getId());
        }

        return preferenceService.getString("PFLoggedUserId");
    }

    public static UserSummary getUserSummary() {
        return GsonBuilderEntity.fromJson(preferenceService.getString("PFUserSummary"), UserSummary.class);
    }

    public static String getSchoolId() {
        UserSummary userSummary = getUserSummary();
        if (userSummary != null) {
            return userSummary.getSchoolId();
        }

        return null;
    }

    public static boolean isObjectNotNullOrEmpty(Object data) {
        // True for any non-null object whose toString is non-empty; a string of spaces still
        // counts as not empty.
        return (data != null && !TextUtils.isEmpty(data.toString()));
    }


    /**
     * Check for network availability.
     *
     * @return true if online else false.
     */
    public static boolean isOnline() {
        try {
            Context context = MainApplication.getAppContext();
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // Any exception, such as a null context or manager, is caught below and reported as
            // offline.
            if (netInfo != null && netInfo.isAvailable() && netInfo.isConnectedOrConnecting()) {
                return true;
            }
        } catch (Exception e) {
            Log.d(TAG, "Connectivity Exception");
        }
        return false;
    }

    public static RequestBody getRequestBody(String value, String mediaType) {
        RequestBody requestBody = null;
        // A null value gives a null body rather than an empty one, so callers must handle null.
        if (value != null) {
            // No charset given: encode as UTF-8 and say so in the media type
            requestBody = RequestBody.create(value, MediaType.parse(mediaType));
        }

        return requestBody;
    }

    public static void initiateCall(Context context, String phoneNumber) {
        if (context != null && phoneNumber != null) {
            final Intent intent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            intent.setData(Uri.parse("tel:" + phoneNumber));
            // NEW_TASK lets a non-activity context, such as the application context, start the
            // dialer.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Log.d(TAG, "Can't resolve app for ACTION_DIAL Intent.");
            }
        }

    }

    public static void setCabInCache(Cab cab) {
        // Passing null stores null under PFCabSave, which is how the cache is cleared;
        // CabTripHelper relies on this.
        preferenceService.setString("PFCabSave", cab != null ? cab.toJson() : null);
    }

    public static Cab getCabFromCache() {
        return GsonBuilderEntity.fromJson(preferenceService.getString("PFCabSave"), Cab.class);
    }

    public static String getAuthToken(){
        return preferenceService.getString("PFAuthToken");
    }


    public static float dpToPx(final Context context, final float dp) {
        // Example: 16 dp on a screen with density 2.0 gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
