package in.welratro.tracker.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests a set of runtime permissions for an activity. The answer to a request arrives only if
 * the activity passes its onRequestPermissionsResult on to this helper.
 */
public class PermissionHelper {

    private final Activity activity;
    private final String[] permissions;
    private final int requestCode;
    private PermissionCallback permissionCallback;

    public PermissionHelper(Activity activity, String[] permissions, int requestCode) {
        this.activity = activity;
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    /**
     * Reports at once when every permission is already held. Otherwise the system asks the user
     * and the callback is kept for the answer.
     */
    public void request(PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
        if (hasPermissions()) {
            permissionCallback.onPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    /**
     * Answers for other request codes are ignored. An empty answer (the request was interrupted)
     * counts as denied.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode || permissionCallback == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        boolean deniedBySystem = false;
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                // No rationale after a denial means "don't ask again": the system now denies
                // without asking.
                deniedBySystem = true;
            }
        }
        if (grantResults.length > 0 && granted.size() == grantResults.length) {
            permissionCallback.onPermissionGranted();
        } else if (!granted.isEmpty()) {
            permissionCallback.onIndividualPermissionGranted(granted.toArray(new String[0]));
        } else if (deniedBySystem) {
            permissionCallback.onPermissionDeniedBySystem();
        } else {
            permissionCallback.onPermissionDenied();
        }
    }

    private boolean hasPermissions() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public interface PermissionCallback {

        void onPermissionGranted();

        /**
         * Some, but not all, of the permissions were granted.
         */
        void onIndividualPermissionGranted(String[] grantedPermission);

        void onPermissionDenied();

        /**
         * Denied with "don't ask again", so the system no longer shows the request.
         */
        void onPermissionDeniedBySystem();
    }
}
