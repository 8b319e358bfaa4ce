/*
 * Hosts a DWebView page inside an activity and bridges it to native features: camera and file
 * pickers, QR scanning, face screens, WeChat sharing, a payment plugin, runtime permissions and
 * EventBus messages. onCreate reads the url, title, param and showHeader extras, builds the views,
 * installs a MyWebViewClient chosen by showHeader, registers a JsApi object on the WebView and
 * loads the url, or BaseParam.login when none was given. Native screens are started with
 * startActivityForResult under fixed request codes. onActivityResult sends their results back to
 * the page by loading javascript: URLs that call named page functions. The static instance field
 * points at the most recently created activity. canBack is set false only for the login fallback,
 * and it switches the back key to a press-twice-to-exit mode.
 */
package com.braratra.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.idl.face.example.FaceLivenessExpActivity;
import com.baidu.idl.face.example.FaceTripartiteExpActivity;
import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.cjt2325.cameralibrary.util.LogUtil;
import com.example.qrcode.ScannerActivity;
import com.google.gson.Gson;
import com.dorvitro.jzt.R;
import com.selnoro.pafacedetector.entity.PublicBean;
import com.selnoro.pafacedetector.entity.TblUserEntity;
import com.selnoro.pafacedetector.utils.DDTools;
import com.sk.weichat.MyApplication;
import com.sk.weichat.util.DateUtils;
import com.sk.weichat.util.DeviceInfoUtil;
import com.sk.weichat.util.DisplayUtil;
import com.sk.weichat.util.PermissionUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.braratra.client.JsApi;
import com.braratra.client.MyWebViewClient;
import com.braratra.dialog.DialogUtils;
import com.braratra.entry.EventBean;
import com.braratra.inter.PermissionCallback;
import com.braratra.request.BaseParam;
import com.braratra.request.HttpApi;
import com.braratra.request.OnResponsListener;
import com.braratra.ui.ErrorView;
import com.braratra.ui.IWebBrowse;
import com.braratra.utils.BitmapUtils;
import com.braratra.utils.FileUtils;
import com.braratra.utils.SharePreferenceUtils;
import com.braratra.utils.StatusBarUtil;
import com.braratra.utils.ToolsCollection;
import com.braratra.utils.WXUtil;
import com.braratra.view.wendu.dsbridge.DWebView;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements IWebBrowse so MyWebViewClient can toggle the error view, reload or close the page. It
 * also implements the PermissionUtil result callbacks, and UnifyPayListener so the payment plugin
 * can deliver onResult here.
 */
public class PageWebViewActivity extends AppCompatActivity implements IWebBrowse, PermissionUtil.OnRequestPermissionsResultCallbacks, UnifyPayListener {

    /**
     * Assigned in onCreate to the latest created activity; isTopActivity compares against its
     * class name.
     */
    private static PageWebViewActivity instance;
    /**
     * Name of the page JavaScript function that onActivityResult calls with the scan text for
     * request 1005. It is static because the static OpenQRCode stores it, so a second scan started
     * before the first result replaces the stored name.
     */
    private static String QRBack;
    private TextView percent;
    private RelativeLayout lin_textview;
    private ProgressBar progressBar;
    private FrameLayout videoview;
    private LinearLayout web_content;
    /**
     * inCustomView reads this field; in this class only setxCustomView assigns it.
     */
    private View xCustomView;
    private IX5WebChromeClient.CustomViewCallback xCustomViewCallback;
    private MyWebChromeClient myWebChromeClient;
    /**
     * Asks ActivityManager for one running task and checks whether its top activity's class name
     * contains the local class name of the static instance.
     */
    public boolean isTopActivity() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        String cn = runningTaskInfos.get(0).topActivity.getClassName();
        return cn.contains(instance.getLocalClassName());
    }
    /**
     * A missing url counts as the login page, because onCreate loads BaseParam.login in that case.
     * Otherwise either of two page file names anywhere in the url matches.
     */
    public boolean isLoginActivity() {
        if(url==null)
            return true;
        boolean login = url.contains("login-all.html") || url.contains("technical_support.html");
        return login;
    }
    /**
     * The null check lets this run on a layout without title_top_ll; the call then changes
     * nothing.
     */
    public void showHeader(boolean isShow){
        View top_ll=findViewById(R.id.title_top_ll);
        if(top_ll!=null){
            if(isShow){
                top_ll.setVisibility(View.VISIBLE);
            }
            else {
                top_ll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * app字体不随系统字体变化
     * @return
     */
    @Override
    public Resources getResources() {
        // When the system font scale is anything other than 1 (for example 1.15), the resources
        // are updated with a Configuration reset by setToDefaults, whose fontScale is 1. Native
        // text therefore keeps its designed size. With a scale of exactly 1 nothing is touched.
        Resources resources = super.getResources();
        if(resources.getConfiguration().fontScale != 1){
            Configuration config = new Configuration();
            config.setToDefaults();
            resources.updateConfiguration(config,resources.getDisplayMetrics());
        }
        return resources;
    }
    /**
     * 启动ActivityForResult 1000
     * @param context
     * @param url  地址
     * @param title 标题
     * @param param 参数
     */
    public static void start(Context context, String url, String title, String param) {
        // context must be an Activity, because the intent is started for a result through a cast
        // to Activity.
        Intent intent = new Intent(context, PageWebViewActivity.class);
        if((!url.startsWith("https://view.officeapps.live.com/op/view.aspx?src=")) && (url.endsWith(".doc") || url.endsWith(".docx") || url.endsWith(".xls") || url.endsWith(".xlsx") || url.endsWith(".ppt") || url.endsWith(".pptx"))){
            intent.putExtra("url", "https://view.officeapps.live.com/op/view.aspx?src="+url);
        }else{
            intent.putExtra("url", url);
        }
        intent.putExtra("url", url);
        // title, param and showHeader are read back by initIntentExtra in the new activity.
        intent.putExtra("title", title);
        intent.putExtra("param", param);
        ((Activity)context).startActivityForResult(intent,1000);
    }

    /**
     * 启动ActivityForResult 1000
     *
     * @param context
     * @param url      地址
     * @param showTmp 1显示标题 2显示公共顶部标题栏
     * @param title    标题
     * @param param    参数
     */
    public static void start(Context context, String url, String showTmp, String title, String param) {
        Intent intent = new Intent(context, PageWebViewActivity.class);
        if((!url.startsWith("https://view.officeapps.live.com/op/view.aspx?src=")) && (url.endsWith(".doc") || url.endsWith(".docx") || url.endsWith(".xls") || url.endsWith(".xlsx") || url.endsWith(".ppt") || url.endsWith(".pptx"))){
            intent.putExtra("url", "https://view.officeapps.live.com/op/view.aspx?src="+url);
        }else{
            intent.putExtra("url", url);
        }
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("param", param);
        // showTmp selects the title bar mode in initialView's switch. "1" shows the bar with the
        // given title, "2" shows it and hands the title view to MyWebViewClient, and any other
        // value hides it.
        intent.putExtra("showHeader", showTmp);
        ((Activity)context).startActivityForResult(intent,1000);
    }

    /**
     * 原地刷新
     *
     * @param context
     * @param url
     * @param param
     */
    public static void refresh(Context context, String url, String param) {
        // Casts context to this activity, so it only works when called with a PageWebViewActivity.
        // The instance method then stores param and loads url on the UI thread.
        PageWebViewActivity activity = (PageWebViewActivity) context;
        activity.refresh(url, param);
    }

    /**
     * 打开扫码页面，结果通过js回调方法返回
     *
     * @param context
     * @param callback js回调方法名
     */
    public static void OpenQRCode(Context context, String callback) {
        QRBack = callback;
        Intent intent = new Intent(context, ScannerActivity.class);
        // The scan frame is a 200dp square with 100dp top padding, converted to pixels for the
        // scanner's extras. Scanning from a picked image is enabled.
        intent.putExtra("scan_frame_width", DisplayUtil.dip2px(context, 200f));
        intent.putExtra("scan_frame_height", DisplayUtil.dip2px(context, 200f));
        intent.putExtra("scan_frame_top_padding", DisplayUtil.dip2px(context, 100f));
        intent.putExtra("is_enable_scan_from_pic", true);
        ((Activity)context).startActivityForResult(intent,1005);
    }

    private String title;
    private String url;
    /**
     * Title bar mode string. initIntentExtra falls back to "0" when the extra is absent, so
     * initialView's string switch never receives null.
     */
    private String showHeader = "0";
    private ErrorView errorView;
    private String TAG = "MainActivity";
    private JsApi jsApi;
    private DWebView webview;
    /**
     * Absolute path of the camera output file created in onShowFileChooser. onActivityResult
     * compresses it into compressPath when the chooser returns no data.
     */
    private String filePath = "";
    /**
     * Destination of the compressed image. selectImage rebuilds it before every chooser opens.
     */
    String compressPath = "";
    /**
     * file: form of the camera output path. A non-null value tells onActivityResult that a capture
     * file was prepared.
     */
    private String cameraFilePath;
    private String param;


    /**
     * Callback handed in by the single-Uri openFileChooser overloads.
     */
    private ValueCallback<Uri> fileUploadCallback;
    /**
     * Pending callback from onShowFileChooser. The WebView expects one onReceiveValue call per
     * chooser. onActivityResult clears the field after answering, and onShowFileChooser answers
     * any leftover callback with null before replacing it.
     */
    private ValueCallback<Uri[]> fileUploadCallbackArray;

    /**
     * Static flag for the double-press exit. It is true for 2000 ms after the first back press on
     * a page where canBack is false.
     */
    private static Boolean isExit = false;

    /**
     * Request code for the file chooser. It stays distinct from the other codes handled in
     * onActivityResult: 888, 1000, 1004, 1005, 1051 and 1052.
     */
    private static final int REQUEST_FILE_CHOOSER = 1;

    public static PageWebViewActivity getIntance() {
        if (instance == null) {
            instance = new PageWebViewActivity();
        }
        return instance;
    }

    //是否显示微信分享按钮
    public boolean isShowShareWechat = false;

    //是否显示微信分享到朋友圈按钮
    public boolean isShowShareWechatRing = false;

    //是否显示点赞按钮
    public boolean isShowZan = false;

    //是否显示收藏按钮
    public boolean isShowCollection = false;

    //是否显示评价按钮
    public boolean isShowApprise = false;

    /**
     * Holds a callback only while a permission request is outstanding. requestPermissions clears
     * it when the permissions are already granted, and onPermissionsGranted invokes it later
     * otherwise.
     */
    private PermissionCallback permissionCallback;//权限申请回调

    /**
     * 设置actionBar相关
     */
    protected void setActionBar() {
    }

    /**
     * True for normal pages. onCreate sets it false when no url extra was passed and the login
     * page is loaded. The back key then asks for a second press and closes the whole app instead
     * of going back.
     */
    public boolean canBack = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the status bar window flags are in
        // place before any content is laid out.
        setStatusBarColor();
        super.onCreate(savedInstanceState);
        // Registers this activity for the EventBus events handled by Event; onDestroy unregisters
        // it.
        EventBus.getDefault().register(PageWebViewActivity.this);
        setActionBar();
        // Creates the WeChat API handle that doShare later sends its requests through.
        api = WXAPIFactory.createWXAPI(PageWebViewActivity.this, "YOUR_WECHAT_APP_ID", false);
        setContentView(R.layout.page_webview);
        // Order matters here. The extras must be read before initialView, whose switch depends on
        // showHeader and title. initialView must also find webview before initWebViewSetting
        // attaches JsApi to it.
        initIntentExtra();
        initialView();
        instance = PageWebViewActivity.this;
        initWebViewSetting();
        if (url != null) {
            loadHtml(url);
        } else {
            // No url extra: load the login page and turn off back navigation (see canBack).
            loadHtml(BaseParam.login);
            canBack = false;
        }
        // Installs the chrome client that handles JS dialogs, file choosers, page titles, progress
        // and full-screen custom views.
        webview.setWebChromeClient(new MyWebChromeClient());
        //初始化云闪付
        UnifyPayPlugin.getInstance(PageWebViewActivity.this).setListener(this);
    }

    /**
     * Name of the page function that receives face results for request 1004. Both face overloads
     * and facePic share it, so the latest call wins.
     */
    String faceCallback;
    /**
     * Stores the callback and opens the liveness screen with the person and account details. A
     * result code of 1001 carrying a result extra is later passed to jsCallback as a quoted
     * string.
     */
    public void face(String jsCallback,String person_id,String person_name,String token,String username) {
        faceCallback = jsCallback;
        Intent intent = new Intent(PageWebViewActivity.this, FaceLivenessExpActivity.class);
        intent.putExtra("person_id",person_id);
        intent.putExtra("person_name",person_name);
        intent.putExtra("token",token);
        intent.putExtra("username",username);
        startActivityForResult(intent, 1004);
    }

    /**
     * Passes an isCompare flag instead of the token and username. The result takes the same
     * request 1004 path as the other overload.
     */
    public void face(String jsCallback,String person_id,String person_name,boolean isCompare) {
        faceCallback = jsCallback;
        Intent intent = new Intent(PageWebViewActivity.this, FaceLivenessExpActivity.class);
        intent.putExtra("person_id",person_id);
        intent.putExtra("person_name",person_name);
        intent.putExtra("isCompare",isCompare);
        startActivityForResult(intent, 1004);
    }

    /**
     * Kept as an empty method, so calls to it have no effect.
     */
    @Deprecated
    public void faceSave(String jsCallback,String person_name,String destroyPersonList,String dataOnePdate,String appName){
    }

    /**
     * Opens the other face screen under the same request code 1004, so its result reaches
     * jsCallback through the same branch of onActivityResult.
     */
    public void facePic(String jsCallback) {
        faceCallback = jsCallback;
        Intent intent = new Intent(PageWebViewActivity.this, FaceTripartiteExpActivity.class);
        startActivityForResult(intent, 1004);
    }

    @Override
    public void onResult(String code, String msg) {//云闪付收银台
        // JSONObject.quote turns msg into a JavaScript string literal with surrounding quotes and
        // escapes. Quotes or newlines in the plugin message therefore stay inside the single
        // argument.
        webview.loadUrl("javascript:unifypayCallback(" + JSONObject.quote(msg) + ")");
    }

    /**
     * Toggles orientation rather than changing window flags: portrait requests landscape, and any
     * other orientation requests portrait. Both onShowCustomView and onHideCustomView call it, so
     * showing a custom view flips the screen and hiding it flips it back.
     */
    private void  fullScreen(){
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏,横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Log.i("ToVmp","横屏");
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Log.i("ToVmp","竖屏");
        }
    }

    /**
     * Runs on the main thread because it touches the WebView and shows dialogs. Each event name is
     * checked by its own if, so only the matching branch acts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(final EventBean message) {
        if(message.getEventName().equals("finishAndLogin")){
            // Refreshes the user info first. AWebViewActivity is opened and this page closed only
            // in the success callback.
            DDTools.getUserinfo(this, new DDTools.Success() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(PageWebViewActivity.this, AWebViewActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
        if(message.getEventName().equals("wechat_binding_code")){
            String code=message.getParam();
            // The code is quoted before being inlined, so a value such as ab"c arrives as the
            // single JS string "ab\"c".
            webview.loadUrl("javascript:getWechatCodeCallback(" + JSONObject.quote(code) + ")");
        }
        if(message.getEventName().equals("wechat_mini_pay")){
            String code=message.getParam();
            webview.loadUrl("javascript:wxMiniPayCallback(" + JSONObject.quote(code) + ")");
        }
        if(message.getEventName().equals("needShowDialog")){
            String isImpower=message.getParam();
            // Asks whether the user already has an account. The first button shows the binding
            // instructions, and the second loads the register page in this WebView.
            DialogUtils.showDialogForService(this, isImpower, "您是否曾注册过市民助手账户", "注册过", "未注册", new DialogUtils.OnSureClickListener() {
                @Override
                public void onSure(Dialog dialogForService) {
                    dialogForService.dismiss();
                    showBindingDialog();
                }

                @Override
                public void onDenied(Dialog dialogForService) {
                    dialogForService.dismiss();
                    webview.loadUrl(BaseParam.register);
                }

            });
        }
    }

    /**
     * Single-button notice. Confirming dismisses it, and onDenied does nothing.
     */
    private void showBindingDialog() {
        DialogUtils.showDialogForService(this, "提示", "您当前微信未与市民助手账户绑定，请您登录市民助手后通过“我的-设置-账号与安全-第三方账户绑定”进行微信绑定，" +
                "绑定后可用微信登录", "确定", new DialogUtils.OnSureClickListener() {
            @Override
            public void onSure(Dialog dialogForService) {
                dialogForService.dismiss();
            }

            @Override
            public void onDenied(Dialog dialogForService) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView before unregistering from EventBus and calling super. The null
        // check skips destruction when webview was never assigned.
        if(webview!=null)
            webview.destroy();
        EventBus.getDefault().unregister(PageWebViewActivity.this);
        super.onDestroy();
    }

    /**
     * Only prepares compressPath and opens no picker. It creates the QWB/temp folder on external
     * storage if needed, points compressPath at compress.png inside it, and deletes any earlier
     * file there. Each chooser session therefore starts without a stale compressed image.
     */
    private void selectImage() {

        // Reset from the base folder on every call, so the file name appended below is added once
        // rather than accumulating.
        compressPath = Environment.getExternalStorageDirectory().getPath() + "/QWB/temp";
        File temp = new File(compressPath);
        if (!temp.exists()) {
            temp.mkdirs();
        }

        compressPath = compressPath + File.separator + "compress.png";

        File f = new File(compressPath);
        if (f.exists()) {
            f.delete();
        }
    }

    /**
     * Creates an empty file in the public Pictures folder named from the img_ prefix, the current
     * time, random digits added by createTempFile and .jpg. It throws IOException when the folder
     * cannot be written.
     */
    private File createImageFile() throws IOException {
        String timeStamp = "img_" + DateUtils.getCurrentTime() + "_";
        return File.createTempFile(timeStamp, ".jpg", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
    }

    /**
     * Same as createImageFile, but with a video_ prefix and the .mp4 suffix.
     */
    private File createVideoFile() throws IOException {
        String timeStamp = "video_" + DateUtils.getCurrentTime() + "_";
        return File.createTempFile(timeStamp, ".mp4", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
    }

    private void setStatusBarVisibility(boolean isVisible) {
        // The mask limits the change to the FLAG_FULLSCREEN bit: a flag value of 0 clears it, and
        // the flag itself sets it.
        int flag = isVisible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * Title bar buttons: back walks the WebView history or finishes through goBack, and the finish
     * button closes the page at once.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_top_iv_back:
                goBack();
                break;
            case R.id.title_top_iv_finish:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Uses the WebView history first. Only when the history is empty does it finish, returning
     * result code 1050 with the launching intent so the caller gets back the extras it sent.
     */
    public void goBack() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            if (getIntent() != null) {
                setResult(1050, getIntent());
            }
            finish();
        }
    }
    int index=0;
    /**
     * Reads the four extras set by start. url, title and param may be null, while showHeader falls
     * back to "0".
     */
    private void initIntentExtra() {
        url = getIntent().getStringExtra("url");

        title = getIntent().getStringExtra("title");
        param = getIntent().getStringExtra("param");
        showHeader = getIntent().getStringExtra("showHeader");
        if(showHeader==null)
            showHeader="0";

    }


    /**
     * Returns the latest param. refresh and a 1003 result from a child page both overwrite it.
     */
    public String getParam() {
        return param;
    }

    /**
     * Writes into the custom title bar text view, not the window title. It overloads
     * Activity.setTitle, so a call with a String argument selects this version.
     */
    public void setTitle(String title) {
        TextView tvText = (TextView) findViewById(R.id.title_top_tv_text);
        tvText.setText(title);
    }

    /**
     * 初始化进度条控件
     */
    private void initProgress() {

        // The same progress bar is handed to every MyWebViewClient and updated by
        // onProgressChanged.
        progressBar = (ProgressBar) super.findViewById(R.id.progressBar1);
    }
    private Boolean islandport = true;

    /**
     * Must run after setContentView. It looks up the progress bar and the video and content
     * containers, then sets up the status bar, the menu button and the WebView, and finally picks
     * the title bar mode.
     */
    private void initialView() {

        initProgress();
        Video();
        initStatusBar(true);
        percent= (TextView) findViewById(R.id.percent);
        lin_textview= (RelativeLayout) findViewById(R.id.lin_textview);
        findViewById(R.id.title_right_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareView();
            }
        });
        // The WebView id comes from the io.dcloud R class, not the app's own R.
        webview = findViewById(io.dcloud.R.id.webview);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            // Lets the WebView accept cookies from third-party origins on API 21 and above.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);//小于Android 21时，不需要写这一句话。
        }
        // Each case builds its own MyWebViewClient tied to lin_textview and to this activity as
        // IWebBrowse. "0" and unknown values hide the bar. "1" shows the bar with the title extra
        // as fixed text. "2" shows the bar and passes the title TextView into the client's
        // constructor.
        switch (showHeader){
            case "0":
            default:
                showHeader(false);
                MyWebViewClient webViewClient=new MyWebViewClient(PageWebViewActivity.this,progressBar);
                webViewClient.setView(lin_textview);
                webViewClient.setWebBrowse(this);
                webview.setWebViewClient(webViewClient);
                break;
            case "1":
                showHeader(true);
                TextView tv=(TextView) findViewById(R.id.title_top_tv_text);
                tv.setText(title);
                webViewClient=new MyWebViewClient(PageWebViewActivity.this,progressBar);
                webViewClient.setView(lin_textview);
                webViewClient.setWebBrowse(this);
                webview.setWebViewClient(webViewClient);
                break;
            case "2":
                showHeader(true);
                tv=(TextView) findViewById(R.id.title_top_tv_text);
                webViewClient=new MyWebViewClient(PageWebViewActivity.this,tv,progressBar);
                webViewClient.setView(lin_textview);
                webViewClient.setWebBrowse(this);
                webview.setWebViewClient(webViewClient);
                break;
        }

        // Wired last, so the error view's refresh button reloads the WebView that was just
        // configured.
        initErrorView();
    }

    // 标题栏右侧菜单
    public void showShareView(){
        // The five isShow flags decide which share, like, collect and rate items the menu offers.
        // Back, close and refresh act at once. The rate, share, like and collect handlers first
        // return when isCheck is false, leaving the menu open.
        DialogUtils.showDialogForMenu(this, isShowShareWechat,isShowShareWechatRing,isShowZan,isShowCollection,isShowApprise, new DialogUtils.OnMenuItemClickListener() {
            @Override
            public void goBackClick(Dialog menuDialog, View view) {
                menuDialog.dismiss();
                PageWebViewActivity.this.goBack();

            }

            @Override
            public void closeClick(Dialog menuDialog, View view) {
                menuDialog.dismiss();
                finish();
            }

            @Override
            public void refreshClick(Dialog menuDialog, View view) {
                menuDialog.dismiss();
                PageWebViewActivity.this.webview.reload();
            }

            @Override
            public void appraiseClick(Dialog menuDialog, View view, boolean isCheck) {
                if(!isCheck)return;
                menuDialog.dismiss();
                DialogUtils.showDialogForAppraise(PageWebViewActivity.this, new DialogUtils.OnAppriseSureClickListener() {
                    @Override
                    public void isSure(Dialog dialogForSelect, String content, float score) {
                        // A score of 0 means no star was chosen. The dialog stays open so a rating
                        // can still be picked.
                        if (score <= 0 ) {
                            Toast.makeText(PageWebViewActivity.this, "请选择评价星数", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Map<String, String> params = new HashMap<>();
                        Gson gson = new Gson();
                        // The logged-in user is stored as JSON in SharedPreferences under the key
                        // user. userId and realName come from it.
                        String strUser = SharePreferenceUtils.getString(PageWebViewActivity.this, "user", ""); //直接获取用户的信息
                        TblUserEntity user = gson.fromJson(strUser, TblUserEntity.class);
                        params.put("userId",user.getUserId());
                        params.put("userName",user.getRealName().isEmpty()?"":user.getRealName());
                        params.put("url",PageWebViewActivity.this.webview.getUrl());
                        params.put("title",getWebTitle());
                        // The cast drops the fraction, so a 3.5 score is sent as "3".
                        params.put("score",(int) score+"");
                        params.put("content",content);
                        // The map becomes a flat JSON object whose values are all strings; HttpApi
                        // sends that text as the request body.
                        JSONObject jsonObject = new JSONObject(params);
                        String param = jsonObject.toString();
                        HttpApi.generalRequest(BaseParam.apprise,false,true,PageWebViewActivity.this,null,null, param, new OnResponsListener() {
                            @Override
                            public void onSuccess(String result) {
                                PublicBean publicBean = gson.fromJson(result, PublicBean.class);
                                Toast.makeText(PageWebViewActivity.this, publicBean.getMsg(), Toast.LENGTH_SHORT).show();
                                dialogForSelect.dismiss();
                            }

                            @Override
                            public void onField(String msg) {
                                // On failure only a toast is shown and the rate dialog stays open
                                // for another try; it closes only after a successful answer.
                                Toast.makeText(PageWebViewActivity.this, "评价失败，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }

            @Override
            public void shareToWechat(Dialog menuDialog, View view, boolean isCheck) {
                if(!isCheck)return;
                menuDialog.dismiss();
                // Shares to scene 0 with a landing address that carries the current page URL as a
                // query value and an empty description. Uri.encode makes sure the page URL's own ?
                // and & characters stay inside that one value.
                PageWebViewActivity.this.toShare(0,"http://share.example/interact/appshare/info?url="+ Uri.encode(PageWebViewActivity.this.webview.getUrl()),getWebTitle(),"");
            }

            @Override
            public void shareToWechatRing(Dialog menuDialog, View view, boolean isCheck) {
                if(!isCheck)return;
                menuDialog.dismiss();
                // Same as the share above, but sent with scene 1.
                PageWebViewActivity.this.toShare(1,"http://share.example/interact/appshare/info?url="+Uri.encode(PageWebViewActivity.this.webview.getUrl()),getWebTitle(),"");
            }

            @Override
            public void dianzan(Dialog menuDialog, View view, boolean isCheck) {
                // Sends the user id, page URL, page title and device id. The menu is dismissed
                // only after a successful answer and stays open on failure.
                if(!isCheck)return;
                Map<String, String> params = new HashMap<>();
                Gson gson = new Gson();
                String strUser = SharePreferenceUtils.getString(PageWebViewActivity.this, "user", ""); //直接获取用户的信息
                TblUserEntity user = gson.fromJson(strUser, TblUserEntity.class);
                params.put("userId",user.getUserId());
                params.put("url",PageWebViewActivity.this.webview.getUrl());
                params.put("title",getWebTitle());
                params.put("deviceType","Android");
                params.put("deviceCode", DeviceInfoUtil.getDeviceId(PageWebViewActivity.this));
                JSONObject jsonObject = new JSONObject(params);
                String param = jsonObject.toString();
                HttpApi.generalRequest(BaseParam.I_like,false,true,PageWebViewActivity.this,null,null, param, new OnResponsListener() {
                    @Override
                    public void onSuccess(String result) {
                        PublicBean publicBean = gson.fromJson(result, PublicBean.class);
                        Toast.makeText(PageWebViewActivity.this, publicBean.getMsg(), Toast.LENGTH_SHORT).show();
                        menuDialog.dismiss();
                    }

                    @Override
                    public void onField(String msg) {
                        Toast.makeText(PageWebViewActivity.this, "点赞失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void collection(Dialog menuDialog, View view, boolean isCheck) {
                // Same request shape as the like handler, sent to the collection endpoint, with
                // the same dismiss-on-success rule.
                if(!isCheck)return;
                Map<String, String> params = new HashMap<>();
                Gson gson = new Gson();
                String strUser = SharePreferenceUtils.getString(PageWebViewActivity.this, "user", ""); //直接获取用户的信息
                TblUserEntity user = gson.fromJson(strUser, TblUserEntity.class);
                params.put("userId",user.getUserId());
                params.put("url",PageWebViewActivity.this.webview.getUrl());
                params.put("title",getWebTitle());
                params.put("deviceType","Android");
                params.put("deviceCode", DeviceInfoUtil.getDeviceId(PageWebViewActivity.this));
                JSONObject jsonObject = new JSONObject(params);
                String param = jsonObject.toString();
                HttpApi.generalRequest(BaseParam.collection,false,true,PageWebViewActivity.this,null,null, param, new OnResponsListener() {
                    @Override
                    public void onSuccess(String result) {
                        PublicBean publicBean = gson.fromJson(result, PublicBean.class);
                        Toast.makeText(PageWebViewActivity.this, publicBean.getMsg(), Toast.LENGTH_SHORT).show();
                        menuDialog.dismiss();
                    }

                    @Override
                    public void onField(String msg) {
                        Toast.makeText(PageWebViewActivity.this, "收藏失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * 初始化WebView
     */
    private void initView() {
        // Alternate setup keyed on the title extra. "no" hides the title bar, and any other
        // non-empty title is shown. Without a title, an http url gets the title view passed to its
        // client while other urls hide the bar.
        initStatusBar(true);
        webview = (DWebView) super.findViewById(io.dcloud.R.id.webview);
        if ("no".equals(title)) {
            LinearLayout lin_title = (LinearLayout) findViewById(R.id.title_top_ll);
            lin_title.setVisibility(View.GONE);
            MyWebViewClient webViewClient=new MyWebViewClient(PageWebViewActivity.this,progressBar);
            webViewClient.setWebBrowse(this);
            webview.setWebViewClient(webViewClient);
        }else if(title!=null &&!"".equals(title)){
            LinearLayout lin_title = (LinearLayout) findViewById(R.id.title_top_ll);
            lin_title.setVisibility(View.VISIBLE);
            TextView tv = (TextView) findViewById(R.id.title_top_tv_text);
            tv.setText(title);
            MyWebViewClient webViewClient=new MyWebViewClient(PageWebViewActivity.this,progressBar);
            webViewClient.setWebBrowse(this);
            webview.setWebViewClient(webViewClient);
        }else{
            if(url!=null && url !="") {
                if (url.startsWith("http")) {
                    TextView tv = (TextView) findViewById(R.id.title_top_tv_text);
                    MyWebViewClient webViewClient=new MyWebViewClient(PageWebViewActivity.this, tv, progressBar);
                    webViewClient.setWebBrowse(this);
                    webview.setWebViewClient(webViewClient);
                } else {
                    LinearLayout lin_title = (LinearLayout) findViewById(R.id.title_top_ll);
                    lin_title.setVisibility(View.GONE);
                    MyWebViewClient webViewClient=new MyWebViewClient(PageWebViewActivity.this,progressBar);
                    webViewClient.setWebBrowse(this);
                    webview.setWebViewClient(webViewClient);
                }
            }
        }
        initErrorView();
    }

    private void initErrorView() {
        // The layout may lack an error view; setErrorViewVisiable checks the same null case.
        errorView = findViewById(R.id.errorview);
        if (errorView != null) {
            errorView.findViewById(R.id.btn_error_fresh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webview.reload();
                }
            });
        }
    }

    @Override
    public void setErrorViewVisiable(boolean isVisiable) {
        if (errorView != null) {
            if (isVisiable) {
                webview.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            } else {
                webview.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void reload() {
        webview.reload();
    }

    @Override
    public void close() {
        finish();
    }

    /**
     * Only acts when isLoading is true, and both callers pass true. When dark status icons cannot
     * be set, it falls back to a black status bar with alpha 0x55 (85 of 255, about one third), so
     * light text stays readable.
     */
    private void initStatusBar(boolean isLoading) {
        if (isLoading) {
            StatusBarUtil.setRootViewFitsSystemWindows(this, true);
            // 设置状态栏透明
            StatusBarUtil.setTranslucentStatus(this);
            // 一般的手机的状态栏文字和图标都是白色的, 可如果你的应用也是纯白色的, 或导致状态栏文字看不清
            // 所以如果你是这种情况,请使用以下代码, 设置状态使用深色文字图标风格, 否则你可以选择性注释掉这个if内容
            if (!StatusBarUtil.setStatusBarDarkTheme(this, false)) {
                // 如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
                // 这样半透明+白=灰, 状态栏的文字能看得清
                StatusBarUtil.setStatusBarColor(this, 0x55000000);
            }
        }
    }

    private void initWebViewSetting() {
        // Remote debugging of web contents is turned on only for debuggable builds, read from the
        // application's FLAG_DEBUGGABLE bit.
        DWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        jsApi = new JsApi(this, webview);
        // Registers JsApi with a null namespace on the DWebView bridge so page scripts can call
        // its methods.
        webview.addJavascriptObject(jsApi, null);
        webview.requestFocus();
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }

    private void loadHtml(String url) {
        webview.loadUrl(url);
    }

    /**
     * param is stored at once, while the page load is posted to the UI thread, so callers on other
     * threads do not touch the WebView directly.
     */
    public void refresh(final String url, String param) {
        this.param = param;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webview.loadUrl(url);
            }
        });

    }

    /**
     * Reloads the url the activity was started with rather than the page currently shown, so pages
     * reached by in-page navigation are left.
     */
    public void refresh() {
        final String url = this.url;
        this.param = this.param;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webview.loadUrl(url);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 888 shares the 1000 handling. A child page's result code 1003 brings a param extra,
            // which replaces this page's param and is passed to the page's getParam function.
            case 888:
            case 1000: {//页面返回参数
                if (resultCode == 1003) {
                    //取出参数内容判断后处理
                    Intent lIntent = data;
                    param = lIntent.getStringExtra("param");
                    webview.loadUrl("javascript:getParam(" + JSONObject.quote(param) + ")");
                }
            }
            break;
            // Camera result: the data extra holds a small Bitmap, which is scaled down,
            // Base64-encoded and passed to getPicBase64. Any failure, such as missing extras, is
            // only printed.
            case 1051: {//拍照
                if (Activity.RESULT_OK == resultCode) {
                    try {
                        Bitmap photo = (Bitmap) data.getExtras().get("data");
                        photo = BitmapUtils.compressScale(photo);
                        String photoStr = BitmapUtils.bitmapToBase64(photo);
                        webview.loadUrl("javascript:getPicBase64('" + photoStr + "')");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            // Gallery result: the picked image is loaded through the content resolver, scaled,
            // Base64-encoded and sent to the same getPicBase64 function. A read failure is only
            // printed.
            case 1052: {//获取图片 从相册
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    try {
                        Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        bm = BitmapUtils.compressScale(bm);
                        String photoStr = BitmapUtils.bitmapToBase64(bm);
                        webview.loadUrl("javascript:getPicBase64('" + photoStr + "')");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            // results stays null when the user cancels, and the page still gets
            // onReceiveValue(null). The WebView needs that answer before it can open another
            // chooser.
            case REQUEST_FILE_CHOOSER: { //调用系统选择文件
                Uri[] results = null;
                if (resultCode == RESULT_OK) {
                    if (fileUploadCallbackArray == null)
                        return;
                    if (data == null) {
                        // No intent data combined with a prepared camera file means the capture
                        // was written to filePath. It is compressed into compressPath, and that
                        // file's Uri becomes the single result.
                        if (cameraFilePath != null) {
                            results = new Uri[]{afterChosePic(filePath, compressPath)};
                        }
                    } else {
                        String dataString = data.getDataString();
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                            LogUtil.d("tag", data.toString());
                        }
                    }
                }
                fileUploadCallbackArray.onReceiveValue(results);
                fileUploadCallbackArray = null;
            }
            break;
            case 1004: {//人脸
                // The face screens report success with the custom result code 1001 and a result
                // string extra. The call is skipped when no callback name was stored.
                if (resultCode == 1001) {
                    if (data != null) {
                        String json = data.getStringExtra("result");
                        if (!TextUtils.isEmpty(faceCallback)) {
                            webview.loadUrl("javascript:" + faceCallback + "(" + JSONObject.quote(json) + ")");
                        }
                    }
                }
            }
            break;
            // QRBack must have been set by OpenQRCode first. The scanned text is quoted so any
            // characters in it stay inside one JS string argument.
            case 1005: {//扫码  选择相册
                if (resultCode == Activity.RESULT_OK) {
                    String ret = data.getStringExtra("result_content");
                    // 扫码内容作为js字符串转义后传入
                    webview.loadUrl("javascript:"+QRBack+"(" + JSONObject.quote(ret) + ")");
                }
            }
            break;
            // Any other request code is treated as the payment plugin's result. A pay_result of
            // success, fail or cancel, in any letter case, maps to a fixed message for
            // unifypayCallback; other values and a missing result do nothing.
            default: {//云闪付
                if (data == null) return;
                String payResult = data.getExtras().getString("pay_result");
                if (payResult != null) {
                    if (payResult.equalsIgnoreCase("success")) {
                        webview.loadUrl("javascript:unifypayCallback('" + "云闪付支付成功" + "')");
                    } else if (payResult.equalsIgnoreCase("fail")) {
                        webview.loadUrl("javascript:unifypayCallback('" + "云闪付支付失败！" + "')");
                    } else if (payResult.equalsIgnoreCase("cancel")) {
                        webview.loadUrl("javascript:unifypayCallback('" + "用户取消了云闪付支付" + "')");
                    }
                }
            }
        }
    }

    /**
     * Compresses filePath into compressPath through FileUtils.compressFile and returns a file: Uri
     * for the compressed file. A compression error is only printed.
     */
    private Uri afterChosePic(String filePath, String compressPath) {
        String filePathString = filePath;
        File file = null;
        try {
            file = FileUtils.compressFile(filePathString, compressPath); //压缩 得到压缩完图片的地址
        } catch (Exception E) {
            E.printStackTrace();
        }
        Uri imageUri = Uri.fromFile(file);
        return imageUri;
    }
    //点击系统返回键
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key release and always reported as consumed. Other keys return false
        // here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return isCosumenBackKey();
        }
        return false;
    }
    /**
     * Checks run in order. A shown custom view is closed first. With canBack, the WebView history
     * is used or the page finishes. Without canBack, the first press arms isExit for 2000 ms and
     * shows a hint, and a second press inside that window calls MyApplication.finishAll.
     */
    private boolean isCosumenBackKey() {
        if (inCustomView()) {
            hideCustomView();
            return true;
        }
        if(canBack){
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                finish();
            }
        }else{
            if(!isExit){
                isExit=true;
                Toast.makeText(PageWebViewActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                //利用定时器改变isExit变量的状态
                Timer timer = new Timer();
                // The task only resets the static flag, so a press after 2000 ms starts over with
                // the hint.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        isExit=false;
                    }
                }, 2000);
            }else{
                MyApplication.finishAll();
            }
        }
        return true;
    }


    /**
     * 下拉刷新
     */
    public void pullDownToFresh() {
        // Below API 18 the script runs through a javascript: URL load. From 18 on it goes through
        // evaluateJavascript, and the returned value is ignored.
        if (Build.VERSION.SDK_INT < 18) {
            webview.loadUrl("javascript:pullDownToFresh()");
        } else {
            webview.evaluateJavascript("javascript:pullDownToFresh()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    }

    /**
     * Inner class so it can reach the activity's views, the file callbacks and webTitle directly.
     */
    public class MyWebChromeClient extends WebChromeClient {

        /**
         * Keeps the engine's callback received in onShowCustomView.
         */
        IX5WebChromeClient.CustomViewCallback mCallback;

        // 允许网页获取定位
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissionsCallback callback) {
            // Grants location access to every origin without asking. The third argument false
            // means the grant is not retained for later requests.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        // 不支持js的alert弹窗，需要自己监听然后通过dialog弹窗
        @Override
        public boolean onJsAlert(WebView webView, String url, final String message, final JsResult result) {
            // Shows the page alert as a native dialog that cannot be cancelled. Its only button
            // calls result.confirm, which lets the blocked page script continue.
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(webView.getContext());
            localBuilder.setTitle("市民助手");
            localBuilder.setMessage(message);
            localBuilder.setPositiveButton(android.R.string.ok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            result.confirm();
                        }
                    });
            localBuilder.setCancelable(false);
            localBuilder.create().show();

            return true;
        }

        @Override
        public boolean onJsConfirm(WebView paramWebView, String paramString1, final String message, final JsResult result) {
            // OK maps to confirm and Cancel to cancel. The dialog cannot be cancelled, so one of
            // the two always answers the page's confirm call.
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(paramWebView.getContext());
            localBuilder.setTitle("市民助手");
            localBuilder.setMessage(message);
            localBuilder.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                            result.confirm();
                        }
                    });
            localBuilder.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                            result.cancel();
                        }
                    });
            localBuilder.setCancelable(false);
            localBuilder.create().show();
            return true;
        }

        // prompt 不支持的话,避免首页功能无法使用
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
            // The EditText starts with the page's default value. Confirm returns the edited text
            // to the page's prompt call, and Cancel returns cancel.
            AlertDialog.Builder dlg = new AlertDialog.Builder(view.getContext());
            dlg.setTitle("市民助手").setMessage(message);
            final EditText et = new EditText(view.getContext());
            et.setSingleLine();
            et.setText(defaultValue);
            dlg.setView(et)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm(et.getText().toString());
                        }
                    })
                    .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    });
            dlg.create().show();

            return true;
        }

        // 控制台显示
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Logs each page console message with its line and source. Returning true marks the
            // message as handled.
            Log.d("MyApplication",
                    consoleMessage.message() + " -- From line "
                            + consoleMessage.lineNumber() + " of "
                            + consoleMessage.sourceId());
            return true;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {

            // The single-Uri chooser entry points each prepare compressPath, keep the callback and
            // open an any-type document picker under REQUEST_FILE_CHOOSER.
            selectImage();
            fileUploadCallback = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            PageWebViewActivity.this.startActivityForResult(
                    Intent.createChooser(intent, "File Chooser"),
                    REQUEST_FILE_CHOOSER);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsgs) {

            // Same flow as the three-argument overload, with the chooser titled "File Browser".
            selectImage();

            fileUploadCallback = uploadMsgs;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            PageWebViewActivity.this.startActivityForResult(
                    Intent.createChooser(intent, "File Browser"),
                    REQUEST_FILE_CHOOSER);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {

            selectImage();

            fileUploadCallback = uploadMsg;

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            PageWebViewActivity.this.startActivityForResult(
                    Intent.createChooser(intent, "File Chooser"),
                    REQUEST_FILE_CHOOSER);

        }

        // 选择文件，同时提供拍照或录像入口
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
            // Builds one chooser that offers the document picker plus a camera intent. If
            // video/mp4 is among the accept types, the camera intent captures video; otherwise it
            // takes a photo.
            selectImage();
            // A callback still pending from an earlier chooser is answered with null first, so the
            // WebView is not left waiting on it.
            if (fileUploadCallbackArray != null) {
                fileUploadCallbackArray.onReceiveValue(null);
            }
            fileUploadCallbackArray = uploadMsg;
            Intent takePictureIntent = null;

            if (Arrays.asList(fileChooserParams.getAcceptTypes()).contains("video/mp4")) {
                takePictureIntent = new Intent(
                        MediaStore.ACTION_VIDEO_CAPTURE);
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    // Create the File where the video should go
                    File videoFile = null;
                    try {
                        videoFile = createVideoFile();
                        takePictureIntent.putExtra("VideoPath", cameraFilePath);
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                    }
                    // Continue only if the File was successfully created
                    if (videoFile != null) {
                        // cameraFilePath is set only when the file was created; onActivityResult
                        // checks it before compressing filePath.
                        cameraFilePath = "file:"
                                + videoFile.getAbsolutePath();
                        filePath = videoFile.getAbsolutePath();
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(videoFile));
                    }

                }
            } else {
                takePictureIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    // Create the File where the photo should go
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                        takePictureIntent.putExtra("PhotoPath", cameraFilePath);
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                    }
                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        cameraFilePath = "file:"
                                + photoFile.getAbsolutePath();
                        filePath = photoFile.getAbsolutePath();
                        // Same output setup as the video branch, for the photo file.
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(photoFile));
                    }
                }
            }

            // The any-type document picker is the chooser's main intent. The camera intent is
            // added through EXTRA_INITIAL_INTENTS, so both appear in one list.
            Intent contentSelectionIntent = new Intent(
                    Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentSelectionIntent.setType("*/*");

            Intent chooserIntent = Intent.createChooser(contentSelectionIntent, "上传文件");
            // takePictureIntent is created before its resolveActivity check, so it is never null
            // here even when no camera app handles it.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{takePictureIntent});

            PageWebViewActivity.this.startActivityForResult(chooserIntent,
                    REQUEST_FILE_CHOOSER);

            // Returning true tells the WebView the chooser is handled and its callback will be
            // answered later.
            return true;
        }

        @Override
        public void onReceivedIcon(WebView webView, Bitmap bitmap) {
            super.onReceivedIcon(webView, bitmap);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {

            webTitle = title;

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Scales progress by 0.8 (divide by 10, then multiply by 8). A progress of 50 shows as
            // 40% and 100 as 80%, on both the label and the bar.
            final double factor = 8.0;
            double percent_temp=newProgress/10.0*factor;
            int current_percent= (int) percent_temp;
            percent.setText(current_percent + "%");
            try {
                if (progressBar != null) {
                    progressBar.setProgress(current_percent);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onShowCustomView(View view,
                                     IX5WebChromeClient.CustomViewCallback callback) {
            // Flips orientation, hides the WebView and adds the page's full-screen view to
            // videoview.
            Log.i("jzt","onShowCustomView");
            fullScreen();
            webview.setVisibility(View.GONE);
            videoview.setVisibility(View.VISIBLE);
            videoview.addView(view);
            mCallback = callback;
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            // Reverses onShowCustomView: flips orientation back, shows the WebView again and
            // empties videoview.
            Log.i("jzt","onHideCustomView");
            fullScreen();
            webview.setVisibility(View.VISIBLE);
            videoview.setVisibility(View.GONE);
            videoview.removeAllViews();
            super.onHideCustomView();
        }
    }

    public View getxCustomView() {
        return xCustomView;
    }

    public void setxCustomView(View xCustomView) {
        this.xCustomView = xCustomView;
    }

    public FrameLayout getVideoview() {
        return videoview;
    }

    public void setVideoview(FrameLayout videoview) {
        this.videoview = videoview;
    }

    public IX5WebChromeClient.CustomViewCallback getxCustomViewCallback() {
        return xCustomViewCallback;
    }

    public void setxCustomViewCallback(IX5WebChromeClient.CustomViewCallback xCustomViewCallback) {
        this.xCustomViewCallback = xCustomViewCallback;
    }

    public WebView getWebview() {
        return webview;
    }
    /**
     * INVISIBLE keeps the content's space in the layout, whereas GONE would let other views take
     * it.
     */
    public void showWeb(boolean isShow){
        if(isShow)
            web_content.setVisibility(View.VISIBLE);
        else
            web_content.setVisibility(View.INVISIBLE);
    }
    /**
     * Must run before onShowCustomView adds views to videoview; initialView calls it early for
     * that reason.
     */
    public void Video(){
        videoview = (FrameLayout) findViewById(R.id.video_view);
        web_content = (LinearLayout) findViewById(R.id.web_content);
    }

    /**
     * The back key handling checks this before anything else.
     */
    public boolean inCustomView() {
        return (xCustomView != null);
    }

    public void hideCustomView() {
        myWebChromeClient.onHideCustomView();
    }

    /**
     * 屏幕方向改变时调用
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Called only for configuration changes the activity handles itself. Landscape clears
        // FLAG_FORCE_NOT_FULLSCREEN and sets FLAG_FULLSCREEN, portrait does the reverse, and other
        // orientations change nothing.
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                //land
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                //port
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    private IWXAPI api;
    /**
     * Thumbnail edge in pixels; the share icon is scaled to 150 by 150 before being sent.
     */
    private static final int THUMB_SIZE = 150;
    private static final int SHARE_TO_WXFRIEND = 0; // 微信好友
    private static final int SHARE_TO_WXMOMENTS = 1; // 微信朋友圈
    private static final int SHARE_TO_WEIBO = 2; // 微博

    /**
     * Set by toShare just before doShare copies it into req.scene.
     */
    private int mTargetScene = SHARE_TO_WXFRIEND;

    /**
     * Returns with a toast when the WeChat package is missing. For 0 or 1 it sets the scene and
     * shares; 2 and any other value do nothing.
     */
    public void toShare(int shareTo, String url, String title, String describe) {
        if (!isWeixinAvilible(this)) {
            Toast.makeText(this, "您还没有安装微信，暂时无法分享到微信！", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (shareTo) {
            case SHARE_TO_WXFRIEND: {
                mTargetScene = SHARE_TO_WXFRIEND;
                doShare(url, title, describe);
                break;
            }
            case SHARE_TO_WXMOMENTS: {
                mTargetScene = SHARE_TO_WXMOMENTS;
                doShare(url, title, describe);
                break;
            }
            case SHARE_TO_WEIBO:
                break;
        }
    }

    /**
     * @param url
     * @param title
     * @param describe
     */
    public void doShare(String url, String title, String describe) {

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = describe;

        // Decodes the bundled share icon, scales it with filtering to THUMB_SIZE on each side, and
        // recycles the decoded source after scaling.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.share_icon);

        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
        thumb.recycle();
        msg.thumbData = WXUtil.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the type followed by the current milliseconds, so "webpage" at
        // 1234 ms gives "webpage1234"; a null type yields the digits alone.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // 分享目标，可发送到微信好友(默认)，也可以是微信朋友圈
        req.scene = mTargetScene;

        api.sendReq(req);
    }

    /**
     * @param type
     * @return
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * @param activity
     * @return
     */
    public static boolean isWeixinAvilible(Context activity) {
        // Walks every installed package and matches the exact name com.tencent.mm. On Android 11
        // and later, which packages are listed depends on the app's package visibility
        // declaration.
        final PackageManager packageManager = activity.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    private String webTitle;

    private String getWebTitle() {
        // Returns the title extra unless it is the empty string, in which case the WebView's
        // current title is used. A null title extra is returned as null.
        return "".equals(title) ? webview.getTitle() : title;
    }

    private void setStatusBarColor() {
        // On API 21 and above, the layout is drawn behind a transparent status bar. On API 19 and
        // 20 the translucent status flag is used instead, and older versions are left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //取消状态栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //添加Flag把状态栏设为可绘制模式
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            //设置透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    //授权
    public void requestPermissions(Map<String, Integer> permissions, int requestCode, PermissionCallback permissionCallback) {
        //检查权限
        boolean isGrantedPermission = PermissionUtil.checkSelfPermissions(this, permissions.keySet().toArray(new String[]{}));
        // Only the map keys are used, as permission names. When every permission is already held,
        // the callback runs at once and any stored one is cleared. Otherwise the callback is
        // stored and PermissionUtil asks the system.
        if (isGrantedPermission) {
            this.permissionCallback = null;
            //已有权限
            permissionCallback.onSuccess();
        } else {
            this.permissionCallback = permissionCallback;
            // 申请权限
            PermissionUtil.requestPermissions(this, requestCode, permissions.keySet().toArray(new String[]{}));
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms, boolean isAllGranted) {
        // Runs the stored callback only when every requested permission was granted; a partial
        // grant does nothing here.
        if (isAllGranted) {
            if (this.permissionCallback == null) {
                return;
            }
            permissionCallback.onSuccess();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms, boolean havePermanentDenied) {
        // 权限已被拒绝
        Toast.makeText(this, "此权限已关闭,如仍需使用此功能,请到系统设置中打开权限.", Toast.LENGTH_SHORT).show();
        // Opens this app's system settings page so the user can switch the permission on.
        ToolsCollection.getAppDetailSettingIntent(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the system result to PermissionUtil with this activity as the callbacks target.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 预先授权监听
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Only prints the event type to standard output.
     */
    public void showAd(int type, int id) {
        //消费点事件
        System.out.println("PWeb_消费事件_" + type);
    }

}
