package com.pelvonor.tasktrackerapp.commonutill.permissionsutill;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Asks for runtime permissions. Granted ones call back at once; otherwise Android is asked and
 * the callback is kept until the activity forwards the answer to onRequestPermissionsResult.
 */
public class Nammu {

    private static final int REQUEST_CODE = 7001;
    private static PermissionCallback pendingCallback;

    public static void askForPermission(Activity activity, String[] permissions, PermissionCallback permissionCallback) {
        if (allGranted(activity, permissions)) {
            permissionCallback.permissionGranted();
        } else {
            pendingCallback = permissionCallback;
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pendingCallback == null) {
            return;
        }
        PermissionCallback callback = pendingCallback;
        pendingCallback = null;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.permissionGranted();
        } else {
            callback.permissionRefused();
        }
    }

    private static boolean allGranted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
