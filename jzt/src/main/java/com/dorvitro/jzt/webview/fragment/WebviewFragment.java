/*
 * Shows one web page in the DWebView declared in this fragment's own layout, without
 * pull-to-refresh. It reads the address and dialog flag from the arguments, attaches the
 * JavaScript bridge, uses an iframe-specific WebViewClient and lets scripts open windows
 * automatically. Each resume and pause is reported to JPush, and a posted MessageEvent reloads the
 * page. onDestroy unregisters from EventBus but keeps the WebView reference.
 */
package com.dorvitro.jzt.webview.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.jpush.android.api.JPushInterface;

import com.dorvitro.jzt.R;
import com.dorvitro.jzt.utils.LogUtils;
import com.dorvitro.jzt.webview.client.JsApi;
import com.dorvitro.jzt.webview.client.MyIframeWebViewClient;
import com.dorvitro.jzt.webview.client.MyWebChromeClient;
import com.dorvitro.jzt.webview.interfacecallback.MessageEvent;
import com.dorvitro.jzt.webview.utils.StatusBarHeightUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.cyrevo.dsbridge.DWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebviewFragment extends Fragment {

    private String url;
    private DWebView webView;
    private RelativeLayout relativeLayout;
    private boolean isShowDialog = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments() is null unless arguments were set, and this line would then throw.
        url = bundle.getString("url");
        isShowDialog = bundle.getBoolean("isShowDialog",false);
    }

    public void reFresh(){
        if(webView!=null){
            webView.reload();
        }
    }

    public void refreshTopService(){

    }

    public WebView getWebView(){
        return webView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview,container,false);
        initView(view);
        initWebViewSetting();
        // Guards against a second register when the view is recreated, since registration lasts
        // until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    private void initView(View view) {
        webView = view.findViewById(R.id.f_webview);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        params.setMargins(0, StatusBarHeightUtils.getStatusBarHeight(getContext()),0,0);
        // A top margin equal to the status bar height keeps the page below the status bar.
        webView.setLayoutParams(params );
    }

    private void initWebViewSetting(){
        WebSettings settings = webView.getSettings();
        webView.addJavascriptObject(new JsApi(getActivity(),webView), null);//注册JavaScript API对象
        // Lets page scripts open new windows, e.g. through window.open, without a user gesture.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The client is set before loadUrl so that it handles the first load.
        webView.setWebViewClient(new MyIframeWebViewClient(getActivity(),isShowDialog));
        webView.loadUrl(url);
        webView.setWebChromeClient(new MyWebChromeClient(getActivity()));
        LogUtils.e("调用：","zheli 22222222");
    }


    public void refresh(){
        webView.reload();
    }

    @Override
    public void onResume() {
        // Passes the canonical class name as the page name; the matching onFragmentPause in
        // onPause closes the same page record.
        JPushInterface.onFragmentResume(getContext(),getClass().getCanonicalName());
        super.onResume();
    }

    @Override
    public void onPause() {
        JPushInterface.onFragmentPause(getContext(),getClass().getCanonicalName());
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent event) {
        LogUtils.e("调用","恢复网络刷新");
        // Each MessageEvent reloads the current page on the main thread.
        webView.reload();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
