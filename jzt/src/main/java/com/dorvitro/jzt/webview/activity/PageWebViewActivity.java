/*
 * Hosts one web page in a bridge-enabled WebView and links it to native features: photo and file
 * pickers, QR scanning, face checks, map navigation, WeChat sharing, a rating, like and favourite
 * menu, downloads and UnifyPay results. A caller starts it through start with url, title, param
 * and showHeader extras. onCreate reads the extras, builds the views, picks a MyWebViewClient by
 * showHeader, registers JsApi and loads the url, or the login page when there is none. Native
 * screens report back through onActivityResult by request code, and most results reach the page as
 * "javascript:" URLs that call a function name stored beforehand (faceCallback, QRBack,
 * Permissioncallback). Shared state includes the static instance, imageUriS, QRBack, the map
 * destination fields and the popup, plus EventBus registration, which runs from onCreate until
 * onDestroy.
 */
package com.dorvitro.jzt.webview.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;

import com.alibaba.fastjson.JSONObject;
import com.baidu.idl.face.example.FaceLivenessExpActivity;
import com.baidu.idl.face.example.FaceTripartiteExpActivity;
import com.baidu.idl.face.example.FaceTripartiteSaveActivity;
import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.google.gson.Gson;
import com.dorvitro.jzt.MyApplication;
import com.dorvitro.jzt.R;
import com.dorvitro.jzt.entity.BlacklistEntity;
import com.dorvitro.jzt.entity.PublicBean;
import com.dorvitro.jzt.entity.TblUserEntity;
import com.dorvitro.jzt.newzing.android.CaptureActivitys;
import com.dorvitro.jzt.newzing.bean.ZxingConfigs;
import com.dorvitro.jzt.utils.DDTools;
import com.dorvitro.jzt.utils.DateUtils;
import com.dorvitro.jzt.utils.DeviceInfoUtil;
import com.dorvitro.jzt.utils.LogUtils;
import com.dorvitro.jzt.utils.PermissionUtil;
import com.dorvitro.jzt.webview.client.JsApi;
import com.dorvitro.jzt.webview.client.MyWebViewClient;
import com.dorvitro.jzt.webview.dialog.DialogUtils;
import com.dorvitro.jzt.webview.entry.EventBean;
import com.dorvitro.jzt.webview.entry.bridge.mapNameBean;
import com.dorvitro.jzt.webview.inter.PermissionCallback;
import com.dorvitro.jzt.webview.interfacecallback.MessageEvent;
import com.dorvitro.jzt.webview.interfacecallback.MessageEventmap;
import com.dorvitro.jzt.webview.request.BaseParam;
import com.dorvitro.jzt.webview.request.HttpApi;
import com.dorvitro.jzt.webview.request.OnResponsListener;
import com.dorvitro.jzt.webview.ui.ErrorView;
import com.dorvitro.jzt.webview.ui.IWebBrowse;
import com.dorvitro.jzt.webview.utils.AppUtils;
import com.dorvitro.jzt.webview.utils.BitmapUtils;
import com.dorvitro.jzt.webview.utils.CommonPopupWindow;
import com.dorvitro.jzt.webview.utils.FileUtils;
import com.dorvitro.jzt.webview.utils.PermissionPageManagement;
import com.dorvitro.jzt.webview.utils.SharePreferenceUtils;
import com.dorvitro.jzt.webview.utils.StatusBarUtil;
import com.dorvitro.jzt.webview.utils.ToolsCollection;
import com.dorvitro.jzt.webview.utils.WXUtil;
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
import com.cyrevo.dsbridge.DWebView;
import com.cyrevo.dsbridge.zxing.CallBackUtils;
import com.cyrevo.dsbridge.zxing.CallBacksn;
import com.cyrevo.dsbridge.zxing.DecodeImage;
import com.cyrevo.dsbridge.zxing.MapChooseDialog;
import com.cyrevo.dsbridge.zxing.PhotoChooseDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * 提供webview的页面
 *
 */
public class PageWebViewActivity extends AppCompatActivity implements CallBacksn, IWebBrowse, PermissionUtil.OnRequestPermissionsResultCallbacks, UnifyPayListener {

    /**
     * Filled from the layout in initialView. Nearly every method after onCreate uses it without a
     * null check, so it must be looked up before the bridge setup or any load.
     */
    private DWebView webview;
    /**
     * Page parameter from the "param" extra, which the page reads through getParam. It is replaced
     * by refresh(url, param) and by a child page that returns result code 1003.
     */
    private String param;
    /**
     * Initial address from the "url" extra. When it is null, onCreate loads the login page and
     * turns off ordinary back navigation.
     */
    private String url;
    private String title; // 标题
    private ErrorView errorView;
    /**
     * A missing extra is normalised to "0" in initIntentExtra, so the switch in initialView never
     * sees null.
     */
    private String showHeader = "0";//是否显示标题栏"0"不显示；"1"显示，标题显示title；“2”显示，标题显示网页标题
    private BlacklistEntity blacklistEntity;
    /**
     * Name of the JavaScript function that receives the face-activity result on request 1004.
     * face, facePic and faceSave set it before they launch.
     */
    String faceCallback;

    /**
     * Request code 1, handled by feeding mUMA; also used as the permission request code in
     * createImagePathUri.
     */
    private static final int FCR = 1;
    private static final int FILECHOOSER_RESULTCODE = 21;
    private String filePath = "";
    String compressPath = "";
    /**
     * Single-Uri chooser callback. It is answered in the request 21 and TAKE_PHOTO branches and
     * then cleared, so it is never answered twice.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Callback answered by the FCR branch, which clears it after delivery.
     */
    private ValueCallback<Uri[]> mUMA;
    /**
     * Multi-Uri callback that the request 21 branch hands to onActivityResultAboveL, which clears
     * it after answering.
     */
    public ValueCallback<Uri[]> mUploadCallbackAboveL;
    private ValueCallback<Uri> mUM;
    /**
     * Checked in the FCR branch: when the picker returns no intent, a compressed file Uri is
     * produced only if this is non-null.
     */
    private String mCM;
    private static final int SHARE_TO_WXFRIEND = 0;// 分享到微信好友
    private static final int SHARE_TO_WXMOMENTS = 1;// 分享到微信朋友圈
    private static final int SHARE_TO_WEIBO = 2;// 分享到微博
    private static final int THUMB_SIZE = 150;
    /**
     * Callback stored by onShowFileChooser. The page's file input waits until it receives a value,
     * so every path (photo taken, album pick, cancel, permission denial) answers it once and sets
     * it to null.
     */
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * Static, so it is shared by every instance. It is true for two seconds after the first back
     * press on a screen that cannot go back.
     */
    private static Boolean isExit = false;
    private PhotoChooseDialog mPhotoChooseDialog;
    private ProgressBar progressBar;
    Uri photoUri = null;
    private IWXAPI api;
    /**
     * Written by toShare just before doShare reads it into the request scene.
     */
    private int mTargetScene = SendMessageToWX.Req.WXSceneSession;
    RelativeLayout title_right_menu;
    /**
     * These five flags tell the menu dialog which items are enabled; each item's handler returns
     * at once when its isOpen argument is false.
     */
    public boolean isShowShareWechat = false;
    public boolean isShowShareWechatRing = false;
    public boolean isShowZan = false;
    public boolean isShowCollection = false;
    public boolean isShowApprise = false;

    public MapChooseDialog mapChooseDialog;

    /**
     * False only when the activity opened without a url. The back key then uses
     * press-twice-to-exit instead of history navigation.
     */
    public boolean canBack = true;
    private TextView percent;
    /**
     * Static because the static openCamera writes it; the TAKE_PHOTO branch reads it to find the
     * full-size photo.
     */
    public static Uri imageUriS;
    private LinearLayout web_content;
    int i = 0;

    private FrameLayout videoview;
    /**
     * QR decode result of the last long-pressed image. decodeImage writes it on a worker thread;
     * doQRcode and the request 21 branch read it.
     */
    private com.google.zxing.Result result;
    private boolean isQR;
    /**
     * Static JavaScript function name set by OpenQRCode and called with the scanned text when
     * request 1005 returns.
     */
    private static String QRBack;
    private RelativeLayout lin_textview;
    /**
     * Address of the last long-pressed image, which SaveImage downloads.
     */
    private String imgurl;
    private String resulturl;
    private String resulturlfile;

    /**
     * Set to the live activity in onCreate, so later launches overwrite it.
     */
    private static PageWebViewActivity instance;
    public static Context mContext;
    /**
     * Returns the instance stored by the latest onCreate; before any onCreate has run, it builds
     * one with plain new.
     */
    public static PageWebViewActivity getIntance() {
        if (instance == null) {
            instance = new PageWebViewActivity();
        }
        return instance;
    }


    /**
     * 判断当前页面是否在栈顶
     *
     * @return
     */
    public boolean isTopActivity() {
        // Reads the top activity of the single most recent task and checks whether its class name
        // contains the stored instance's local class name. This needs instance to be set.
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName componentName = activityManager.getRunningTasks(1).get(0).topActivity;
        String className = componentName.getClassName();
        return className.contains(instance.getLocalClassName());
    }

    public boolean isLoginActivity() {
        // True when no url was given or the url is one of the two named pages.
        return url == null || url.contains("login-all.html") || url.contains("technical_support.html");
    }

    /**
     * Shows or hides the title bar; does nothing if the layout has no such view.
     */
    public void showHeader(boolean boo) {
        View title_top_ll = findViewById(R.id.title_top_ll);
        if (title_top_ll != null) {
            if (boo) {
                title_top_ll.setVisibility(View.VISIBLE);
            } else {
                title_top_ll.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        // Every resource lookup goes through here. When the system font scale is not 1, the
        // configuration is replaced with defaults, whose scale is 1, so text keeps its designed
        // size; later calls then see scale 1 and skip the update.
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * 跳转到该页面，允详情列表
     */
    public static void start(Context context, String url, String title, String param) {
        Intent intent = new Intent(context, PageWebViewActivity.class);
        if (url.startsWith("https://view.officeapps.live.com/op/view.aspx?src=")) {
            intent.putExtra("url", url);
        } else {
            if (url.endsWith(".doc") || url.endsWith(".docx") || url.endsWith(".xls") || url.endsWith(".xlsx")
                    || url.endsWith(".ppt") || url.endsWith(".pptx")) {
                intent.putExtra("url", "https://view.officeapps.live.com/op/view.aspx?src=" + Uri.encode(url, ":/"));

            } else {
                intent.putExtra("url", url);
            }
        }
        intent.putExtra("title", title);
        intent.putExtra("param", param);
        ((Activity) context).startActivityForResult(intent, 1000);
    }

    /**
     * 跳转到该页面
     *
     * @param showHeader 是否显示标题栏"0"不显示；"1"显示，标题显示title；“2”显示，标题显示网页标题
     */
    public static void start(Context context, String url, String showHeader, String title, String param) {
        // Same address rewrite as the overload above, plus the showHeader extra that chooses
        // title-bar mode and web client in initialView.
        Intent intent = new Intent(context, PageWebViewActivity.class);
        if (url.startsWith("https://view.officeapps.live.com/op/view.aspx?src=")) {
            intent.putExtra("url", url);
        } else {
            if (url.endsWith(".doc") || url.endsWith(".docx") || url.endsWith(".xls") || url.endsWith(".xlsx")
                    || url.endsWith(".ppt") || url.endsWith(".pptx")) {
                intent.putExtra("url", "https://view.officeapps.live.com/op/view.aspx?src=" + Uri.encode(url, ":/"));

            } else {
                intent.putExtra("url", url);
            }
        }
        intent.putExtra("title", title);
        intent.putExtra("param", param);
        intent.putExtra("showHeader", showHeader);
        ((Activity) context).startActivityForResult(intent, 1000);
    }

    /**
     * The context must be this activity; any other type throws ClassCastException on the cast.
     */
    public static void refresh(Context context, String url, String param) {
        PageWebViewActivity tmpActivity = (PageWebViewActivity) context;
        tmpActivity.refresh(url, param);
    }


    /**
     * 打开扫描二维码
     */
    public static void OpenQRCode(Context context, String Back) {
        // The callback name is stored statically before launching, because it is read back only
        // when request 1005 returns. The scanner config turns on the bottom bar, beep, vibration,
        // album import and flashlight.
        QRBack = Back;
        Intent intent = new Intent(context, CaptureActivitys.class);
        ZxingConfigs configs = new ZxingConfigs();
        configs.setShowbottomLayout(true);
        configs.setPlayBeep(true);
        configs.setShake(true);
        configs.setShowAlbum(true);
        configs.setShowFlashLight(true);
        intent.putExtra("zxingConfig", configs);
        ((Activity) context).startActivityForResult(intent, 1005);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags for the transparent status bar are applied before super.onCreate and before
        // any content is set.
        setStatusBarColor();
        super.onCreate(savedInstanceState);
        LogUtils.e("onCreate", "savedInstanceState:" + savedInstanceState);
        // Registers this activity as the callback target, so doSavelocally and doQRcode from the
        // long-press dialog land here.
        CallBackUtils.setCallBack(this);//二维码回调
        // Must pair with the unregister in onDestroy; otherwise the bus keeps a reference to a
        // finished activity.
        EventBus.getDefault().register(this);  //注册EventBus
        setActionBar();//修改导航栏样式
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // setContentView has to come before initialView's view lookups, and initIntentExtra before
        // initialView, because showHeader chooses the web client there.
        setContentView(R.layout.page_webview);
        initIntentExtra();
        initialView();
        instance = this;
        // 初始化webview
        initWebViewSetting();
        // load
        if (url != null) {
            loadHtml(url);
        } else {
            loadHtml(BaseParam.login);
            canBack = false;
        }
        // The chrome client is attached after the first load is requested; progress, title, dialog
        // and file-chooser events go through it.
        webview.setWebChromeClient(new MyWebChromeClient());
        // Payment plugin results come back through onResult.
        UnifyPayPlugin.getInstance(this).setListener(this);
    }

    /**
     * Starts the liveness check with credentials; the result returns as request 1004 and is
     * forwarded only when the result code is 1001.
     */
    public void face(String faceCallback, String person_id,String person_name,String token,String username){
        this.faceCallback =faceCallback;
        LogUtils.e("百度识别----标识=",faceCallback );
        Intent intent = new Intent(this, FaceLivenessExpActivity.class);
        intent.putExtra("person_id", person_id);
        intent.putExtra("person_name", person_name);
        intent.putExtra("token", token);
        intent.putExtra("username", username);
        startActivityForResult(intent, 1004);
    }

    /**
     * Variant that passes an isCompare flag instead of a token and username; same 1004 result
     * handling.
     */
    public void face(String faceCallback, String person_id,String person_name,boolean isCompare){
        this.faceCallback =faceCallback;
        Intent intent = new Intent(this, FaceLivenessExpActivity.class);
        intent.putExtra("person_id", person_id);
        intent.putExtra("person_name", person_name);
        intent.putExtra("isCompare", isCompare);
        startActivityForResult(intent, 1004);
    }

    /**
     * Starts the third-party face capture screen with no extras; the result is handled under 1004.
     */
    public void facePic(String faceCallback){
        this.faceCallback =faceCallback;
        Intent intent = new Intent(this, FaceTripartiteExpActivity.class);
        startActivityForResult(intent, 1004);
    }

    @Override
    public void onResult(String code,String result) {
        LogUtils.e("二维码地址",result);
        webview.loadUrl("javascript:unifypayCallback(" + org.json.JSONObject.quote(result) + ")");
    }

    @Override
    public void doSavelocally() {
        new SaveImage().execute();
    }

    @Override
    public void doQRcode() {
        // Concatenating with "" turns a null decode result into the text "null". A WeChat link
        // opens that app's launcher screen and shows a toast if the app is missing; any other text
        // is loaded into the webview as an address.
        LogUtils.e("二位码地址",""+result);
        String url =""+result;
        if (url.startsWith("http://weixin.qq.com/")) {
            try{
                Intent intent = new Intent(Intent.ACTION_MAIN);
                ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                startActivity(intent);
            }catch (Exception e){
                Toast.makeText(PageWebViewActivity.this, "未检测到微信客户端", Toast.LENGTH_SHORT).show();
            }
        }else {
            webview.loadUrl(url);
        }
    }

    File file ;
    private Uri imageUri ;
    /**
     * Builds a chooser that offers a gallery pick, with a camera capture added as an extra initial
     * option, under request 21. Up to API 23 a plain file Uri is passed; above that a FileProvider
     * content Uri is used, because handing file Uris to other apps throws from API 24 on. The "hh"
     * pattern gives a 12-hour clock in the name.
     */
    private void take() {
        String path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator;    //获取程序图片路径
        String name = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";    //新图片名字
        //原图
        file = new File(path + name);
        if (Build.VERSION.SDK_INT <= 23) {
            imageUri = Uri.fromFile(file);  //处理获取拍照后的原图
        } else {
            imageUri = FileProvider.getUriForFile(this, MyApplication.getContext().getPackageName() + ".fileprovider", file);  //处理获取拍照后的原图
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        Intent intent2 = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        Intent chooser = Intent.createChooser(intent2, "Image Chooser");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{intent});
        startActivityForResult(chooser, 21);
    }

    /**
     * Asks the media scanner to index the photo at imageUri so it shows up in galleries.
     */
    private void updatePhotos() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(imageUri);
        sendBroadcast(intent);
    }

    /**
     * Flips orientation: portrait becomes landscape with the screen kept on, and anything else
     * becomes portrait. Show and hide of fullscreen video both call it, so each call undoes the
     * last.
     */
    private void fullScreen() {     //获得android屏幕方向
        if (this.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {     //横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            LogUtils.i("ToVmp", "横屏");
        } else {     //竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            LogUtils.i("ToVmp", "竖屏");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean bean) {
        // "finishAndLogin" refreshes user info and, only once that succeeds, opens
        // AWebViewActivity and closes this screen.
        if (bean.getEventName().equals("finishAndLogin")) {
            DDTools.getUserinfo(this, new DDTools.Success() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(PageWebViewActivity.this, AWebViewActivity.class);
                    startActivity(intent);
                    finish();
                }
            });

        }
        // The WeChat binding code and the mini-program pay result are passed to fixed page
        // callbacks as quoted strings.
        if (bean.getEventName().equals("wechat_binding_code")) {
            String back = bean.getParam();
            webview.loadUrl("javascript:getWechatCodeCallback(" + org.json.JSONObject.quote(back) + ")");
        }
        if (bean.getEventName().equals("wechat_mini_pay")) {
            String back = bean.getParam();
            webview.loadUrl("javascript:wxMiniPayCallback(" + org.json.JSONObject.quote(back) + ")");
        }
        // Asks whether the user already has an account: yes shows the binding instructions, no
        // loads the registration page.
        if (bean.getEventName().equals("needShowDialog")) {
            DialogUtils.showDialogForService(true,this, bean.getParam(), "您是否曾注册过锦州通账户", "注册过", "未注册", new DialogUtils.OnSureClickListener() {
                @Override
                public void onSure(Dialog dialog) {
                    dialog.dismiss();
                    showBindingDialog();
                }

                @Override
                public void onDenied(Dialog dialog) {
                    dialog.dismiss();
                    webview.loadUrl(BaseParam.register);
                }

                @Override
                public void force(Dialog dialog) {
                }
            });

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMapChosen(MessageEventmap event) {
        // Map events can arrive when no chooser is open, so they are ignored unless this
        // activity's dialog is showing. The destination comes from the static fields set by
        // mapStart.
        if (mapChooseDialog == null || !mapChooseDialog.isShowing()) {
            return;
        }
        mapChooseDialog.dismiss();
        switch (event.getMessage()) {
            case "高德":
                intoGaoDeMap();
                break;
            case "百度":
                intoBaiDuMap();
                break;
            case "腾讯":
                openTencent(mToLat, mToLon, mToName);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent messageEvent) {
        // Fired when the network comes back; reloads the current page.
        LogUtils.e("调用", "恢复网络刷新");
        webview.reload();
    }


    private void showBindingDialog() {
        DialogUtils.showDialogForService(this, "提示", "您当前微信未与锦州通账户绑定，请您登录锦州通后通过“我的-设置-账号与安全-第三方账户绑定”进行微信绑定，绑定后可用微信登录", "确定", new DialogUtils.OnSureClickListener() {
            @Override
            public void onSure(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void force(Dialog dialog) {
            }

            @Override
            public void onDenied(Dialog dialog) {
            }
        });
    }


    @Override
    protected void onDestroy() {
        // The webview is destroyed and the bus unregistered before super.onDestroy, so no event
        // reaches a torn-down view.
        if (webview != null) {
            webview.destroy();
        }
        EventBus.getDefault().unregister(this);  //反注册EventBus
        super.onDestroy();
    }

    /**
     * Sets up the compression target: the temp folder is created if missing and any old
     * compress.png is deleted, so afterChosePic writes a fresh file to compressPath.
     */
    private void selectImage() {     //选择图片
        compressPath = Environment.getExternalStorageDirectory().getPath() + "/QWB/temp";
        File file = new File(compressPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        compressPath += File.separator + "compress.png";
        File mImg2 = new File(compressPath);
        if (mImg2.exists()) {
            mImg2.delete();
        }
    }

     /**
      * createTempFile puts a generated number between the prefix and ".mp4", so two calls in the
      * same instant still get different files.
      */
     private File createVideoFile() throws IOException {
         String timeStamp = DateUtils.getCurrentTime();
         String imageFileName = "video_" + timeStamp + "_";
         File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
         File videoFile = File.createTempFile(imageFileName, ".mp4", storageDir);
         return videoFile;
     }

    // 设置状态栏的可见性
    private void setStatusBarVisibility(boolean visible) {
        // FLAG_FULLSCREEN is the mask, so passing 0 clears it and shows the status bar, while
        // passing the flag hides it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Dispatches the title-bar buttons by view id: back walks history, finish closes the screen.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_top_iv_back:// 返回按钮
                goBack();
                LogUtils.e( "调用-", "goBack()");
                break;
            case R.id.title_top_iv_finish:// 完成按钮
                finish();
                LogUtils.e( "调用-", "finish()");
                break;
        }
    }

    /**
     * 返回，如果历史不为空，则返回上一页，否则关闭页面
     */
    public void goBack() {
        // Walks back in web history first. With no history, it returns the original intent to the
        // caller with result code 1050, then closes.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            if (getIntent() != null) {
                setResult(1050, getIntent());
            }
            finish();
        }
    }

    private void initIntentExtra() {
        // showHeader defaults to "0" when the extra is absent; url, title and param stay null when
        // absent.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        param = getIntent().getStringExtra("param");
        showHeader = getIntent().getStringExtra("showHeader");
        showHeader = showHeader == null ? "0" : showHeader;
    }

    // 获取参数
    public String getParam() {
        return param;
    }

    /**
     * Checks the three map apps by package and returns a JSON array with one {"type": name} object
     * per installed app, in the order amap, baidumap, qqmap. With none installed it returns "[]".
     */
    public String getAvailableMap() {
        List<mapNameBean> lists = new LinkedList<>();
        if (AppUtils.isExist(this, "com.autonavi.minimap")) {
            lists.add(new mapNameBean("amap"));
        }
        if (AppUtils.isExist(this, "com.baidu.BaiduMap")) {
            lists.add(new mapNameBean("baidumap"));
        }
        if (AppUtils.isExist(this, "com.tencent.map")) {
            lists.add(new mapNameBean("qqmap"));
        }
        com.alibaba.fastjson.JSONArray jsary_list_test = new com.alibaba.fastjson.JSONArray();
        JSONObject jobj_result = new JSONObject();

        for (int j = 0; j < lists.size(); j++) {
            JSONObject obj = new JSONObject();
            obj.put("type", lists.get(j).getTname());
            jsary_list_test.add(obj);
        }
        String gosonStr = jsary_list_test.toString();
        jobj_result.put("personInfos", gosonStr);

        return gosonStr;
    }


    // 设置标题栏标题
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.title_top_tv_text)).setText(title);
    }

    /**
     * Must run before initialView builds a MyWebViewClient, which is given this progress bar.
     */
    private void initProgress() {
         progressBar = (ProgressBar) findViewById(R.id.progressBar1);
    }


    /**
     * Video runs first so the video container and web_content exist before any fullscreen video or
     * showWeb call.
     */
    private void initialView() {
        initProgress();
        Video();
        initStatusBar(true);
        percent = findViewById(R.id.percent);
        lin_textview =findViewById(R.id.lin_textview);
        title_right_menu = findViewById(R.id.title_right_menu);
        title_right_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareView();
            }
        });
        webview = (DWebView) findViewById(R.id.webview);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Allows cookies from other sites inside the page; the call is made only from API 21
            // on.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
        }
        // "1" shows the fixed title, "2" passes the title TextView to the client so it can show
        // the page's own title, and "0" or any other value hides the bar.
        switch (showHeader) {
            case "0":
                showHeader(false);
                MyWebViewClient webViewClient = new MyWebViewClient(this, progressBar);
                webViewClient.setView(lin_textview);
                webViewClient.setWebBrowse(this);
                webview.setWebViewClient(webViewClient);
                break;
            case "1":
                showHeader(true);
                ((TextView) findViewById(R.id.title_top_tv_text)).setText(title);
                MyWebViewClient webViewClient2 = new MyWebViewClient(this, progressBar);
                webViewClient2.setView(lin_textview);
                webViewClient2.setWebBrowse(this);
                webview.setWebViewClient(webViewClient2);
                break;
            case "2":
                showHeader(true);
                MyWebViewClient webViewClient3 = new MyWebViewClient(this, (TextView) findViewById(R.id.title_top_tv_text), progressBar);
                webViewClient3.setView(lin_textview);
                webViewClient3.setWebBrowse(this);
                webview.setWebViewClient(webViewClient3);
                break;
            default:
                showHeader(false);
                MyWebViewClient webViewClient4 = new MyWebViewClient(this, progressBar);
                webViewClient4.setView(lin_textview);
                webViewClient4.setWebBrowse(this);
                webview.setWebViewClient(webViewClient4);
                break;
        }
        initErrorView();
    }

    /**
     * Opens the page menu; the isShow flags decide which share and feedback items are active.
     */
    public void showShareView() {
        DialogUtils.showDialogForMenu(this, isShowShareWechat, isShowShareWechatRing, isShowZan, isShowCollection, isShowApprise, new DialogUtils.OnMenuItemClickListener() {
            @Override
            public void goBackClick(Dialog dialog, View view) {
                dialog.dismiss();
                goBack();
            }

            @Override
            public void closeClick(Dialog dialog, View view) {
                dialog.dismiss();
                finish();
            }

            @Override
            public void refreshClick(Dialog dialog, View view) {
                dialog.dismiss();
                webview.reload();
            }

            @Override
            public void appraiseClick(Dialog dialog, View view, boolean isOpen) {
                if (!isOpen)return;
                dialog.dismiss();
                DialogUtils.showDialogForAppraise(PageWebViewActivity.this, new DialogUtils.OnAppriseSureClickListener() {
                    @Override
                    public void isSure(Dialog dialog, String evaluation, float value_score) {
                        // A score of 0 means no star was chosen; the request is not sent.
                        if (value_score <= 0) {
                            Toast.makeText(PageWebViewActivity.this, "请选择评价星数", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Map map = new HashMap();
                        Gson g = new Gson();
                        // The stored user JSON under "user" gives the id and real name sent with
                        // the rating.
                        TblUserEntity entity = g.fromJson(SharePreferenceUtils.getString(PageWebViewActivity.this, "user", ""), TblUserEntity.class);
                        map.put("userId", entity.getUserId());
                        map.put("userName", entity.getRealName().isEmpty() ? "" : entity.getRealName());
                        map.put("url", webview.getUrl());
                        map.put("title", getWebTitle());
                        // The star value is cut to an integer, so 3.5 is sent as "3".
                        map.put("score", (int) value_score + "");
                        map.put("content", evaluation);
                        org.json.JSONObject body = new org.json.JSONObject(map);
                        String bodyStr = body.toString();
                        // The dialog closes only on success; on failure it stays open with a toast
                        // so the user can try again.
                        HttpApi.generalRequest(BaseParam.apprise, false, true, PageWebViewActivity.this, null, null, bodyStr, new OnResponsListener() {
                            @Override
                            public void onSuccess(String t) {
                                PublicBean publicBean = g.fromJson(t, PublicBean.class);
                                Toast.makeText(PageWebViewActivity.this, publicBean.getMsg(), Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }

                            @Override
                            public void onField(String errorMsg) {
                                Toast.makeText(PageWebViewActivity.this, "评价失败，请稍后再试", Toast.LENGTH_SHORT).show();

                            }
                        });
                    }
                });

            }

            @Override
            public void shareToWechat(Dialog dialog, View view, boolean isOpen) {
                if (!isOpen)return;
                dialog.dismiss();
                // The current address is fully encoded and put into the share landing link's url
                // parameter; the description is empty.
                toShare(PageWebViewActivity.SHARE_TO_WXFRIEND, "http://app.example/interact/appshare/info?url=" + Uri.encode(webview.getUrl()), getWebTitle(), "");

            }

            @Override
            public void shareToWechatRing(Dialog dialog, View view, boolean isOpen) {
                if (!isOpen) {
                    return;
                }
                dialog.dismiss();
                toShare(PageWebViewActivity.SHARE_TO_WXMOMENTS, "http://app.example/interact/appshare/info?url=" + Uri.encode(webview.getUrl()), getWebTitle(), "");
            }

            @Override
            public void dianzan(Dialog dialog,View view,boolean isOpen) {
                if (!isOpen)return;
                // Like request: user id, page address, title and device identity, posted as a JSON
                // body.
                Map map = new HashMap();
                Gson g = new Gson();
                TblUserEntity entity = g.fromJson(SharePreferenceUtils.getString(PageWebViewActivity.this, "user", ""), TblUserEntity.class);
                map.put("userId", entity.getUserId());
                map.put("url", webview.getUrl());
                map.put("title", getWebTitle());
                map.put("deviceType", "Android");
                map.put("deviceCode", DeviceInfoUtil.getDeviceId(PageWebViewActivity.this));
                org.json.JSONObject body = new org.json.JSONObject(map);
                String bodyStr = body.toString();
                HttpApi.generalRequest(BaseParam.I_like, false, true, PageWebViewActivity.this, null, null, bodyStr, new OnResponsListener() {
                    @Override
                    public void onSuccess(String t) {
                        PublicBean publicBean = g.fromJson(t, PublicBean.class);
                        Toast.makeText(PageWebViewActivity.this, publicBean.getMsg(), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }

                    @Override
                    public void onField(String errorMsg) {
                        Toast.makeText(PageWebViewActivity.this, "点赞失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void collection(Dialog dialog,View view,boolean isOpen) {
                if (!isOpen)return;
                // Favourite request with the same fields as the like request; the dialog closes
                // only on success.
                Map map = new HashMap();
                Gson g = new Gson();
                TblUserEntity entity = g.fromJson(SharePreferenceUtils.getString(PageWebViewActivity.this, "user", ""), TblUserEntity.class);
                map.put("userId", entity.getUserId());
                map.put("url", webview.getUrl());
                map.put("title", getWebTitle());
                map.put("deviceType", "Android");
                map.put("devic1eCode", DeviceInfoUtil.getDeviceId(PageWebViewActivity.this));
                org.json.JSONObject body = new org.json.JSONObject(map);
                String bodyStr = body.toString();
                HttpApi.generalRequest(BaseParam.collection, false, true, PageWebViewActivity.this, null, null, bodyStr, new OnResponsListener() {
                    @Override
                    public void onSuccess(String t) {
                        PublicBean publicBean = g.fromJson(t, PublicBean.class);
                        Toast.makeText(PageWebViewActivity.this, publicBean.getMsg(), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }

                    @Override
                    public void onField(String errorMsg) {
                        Toast.makeText(PageWebViewActivity.this, "收藏失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }


    /**
     * Alternative title-bar setup keyed on title: "no" hides the bar; an empty title shows the web
     * page's title for http addresses and hides the bar otherwise; any other title is shown as
     * given.
     */
    private void initView() {
        initStatusBar(true);
        webview = (DWebView) findViewById(R.id.webview);
        // 判断是否隐藏标题栏
        if ("no".equals(this.title)) {
            ((LinearLayout) findViewById(R.id.title_top_ll)).setVisibility(View.GONE);
            MyWebViewClient webViewClient = new MyWebViewClient(this, progressBar);
            webViewClient.setWebBrowse(this);
            webview.setWebViewClient(webViewClient);
        } else {
            if (this.title == null || "".equals(this.title)) {
                if (this.url != null && this.url != "") {
                    if (this.url.startsWith("http")) {
                        MyWebViewClient webViewClient = new MyWebViewClient(this, (TextView) findViewById(R.id.title_top_tv_text), progressBar);
                        webViewClient.setWebBrowse(this);
                        webview.setWebViewClient(webViewClient);
                    } else {
                        ((LinearLayout) findViewById(R.id.title_top_ll)).setVisibility(View.GONE);
                        MyWebViewClient webViewClient = new MyWebViewClient(this, progressBar);
                        webViewClient.setWebBrowse(this);
                        webview.setWebViewClient(webViewClient);
                    }
                }
            } else {
                ((LinearLayout) findViewById(R.id.title_top_ll)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.title_top_tv_text)).setText(this.title);
                MyWebViewClient webViewClient = new MyWebViewClient(this, progressBar);
                webViewClient.setWebBrowse(this);
                webview.setWebViewClient(webViewClient);
            }
        }
        initErrorView();
    }

    /**
     * The error page's refresh button reloads the webview; the error view itself is optional in
     * the layout.
     */
    private void initErrorView() {
        // 设置错误View
        errorView = (ErrorView) findViewById(R.id.errorview);
        if (errorView != null) {
            TextView btn_error_fresh = (TextView) errorView.findViewById(R.id.btn_error_fresh);
            btn_error_fresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webview.reload();
                }
            });
        }
    }

    // 设置错误页面可见性
    @Override
    public void setErrorViewVisiable(boolean isVisible) {
        // Swaps the webview and the error page so only one is visible; does nothing without an
        // error view.
        if (errorView != null) {
            if (isVisible) {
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
     * Makes the root fit system windows and the status bar translucent, then asks for light status
     * icons.
     */
    private void initStatusBar(boolean isInit) {
        if (isInit) {
            // 配置沉浸式状态栏
            StatusBarUtil.setRootViewFitsSystemWindows(this, true);
            StatusBarUtil.setTranslucentStatus(this);
            // When dark status text is not supported, a black bar at alpha 0x55 (85 of 255, about
            // a third) keeps the icons readable.
            if (!StatusBarUtil.setStatusBarDarkTheme(this, false)) {
                //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
                StatusBarUtil.setStatusBarColor(this, 0x55000000);
            }
        }
    }

    private JsApi jsApi;

    /**
     * 初始化WEBViewSetting 和WEBView 的一些回调
     */
    private void initWebViewSetting() {
        // JsApi is registered with a null namespace, so its methods are reached from the page
        // without a prefix.
        jsApi= new JsApi(this, webview);//初始化
        webview.addJavascriptObject(jsApi, null);
        // Long-press handling runs on a new thread because getBitmap downloads the image over the
        // network; the dialog is then shown through handler on the main thread. Images bundled in
        // the app's assets are skipped.
        webview.setmCallBack(new DWebView.LongClickCallBack() {
            @Override
            public void onLongClickCallBack(final String imgurl) {
                new Thread() {
                    @Override
                    public void run() {
                        PageWebViewActivity.this.imgurl = imgurl;     //图片地址
                        LogUtils.e(" imgurl=", PageWebViewActivity.this.imgurl);
                        if (!imgurl.contains("file:///android_asset/")) {
                            decodeImage(imgurl);
                            Log.e("按图片", "666666666"+isQR);
                            // Message 0 builds the save/QR dialog; isQR has already been written
                            // by decodeImage, so the dialog knows whether a code was found.
                            handler.sendEmptyMessage(0);
                        }
                    }
                }.start();
            }

        });

        webview.requestFocus();
        webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
    }

    private void loadHtml(String url) {
        webview.loadUrl(url);
    }

    /**
     * 刷新页面
     */
    public void refresh(String url, String param) {
        this.param = param;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                webview.loadUrl(url);
            }
        };
        runOnUiThread(runnable);
    }

    public void refresh() {
        // Copied to a final local for the Runnable; reloads the address the activity was opened
        // with.
        final String url = this.url;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                webview.loadUrl(url);
            }
        };
        runOnUiThread(runnable);
    }

    /**
     * On success with no intent (camera capture) the prepared imageUri is returned. With clip data
     * every item is returned, but a non-null data string then replaces that with a single Uri.
     * Cancel leaves results null, which tells the page nothing was chosen; either way the callback
     * is cleared.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        LogUtils.e("123","werwerwer");
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent == null) {
                results = new Uri[]{imageUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        Uri uri = item.getUri();
                        results[i] = uri;
                    }
                }

                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};

                }
            }
        }

        if (null != results) {
            LogUtils.e("123","sdfsdfsdfsdfsdf");
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        } else {
            LogUtils.e("123","56ythfg");
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LogUtils.e("123","werwerwer"+requestCode);
        // Each request code matches one launch in this class or in a caller; unknown codes fall
        // through to the UnifyPay check in default.
        switch (requestCode) {
            case FCR:
                //4.4及之前版本的处理结果
                Uri[] results_v4 = null;
                if (resultCode == Activity.RESULT_OK) {
                    // Without a pending mUMA there is nobody to answer, so the result is dropped.
                    if (mUMA == null)
                        return;
                    if (intent == null) {
                        if (mCM != null) {
                            results_v4 = new Uri[]{afterChosePic(filePath, compressPath)};
                        }
                    } else {
                        String dataString = intent.getDataString();
                        if (dataString != null) {
                            results_v4 = new Uri[]{Uri.parse(dataString)};
                            Log.d("tag", intent.toString());
                        }
                    }
                }
                //上传到后台的uri路径
                mUMA.onReceiveValue(results_v4);
                //一定要从连接池释放掉
                mUMA = null;
                break;
            case 1000:
            case 888:
                // A child page started through start returns 1003 with its param. The value goes
                // to the page's getParam, and the exact text {"refresh":"true"} also forces a
                // reload. A missing extra ends in a NullPointerException that is caught and
                // ignored.
                if (resultCode == 1003) {
                    LogUtils.e("setReturnParam", "2222" + intent.getStringExtra("param"));
                    param = intent.getStringExtra("param");
                    webview.loadUrl("javascript:getParam(" + org.json.JSONObject.quote(param) + ")");
                    try {
                        if (intent.getStringExtra("param").equals("{\"refresh\":\"true\"}")) {
                            webview.loadUrl("javascript:window.location.reload(true)");
                        }
                    } catch (NullPointerException e) {

                    }
                }
                break;
            case 1044:
                // Back from the settings screen opened by Gosettings; calls the stored page
                // function with no arguments.
                webview.loadUrl("javascript:" + Permissioncallback + "()");
                LogUtils.e("验证权限返回=", "验证权限返回");
                break;
            case 21:
                LogUtils.e("123","123");
                // The scan broadcast is sent before the callbacks are checked, so a photo taken
                // through take is indexed even if no callback waits.
                updatePhotos();
                if (mUploadMessage == null && mUploadCallbackAboveL == null)
                    return;
                LogUtils.e("123","456");
                Uri data = intent == null || resultCode != RESULT_OK ? null : intent.getData();

                LogUtils.e("123","123123");

                if (mUploadCallbackAboveL != null) {
                    LogUtils.e("123","sdfsdfsdf");
                    onActivityResultAboveL(requestCode, resultCode, intent);
                } else if (mUploadMessage != null) {
                    Log.e("result", "" + data);
                    // Uses the QR field result: when it is null the camera imageUri is delivered;
                    // otherwise the picked data, which is null on cancel.
                    if (result == null) {
                        mUploadMessage.onReceiveValue(imageUri);
                        mUploadMessage = null;
                        Log.e("imageUri", "" + imageUri);
                    } else {
                        mUploadMessage.onReceiveValue(data);
                        mUploadMessage = null;
                    }
                }
                break;
            case TAKE_PHOTO:
                Uri url = null;
                try {
                    // Turns the full-size camera file into a downscaled gallery copy and passes
                    // its content Uri to the page. When compression fails the callback gets an
                    // array holding null.
                    url = getCompressUri(this, imageUriS);
                    if (getCompressUri(this, imageUriS) == null) {
                        if (uploadMessage == null)
                            return;
                        uploadMessage.onReceiveValue(new Uri[]{url});
                        uploadMessage = null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (uploadMessage == null)
                    return;
                uploadMessage.onReceiveValue(new Uri[]{url});
                uploadMessage = null;
                if (mUploadMessage == null)
                    return;
                // The single-Uri callback gets null when no intent came back or the capture was
                // cancelled.
                mUploadMessage.onReceiveValue(intent == null || resultCode != RESULT_OK ? null : url);
                mUploadMessage = null;
                break;
            case CHOOSE_PHOTO: {
                LogUtils.e("123", "相册返回" + requestCode);
                Uri uri = null;
                try {
                    // A null intent means the album was left without a choice, so the pending
                    // callback is answered with null.
                    if (intent != null) {
                        LogUtils.e("返回", "intent2:" + intent.getData().toString() + "..." + uploadMessage);
                        // The picked image is downscaled and re-inserted into the gallery before
                        // its new Uri is delivered.
                        uri = getCompressUri(this, intent.getData());
                        if (uploadMessage == null)
                            return;
                        uploadMessage.onReceiveValue(new Uri[]{uri});
                        uploadMessage = null;
                        LogUtils.e("返回", "intent3:" + WebChromeClient.FileChooserParams.parseResult(resultCode, intent).toString());
                    } else {
                        if (uploadMessage != null) {
                            uploadMessage.onReceiveValue(null);
                            uploadMessage = null;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "图片选择失败", Toast.LENGTH_SHORT).show();
                    if (uploadMessage == null)
                        return;
                    uploadMessage.onReceiveValue(new Uri[]{uri});
                    uploadMessage = null;
                }
                break;
            }
            case 1005:
                if (resultCode == RESULT_OK) {
                    // The scanner returns the decoded text under "codedContent"; it is quoted and
                    // passed to the QRBack function.
                    String wenma = intent.getStringExtra("codedContent");
                    LogUtils.e("扫码结果=", wenma);

                    webview.loadUrl("javascript:" + QRBack + "(" + org.json.JSONObject.quote(wenma) + ")");
                }
                break;
            case 1004:
                LogUtils.e("百度回调","1111111");
                // Only result code 1001 carries a face result; it is forwarded when a callback
                // name was stored.
                if (resultCode == 1001) {
                    if (intent != null) {
                        String result = intent.getStringExtra("result");
                        if (!TextUtils.isEmpty(faceCallback)) {
                            webview.loadUrl("javascript:" + faceCallback + "(" + org.json.JSONObject.quote(result) + ")");
                        }
                    }

                }
                break;
            case 1051:
                if (resultCode == RESULT_OK) {
                    try {
                        // A capture intent without an output Uri returns a small bitmap in the
                        // "data" extra. It is scaled, Base64-encoded and passed inside single
                        // quotes to getPicBase64.
                        Bitmap bitmap = BitmapUtils.compressScale((Bitmap) intent.getExtras().get("data"));
                        webview.loadUrl("javascript:getPicBase64('" + BitmapUtils.bitmapToBase64(bitmap) + "')");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 1052:
                if (resultCode == RESULT_OK) {
                    Uri uri = intent.getData();
                    try {
                        // Gallery pick: loads the full bitmap through the content resolver and
                        // sends it the same way as the camera thumbnail.
                        Bitmap bitmap = BitmapUtils.compressScale(MediaStore.Images.Media.getBitmap(getContentResolver(), uri));
                        webview.loadUrl("javascript:getPicBase64('" + BitmapUtils.bitmapToBase64(bitmap) + "')");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                // 云闪付支付结果
                if (intent == null)
                    return;
                // UnifyPay returns "pay_result"; success, fail and cancel (any letter case) map to
                // messages for unifypayCallback, and other values send nothing.
                String payResult = intent.getExtras().getString("pay_result");
                if (payResult != null) {
                    if (payResult.equalsIgnoreCase("success")) {
                        webview.loadUrl("javascript:unifypayCallback('" + "云闪付支付成功" + "')");
                    } else if (payResult.equalsIgnoreCase("fail")) {
                        webview.loadUrl("javascript:unifypayCallback('" + "云闪付支付失败！" + "')");
                    } else if (payResult.equalsIgnoreCase("cancel")) {
                        webview.loadUrl("javascript:unifypayCallback('" + "用户取消了云闪付支付" + "')");
                    }
                }
                break;
        }
    }


    /**
     * Compresses the file at path1 into path2 and returns a file Uri for the result.
     */
    private Uri afterChosePic(String path1, String path2) {
        File file = null;
        try {
            file = FileUtils.compressFile(path1, path2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Uri.fromFile(file);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the back key is handled here; the true returned by isCosumenBackKey stops the
        // system's own back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return isCosumenBackKey();
        }
        return false;
    }

    private boolean isCosumenBackKey() {
        // Fullscreen video is closed first, before any page navigation.
        if (inCustomView()) {
            //视频播放全屏下只能这样了，无能为力。
            hideCustomView();
            return true;
        } else {
            // Normal screens go back in history or close. The login screen instead asks for a
            // second press.
            if (canBack) {
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
            } else {
                // The first press arms isExit and a Timer clears it after 2000 ms. A second press
                // within that window calls finishAll.
                if (!isExit) {
                    isExit = true;
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    //在此居然采用Timer计数
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            isExit = false;
                        }
                    }, 2000);
                } else {
                    MyApplication.finishAll();
                }
            }
        }
        return true;
    }

    public void pullDownToFresh() {
        // Below API 18 the function is run through a javascript: URL; from 18 on
        // evaluateJavascript is used and its return value is ignored.
        if (Build.VERSION.SDK_INT < 18) {
            webview.loadUrl("javascript:pullDownToFresh()");
        } else {
            webview.evaluateJavascript("javascript:pullDownToFresh()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    // 此处为 js 返回的结果
                }
            });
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
     * INVISIBLE keeps the content's space in the layout, so showing it again does not shift the
     * views.
     */
    public void showWeb(boolean boo) {
        if (boo) {
            web_content.setVisibility(View.VISIBLE);
        } else {
            web_content.setVisibility(View.INVISIBLE);
        }
    }

    public void Video() {     //页面加载视
        videoview = (FrameLayout) findViewById(R.id.video_view);
        web_content = (LinearLayout) findViewById(R.id.web_content);
    }

    /**
     * Non-null only while fullscreen video is shown; inCustomView and the back key depend on it.
     */
    private View xCustomView;//判断是否非空
    private IX5WebChromeClient.CustomViewCallback xCustomViewCallback;//用来隐藏播放器的入口
    private MyWebChromeClient myWebChromeClient;
    private Boolean islandport = true;
    private String webTitle;

    public boolean inCustomView() {
        return (xCustomView != null);
    }

    /**
     * 销毁WebView在视频播放的时候
     */
    public void hideCustomView() {
        // Goes through the chrome client so the video view is removed and the webview shown again.
        myWebChromeClient.onHideCustomView();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 1 is portrait and 2 is landscape; landscape sets the fullscreen flag and portrait forces
        // it off.
        switch (newConfig.orientation) {
            case 1:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case 2:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏
                break;
        }
    }

    public void toShare(int type, String shareUrl, String title, String description) {
        // Sharing needs the WeChat app; without it a toast is shown and nothing is sent.
        if (!isWeixinAvilible(this)) {
            Toast.makeText(this, "您还没有安装微信，暂时无法分享到微信！", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (type) {
            case SHARE_TO_WXMOMENTS:
                mTargetScene = SendMessageToWX.Req.WXSceneTimeline;// 设置分享到朋友圈
                doShare(shareUrl, title, description);
                break;
            case SHARE_TO_WXFRIEND:
                mTargetScene = SendMessageToWX.Req.WXSceneSession;// 设置分享到微信好友
                doShare(shareUrl, title, description);
                break;
            // Weibo sharing has no action.
            case SHARE_TO_WEIBO:
                break;
        }
    }

    /**
     * 分享地址到微信好友
     *
     * @param webpageUrl  分享链接地址
     * @param title       分享标题
     * @param description 分享内容
     */
    public void doShare(String webpageUrl, String title, String description) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // 这里替换一张自己工程里的图片资源s
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.share_icon);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
        thumb.recycle();
        msg.thumbData = WXUtil.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "webpage" followed by the current milliseconds, which lets a reply
        // be matched to its request.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = mTargetScene;
        api.sendReq(req);

    }

    private String buildTransaction(final String type) {
        // A null type gives only the millisecond count as the id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /*
     * 判断微信是否安装（必须安装微信才能使用）
     */
    public static boolean isWeixinAvilible(Context context) {
        // Walks every installed package looking for the WeChat package name; returns false when
        // the list is null.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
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

    private String getWebTitle() {
        // Only an empty title falls back to the page's title; a null title is returned as null.
        if ("".equals(title)) {
            return webview.getTitle();
        } else {
            return title;
        }
    }

   /**
    * Handles fullscreen video, load progress, page titles, location prompts, JavaScript dialogs,
    * console output and file choosers for the webview.
    */
   public class MyWebChromeClient extends WebChromeClient {
        IX5WebChromeClient.CustomViewCallback mCallback;

        //视频全屏
        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            LogUtils.i("jzt", "onShowCustomView");
            // The video view is added to the separate container and the webview hidden; the
            // callback is kept so the player can be dismissed.
            fullScreen();     //根据设备方向横/竖屏慌;
            webview.setVisibility(View.GONE);//FrameLayout处于View之上
            videoview.setVisibility(View.VISIBLE);//控制WebView可视化
            videoview.addView(view);//将视频View桢添加进其中
            mCallback = customViewCallback;
            super.onShowCustomView(view, customViewCallback);
        }

        @Override
        public void onHideCustomView() {
            LogUtils.i("jzt", "onHideCustomView");
            //当被移除FrameLayout后，webview又开始play
            fullScreen();
            webview.setVisibility(View.VISIBLE);
            videoview.setVisibility(View.GONE);//禁止使用view
            videoview.removeAllViews();//将其从FrameLayout中移除
            super.onHideCustomView();
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            // Stores the page title in webTitle without calling super.
            webTitle = s;
        }

        @Override
        public void onReceivedIcon(WebView webView, Bitmap bitmap) {
            super.onReceivedIcon(webView, bitmap);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            // Grants location to every origin that asks, and the false flag means the grant is not
            // remembered.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            //按80%的比例显示加载进度
            newProgress = (int) ((newProgress / 10.0) * 8);
            //将其设置给地步的TextView，显示在正中间
            percent.setText(newProgress + "%");
            try {        //WebView加载web资源
                if (progressBar != null) {     //将当前加载进度显示到progressBar上
                    progressBar.setProgress(newProgress);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        //            弹窗
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Replaces the browser alert with a modal dialog. The page stays blocked until confirm
            // is called, and returning true tells the webview the alert is handled.
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setTitle("锦州通");
            b.setMessage(message);
            b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    result.confirm();
                }
            });
            b.setCancelable(false);
            b.create().show();
            return true;
        }

        //        确认弹窗
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // OK confirms and Cancel cancels, which gives the page's confirm() true or false; the
            // dialog cannot be dismissed another way.
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setTitle("锦州通");
            b.setMessage(message);
            b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    result.confirm();
                }
            });
            b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    result.cancel();
                }
            });
            b.setCancelable(false);
            b.create().show();
            return true;
        }

        //        输入框
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
            // The entered text goes back through confirm as the prompt's return value; the neutral
            // button cancels, which makes prompt() return null.
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setTitle("锦州通").setMessage(message);
            final EditText et = new EditText(view.getContext());
            et.setSingleLine();
            et.setText(defaultValue);
            b.setView(et)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm(et.getText().toString());
                        }
                    })
                    .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    });
            b.create().show();
            return true;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage cm) {
            // Writes page console output to the log; returning true stops the default console
            // handling.
            Log.d("MyApplication", cm.message() + " -- From line " + cm.lineNumber() + " of " + cm.sourceId());
            return true;
        }

        /**
         * Older file-input hook: only the photo popup is shown, and the given callback is not
         * stored.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            choicePhoto(PageWebViewActivity.this);
        }


        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            openFileChooser(uploadMsg);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            uploadMessage = filePathCallback;
            choicePhoto(PageWebViewActivity.this);
            return true;
        }


    };
    /**
     * Downloads the image and tries to read a QR code from it, setting result and isQR. It blocks
     * on the network, so it must run off the main thread.
     */
    private boolean decodeImage(String imgurl) {
        result = DecodeImage.handleQRCodeFormBitmap(getBitmap(imgurl));//解析二维码
        if (result== null){
            isQR=false;
        }
        else {
            isQR=true;
        }
         return isQR;
    }
    /**
     * 5 s connect timeout; only an HTTP 200 body is decoded. Any other status or exception returns
     * null.
     */
    public static Bitmap getBitmap(String path) {
        try {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                return BitmapFactory.decodeStream(inputStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    private PermissionCallback permissionCallback;

    /**
     * If every permission is already granted, the callback runs at once and nothing is kept.
     * Otherwise it is stored until onPermissionsGranted.
     */
    public void requestPermissions(Map<String, Integer> items, int requestCode, PermissionCallback permissionCallback) {
        if (!PermissionUtil.checkSelfPermissions(this, items.keySet().toArray(new String[0]))) {
            this.permissionCallback = permissionCallback;
            PermissionUtil.requestPermissions(this, requestCode, items.keySet().toArray(new String[0]));
        } else {
            this.permissionCallback = null;
            permissionCallback.onSuccess();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list, boolean isAllGranted) {
        // The callback runs only when every requested permission was granted; a partial grant
        // leaves it waiting.
        if (isAllGranted) {
            if (this.permissionCallback != null) {
                this.permissionCallback.onSuccess();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list, boolean isMiss) {
        // Any denial sends the user to the app's system settings page.
        ToolsCollection.getAppDetailSettingIntent(this);

    }


    public void showAd(int i,int wordNum){
        System.out.println("PWeb_消费事件_"+i);
    };


    /**
     * The destination is stored in the static fields first, because the map chooser path reads
     * them later. An unknown name only stores them.
     */
    public  void mapStart(String name,String lat,String lon,String pname){
        LogUtils.e("地图---","调用"+lat+lon);
        mToLat=lat;
        mToLon=lon;
        mToName=pname;
        if (name.equals("amap")){
            intoGaoDeMap();
        }else if (name.equals("baidumap")){
            intoBaiDuMap();
        }else if (name.equals("qqmap")){
            openTencent(mToLat,mToLon,mToName);
        }
    }


    public static String mToLat;
    public static String mToLon;
    public static String mToName;
    public void intoGaoDeMap() {
        if(AppUtils.isExist(PageWebViewActivity.this, "com.autonavi.minimap")){
            Intent intent = new Intent();
            // Route plan from the current position to the stored point; the fields are put into
            // the URI as given, without encoding.
            intent.setData(Uri.parse("amapuri://route/plan/?dlat=" + mToLat + "&dlon=" + mToLon + "&dname=" + mToName +
                    "&dev=0&t=0"));
            startActivity(intent);
        }else{
            Toast.makeText(PageWebViewActivity.this,"高德地图未安装",Toast.LENGTH_SHORT).show();
        }
    }
    private void openTencent(String lat, String lon, String name) {

        if(AppUtils.isExist(PageWebViewActivity.this, "com.tencent.map")) {
            Intent intent = new Intent("android.intent.action.VIEW");
            // Driving route from a fixed "my location" start with coordinates 0,0 to the given
            // point.
            intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&from=我的位置&fromcoord=0,0&to=" + name + "&tocoord=" + lat + "," + lon + "&policy=0&referer=myapp"));
            startActivity(intent);
        }else{
            Toast.makeText(PageWebViewActivity.this,"腾讯地图未安装",Toast.LENGTH_SHORT).show();
        }
    }

    public void intoBaiDuMap() {
        if(AppUtils.isExist(PageWebViewActivity.this, "com.baidu.BaiduMap")) {
            Intent intent = new Intent();
            // Driving directions with the destination written as "latlng:lat,lon|name:..." and an
            // empty region and origin.
            intent.setData(Uri.parse("baidumap://map/direction?region=&origin=" + "" + "&destination=latlng:" +
                    mToLat + "," + mToLon + "|" + "name:" + mToName + "&mode=driving"));
            startActivity(intent);
        }else {
            Toast.makeText(PageWebViewActivity.this,"百度地图未安装",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Collects every installed package name and checks whether the list contains pkgName.
     */
    public static boolean isExist(Context mContext, String pkgName) {
        PackageManager packageManager = mContext.getPackageManager();
        //获取手机安装的应用的信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断是否安装了特定应用程
        return packageNames.contains(pkgName);
    }
    private void getBlacklist() {
        Gson g = new Gson();
        // Reads the stored blacklist JSON into blacklistEntity.
        blacklistEntity = g.fromJson(SharePreferenceUtils.getString(this, "blacklist"), BlacklistEntity.class);
    }
    private Uri createImageUri() {
        String status = Environment.getExternalStorageState();
        // Inserts an empty image row, in external storage when mounted and internal otherwise, and
        // returns its Uri.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }


    private File createImageFile() throws IOException {
        // The file name is only a timestamp with no extension, in the app's private pictures
        // folder. null is returned when that storage is not mounted.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = timeStamp;
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()){
            storageDir.mkdir();
        }
        File tmpFile = new File(storageDir, imageFileName);
        if (Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(tmpFile))) {
            return tmpFile;
        }
        return null;
    }


    public static Uri createImagePathUri(Context context) {
        Uri imageFilePath = null;
        //检查读写权限
        int writeStoragePermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without write permission it only starts the request (code 1) and returns no inserted
        // image, so the caller has to try again after permission is granted.
        if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            imageFilePath=Uri.parse("");
        } else {
            String status = Environment.getExternalStorageState();
            SimpleDateFormat timeFormatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
            long time = System.currentTimeMillis();
            String imageName = timeFormatter.format(new Date(time));
            // The capacity of 3 matches the three values put: name, capture time and JPEG type.
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, imageName);
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, time);
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            if (status.equals(Environment.MEDIA_MOUNTED)) {
                imageFilePath = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                imageFilePath = context.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
            }
        }
        return imageFilePath;
    }


    private String Permissioncallback;
    /**
     * Stores the page function name, then opens the permission settings screen. The function is
     * called back on request 1044 and in onRestoreInstanceState.
     */
    public void Gosettings(String Back){
        Permissioncallback=Back;
        PermissionPageManagement.goToSetting(this);
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // When the activity is rebuilt, for example after returning from settings, the stored page
        // function is called again.
        webview.loadUrl("javascript:" + Permissioncallback + "()");
        LogUtils.e("验证权限返回=", "验证权限返回");
    }
    private String imgurlfile;
    private String filename;
    /**
     * Downloads a file in the background; the outcome is shown as a toast.
     */
    public void Downloadfile( String imgurl,String filename){
        this.imgurlfile =imgurl;
        this.filename=filename;
            new SaveImagefile().execute();
      LogUtils.e("启动下载--","11111111");
    }

    /**
     * 下载
     */
    private class SaveImagefile extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            LogUtils.e("开始下载--","11111111");
            try {
                String sdCardDir;
                // Saves under the external storage root's Download folder when mounted, otherwise
                // under the app's internal files.
                if (SDisExists()) {
                    sdCardDir = Environment.getExternalStorageDirectory().getAbsolutePath();
                } else {
                    sdCardDir = getFilesDir().getAbsolutePath();
                }

                File appDir = new File(sdCardDir + "/Download");
                if (!appDir.exists()) {
                    appDir.mkdirs();
                }
                LogUtils.e("判断文件后缀------","1111111111---"+isImageFile(imgurlfile));
                File file;
                // Image addresses get a millisecond-timestamp .jpg name. Other files keep the
                // given name, but its canonical path must stay inside Download: "../x" resolves
                // outside, throws an IOException and turns into the failure message.
                if (isImageFile(imgurlfile)){
                   file = new File(sdCardDir + "/Download/" + new Date().getTime() + ".jpg");
                }else {
                   file = new File(sdCardDir + "/Download/" + filename);
                   String dirPath = appDir.getCanonicalPath() + File.separator;
                   if (!file.getCanonicalPath().startsWith(dirPath)) {
                       throw new IOException("文件名无效：" + filename);
                   }
                }

                URL urlLack = new URL(imgurlfile);
                HttpURLConnection conn = (HttpURLConnection) urlLack.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(20 * 1000);
                InputStream inputStream = null;
                if (conn.getResponseCode() == 200) {
                    inputStream = conn.getInputStream();
                }
                // Copies the response in 4 KB blocks until read returns -1.
                byte[] buffer = new byte[4096];
                int len = 0;
                FileOutputStream outputStream = new FileOutputStream(file);
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                outputStream.close();
                try {
                    // Also registers the saved file with the gallery; a missing file is only
                    // logged.
                    MediaStore.Images.Media.insertImage(PageWebViewActivity.this.getContentResolver(), file.getAbsolutePath(),
                            String.valueOf(new Date().getTime()), null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // The message is kept in a field and returned, and onPostExecute shows it as a
                // toast on the main thread.
                resulturlfile = "图片已保存至：" + file.getAbsolutePath();
                LogUtils.e("下载成功！----","11111111111111");
            } catch (Exception e) {
                LogUtils.e("下载失败！-----","11111111111111111");
                resulturlfile = "保存失败！" + e.getLocalizedMessage();
            }
            return resulturlfile;
        }

        @Override
        protected void onPostExecute(String result) {
            LogUtils.e("下载完成----","11111111"+result);
            Toast.makeText(PageWebViewActivity.this, result, Toast.LENGTH_SHORT).show();
        }
    }

    //判断文件后缀
    public static boolean isImageFile(String fileName) {
        // Only the listed lower and upper case forms count as images, so ".Png" or ".gif" files
        // keep their given names.
        if (fileName.endsWith(".png") || fileName.endsWith(".PNG") || fileName.endsWith(".JPG")
                || fileName.endsWith(".jpg") || fileName.endsWith(".jpeg")
                || fileName.endsWith(".JPEG")) {
            return true;
        }else {
            return false;
        }
    }


    public void choicePhoto(final Activity activity) {
        // 首先，判断这个popupWindow存在并显示在屏幕上
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View view = View.inflate(activity, R.layout.popup_take_photo, null);
        popupWindow = new CommonPopupWindow.Builder(activity)
                .setView(R.layout.popup_take_photo)
                .setAnimationStyle(R.style.AnimUp)
                .setBackGroundLevel(0.5f)  //0.0f-1.0f
                .setWidthAndHeight(980, 400)//DP PX
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        TextView tv_avatar_photograph = (TextView) view.findViewById(R.id.tv_avatar_photograph);
                        TextView tv_avatar_photo = (TextView) view.findViewById(R.id.tv_avatar_photo);
                        TextView tv_avatar_cancel = (TextView) view.findViewById(R.id.tv_avatar_cancel);

                        tv_avatar_photograph.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                }
                                // The camera option asks for CAMERA first; the grant comes back as
                                // REQUEST_CODE_CAMERA in onRequestPermissionsResult.
                                ArrayList<String> permissionArray = new ArrayList<>();
                                if (activity.checkSelfPermission(
                                        Manifest.permission.CAMERA
                                ) != PackageManager.PERMISSION_GRANTED) {
                                    permissionArray.add(Manifest.permission.CAMERA);
                                }
                                if (permissionArray.size() == 0) {
                                    openCamera(activity);
                                } else {
                                    activity.requestPermissions(permissionArray.toArray(new String[permissionArray.size()]), REQUEST_CODE_CAMERA);
                                }
                            }
                        });

                        tv_avatar_photo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                }
                                // The album option needs storage write permission; the grant
                                // returns as REQUEST_CODE_ALBUM.
                                if (ContextCompat.
                                        checkSelfPermission(activity,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ALBUM);
                                } else {
                                    openAlbum(activity);
                                }
                            }
                        });

                        tv_avatar_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (popupWindow != null) {
                                    // Cancelling answers the pending file chooser with null so the
                                    // page's input can be used again.
                                    uploadMessage.onReceiveValue(null);
                                    uploadMessage = null;
                                    popupWindow.dismiss();
                                }
                            }
                        });

                    }
                })
                .setOutsideTouchable(false)
                .create();
        // Shown along the bottom edge, 50 px up.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 50);

    }

    /**
     * Static, so the popup check in choicePhoto is shared by every instance.
     */
    private static CommonPopupWindow popupWindow;
    // 拍照
    public static final int REQUEST_CODE_CAMERA = 35;
    public static final int CHOOSE_PHOTO = 34;
    // 相册
    public static final int REQUEST_CODE_ALBUM = 36;
    public static final int TAKE_PHOTO = 33;


    /**
     * 打开相机
     */
    public static void openCamera(Activity activity) {
        // Every shot reuses output_image.jpg in the external cache, deleted and recreated first.
        // From API 24 on a FileProvider Uri is passed, because exposing file Uris to the camera
        // app throws.
        File outputImage = new File(activity.getExternalCacheDir(), "output_image.jpg");
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            imageUriS = Uri.fromFile(outputImage);
        } else {
            imageUriS = FileProvider.getUriForFile(activity, "com.dorvitro.jzt.fileprovider", outputImage);
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriS);
        activity.startActivityForResult(intent, PageWebViewActivity.TAKE_PHOTO);


    }

    /**
     * 打开相册
     */
    public static void openAlbum(Activity activity) {
        // Picks one image from external media; the result returns as CHOOSE_PHOTO.
        Intent intent = new Intent("android.intent.action.PICK", null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, PageWebViewActivity.CHOOSE_PHOTO);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Camera granted opens it; denied answers the pending chooser with null and explains
            // why.
            case REQUEST_CODE_CAMERA:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera(this);
                } else {
                    //无权限
                    if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(null);
                        uploadMessage = null;
                    }
                    Toast.makeText(this, "只有同意相机权限,才能使用扫码功能", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_CODE_ALBUM:
                // Album grant opens the picker; denial clears the pending callback so the page is
                // not left waiting.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAlbum(this);
                } else {
                    Toast.makeText(this, "选择图库需要同意权限", Toast.LENGTH_SHORT).show();
                    if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(null);
                        uploadMessage = null;
                    }
                }
                break;
            default:
                break;
        }

        // Forwarding to PermissionUtil delivers results for requests made through
        // requestPermissions.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * null gives null. No scheme or file scheme gives the path. Content Uris are looked up in the
     * DATA column. Any other scheme gives null.
     */
    public static String getFilePath(Context context, Uri uri) {
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else {
            if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                data = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            data = cursor.getString(index);
                        }
                    }
                    cursor.close();
                }
            }
        }
        return data;
    }


    /**
     * 该方法是压缩后，压缩出来的是byte字节数据
     */
    public static byte[] getImgByteFromUri(Activity activity, Uri uri) throws IOException {
        Bitmap bitmap = getBitmapFormUri(activity, uri);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options;
        // Encodes PNG first (quality is ignored for PNG). While the result is over 200 KB it
        // re-encodes as JPEG at 90, 80 and so on. Integer division means a 205,823-byte result
        // counts as 200 and stops, while 205,824 bytes continues.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        options = 90;
        while (baos.toByteArray().length / 1024 > 200) { // 循环判断如果压缩后图片是否大于200kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }
        LogUtils.e("压缩-提交", "" + baos.toByteArray().length);
        return baos.toByteArray();
    }


    /**
     * 该方法是压缩后，得到的是压缩处理后的uri地址
     */
    public static Uri getCompressUri(Activity activity, Uri uri) throws IOException {
        Bitmap bitmap = getBitmapFormUri(activity, uri);
        Uri imageUri = null;
        try {
            // Stores the scaled bitmap as a new gallery image and returns its content Uri. When
            // insertImage returns null, the parse throws, the NullPointerException is caught and
            // null is returned.
            imageUri = Uri.parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "IMG" + Calendar.getInstance().getTime(), null));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return imageUri;
    }


    /**
     * 通过uri获取得到压缩处理后的Bitmap
     *
     * @param activity
     * @param uri
     * @return
     * @throws FileNotFoundException
     */
    public static Bitmap getBitmapFormUri(Activity activity, Uri uri) throws FileNotFoundException, IOException {
        InputStream input = activity.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        // The first pass reads only the size, so no pixels are loaded. Both streams are opened
        // fresh from the Uri because the first is used up.
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        // -1 sizes mean the data could not be read as an image, so null is returned.
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;
        LogUtils.e("缩放", originalWidth + "..." + originalHeight);
        //图片的宽和高均以800为标准
        float hh = 800f;//这里设置高度为800f
        float ww = 800f;//这里设置宽度为800f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // The longer side sets the factor. 3000x2000 gives (int)(3000/800) = 3, which the decoder
        // rounds down to a power of two, 2, so the result is 1500x1000. A 1000x1000 image gives
        // 1.25, cut to 1, which means no scaling.
        if (originalWidth > originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (originalHeight / hh);
        } else if (originalWidth == originalHeight && originalWidth > ww) {
            be = (int) (originalWidth / ww);
        }
        if (be <= 0)
            be = 1;
        LogUtils.e("缩放", "" + be);
        //比例压缩
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = be;//设置缩放比例
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        input = activity.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        return bitmap;
    }

    /**
     * The stored "token" preference goes under "token", the token argument under "password"; the
     * result returns as request 1004.
     */
    public void faceSave(String faceCallback, String person_id, String person_name, String token, String username) {
        this.faceCallback = faceCallback;
        Intent intent = new Intent(this, FaceTripartiteSaveActivity.class);
        intent.putExtra("person_id", person_id);
        intent.putExtra("token", SharePreferenceUtils.getString(this, "token"));
        intent.putExtra("person_name", person_name);
        intent.putExtra("password", token);
        intent.putExtra("username", username);
        startActivityForResult(intent, 1004);
    }


    /**
     * 保存图片到本地
     */
    private class SaveImage extends AsyncTask<String, Void, String> {

        /**
         * Same save path as SaveImagefile but always a timestamped .jpg, and the address comes
         * from imgurl.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                String sdCardDir;
                if (SDisExists()) {
                    sdCardDir = Environment.getExternalStorageDirectory().getAbsolutePath();
                } else {
                    sdCardDir = getFilesDir().getAbsolutePath();
                }

                File appDir = new File(sdCardDir + "/Download");
                if (!appDir.exists()) {
                    appDir.mkdirs();
                }
                File file = new File(sdCardDir + "/Download/" + new Date().getTime() + ".jpg");
                URL urlLack = new URL(imgurl);
                HttpURLConnection conn = (HttpURLConnection) urlLack.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(20 * 1000);
                InputStream inputStream = null;
                if (conn.getResponseCode() == 200) {
                    inputStream = conn.getInputStream();
                }
                byte[] buffer = new byte[4096];
                int len = 0;
                FileOutputStream outputStream = new FileOutputStream(file);
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                outputStream.close();
                try {
                    MediaStore.Images.Media.insertImage(PageWebViewActivity.this.getContentResolver(), file.getAbsolutePath(),
                            String.valueOf(new Date().getTime()), null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                resulturl = "图片已保存至：" + file.getAbsolutePath();
            } catch (Exception e) {
                resulturl = "保存失败！" + e.getLocalizedMessage();
            }
            return resulturl;
        }

        @Override
        protected void onPostExecute(String result) {
            Toast.makeText(PageWebViewActivity.this, result, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True only when external storage is mounted and writable.
     */
    public boolean SDisExists() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mPhotoChooseDialog = new PhotoChooseDialog(PageWebViewActivity.this);
                    mPhotoChooseDialog.isCut(isQR);
                    mPhotoChooseDialog.setAspectX(1);
                    mPhotoChooseDialog.setAspectY(1);
                    mPhotoChooseDialog.init(1);
                    mPhotoChooseDialog.show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Empty; called in onCreate before the content view is set.
     */
    protected void setActionBar(){
    }



    private void setStatusBarColor() {

        // From API 21: the translucent flag is cleared, layout is stretched under the status bar,
        // the system bar background is drawn and its color is set to transparent. API 19 and 20
        // only get the translucent flag.
        if (Build.VERSION.SDK_INT >= 21) {
            //android 5 之后才支持透明状态栏
            //5.0 以上新特性: 透明状态栏

            Window window = getWindow();
            //清除FLAG_TRANSLUCENT_STATUS
            int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.clearFlags(flagTranslucentStatus);
            //自己再指定
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(option);

            //添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色为透明
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //兼容 android 4.4 ~ 5.0 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }



}
