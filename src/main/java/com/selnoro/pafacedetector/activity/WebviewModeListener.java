/*
 * Drives a DCloud SDK webview inside a given root view. When the core is ready the SDK is
 * initialised; when core initialisation ends, setView builds a webview for an asset page named by
 * the activity's "url" extra and confined below PAGE_BASE, attaches it to the root, exposes a
 * JavaScript bridge named android and maps the back key to page history.
 */
package com.selnoro.pafacedetector.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.IWebviewStateListener;
import io.dcloud.feature.internal.sdk.SDK;

import java.util.ArrayDeque;
import java.util.Deque;

@SuppressLint("JavascriptInterface")
class WebviewModeListener implements ICore.ICoreStatusListener {
  private static final String PAGE_BASE = "file:///android_asset/apps/H5345E3C4/www/";
  Activity activity = null;
  ViewGroup mRootView = null;
  IWebview webview = null;
  ProgressDialog pd = null;

  public WebviewModeListener(Activity activity, ViewGroup rootView) {
    this.activity = activity;
    mRootView = rootView;
    rootView.setBackgroundColor(Color.WHITE);
  }

  public void setView() {
    final String obj = "H5345E3C4" + System.currentTimeMillis();
    String pageUrl = PAGE_BASE + activity.getIntent().getStringExtra("url");
    // Example: the extra ../../../x normalizes to /android_asset/x/, which does not start with the
    // base path, so the base page is loaded instead.
    if (!isInsidePageBase(pageUrl)) {
      pageUrl = PAGE_BASE;
    }
    final String url = pageUrl;
    webview = SDK.createWebview(activity, url, obj, new IWebviewStateListener() {
      @Override
      public Object onCallBack(int pType, Object pArgs) {
        switch (pType) {
          // The created webview is attached under mRootView only when the SDK calls back with type
          // -1; other types are ignored.
          case -1:
            SDK.attach(mRootView, (IWebview) pArgs);
            break;
        }
        return null;
      }

    });

    // This local WebView shadows the field, so the key listener uses the Android view while the
    // layout listener reaches the SDK webview through WebviewModeListener.this.
    WebView webview = this.webview.obtainWebview();
    WebSettings s = webview.getSettings();
    s.setJavaScriptEnabled(true);
    webview.addJavascriptInterface(new JavaScriptinterface(activity), "android");
    ViewTreeObserver treeObserver = mRootView.getViewTreeObserver();
    treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        WebviewModeListener.this.webview.onRootViewGlobalLayout(mRootView);
      }
    });

    webview.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back is always consumed: it steps back in history when possible, otherwise it finishes
        // the activity; other keys are left to the view.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          // 按下的是BACK
          if (webview.canGoBack()) {
            webview.goBack();
            return true;
          } else {
            activity.finish();
            return true;
          }
        }
        return false;
      }
    });
  }

  private static boolean isInsidePageBase(String url) {
    String path = normalizePath(Uri.parse(url).getPath());
    String basePath = normalizePath(Uri.parse(PAGE_BASE).getPath());
    // normalizePath ends every result with a slash, so a sibling folder such as wwwx does not pass
    // as inside www; a null from an escaping .. is rejected.
    return path != null && basePath != null && path.startsWith(basePath);
  }

  /**
   * Collapses . and .. segments after turning backslashes into slashes, and returns null if ..
   * climbs above the root. Example: /a/./b/../c becomes /a/c/.
   */
  private static String normalizePath(String path) {
    if (path == null) {
      return null;
    }
    Deque<String> segments = new ArrayDeque<>();
    for (String segment : path.replace('\\', '/').split("/")) {
      if (segment.isEmpty() || segment.equals(".")) {
        continue;
      }
      if (segment.equals("..")) {
        if (segments.isEmpty()) {
          return null;
        }
        segments.removeLast();
      } else {
        segments.addLast(segment);
      }
    }
    StringBuilder sb = new StringBuilder("/");
    for (String segment : segments) {
      sb.append(segment).append('/');
    }
    return sb.toString();
  }

  @Override
  public void onCoreInitEnd(ICore pCore) {
    setView();
  }


  @Override
  public boolean onCoreStop() {
    return false;
  }

  @Override
  public void onCoreReady(ICore pCore) {
    try {
      SDK.initSDK(pCore);
      SDK.requestAllFeature();


    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  class JavaScriptinterface {

    Context c;

    public JavaScriptinterface(Context c) {
      this.c = c;
    }

    @JavascriptInterface
    public void jump(String url) {
      // Called from page JavaScript: puts the new url into the activity's current intent and
      // starts the activity again with it, where setView reads it as a path under PAGE_BASE.
      Intent i = activity.getIntent();
      i.putExtra("url", url);
      activity.startActivity(i);
    }
  }
}
