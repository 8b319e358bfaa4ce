/*
 * Hosts a web page in a DWebView with the JsApi bridge and MyIframeWebViewClient, and reports each
 * resume and pause to JPush. onCreate reads url and isShowDialog from the fragment arguments.
 * onCreateView inflates the layout, offsets the web view below the status bar, then configures it
 * and loads the url. There is no pull-to-refresh layout, so both reload methods call
 * webView.reload directly.
 */
package com.braratra.fragment;

import android.content.pm.ApplicationInfo;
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
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.braratra.client.JsApi;
import com.braratra.client.MyIframeWebViewClient;
import com.braratra.client.MyWebChromeClient;
import com.braratra.utils.StatusBarHeightUtils;
import com.braratra.view.wendu.dsbridge.DWebView;

public class WebviewFragment extends Fragment {

    private String url;
    private DWebView webView;

    private RelativeLayout relativeLayout;

    private boolean isShowDialog = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment must be created with arguments, or getArguments returns null and this line
        // throws NullPointerException. isShowDialog defaults to false.
        Bundle bundle = getArguments();
        url = bundle.getString("url");
        isShowDialog = bundle.getBoolean("isShowDialog",false);
    }

    /**
     * The null check makes this a no-op before onCreateView. refresh, further down, has no check
     * and requires the view to exist.
     */
    public void reFresh(){
        if(webView!=null){
            webView.reload();
        }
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
        return view;
    }

    private void initView(View view){
        webView = view.findViewById(R.id.f_webview);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        // A top margin of one status-bar height keeps the page below the status bar. The params
        // take effect only when the parent is a LinearLayout.
        params.setMargins(0, StatusBarHeightUtils.getStatusBarHeight(getContext()),0,0);

        webView.setLayoutParams(params);

    }

    private void initWebViewSetting() {

        WebSettings webSetting = webView.getSettings();

        DWebView.setWebContentsDebuggingEnabled((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        webView.addJavascriptObject(new JsApi(getActivity(),webView), null);
        // Lets page scripts open new windows, for example through window.open, without a user
        // gesture.
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        // The bridge and the client are both in place before loadUrl, so the first page load uses
        // them.
        webView.setWebViewClient(new MyIframeWebViewClient(getActivity(),isShowDialog));
        webView.loadUrl(url);
        webView.setWebChromeClient(new MyWebChromeClient(getActivity()));
    }

    /**
     * 重新加载页面
     */
    public void refresh(){
        webView.reload();
    }

    public void refreshTopService() {
    }

    /**
     * JPush统计：fragment 恢复时手动上报
     */
    @Override
    public void onResume() {
        // The page is reported under the fully qualified class name before super runs. onPause
        // reports the same name, so every resume is paired with a pause.
        JPushInterface.onFragmentResume(getContext(),this.getClass().getCanonicalName());
        super.onResume();
    }

    /**
     * JPush统计：fragment 暂停时手动上报
     */
    @Override
    public void onPause() {
        JPushInterface.onFragmentPause(getContext(),this.getClass().getCanonicalName());
        super.onPause();
    }

}
