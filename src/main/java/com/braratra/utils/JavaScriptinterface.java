/*
 * Bridges JavaScript in the app's WebViews to native Android features: page navigation,
 * preferences storage, camera and face capture, login, location, payment, file access and dialogs.
 * A constructor ties each instance to a Context and, when a WebView is given, to either the home
 * AWebViewActivity or a PageWebViewActivity; many methods cast context to one of those types, so
 * the right constructor must be used for the methods a page calls. Login runs as a chain: login or
 * loginForPhoneAndCode stores tokens in preferences, posts LOGIN_SUCCESS to mHandler, GetUserInfo
 * loads and stores the profile, and loginFinish opens the home screen. Asynchronous results
 * (location, payment, service dialog) go back to the page by loading a
 * "javascript:callback('...')" URL into the bound WebView.
 */
package com.braratra.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.baidu.idl.face.example.FaceLivenessExpActivity;
import com.baidu.idl.face.example.FaceTripartiteExpActivity;
import com.baidu.idl.face.example.FaceTripartiteSaveActivity;
import com.baidu.location.BDLocation;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.igexin.sdk.PushManager;
import com.dorvitro.jzt.R;
import com.selnoro.pafacedetector.activity.DestroyActivity;
import com.selnoro.pafacedetector.entity.DownLoadEntity;
import com.selnoro.pafacedetector.entity.RefreshTokenEntity;
import com.selnoro.pafacedetector.entity.ShowToolsBean;
import com.selnoro.pafacedetector.entity.WebBackEntity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pay.PayCallback;
import com.pay.PayResult;
import com.pay.alipay.Alipay;
import com.pay.wechat.WechatPay;
import com.pay.wechat.WechatPayBean;
import com.sk.weichat.helper.DialogHelper;
import com.sk.weichat.util.DeviceInfoUtil;
import com.tencent.smtt.sdk.WebView;
import com.braratra.activity.AWebViewActivity;
import com.braratra.activity.PageWebViewActivity;
import com.braratra.dialog.DialogUtils;
import com.braratra.entry.DownLoadBean;
import com.braratra.entry.LocationBean;
import com.braratra.entry.XieyiChangeBean;
import com.braratra.entry.bridge.Cache;
import com.braratra.entry.bridge.CreateNewView;
import com.braratra.inter.PermissionCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@Deprecated
public class JavaScriptinterface {
    /**
     * Host used for intents, toasts, preferences and system services; many methods cast it to
     * Activity or PageWebViewActivity, so the cast fails if a different Context type is supplied.
     */
    Context context;
    /**
     * Target of the javascript: callbacks in startSDKLocation and pay; only the two-argument
     * constructors set it.
     */
    WebView mWebview;
    /**
     * Set only when the host is the home AWebViewActivity; methods that support both hosts test
     * this for null to pick between it and activity_page.
     */
    private AWebViewActivity activity;
    /**
     * Set only by the PageWebViewActivity constructor; openCamera and the face methods use it
     * without a null check, so they need that constructor.
     */
    private PageWebViewActivity activity_page;
    /**
     * Leaves mWebview and both activity fields null, so only methods that need just the Context
     * work on an instance built this way.
     */
    public JavaScriptinterface(Context context) {
        this.context = context;
    }
    /**
     * The cast makes this constructor throw ClassCastException unless context is an
     * AWebViewActivity.
     */
    public JavaScriptinterface(Context context, WebView mWebview) {
        this.context = context;
        this.mWebview = mWebview;
        activity = ((AWebViewActivity) context);
    }
    /**
     * Chosen for pages opened in a PageWebViewActivity; activity stays null, which routes
     * permission requests and dialogs through activity_page.
     */
    public JavaScriptinterface(PageWebViewActivity context, WebView mWebview) {
        this.context = context;
        this.mWebview = mWebview;
        activity_page = context;
    }

    @JavascriptInterface
    public String GetIMUserId(){
        return "";
    }

    /**
     * The base prefixes below are chosen in createNewView by the type code "1" to "6" that the
     * page sends.
     */
    public static final String RESOURCE_BASE = "file:///android_res/";
    public static final String ASSET_BASE = "file:///android_asset/apps/H5345E3C4/www/";
    public static final String FILE_BASE="file://";
    public static final String FILE_BASE_SIMPLE = FILE_BASE + Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    public static final String FILE_BASE_SIMPLE2 = "file:///storage/emulated/0/";
    public static final String HTTP_BASE="";

    @JavascriptInterface
    public void createNewView(String jsonStr){
        // A malformed JSON or missing url makes the getUrl calls below throw, since the result is
        // used without a null check.
        CreateNewView createNewViewEntry = (CreateNewView) JsonUitl.stringToObject(jsonStr,CreateNewView.class);

        // office documents are opened through the online viewer
        if(!createNewViewEntry.getUrl().startsWith("https://view.officeapps.live.com/op/view.aspx?src=") && (createNewViewEntry.getUrl().endsWith(".doc") || createNewViewEntry.getUrl().endsWith(".docx") || createNewViewEntry.getUrl().endsWith(".xls") || createNewViewEntry.getUrl().endsWith(".xlsx") || createNewViewEntry.getUrl().endsWith(".ppt") || createNewViewEntry.getUrl().endsWith(".pptx"))){
            // Runs before the type prefix is applied, so for types that add a prefix the prefix
            // goes in front of the wrapped viewer URL; a URL that already starts with the viewer
            // prefix is not wrapped twice.
            createNewViewEntry.setUrl("https://view.officeapps.live.com/op/view.aspx?src="+createNewViewEntry.getUrl());
        }

        // A null type makes this String switch throw NullPointerException; an unknown type leaves
        // the URL unchanged.
        switch (createNewViewEntry.getType()){
            case "1":
                if(createNewViewEntry.getUrl().startsWith("http")){
                    createNewViewEntry.setUrl(HTTP_BASE + createNewViewEntry.getUrl());
                }
                else{
                    createNewViewEntry.setUrl(ASSET_BASE + createNewViewEntry.getUrl());
                }
                break;
            case "2":
                createNewViewEntry.setUrl(HTTP_BASE + createNewViewEntry.getUrl());
                break;
            case "3":
                createNewViewEntry.setUrl(RESOURCE_BASE + createNewViewEntry.getUrl());
                break;
            case "4":
                createNewViewEntry.setUrl(FILE_BASE + createNewViewEntry.getUrl());
                break;
            case "5":
                createNewViewEntry.setUrl(FILE_BASE_SIMPLE + createNewViewEntry.getUrl());
                break;
            case "6":
                createNewViewEntry.setUrl(FILE_BASE_SIMPLE2 + createNewViewEntry.getUrl());
                break;
        }

        // True starts a new PageWebViewActivity with header flag and title; false hands only URL
        // and param to PageWebViewActivity.refresh.
        if(createNewViewEntry.isNewWebView()){
            PageWebViewActivity.start(context,createNewViewEntry.getUrl(),createNewViewEntry.getShowHeader(),createNewViewEntry.getTitle(),createNewViewEntry.getParam());
        }
        else{
            PageWebViewActivity.refresh(context,createNewViewEntry.getUrl(),createNewViewEntry.getParam());
        }
    }

    @JavascriptInterface
    public void changeHomePage(int index){
        // Delegates to a static method of AWebViewActivity, so no instance of the home screen has
        // to be held here.
        AWebViewActivity.changePage(index);
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates this object; the login callbacks send LOGIN_SUCCESS here, which makes GetUserInfo
     * run on that thread.
     */
    Handler mHandler =  new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int what = msg.what;
            switch (what) {
                case LOGIN_SUCCESS:
                    GetUserInfo();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * A compile-time constant, which is what lets it serve as a case label in mHandler even though
     * it is declared after it.
     */
    private final int LOGIN_SUCCESS = 1;

    /**
     * Written by login (1) and loginForPhoneAndCode (2) before each request and read in
     * GetUserInfo to decide whether the device id update request is sent before loginFinish.
     */
    private int loginStyle = 1; //1:账号密码  2：手机号验证码

    @JavascriptInterface
    public String getParam(){
        // Returns the param the page was opened with; needs a PageWebViewActivity host, otherwise
        // the cast throws ClassCastException.
        return ((PageWebViewActivity)this.context).getParam();
    }

    @JavascriptInterface
    public void toast(String message){
        Toast.makeText(this.context,message,Toast.LENGTH_LONG).show();
    }

    @JavascriptInterface
    public void saveCache(String strParameter){
        // The JSON must carry key and content; the pair is written through SharePreferenceUtils,
        // where getCache and clearCache also go.
        Cache cache = (Cache) JsonUitl.stringToObject(strParameter,Cache.class);
        SharePreferenceUtils.putString(
                context,
                cache.getKey(),
                cache.getContent()
        );
    }

    @JavascriptInterface
    public String getCache(String strParameter){
        // Reads by the JSON's key; the JSON's content is passed as the third argument of
        // SharePreferenceUtils.getString together with it.
        Cache cache = (Cache) JsonUitl.stringToObject(strParameter,Cache.class);

        String content = SharePreferenceUtils.getString(
                context,
                cache.getKey(),
                cache.getContent()
        );

        return content;
    }

    @JavascriptInterface
    public void openCamera(){
        // Maps each permission to the string resource used when asking for it; the capture starts
        // only from onSuccess, after the permission is granted.
        Map<String,Integer> map=new HashMap<>();
        map.put(Manifest.permission.CAMERA,R.string.permission_photo);

        activity_page.requestPermissions(map, 0, new PermissionCallback() {
            @Override
            public void onSuccess() {
                // The photo comes back to PageWebViewActivity's onActivityResult under request
                // code 1051.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                ((PageWebViewActivity)context).startActivityForResult(intent, 1051);
            }
        });
    }

    @JavascriptInterface
    public void openPhoto(){
        Intent intent = new Intent(Intent.ACTION_PICK,  null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        ((PageWebViewActivity)context).startActivityForResult(intent, 1052);
    }

    @JavascriptInterface
    public void setReturnParam(String param){
        // The caller of this page gets result code 1003 with the page's string under the "param"
        // extra, and the page closes right after.
        Intent intent = new Intent();
        intent.putExtra("param",param);
        ((PageWebViewActivity)this.context).setResult(1003,intent);
        ((PageWebViewActivity)this.context).finish();
    }


    @JavascriptInterface
    public void finishView(){
        ((PageWebViewActivity)this.context).finish();
    }

    @JavascriptInterface
    public void back(){
        ((PageWebViewActivity)this.context).goBack();
    }

    @JavascriptInterface
    public void clearCache(){
        SharePreferenceUtils.clear(
                context
        );
    }

    @JavascriptInterface
    public void call(String phoneNumber){

        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call,
        // so it needs no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phoneNumber));
        ((Activity) context).startActivity(intent);
    }

    @JavascriptInterface
    public void faceDetect(String idcard,String name,String password,String username){
        // Camera permission is asked first; the liveness screen starts only after it is granted.
        Map<String,Integer> map=new HashMap<>();
        map.put(Manifest.permission.CAMERA,R.string.permission_photo);

        activity_page.requestPermissions(map,0, new PermissionCallback() {
            @Override
            public void onSuccess() {
                // The password argument is passed under the "token" extra; the result comes back
                // under request code 1004, the same code as the two other face methods.
                Intent intent = new Intent((PageWebViewActivity)context, FaceLivenessExpActivity.class);
                intent.putExtra("person_id",idcard);
                intent.putExtra("person_name",name);
                intent.putExtra("token",password);
                intent.putExtra("username",username);
                activity_page.startActivityForResult(intent,1004);
            }
        });
    }

    @JavascriptInterface
    public void faceTripartiteSave(String personId,String name,String password,String username){
        Map<String,Integer> map=new HashMap<>();
        map.put(Manifest.permission.CAMERA,R.string.permission_photo);

        activity_page.requestPermissions(map, 0, new PermissionCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent(context, FaceTripartiteSaveActivity.class);
                intent.putExtra("person_id",personId);
                // Unlike faceDetect, the token comes from preferences (stored by login) and the
                // password argument goes under its own "password" extra.
                intent.putExtra("token", SharePreferenceUtils.getString(context,"token"));
                intent.putExtra("person_name",name);
                intent.putExtra("password",password);
                intent.putExtra("username",username);
                ((PageWebViewActivity)context).startActivityForResult(intent,1004);
            }
        });
    }

    @JavascriptInterface
    public void faceTripartitePic(){
        Map<String,Integer> map=new HashMap<>();
        map.put(Manifest.permission.CAMERA,R.string.permission_photo);

        activity_page.requestPermissions(map, 0, new PermissionCallback() {
            @Override
            public void onSuccess() {
                // Starts the capture screen with no extras; its result shares request code 1004
                // with the other face flows.
                Intent intent = new Intent(context, FaceTripartiteExpActivity.class);
                ((PageWebViewActivity)context).startActivityForResult(intent,1004);
            }
        });
    }

    @JavascriptInterface
    public void startActivityForRoute(String className){

        // className must be a fully qualified class name; if it cannot be found the stack trace is
        // printed and nothing starts.
        Intent intent = null;
        try {
            intent = new Intent((Activity) context, Class.forName(className));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return;
        }

        ((Activity) context).startActivityForResult(intent,888);
    }

    @JavascriptInterface
    public void loginFinish(){

        // Opens the home AWebViewActivity and closes the current activity, so back navigation does
        // not return to the login page; GetUserInfo calls this at the end of login.
        Intent _intent = new Intent(context, AWebViewActivity.class);
        context.startActivity(_intent);
        ((Activity) context).finish();
    }

    @JavascriptInterface
    public String getUUID(){
        // Same device id that login and GetUserInfo send to the server.
        return DeviceInfoUtil.getDeviceId(this.context);
    }

    @JavascriptInterface
    public String getVersion(){
        return AppUtils.getVersionName(this.context.getApplicationContext());
    }

    @JavascriptInterface
    public void checkVersion(){

        // The request body is a JSON object with fields os and version, the latter the installed
        // version name.
        Map<String,String> map=new HashMap<>();
        map.put("os","AndroidV");
        map.put("version",AppUtils.getVersionName(this.context.getApplicationContext()));

        JSONObject parm=new JSONObject(map);

        // The fixed Authorization header is sent as given; the result is handled only in
        // onSuccess, and onError does nothing.
        OkGo.<String>post(com.selnoro.Config.GetBaseUrl()+"user/check_app_version")
                .headers("Content-type","application/json")
                .tag("check")
                .headers("Authorization", "Basic YXBwOmFwcA==")
                .upJson(parm)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response){
                        String jsonStr =response.body();

                        DownLoadEntity entity=new Gson().fromJson(jsonStr,DownLoadEntity.class);

                        // Server code "0" means the check succeeded; data type "0" opens the URL
                        // outside the app, type "1" starts the in-app download dialog, and no data
                        // at all is treated as no update.
                        if("0".equals(entity.getCode())){
                            if(entity.getData() != null) {
                                if ("0".equals(entity.getData().getType())) {

                                    Uri uri = Uri.parse(entity.getData().getUrl());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    context.startActivity(intent);
                                } else if ("1".equals(entity.getData().getType())) {
                                    String downloadUrl = entity.getData().getUrl();

                                    // Needs an Activity host; the DownLoadBean carries the dialog
                                    // texts, the download URL and the file name the package is
                                    // saved under.
                                    AppDownloadManager downloadManager = new AppDownloadManager((Activity) context);
                                    downloadManager.Show(new DownLoadBean(
                                            "锦州通",
                                            "com.dorvitro.jzt",
                                            "更新",
                                            "发现新的app版本，请及时更新",
                                            "立即更新",
                                            downloadUrl,
                                            "jinzhoutong.apk",
                                            false
                                    ));
                                }
                            }
                            else{
                                // With no update data, an informational dialog is shown only when
                                // AppUtils.getSystemVersion() is below 17; its click listener does
                                // nothing.
                                if(AppUtils.getSystemVersion() < 17){
                                    DialogHelper.showSingleTextDialog((Activity)context,
                                            "锦州通",
                                            "本系统运行最低要求：安卓6.0\n您的手机未达到该配置，建议更换手机再登录！",
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                }
                                            }, false);
                                }
                            }
                        }
                        else if("1".equals(entity.getCode())){
                            // Code "1" shows the server's own message; any other code is ignored.
                            Toast.makeText(context,entity.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onError(Response<String> response){
                    }
                });
    }

    @JavascriptInterface
    public void loginForPhoneAndCode(String phone,String code){

        // Builds the phone login URL by adding code, scope, deviceId and mobile as query
        // parameters in that order.
        String codeLogin=com.selnoro.Config.GetBaseUrl()+"appauth/mobile/token?";

        HttpParams params=new HttpParams();

        codeLogin+="code=" + code + "&";
        codeLogin+="scope=server&";
        codeLogin+="deviceId="+ DeviceInfoUtil.getDeviceId(this.context) + "&";
        codeLogin+="mobile=" + phone;

        // Set before the request so that GetUserInfo, reached later through mHandler, skips the
        // device id update for this login style.
        loginStyle = 2;
        OkGo.<String>post(codeLogin)
                .headers("Authorization", "Basic YXBwOmFwcA==")
                .tag("login")
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String jsonStr =response.body();

                    RefreshTokenEntity entity=new Gson().fromJson(jsonStr,RefreshTokenEntity.class);

                    // An empty access_token means failure: the server's msg is shown if present,
                    // otherwise a generic failure toast.
                    if(TextUtils.isEmpty(entity.getAccess_token())){
                        if(TextUtils.isEmpty(entity.getMsg())) {
                            Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
                        }
                        else{
                            Toast.makeText(context, entity.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    else{
                        // Stores access and refresh tokens, the expiry value and the login time in
                        // epoch milliseconds; GetUserInfo reads "token" back, so these writes must
                        // come before the message is sent.
                        SharePreferenceUtils.putString(context.getApplicationContext(),"token",entity.getAccess_token());
                        SharePreferenceUtils.putString(context.getApplicationContext(),"freToken",entity.getRefresh_token());
                        SharePreferenceUtils.putString(context.getApplicationContext(),"effectiveTime",entity.getExpires_in());
                        SharePreferenceUtils.putString(context.getApplicationContext(),"loginTime",""+System.currentTimeMillis());

                        // Hands control to mHandler instead of calling GetUserInfo directly; the
                        // handler then starts the profile request.
                        Message msg = mHandler.obtainMessage();
                        msg.what = LOGIN_SUCCESS;
                        mHandler.sendMessage(msg);
                    }
                }
                catch (Exception ex){
                    Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @JavascriptInterface
    public void login(String username,String password,String code,String randomStr){

        // Password login uses grant_type=password; code, randomStr, password and username are
        // URI-encoded, so characters such as & or space in them cannot break the query string.
        String codeLogin=com.selnoro.Config.GetBaseUrl()+"appauth/oauth/token?";

        HttpParams params=new HttpParams();

        codeLogin+="code=" + Uri.encode(code) + "&";
        codeLogin+="grant_type=password&";
        codeLogin+="scope=server&";
        codeLogin+="randomStr=" + Uri.encode(randomStr) + "&";
        codeLogin+="password=" + Uri.encode(password) + "&";
        codeLogin+="deviceID="+ DeviceInfoUtil.getDeviceId(this.context) + "&";
        codeLogin+="username=" + Uri.encode(username);

        // Set to 1 so that GetUserInfo sends the device id update before loginFinish.
        loginStyle = 1;
        OkGo.<String>post(codeLogin)
                .headers("Authorization", "Basic YXBwOmFwcA==")
                .tag("login")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String jsonStr =response.body();

                            RefreshTokenEntity entity=new Gson().fromJson(jsonStr,RefreshTokenEntity.class);

                            // Same outcome as the phone login: an empty token gives a toast, a
                            // present one stores the session and posts LOGIN_SUCCESS.
                            if(TextUtils.isEmpty(entity.getAccess_token())){
                                if(TextUtils.isEmpty(entity.getMsg())) {
                                    Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
                                }
                                else{
                                    Toast.makeText(context, entity.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                            else{
                                SharePreferenceUtils.putString(context.getApplicationContext(),"token",entity.getAccess_token());
                                SharePreferenceUtils.putString(context.getApplicationContext(),"freToken",entity.getRefresh_token());
                                SharePreferenceUtils.putString(context.getApplicationContext(),"effectiveTime",entity.getExpires_in());
                                SharePreferenceUtils.putString(context.getApplicationContext(),"loginTime",""+System.currentTimeMillis());

                                Message msg = mHandler.obtainMessage();
                                msg.what = LOGIN_SUCCESS;
                                mHandler.sendMessage(msg);
                            }
                        }
                        catch (Exception ex){
                            Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @JavascriptInterface
    public void logout(){
    }

    @JavascriptInterface
    public void StartLocation(){
        // Opens the bundled map page in a new PageWebViewActivity with header flag "0", an empty
        // title and "{}" as param.
        PageWebViewActivity.start(context,"file:///android_asset/apps/H5345E3C4/www/view/map/map.html","0","","{}");
    }

    @JavascriptInterface
    public void showServiceDialog(String strParm, final String funcName){
        Gson gson = new Gson();
        // strParm must hold a data object with title and content; if data is missing, getData()
        // returns null and the calls below throw.
        XieyiChangeBean xieyi = gson.fromJson(strParm, XieyiChangeBean.class);
        // The dialog is shown over the home activity when there is one, otherwise over the page
        // activity.
        DialogUtils.showDialogForService((activity == null) ? activity_page :activity,
                xieyi.getData().getTitle(),
                xieyi.getData().getContent(),
                "", "", new DialogUtils.OnSureClickListener() {
                    @Override
                    public void onSure(Dialog dialog) {
                        dialog.dismiss();
                        if(activity != null) {
                            // The choice goes back as funcName('1') for accept; on the home screen
                            // it is sent to fragment3's WebView rather than mWebview.
                            activity.fragment3.loadUrl("javascript:" + funcName + "('1')");
                        }
                        else{
                            activity_page.getWebview().loadUrl("javascript:" + funcName + "('1')");
                        }
                    }

                    @Override
                    public void onDenied(Dialog dialog){
                        if(activity != null) {
                            // Declining sends funcName('0') to the same WebView that gets the
                            // accept result.
                            activity.fragment3.loadUrl("javascript:" + funcName + "('0')");
                        }
                        else{
                            activity_page.getWebview().loadUrl("javascript:" + funcName + "('0')");
                        }
                    }
                });
    }

    @JavascriptInterface
    public void OpenHomeView(){
        // Same as loginFinish: start the home screen and finish the current activity.
        Intent intent = new Intent(context, AWebViewActivity.class);
        ((Activity) context).startActivity(intent);
        ((Activity) context).finish();
    }

    @JavascriptInterface
    public void updateLocalSql(){
    }

    @JavascriptInterface
    public void destroyAccount(){
        // Starts the account removal screen without finishing the current one.
        Intent destroyIntent = new Intent(context, DestroyActivity.class);
        context.startActivity(destroyIntent);
    }

    @JavascriptInterface //startSDKLocation(bmap/gmap，函数名)
    public void StartSDKLocation(final String type, final String callBack){
        // Both coarse and fine location are requested; the location starts only from onSuccess of
        // whichever host activity is set.
        Map<String,Integer> map=new HashMap<>();
        map.put(Manifest.permission.ACCESS_COARSE_LOCATION,R.string.permission_location);
        map.put(Manifest.permission.ACCESS_FINE_LOCATION,R.string.permission_location);

        if(activity != null) {
            activity.requestPermissions(map, 0, new PermissionCallback() {
                @Override
                public void onSuccess() {
                    startSDKLocation(type,callBack);
                }
            });
        }
        else {
            activity_page.requestPermissions(map, 0, new PermissionCallback() {
                @Override
                public void onSuccess() {
                    startSDKLocation(type,callBack);
                }
            });
        }
    }

    /**
     * Not a bridge method; called after the permission grant and returns at once, with the result
     * delivered later through the SDK callback.
     */
    public void startSDKLocation(final String type, final String callBack){
        // A one-element array so that the anonymous callback can assign the JSON, which it could
        // not do to a plain local.
        final String[] jsonStr = new String[1];
        switch(type){
            case "bmap":
                // "bmap" uses BDLocationUtils and "gmap" uses GDLocationUtils; any other type
                // starts no location and never calls back.
                BDLocationUtils bdLocationUtils=new BDLocationUtils(context.getApplicationContext(),new BDLocationUtils.LocationCallBack() {
                    @Override
                    public void locationBack(BDLocation location) {
                        LocationBean locationBean=new LocationBean(location.getLocationDescribe(), location.getCity(),
                                location.getCountry(), location.getDistrict(), location.getProvince(),
                                location.getLatitude(), location.getLongitude(), location.getStreet());
                        // Both SDKs fill the same LocationBean, so the page gets one JSON shape
                        // whichever SDK ran.
                        jsonStr[0] =BDLocationUtils.toJson(locationBean,1);
                        if(!StringUtils.isEmpty(callBack)) {
                            // Posting to the WebView runs loadUrl on its UI thread; with callBack
                            // "onLoc" the page runs onLoc('{...}') with the location JSON as a
                            // string.
                            mWebview.post(new Runnable() {
                                @Override
                                public void run() {
                                    String jsCallBack = "javascript:" + callBack + "('" + jsonStr[0] + "')";
                                    mWebview.loadUrl(jsCallBack);
                                }
                            });
                        }
                    }
                });
                break;
            case "gmap":
                GDLocationUtils gdLocationUtils=new GDLocationUtils(context.getApplicationContext(), new GDLocationUtils.LocationCallBack() {
                    @Override
                    public void locationBack(AMapLocation location) {
                        // The AMap result's address takes the place of the Baidu location
                        // description.
                        LocationBean locationBean=new LocationBean(location.getAddress(), location.getCity(),
                                location.getCountry(), location.getDistrict(), location.getProvince(),
                                location.getLatitude(), location.getLongitude(), location.getStreet());
                        jsonStr[0] =BDLocationUtils.toJson(locationBean,1);
                        if(!StringUtils.isEmpty(callBack)) {
                            mWebview.post(new Runnable() {
                                @Override
                                public void run() {
                                    String jsCallBack = "javascript:" + callBack + "('" + jsonStr[0] + "')";
                                    mWebview.loadUrl(jsCallBack);
                                }
                            });
                        }
                    }
                });
                break;
        }
    }

    @JavascriptInterface
    public void serviceChecked(String checked){
        Gson gson = new Gson();
    }

    @JavascriptInterface
    public boolean isAppAlive(String packageName){
        // Stays false unless a running process name equals packageName exactly.
        boolean isAppRunning = false;

        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the list returned by ActivityManager.getRunningAppProcesses and stops at the first
        // match.
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        for(int i = 0; i < list.size(); i++){
            if(list.get(i).processName.equals(packageName)){
                isAppRunning = true;
                break;
            }
        }

        return isAppRunning;
    }

    @JavascriptInterface
    public void openOtherApp(final String downLoadUrl,String packName){

        // An installed app is opened through its launch intent; an installed package with no
        // launcher activity yields null, and then nothing happens.
        if(checkPackInfo(packName)) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packName);
            if (intent != null)
                context.startActivity(intent);
        }
        else{
            // When the app is missing, a dialog offers to open downLoadUrl; declining does
            // nothing.
            new AlertDialog.Builder(context)
                    .setTitle("未安装应用,是否安装？")
                    .setPositiveButton("安装", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // open the download address in a viewer
                            Uri uri = Uri.parse(downLoadUrl);
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);

                            // The URL is opened only if some activity can handle ACTION_VIEW for
                            // it, so no ActivityNotFoundException is thrown.
                            if (it.resolveActivity(context.getPackageManager()) != null) {
                                context.startActivity(it);
                            }
                        }})
                    .setNegativeButton("不安装", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            }).show();
        }
    }

    private boolean checkPackInfo(String packName){
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // leaving packageInfo null and the result false.
            packageInfo = context.getPackageManager().getPackageInfo(packName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    @JavascriptInterface
    public void pay(final String param,final String payMode,final String callBack){
        // A one-element holder so the payment callback can store the result for the Runnable
        // below.
        final PayResult[] back = new PayResult[1];

        // payMode "alipay" passes param as is to the Alipay SDK wrapper, "wxpay" first parses it
        // into WechatPayBean; other modes do nothing and never call back.
        switch (payMode){
            case "alipay":
                Alipay alipay=new Alipay((Activity) context);

                alipay.startPay(param, new PayCallback() {
                    @Override
                    public void onPayResult(PayResult result) {
                        // Only codes 200, 1, 2 and -1 are stored; any other code leaves back[0]
                        // null, which Gson writes as the text null.
                        switch (result.getCode()){
                            case 200:
                                back[0] =result;
                                break;
                            case 1:
                                back[0] =result;
                                break;
                            case 2:
                                back[0] =result;
                                break;
                            case -1:
                                back[0] =result;
                                break;
                        }

                        if(!StringUtils.isEmpty(callBack)) {
                            mWebview.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The result is serialized with plain Gson (style 1) and
                                    // passed inside single quotes, e.g. callBack "payDone" runs
                                    // payDone('{...}').
                                    String jsCallBack = "javascript:" + callBack + "('" + toJson(back[0], 1) + "')";
                                    mWebview.loadUrl(jsCallBack);
                                }
                            });
                        }
                    }
                });
            break;
            case "wxpay":
                Gson gs=new Gson();
                WechatPayBean wechatPayBean=gs.fromJson(param,WechatPayBean.class);

                // WechatPay is used as a singleton and needs an Activity host, as Alipay does.
                WechatPay.getInstance().startPay(
                        (Activity) context,
                        wechatPayBean
                        ,new PayCallback() {
                    @Override
                    public void onPayResult(PayResult result) {
                        switch (result.getCode()){
                            case 200:
                                back[0] =result;
                                break;
                            case 1:
                                back[0] =result;
                                break;
                            case 2:
                                back[0] =result;
                                break;
                            case -1:
                                back[0] =result;
                                break;
                        }
                        if(!StringUtils.isEmpty(callBack)) {
                            mWebview.post(new Runnable() {
                                @Override
                                public void run() {
                                    String jsCallBack = "javascript:" + callBack + "('" + toJson(back[0], 1) + "')";
                                    mWebview.loadUrl(jsCallBack);
                                }
                            });
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    private String getRandomStr(int length){
        String randomStr = "";
        for(int i = 0; i < length; i++){
            // Math.random() * 9.0 lies in [0, 9), so each appended digit is 0 to 8; with length 4
            // a result could be "3071", and length 0 gives an empty string.
            randomStr = randomStr + String.valueOf((int) (Math.random() * 9.0));
        }
        return randomStr;
    }

    @JavascriptInterface
    public void SaveByFile(String filePath, String content, boolean append){
        // filePath is resolved relative to /sdcard/jzt/; a path that resolves outside it gives
        // null and nothing is written.
        File file = resolveInsideBase("/sdcard/jzt/", filePath);
        if (file == null) {
            return;
        }
        // append true adds to the end of an existing file, false overwrites it.
        FileUtils.writeData(file.getPath(), content, append);
    }

    @JavascriptInterface
    public String GetByFile(String filePath){

        // A path outside the base directory returns an empty string, just as a bridge caller sees
        // for a missing file path.
        File file = resolveInsideBase("/sdcard/jzt/", filePath);
        if (file == null) {
            return "";
        }

        String content=FileUtils.getFileContent(file);

        return content;
    }

    /**
     * Returns the canonical File for relativePath only when it lies inside basePath or equals it,
     * otherwise null.
     */
    private static File resolveInsideBase(String basePath, String relativePath){
        try {
            // Both base and target are made canonical, which removes ".." segments and resolves
            // symlinks on both sides, so the prefix test compares like with like.
            File base = new File(basePath).getCanonicalFile();
            // A null relativePath is treated as an empty one and resolves to the base directory
            // itself.
            File target = new File(base, relativePath == null ? "" : relativePath).getCanonicalFile();
            // The trailing separator keeps a sibling such as /sdcard/jzt2 from matching the base
            // /sdcard/jzt as a plain string prefix would.
            String basePrefix = base.getPath().endsWith(File.separator) ? base.getPath() : base.getPath() + File.separator;
            // For example "notes/a.txt" resolves under the base and is returned, while
            // "../other/a.txt" resolves to a sibling directory and falls through to null.
            if (target.equals(base) || target.getPath().startsWith(basePrefix)) {
                return target;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @JavascriptInterface
    public void OpenQRcode(final String functionName){
        Map<String,Integer> map=new HashMap<>();
        map.put(Manifest.permission.CAMERA,R.string.permission_photo);

        // After the camera grant, the scanner is opened through the host's static OpenQRCode,
        // which receives functionName for the page's result callback.
        if(activity != null) {
            activity.requestPermissions(map, 0, new PermissionCallback() {
                @Override
                public void onSuccess() {
                    AWebViewActivity.OpenQRCode(context, functionName);
                }
            });
        }
        else{
            activity_page.requestPermissions(map, 0, new PermissionCallback() {
                @Override
                public void onSuccess() {
                    PageWebViewActivity.OpenQRCode(context, functionName);
                }
            });
        }
    }

    @JavascriptInterface
    public void GetUserInfo(){
        // Reads the token stored by login; if none is stored the header is sent as "Bearer "
        // followed by an empty string.
        final String token = SharePreferenceUtils.getString(context.getApplicationContext(),"token","");
        OkGo.<String>get(com.selnoro.Config.GetBaseUrl()+"app/user/detail")
                .headers("Authorization","Bearer "+token)
                .headers("Content-type","application/json")
                .tag("userInfo")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String jsonStr =response.body();

                            Gson gson = new Gson();
                            WebBackEntity entity=gson.fromJson(jsonStr,WebBackEntity.class);

                            // Saves the user and profile objects back as JSON under "user" and
                            // "userOther"; a missing data object throws here and ends in the
                            // failure toast.
                            String user = gson.toJson(entity.getData().getTblUser());
                            String userOther = gson.toJson(entity.getData().getTblUserProfile());

                            SharePreferenceUtils.putString(context.getApplicationContext(),"user",user);
                            SharePreferenceUtils.putString(context.getApplicationContext(),"userOther",userOther);

                            entity.getData().getTblUser().getNickName();
                            entity.getData().getTblUser().getPhone();

                            // Binding to the push service happens before the login style branch,
                            // so both login styles send it.
                            bindGetui(entity.getData().getTblUser().getUserId());

                            // For password login, the device id is sent to the server before
                            // leaving; both outcomes of that request still finish the login.
                            if(loginStyle == 1){
                                String updateUrl=com.selnoro.Config.GetBaseUrl()+"app/user/updatedeviceid?";
                                updateUrl+="username=" + entity.getData().getTblUser().getUsername() + "&";
                                updateUrl+="deviceid=" + DeviceInfoUtil.getDeviceId(context);

                                // Reuses the token captured above, which is why it is declared
                                // final.
                                OkGo.<String>post(updateUrl)
                                        .headers("Authorization","Bearer "+token)
                                        .headers("Content-type","application/json")
                                        .tag("loginUpdate")
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onSuccess(Response<String> response) {
                                                // The device id is stored only when the server
                                                // update succeeds.
                                                SharePreferenceUtils.putString(context.getApplicationContext(),"deviceId",DeviceInfoUtil.getDeviceId(context));
                                                loginFinish();
                                                Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
                                            }

                                            @Override
                                            public void onError(Response<String> response) {
                                                loginFinish();
                                                Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            }
                            else if(loginStyle == 2){
                                // Phone login goes straight to the home screen without the device
                                // id update.
                                loginFinish();
                                Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                        catch (Exception ex){
                            Toast.makeText(context, "获取用户信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                    }
                });
    }

    public void bindGetui(String userId){
        // Gets this device's client id from the push SDK's PushManager and sends it with the user
        // id in the query string; both callbacks are empty, so the response has no effect.
        String clientid = PushManager.getInstance().getClientid(context);
        OkGo.<String>post(com.selnoro.Config.GetBaseUrl()+"message/push/mapping?uid="+userId+"&cid="+clientid)
                .headers("Content-type","application/json")
                .tag("mapping")
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                    }
                });
    }

    @JavascriptInterface
    public void setTitle(String title){
        ((PageWebViewActivity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((PageWebViewActivity)context).setTitle(title);
            }
        });
    }

    @JavascriptInterface
    public void openBrowser(String url){
        Uri uri = Uri.parse(url);
        // Hands the URL to any app that handles ACTION_VIEW for it, usually a browser for http and
        // https links.
        Intent intent =new Intent(Intent.ACTION_VIEW,uri);
        context.startActivity(intent);
    }

    /**
     * Style 1 uses default Gson field names, style 2 capitalizes the first letter of each field
     * name (a field "code" is written as "Code"), and any other style returns an empty string.
     */
    public String toJson(Object object,int style){
        Gson gson = null;
        switch (style){
            case 1:
                gson = new Gson();
                return gson.toJson(object);
            case 2:
                gson = new GsonBuilder()
                        .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                        .create();
                return gson.toJson(object);
            default:
                return "";
        }
    }

    @JavascriptInterface
    public void showToolsButtons(String param) {
        Gson gson = new Gson();

        // Each of the five fields must be present in param, since equals is called on each getter
        // without a null check.
        ShowToolsBean entity = gson.fromJson(param,ShowToolsBean.class);

        ((PageWebViewActivity)context).isShowApprise = entity.getEvaluate().equals("1");
        ((PageWebViewActivity)context).isShowCollection = entity.getCollection().equals("1");
        ((PageWebViewActivity)context).isShowShareWechat = entity.getSharePeople().equals("1");
        ((PageWebViewActivity)context).isShowShareWechatRing = entity.getShareFriends().equals("1");
        ((PageWebViewActivity)context).isShowZan = entity.getLike().equals("1");
    }
}
