/*
 * Subclass of MyWebViewClient that adds no behaviour of its own; its three constructors pass the
 * activity, plus an optional dialog flag or title view, to the matching parent constructor.
 */
package com.dorvitro.jzt.webview.client;

import android.app.Activity;
import android.widget.TextView;

public class MyIframeWebViewClient extends MyWebViewClient {

    public MyIframeWebViewClient(Activity activity, boolean isShowDilog) {
        super(activity, isShowDilog);

    }

    public MyIframeWebViewClient(Activity activity, TextView tvTitle) {
        super(activity, tvTitle);

    }

    public MyIframeWebViewClient(Activity activity) {
        super(activity);

    }
}
