/*
 * Checks and requests runtime permissions, then sorts the system's answer into granted and denied
 * lists for a callback. The caller requests through requestPermissions, and later passes its own
 * onRequestPermissionsResult arguments here with the same request code.
 */
package com.dorvitro.jzt.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: check, request, and sort the answer into granted and denied.
 */
public class PermissionUtil {

    /**
     * Each method runs only when its list is non-empty, so an answer where every permission was
     * granted calls onPermissionsGranted alone.
     */
    public interface OnRequestPermissionsResultCallbacks {
        /**
         * isAllGranted is true when nothing was denied.
         */
        void onPermissionsGranted(int requestCode, List<String> list, boolean isAllGranted);

        /**
         * isMiss is true when nothing was granted, that is, when every permission asked for was
         * denied.
         */
        void onPermissionsDenied(int requestCode, List<String> list, boolean isMiss);
    }

    /** Whether every one of the permissions is granted. */
    public static boolean checkSelfPermissions(Context context, String[] permissions) {
        // An empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** Tells the callbacks which permissions were granted (all of them?) and which denied. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  OnRequestPermissionsResultCallbacks callbacks) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // The loop stops at the shorter of the two arrays. A cancelled request comes back with
        // empty results and calls neither method.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Example: camera and storage were asked for and only camera was granted. This calls
        // onPermissionsGranted with [camera] and false, then onPermissionsDenied with [storage]
        // and false.
        if (!granted.isEmpty()) {
            callbacks.onPermissionsGranted(requestCode, granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callbacks.onPermissionsDenied(requestCode, denied, granted.isEmpty());
        }
    }
}
