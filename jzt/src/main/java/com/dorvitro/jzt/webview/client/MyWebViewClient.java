/*
 * Handles navigation and load state for a com.tencent.smtt WebView hosted in an Activity.
 * shouldOverrideUrlLoading sends payment-app schemes to external apps and routes Office document
 * links through an online viewer. Other links are reloaded in the same view unless they match the
 * comma-separated skip list. onPageStarted assumes success, shows the optional loading view and
 * dialog, and marks a failure when the network is unusable; onReceivedError can also clear
 * isLoadedSuccess. onPageFinished reads that flag to toggle the error view through IWebBrowse,
 * sets the title and may close the dialog. A constructor must set activity before any callback
 * runs.
 */
package com.dorvitro.jzt.webview.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvitro.jzt.MyApplication;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dorvitro.jzt.webview.activity.AWebViewActivity;
import com.dorvitro.jzt.webview.activity.PageWebViewActivity;
import com.dorvitro.jzt.webview.dialog.LoadingDialog;
import com.dorvitro.jzt.webview.ui.IWebBrowse;

/**
 * 功能描述：
 * 1.重载处理链接
 * 2.资源拦截（未实现）
 * 3.状态处理
 */
public class MyWebViewClient extends WebViewClient {

    /**
     * 输出日志使用的TAG
     */
    protected String TAG = "MyWebViewClient";
    /**
     * 页面所属Activity
     */
    protected Activity activity;
    /**
     * 是否显示遮罩
     */
    protected boolean isShowDialog = false;

    /**
     * 加载页面暂存View
     */
    private View out_view;

    /**
     * Created lazily by getLoadingDialog and then reused for every later show and dismiss.
     */
    protected LoadingDialog dialog;

    /**
     * 标题显示
     */
    protected TextView tvTitle;
    private ProgressBar webProgress;

    /**
     * 用来处理返回通知
     */
    protected IWebBrowse webBrowse;
    /**
     * @方法描述 获取要隐藏的View
     * @返回值 View
     */
    public View getView() {
        return out_view;
    }
    /**
     * @方法描述 传入想要隐藏的View
     * @参数描述 View
     */
    public void setView(View view) {
        out_view = view;
    }

    /**
     * 设置web的返回接口
     *
     * @param webBrowse
     */
    public void setWebBrowse(IWebBrowse webBrowse) {
        this.webBrowse = webBrowse;
    }
    /**
     * 显示错误页面
     */
    private void showErrorView() {
        // Until setWebBrowse is called, webBrowse is null, so both error-view helpers do nothing
        // and the error state is only recorded in isLoadedSuccess.
        if (this.webBrowse != null)
            this.webBrowse.setErrorViewVisiable(true);
    }

    /**
     * 隐藏错误页面
     */
    private void hideErrorView() {
        if (this.webBrowse != null)
            this.webBrowse.setErrorViewVisiable(false);
    }
    /**
     * 返回false 表示点击链接由内核处理
     * 返回true 表示已自行处理
     * @返回值 boolean
     * @参数描述 view view
     * @参数描述 url url
     */
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String url) {
        // The special schemes are tested in order, and each match returns true so the WebView does
        // not try to load it itself; url must be non-null or startsWith throws.
        final Activity context = activity;
        // Any URL beginning with alipay, including alipays:, is handed to another app through
        // ACTION_VIEW. If no activity can take it, startActivity throws and an install prompt is
        // shown instead.
        if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            try {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (Exception e) {
                new AlertDialog.Builder(context)
                        .setMessage("未检测到支付宝客户端，请安装后重试。")
                        .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the download page in whatever app handles https links, not
                                // in this WebView.
                                Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                context.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                            }
                        }).setNegativeButton("取消", null).show();
            }
            return true;
        } else if (url.startsWith("weixin://wap/pay?")) {
            // Only WeChat H5 pay links are caught here; other weixin: URLs fall through to the
            // general path below.
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(context, "未检测到微信客户端", Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if(!url.startsWith("https://view.officeapps.live.com/op/view.aspx?src=") && (url.endsWith(".doc") || url.endsWith(".docx") || url.endsWith(".xls") || url.endsWith(".xlsx") || url.endsWith(".ppt") || url.endsWith(".pptx"))){
            view.loadUrl("https://view.officeapps.live.com/op/view.aspx?src=" + Uri.encode(url, ":/"));
            return true;
        }else if (url.startsWith("upwrp://")) {
            try {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (Exception e) {
                Toast.makeText(context, "未检测到云闪付客户端", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        // A null result or UNKNOWN_TYPE means no recognised element was hit; returning false then
        // lets the WebView load the URL through its default handling.
        WebView.HitTestResult result = view.getHitTestResult();
        if(result == null) return false;

        if (result.getType() == WebView.HitTestResult.UNKNOWN_TYPE){
            return false;
        }
        //判断是否为不加载的URL配置
        if (inNotLoadUrlList(url)) {
            //不加载
            return false;
        }
        // Loading explicitly and returning true keeps the navigation inside this same WebView
        // instance.
        view.loadUrl(url);
        return true;
    }

    /**
     * Leaves tvTitle null and isShowDialog false, so titles are not updated and no loading dialog
     * is shown.
     */
    public MyWebViewClient(Activity activity) {
        this.activity = activity;
        this.webProgress = webProgress;
    }


    public MyWebViewClient(Activity activity, ProgressBar webProgress) {
        this.activity = activity;
        this.webProgress = webProgress;
    }

    /**
     * @description 带有title的状态处理
     */
    public MyWebViewClient(Activity activity, TextView tvTitle) {
        this.activity = activity;
        this.tvTitle = tvTitle;
    }

    public MyWebViewClient(Activity activity, TextView tvTitle, ProgressBar webProgress) {
        this.activity = activity;
        this.tvTitle = tvTitle;
        this.webProgress = webProgress;
    }


    /**
     * @param activity
     * @param isShowDialog : 是否显示进度提示框
     */
    public MyWebViewClient(Activity activity, boolean isShowDialog) {
        // Only the two boolean constructors can turn the loading dialog on; every other
        // constructor leaves isShowDialog false.
        this.activity = activity;
        this.isShowDialog = isShowDialog;
    }

    public MyWebViewClient(Activity activity, boolean isShowDialog, ProgressBar webProgress) {
        this.activity = activity;
        this.isShowDialog = isShowDialog;
        this.webProgress = webProgress;
    }


    /**
     * 加载状态
     */
    protected boolean isLoadedSuccess;

    /**
     * 不加载的URL配置，以逗号分隔
     */
    private String notLoadUrlPattern = "ddjsscheme://,hybridapi.js";

    /**
     * Builds the dialog once through LoadingDialog.showDialog and caches it in dialog, so
     * setDialog and closeDialog work on the same instance.
     */
    protected LoadingDialog getLoadingDialog() {
        if (dialog == null) {
            dialog = LoadingDialog.showDialog(activity);
        }
        return dialog;
    }

    /**
     * URL List 的拼装
     *
     * @param notLoadUrlPattern
     */
    public void setNotLoadUrlPattern(String notLoadUrlPattern) {
        // Replaces the whole default list. The value must not be null, because inNotLoadUrlList
        // splits it on every call.
        this.notLoadUrlPattern = notLoadUrlPattern;
    }

    /**
     * 判断是否为不加载的URL配置
     *
     * @return
     */
    protected boolean inNotLoadUrlList(String url) {
        boolean result = false;
        String notloadlist[] = notLoadUrlPattern.split(",");
        if (notloadlist != null && notloadlist.length > 0) {
            for (int i = 0; i < notloadlist.length; i++) {
                if (url.indexOf(notloadlist[i]) >= 0) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * 显示等待提示
     */
    protected void setDialog() {
        // Any exception while showing is printed and swallowed, so page loading continues without
        // the dialog.
        try {
            if (isShowDialog) {
                getLoadingDialog().show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 关闭等待提示
     *
     * @param
     * @return void
     */
    protected void closeDialog() {
        try {
            if (isShowDialog) {
                // getLoadingDialog creates the dialog if none exists yet, so closing before any
                // show may build a dialog only to dismiss it.
                if (getLoadingDialog() != null)
                    getLoadingDialog().dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.e(TAG, "onPageFinished" + url);
        // 页面加载完成后隐藏加载视图
        if (out_view != null) {
            // Hides the placeholder view given to setView, which onPageStarted made visible.
            out_view.setVisibility(View.GONE);
        }
        // onPageStarted set isLoadedSuccess to true and clears it on a network failure;
        // onReceivedError can also clear it. The flag therefore covers the whole load.
        if (isLoadedSuccess) {
            hideErrorView();
        } else {
            showErrorView();
        }
        //动态设置标题内容
        if (tvTitle != null) {
            // A null or empty page title falls back to a fixed placeholder, so the title bar never
            // keeps text from the previous page.
            String title = view.getTitle();
            if (title != null && !title.isEmpty()) {
                tvTitle.setText(title);
            } else {
                tvTitle.setText("标题");
            }
        }

        // The dialog is closed only on the login page, or when isShowDialog is set and
        // AWebViewActivity is absent or not on top. In every other case it stays up.
        if (PageWebViewActivity.getIntance().isLoginActivity()
                || (isShowDialog && (AWebViewActivity.instance == null
                || !AWebViewActivity.instance.isTopActivity()))) {
            closeDialog();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (out_view != null) {
            out_view.setVisibility(View.VISIBLE);
        }
        // 首先认为加载成功了，当出现错误的时候在onReceivedError函数里面将该参数置为false
        isLoadedSuccess = true;
        // This compares exact classes, so a subclass of AWebViewActivity still gets the dialog.
        // The dialog appears only when isShowDialog is true.
        if (!activity.getClass().equals(AWebViewActivity.class))
            setDialog();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        //如果网络不可用显示错误页面
        if(Build.VERSION.SDK_INT >= 23){
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if(!MyApplication.getInstance().isNetworkActive() || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)){
                isLoadedSuccess = false;
                showErrorView();
            }
        }else{
            if (!MyApplication.getInstance().isNetworkActive()){
                isLoadedSuccess = false;
                showErrorView();
            }
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // Listed URLs return before the base callback is notified.
        if (inNotLoadUrlList(url)) {
            return;
        }
        super.onLoadResource(view, url);
    }

    /**
     * @参数描述 view
     * @参数描述 errorCode
     * @参数描述 description
     * @参数描述 failingUrl
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.e(TAG, "onReceivedError" + failingUrl);
        if (!inNotLoadUrlList(failingUrl)) {
            // 无论加载哪个页面在出现错误的情况下显示错误页面
            isLoadedSuccess = false;
            // 显示错误页面
            showErrorView();
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Every certificate error cancels the request, so the affected page fails to load instead
        // of continuing.
        sslErrorHandler.cancel();
    }
    private void clearWebViewContent(final WebView webView){
        // Clears the current page body through a javascript: URL without navigating away.
        webView.loadUrl("javascript:document.body.innerHTML=''");
    }
}
