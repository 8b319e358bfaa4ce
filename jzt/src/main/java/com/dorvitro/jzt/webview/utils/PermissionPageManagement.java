package com.dorvitro.jzt.webview.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The system page where the user manages this app's permissions.
 */
public class PermissionPageManagement {

    /** Opens it; the page's answer comes back as request 1044. */
    public static void goToSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, 1044);
    }
}
