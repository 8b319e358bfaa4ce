/*
 * Shows one web page in a DWebView taken from PreloadWebView and placed inside a
 * SmartRefreshLayout, so the user can pull down to reload it. onCreate reads the address and the
 * loading-dialog flag from the arguments. onCreateView then inflates the layout, adds and sizes
 * the WebView, attaches the JavaScript bridge and clients, starts loading and registers with
 * EventBus. A posted MessageEvent reloads the page, as does a pull or a call to refresh. onDestroy
 * unregisters and drops the WebView reference, after which reFresh does nothing.
 */
package com.dorvitro.jzt.webview.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.dorvitro.jzt.R;
import com.dorvitro.jzt.utils.LogUtils;
import com.dorvitro.jzt.webview.client.JsApi;
import com.dorvitro.jzt.webview.client.MyWebChromeClient;
import com.dorvitro.jzt.webview.client.MyWebViewClient;
import com.dorvitro.jzt.webview.interfacecallback.MessageEvent;
import com.dorvitro.jzt.webview.utils.StatusBarHeightUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.WebView;
import com.cyrevo.dsbridge.DWebView;
import com.cyrevo.dsbridge.PreloadWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexWebFragment extends Fragment{

    private String url;
    public DWebView webView;
    private SmartRefreshLayout smart_layout;
    private LinearLayout layout_web;
    private RelativeLayout relativeLayout;
    private boolean clear;
    private String param;
    private boolean isShowDialog = false;//是否显示加载框

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments must be set before the fragment is created; otherwise getArguments() returns
        // null and this line throws.
        url = bundle.getString("url");
        isShowDialog = bundle.getBoolean("isShowDialog",false);
    }

    public void reFresh(){
        if(webView!=null){
            webView.reload();
        }
    }

    public WebView getWebView(){
        return webView;
    }

    public void refreshTopService(){

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index_web,container,false);
        initView(view);
        initWebViewSetting();
        // onCreateView may run again for the same fragment while it stays registered until
        // onDestroy, and EventBus throws on a second register, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    private void initView(View view) {
        smart_layout =  view.findViewById(R.id.smartlayout);
        layout_web = view.findViewById(R.id.layout_web);
        webView = PreloadWebView.getInstance().getWebView(getActivity());
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // The WebView is sized once to the display's pixel size read above, e.g. 1080 by 2340 on
        // such a screen, rather than to match its parent.
        layout_web.addView(webView,width,height);
        smart_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reFresh();
                // The indicator closes 1000 ms after the pull, whether or not the reload has
                // finished.
                smart_layout.finishRefresh(1000);
            }
        });
        smart_layout.setEnableLoadMore(false);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        params.setMargins(0, StatusBarHeightUtils.getStatusBarHeight(getContext()),0,0);
        smart_layout.setLayoutParams(params);

        // 仅在页面滚动到顶部时允许下拉刷新
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
            // Below API 23 no listener is set, so pull-to-refresh stays enabled at every scroll
            // position.
            webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if(scrollY<=0){
                        smart_layout.setEnableRefresh(true);
                    }else{
                        smart_layout.setEnableRefresh(false);
                    }
                }
            });
        }

    }

    private void initWebViewSetting(){
        long start = System.currentTimeMillis();
        webView.getSettings().setJavaScriptEnabled(true);
        // The bridge object and the WebViewClient are attached before loadUrl, so they are in
        // place for the first page load.
        webView.addJavascriptObject(new JsApi(getActivity(),webView),null);
        webView.setWebViewClient(new MyWebViewClient(getActivity(),isShowDialog));
        webView.loadUrl(url);
        webView.setWebChromeClient(new MyWebChromeClient(getActivity()));
        LogUtils.e("第一次初始化web时间：",(System.currentTimeMillis()-start)+"");
    }

    public void loadUrl(String url){
        webView.loadUrl(url);
    }

    /**
     * autoRefresh starts the pull animation and fires the listener above, which reloads the page
     * and closes the indicator a second later.
     */
    public void refresh(){
       smart_layout.autoRefresh();
    }

    public void showAD(int width, int height){

    }

    /**
     * Runs on the main thread because a WebView must be used from the UI thread; each MessageEvent
     * posted anywhere causes one reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent event) {
        LogUtils.e("调用","恢复网络刷新");
        webView.reload();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        webView = null;
    }


}
