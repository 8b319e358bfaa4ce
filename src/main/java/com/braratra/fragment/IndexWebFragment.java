/*
 * Shows a web page inside a pull-to-refresh layout and links it to a JavaScript bridge. onCreate
 * reads the url and isShowDialog from the fragment arguments. onCreateView inflates the layout,
 * then initView sets up refresh handling before initWebViewSetting attaches the bridge and clients
 * and loads the url. Pulling down reloads the page, and on API 23 and above refresh is enabled
 * only while the page sits at its top. webView is assigned only in onCreateView, so loadUrl and
 * refresh need the view to exist.
 */
package com.braratra.fragment;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorvitro.jzt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.braratra.client.JsApi;
import com.braratra.client.MyWebChromeClient;
import com.braratra.client.MyWebViewClient;
import com.braratra.utils.StatusBarHeightUtils;
import com.braratra.view.wendu.dsbridge.DWebView;

public class IndexWebFragment extends Fragment {

    private String url;
    private String param;
    private DWebView webView;

    private RelativeLayout relativeLayout;

    private boolean isShowDialog = false;


    private SmartRefreshLayout smart_layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be set before onCreate runs; without a bundle the next line throws
        // NullPointerException. isShowDialog falls back to false when the key is absent.
        Bundle bundle = getArguments();
        url = bundle.getString("url");
        isShowDialog = bundle.getBoolean("isShowDialog",false);
    }

    /**
     * The null check makes this do nothing if it is called before onCreateView has assigned
     * webView.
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

        View view = inflater.inflate(R.layout.fragment_index_web,container,false);
        initView(view);
        initWebViewSetting();
        return view;
    }

    private void initView(View view){
        webView = view.findViewById(R.id.f_webview);


        smart_layout = (SmartRefreshLayout)view.findViewById(R.id.smartlayout);
        smart_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reFresh();
                // The indicator closes after a fixed 1000 ms delay, whether or not the reloaded
                // page has finished loading.
                smart_layout.finishRefresh(1000);
            }
        });


        // Only pull-down refresh is used, so load-more at the bottom is turned off.
        smart_layout.setEnableLoadMore(false);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        // LinearLayout params take effect only if the refresh layout's parent is a LinearLayout.
        // There, weight 1 gives it the remaining height, and the top margin of one status-bar
        // height keeps it below the status bar.
        params.setMargins(0, StatusBarHeightUtils.getStatusBarHeight(getContext()),0,0);

        smart_layout.setLayoutParams(params);

        // View.setOnScrollChangeListener exists only from API 23. Below that, pull-to-refresh
        // stays enabled at any scroll position.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // At scrollY 0 the page is at its top and a pull starts a refresh. At, for
                    // example, scrollY 120 refresh is disabled, so dragging down scrolls the page
                    // back instead.
                    if(scrollY <=0 ){
                        smart_layout.setEnableRefresh(true);
                    }else{
                        smart_layout.setEnableRefresh(false);
                    }

                }
            });
        }


    }

    private void initWebViewSetting() {


        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);

        // Remote debugging of page content is turned on only when the app is built with the
        // debuggable flag.
        DWebView.setWebContentsDebuggingEnabled((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // The bridge object is registered before loadUrl so that scripts on the first page can
        // already reach it.
        webView.addJavascriptObject(new JsApi(getActivity(),webView), null);

        // The client is set before loadUrl so the first load passes through it. The chrome client
        // is attached just after.
        webView.setWebViewClient(new MyWebViewClient(getActivity(),isShowDialog));
        webView.loadUrl(url);
        webView.setWebChromeClient(new MyWebChromeClient(getActivity()));
    }

    /**
     * There is no null check here, so calling this before onCreateView throws
     * NullPointerException.
     */
    public void loadUrl(String url){
        webView.loadUrl(url);
    }

    /**
     * 下拉刷新
     */
    public void refresh(){
        // autoRefresh plays the pull animation and fires the refresh listener, which then calls
        // reFresh.
        smart_layout.autoRefresh();
    }

    public void refreshTopService() {
    }

    public void showAD(int showState, int count) {

    }
}
