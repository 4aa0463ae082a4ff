package permission;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks and requests the runtime (dangerous) permissions that the app's manifest declares.
 */
public class PermissionUtils {

    /**
     * Request code passed to ActivityCompat.requestPermissions.
     */
    private static final int REQUEST_PERMISSIONS = 1001;

    /**
     * Returns true when every runtime permission the manifest declares is granted. Otherwise asks
     * for the missing ones and returns false; the answer arrives in the activity's
     * onRequestPermissionsResult with REQUEST_PERMISSIONS.
     * The callback is told the same outcome at once: Activity.RESULT_OK when all are granted,
     * Activity.RESULT_CANCELED when some were missing and have been asked for.
     */
    public static boolean checkAndRequest(Activity activity, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        PackageManager packageManager = activity.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (packageInfo.requestedPermissions != null) {
                for (String permission : packageInfo.requestedPermissions) {
                    if (isDangerous(packageManager, permission)
                            && ContextCompat.checkSelfPermission(activity, permission)
                            != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (missing.isEmpty()) {
            callback.onResultCode(Activity.RESULT_OK);
            return true;
        }
        ActivityCompat.requestPermissions(
                activity, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        callback.onResultCode(Activity.RESULT_CANCELED);
        return false;
    }

    /**
     * Whether the permission's protection level is dangerous; a permission unknown to the system
     * is not.
     */
    private static boolean isDangerous(PackageManager packageManager, String permission) {
        try {
            PermissionInfo info = packageManager.getPermissionInfo(permission, 0);
            int protection;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                protection = info.getProtection();
            } else {
                protection = info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE;
            }
            return protection == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Told the outcome of checkAndRequest: Activity.RESULT_OK or Activity.RESULT_CANCELED.
     */
    public interface PermissionCallback {
        void onResultCode(int resultCode);
    }
}
