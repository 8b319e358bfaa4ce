/*
 * Shows a page's JavaScript alert and confirm calls as native dialogs on the given activity, and
 * grants every geolocation request without asking. Each dialog holds on to its JsResult until a
 * button is pressed, so the page waits for the user's answer.
 */
package com.dorvitro.jzt.webview.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dorvitro.jzt.R;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Chrome client of the main tabs' pages: the page's alert and confirm dialogs, titled with the
 * app's name, and its location requests, which are granted.
 */
public class MyWebChromeClient extends WebChromeClient {

    /**
     * Every dialog is built on this activity, so it must still be showing when a page calls alert
     * or confirm.
     */
    private final Activity activity;

    public MyWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                })
                .setCancelable(false)
                .show();
        // Returning true tells the WebView the alert is handled here, so it shows none of its own.
        // The result is then confirmed only by the button, since setCancelable(false) blocks
        // dismissal with the back key.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling makes the page's confirm() return false, and the positive
                        // button makes it return true.
                        result.cancel();
                    }
                })
                .setCancelable(false)
                .show();
        return true;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
        // Grants location access to this origin. The false third argument keeps the grant from
        // being retained, so the same origin prompts again later.
        callback.invoke(origin, true, false);
    }
}
