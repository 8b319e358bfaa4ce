/*
 * Routes the web view's file-chooser requests to an OpenFileChooserCallBack supplied by the host.
 * The single-Uri openFileChooser overloads all funnel into the two-argument form, which fills in a
 * blank accept type or drops capture. onShowFileChooser hands the multi-Uri request to the
 * listener's second method. The listener is dereferenced on every request, so it must be set
 * before any chooser opens.
 */
package com.dorvitro.jzt.webview.fragment.web_utils;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class MyWebChomeClient extends WebChromeClient {
    private OpenFileChooserCallBack mOpenFileChooserCallBack;

    public OpenFileChooserCallBack getmOpenFileChooserCallBack() {
        return mOpenFileChooserCallBack;
    }

    public void setmOpenFileChooserCallBack(OpenFileChooserCallBack mOpenFileChooserCallBack) {
        this.mOpenFileChooserCallBack = mOpenFileChooserCallBack;
    }

    /**
     * Stores the listener that every chooser request is forwarded to; the setter can swap it
     * later.
     */
    public MyWebChomeClient(OpenFileChooserCallBack openFileChooserCallBack) {
        super();
        mOpenFileChooserCallBack = openFileChooserCallBack;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        // Passes an empty accept type, since this form carries none.
        openFileChooser(uploadMsg, "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        openFileChooser(uploadMsg, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        // The listener's boolean goes back to the WebView unchanged.
        return mOpenFileChooserCallBack.openFileChooserCallBackAndroid5(webView, valueCallback, fileChooserParams);
    }

    public interface OpenFileChooserCallBack {
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams);
    }
}
