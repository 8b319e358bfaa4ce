/*
 * Hosts the main tab screen and drives the session behind it. On creation it loads configuration,
 * requests runtime permissions and then takes one of two paths. With a user already loaded it
 * starts the websocket, a keepalive loop and a background service. Otherwise it replays the saved
 * login credentials with delayed retries. One Handler carries the delayed work (message 2 for
 * keepalive, 3 for login retries), and EventBus events arriving on the main thread open
 * forced-logout or certification dialogs or launch call screens through DispatcherActivity. User
 * and session state live in AppConfig static fields, which login fills and forced logout clears.
 */
package com.lantatia.video.ui.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.lantatia.video.R;
import com.lantatia.video.log.LogUtil;
import com.lantatia.video.comm.BackHandledInterface;
import com.lantatia.video.comm.CommomDialog;
import com.lantatia.video.comm.LaunchBuild;
import com.lantatia.video.comm.base.RSAUtils;
import com.lantatia.video.comm.mvp.BaseMvpFragment;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.config.AppFlags;
import com.lantatia.video.dto.AppExitEvent;
import com.lantatia.video.dto.ChatPacket;
import com.lantatia.video.dto.EmptyChatHolder;
import com.lantatia.video.dto.FlaggedMessage;
import com.lantatia.video.dto.LoginReadyEvent;
import com.lantatia.video.dto.LogoutEvent;
import com.lantatia.video.dto.MessageBundle;
import com.lantatia.video.dto.MessageEnvelope;
import com.lantatia.video.dto.MessageHolder;
import com.lantatia.video.dto.StatusEvent;
import com.lantatia.video.dto.StringTriple;
import com.lantatia.video.data.ChatType;
import com.lantatia.video.data.api.AddressListApi;
import com.lantatia.video.data.api.HomeApi;
import com.lantatia.video.data.api.LoginApi;
import com.lantatia.video.framework.zhixin.utils.ToastUtil;
import com.lantatia.video.helper.ChatMsgHelper;
import com.lantatia.video.helper.OpenViewHelper;
import com.lantatia.video.helper.WebSocketManager;
import com.lantatia.video.model.GroupInfo;
import com.lantatia.video.model.MessageInfo;
import com.lantatia.video.model.Nav;
import com.lantatia.video.model.UserInfo;
import com.lantatia.video.model.WebSocketInfo;
import com.lantatia.video.services.LantaTiaService;
import com.lantatia.video.ui.dialog.CertificationRemindDialog;
import com.lantatia.video.ui.dialog.ForcedLogoutDialog;
import com.lantatia.video.ui.comm.TabHostActivity;
import com.lantatia.video.ui.fragment.HomeFragment;
import com.lantatia.video.ui.fragment.PersonalCenterFragment;
import com.lantatia.video.utils.AesCrypto;
import com.lantatia.video.utils.CommonUtils;
import com.lantatia.video.utils.FileUtil;
import com.lantatia.video.utils.StatusBarUtil2;
import com.lantatia.video.utils.permission.PermissionRequest;

import ralritix.janusclientapi.config.Config;
import ralritix.janusclientapi.model.VideoType;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds its tabs through createTabs and receives the fragment that handles back presses through
 * setSelectedFragment, which onBackPressed asks first.
 */
public class MainTabActivity extends TabHostActivity implements BackHandledInterface{
    /**
     * Both start empty and are copied as strings into the location message built by
     * getLocationMsg; being static, they are shared by every instance.
     */
    public static String eventId = "";
    public static String taskId = "";
    private String TAG = "MainTabActivity";
    private CommomDialog commomDialog = null;
    /**
     * Upper bound checked by the handler's message 3. With the counter starting at 0, six
     * loginUserAccount attempts run before the login layout is opened.
     */
    private final int MAX_LOGIN_NUM = 5;
    /**
     * Incremented by each loginUserAccount call, and reset to 0 in onCreate and when initData
     * finds a loaded user.
     */
    private int currLoginNum = 0;
    /**
     * Set by initData once the session has started; onCreate loads configuration and requests
     * permissions only while it is false.
     */
    private boolean isLogin = false;

    private LocationManager locationManager;// 定位管理器对象
    private String locateType;// 位置提供者
    private static final String GPS_LOCATION_NAME = LocationManager.GPS_PROVIDER;// 创建GPS定位提供者
    private boolean isGpsEnabled;
    private static final String[] MULTI_PERMISSIONS = {
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
    };

    //前一次后退键点击时间
    private int count = 0;
    /**
     * count and currTime form the press-twice-to-exit state of onBackPressed: count is how many
     * warning toasts are pending and currTime when the last one was shown, 0 meaning none.
     */
    private long currTime = 0;
    /**
     * 当前选中的帧布局事件
     */
    private BaseMvpFragment mBackHandedFragment;
    /**
     * Static so onDestroy can dismiss a dialog still showing; openForcedLogoutDialog replaces it
     * on each call.
     */
    private static ForcedLogoutDialog forcedLogoutDialog;
    /**
     * 位置监听事件
     */
    private LocationListener locationListener = new LocationListener() {
        // 当地理位置发生改变时回调
        @Override
        public void onLocationChanged(Location location) {
            // Fresh fixes and the last known location in getLocation both pass through updateUI,
            // which only logs the coordinates.
            updateUI(location);
            LogUtil.logInfo(TAG, "当前位置信息：时间：" + location.getTime() + "," + "经度：" + location.getLongitude() + "," + "纬度：" + location.getLatitude() + "," + "海拔：" + location.getAltitude());
        }

        // 当提供者被禁用时回调
        @Override
        public void onProviderDisabled(String provider) {
            LogUtil.logError(TAG, "GPS禁用");
        }

        // 当GPS处于可用状态时回调
        @Override
        public void onProviderEnabled(String provider) {
            LogUtil.logInfo(TAG, "GPS开启");
            // Re-enters getLocation when the provider comes back, repeating the permission check
            // before registering for updates.
            getLocation();
        }

        // 当GPS状态发生改变的时候回调
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Status changes are only logged; only the three LocationProvider constants are
            // handled and any other status is ignored.
            switch (status) {
                // 当GPS失效的时候
                case LocationProvider.OUT_OF_SERVICE:
                    LogUtil.logError(TAG, "onStatusChanged:" + "当前GPS状态为服务区外状态");
                    break;
                // 当GPS暂停服务的时候
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    LogUtil.logError(TAG, "onStatusChanged:" + "当前GPS状态为暂停服务状态");
                    break;
                // 当GPS可见的时候
                case LocationProvider.AVAILABLE:
                    LogUtil.logInfo(TAG, "onStatusChanged：" + "当前GPS状态为可见状态");
                    break;
            }
        }
    };

    /**
     * 获取GPS信息
     */
    @SuppressLint("MissingPermission")
    private void getLocation() {
        // The GPS flag only selects the log message; the method goes on either way.
        if (isGpsEnabled) {
            LogUtil.logInfo(TAG, "GPS已启动");
        } else {
            LogUtil.logError(TAG, "GPS未启动");
        }
        // 检查定位权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The method continues when at least one of fine or coarse location is granted. With
            // neither, no last location is read and no updates are registered.
            LogUtil.logError(TAG, "没有或取代定位相关权限");
            return;
        }
        Location location = locationManager.getLastKnownLocation(locateType);// 根据当前提供者，获取最新的位置信息
        if (location != null) {// 如果拿到的最新位置信息不为空，则显示位置信息
            updateUI(location);
        } else {
            // A null last-known location is only logged; updates are still requested next, every
            // 8000 ms or every 1 m of movement, and delivered to locationListener.
            LogUtil.logError(TAG, "GPS无法获取定位信息");
        }
        // 每间隔8秒或者移动1M更新一次数据
        locationManager.requestLocationUpdates(locateType, 8000, 1, locationListener);
    }

    /**
     * 显示地理位置经度和纬度信息
     */
    private void updateUI(Location location) {
        double longitude = location.getLongitude();
        double latitude = location.getLatitude();
        LogUtil.logInfo(TAG, "安卓API 当前经度：" + longitude + "\n" + "当前纬度：" + latitude);
    }

    /**
     * 构建定位信息
     */
    private String getLocationMsg(double lan, double lon, String address){
        try{
            // Without a logged-in user, or when a JSONException occurs, the method returns an
            // empty string instead of JSON.
            if(null != AppConfig.userInfo){
                JSONObject object = new JSONObject();
                // Every field is stored as a string, numbers included: a lan of 30.5 becomes the
                // text "30.5".
                object.put("requestType", "900");
                object.put("lan", lan+"");
                object.put("lon", lon+"");
                object.put("userId", AppConfig.userInfo.getUserId()+"");
                object.put("taskId", taskId+"");
                object.put("eventId", eventId+"");
                object.put("address", address+"");
                return object.toString();
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return "";
    }

    private static final int REQUEST_PRESSMION_CODE = 10000;
    /**
     * 是否有权限
     */
    private void isQuanxian(){
        // Below Android M there are no runtime permission requests, so initData runs straight
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try{
                // Asks for audio, phone state, camera, storage, location and notification policy
                // in one request, and the callback receives a single Boolean for it.
                new PermissionRequest(this)
                    .request(Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NOTIFICATION_POLICY)
                    .subscribe((Boolean granted) -> {
                        // Granted leads to initData. Otherwise the app details settings screen for
                        // this package opens and the activity finishes, so no session starts.
                        if (granted) {
                            initData();
                            LogUtil.logInfo("MainTabActivity", "权限获取成功...");
                        } else {
                            showToastMessage("请到设置开启权限");
                            Uri packageURI = Uri.parse("package:" + getPackageName());
                            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI));
                            finish();
                        }
                    });
            }catch (Exception e){
                // If the request itself throws, initialization goes ahead anyway.
                initData();
                e.printStackTrace();
            }
        } else {
            initData();
        }
    }

    /**
     * 开启初始化数据
     */
    private void initData(){
        // With user info present, the retry counter is reset and isLogin is set. Then come the
        // websocket, the keepalive, the LoginReadyEvent and the service, in that order. Without
        // user info, it tries the saved credentials instead, unless the session is offline.
        if(null != AppConfig.userInfo){
            //1.开启websocket服务
            WebSocketManager.getInstance().init(this);
            currLoginNum = 0;
            isLogin = true;
            //2.发送keealive
            senKeepaliveHandler();
            //3.通知登录完成
            EventBus.getDefault().postSticky(new LoginReadyEvent());
            // 启动后台服务
            startLantaTiaService();
        }else if(!AppConfig.isOffLine){
            //没有用户信息，读取本地登录信息
            loginUserAccount();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logInfo(TAG, "进入MainTabActivity");
        //注册eventbus
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        // For a fresh instance isLogin is still false here. Local configuration files are read
        // only when no user is loaded, and the IP configuration only when AppFlags.enabled is set.
        if(!isLogin){
            currLoginNum = 0;
            //读取本地配置文件
            if(null == AppConfig.userInfo){
                if(AppFlags.enabled){
                    OpenViewHelper.loadIpConfig();
                }
                OpenViewHelper.loadConfig();
            }
            //权限获取
            isQuanxian();
        }
    }

    /**
     * 获取登录信息
     */
    private void loginUserAccount(){
        try{
            // Counted before the file is read, so a missing file, an empty result, a rejected
            // login and an exception each use up one attempt.
            currLoginNum++;
            StringBuffer data = FileUtil.readFile(AppConfig.LOGIN_PATH + AppConfig.LOGIN_FILE_NAME, "utf-8");
            // A missing login file schedules a delayed retry through startLoginFragement rather
            // than opening the login screen at once; the retry rereads the file.
            if(null == data){
               LogUtil.logError(TAG, "未获取到登录信息");
               //登录UI
               startLoginFragement();
               return;
            }

            String loginInfo = data.toString();
            // Empty file content skips decryption. An empty result skips the login request and
            // schedules the login screen instead.
            if(!TextUtils.isEmpty(loginInfo)){
                loginInfo = AesCrypto.decrypt(AppConfig.AES_KEY, loginInfo);
            }else{
                loginInfo = "";
            }

            if(!TextUtils.isEmpty(loginInfo)){
                // The decrypted text is JSON with userName and userPassword. optString turns
                // absent fields into empty strings, which login treats as a failed attempt.
                JSONObject object = new JSONObject(loginInfo);
                String userName = object.optString("userName", "");
                String userPassword = object.optString("userPassword","");

                LogUtil.logInfo(TAG, "开始登录");
                login(userName,userPassword);
            }else{
                //登录UI
                startLoginFragement();
            }
        }catch (Exception e){
            // Any exception, such as malformed JSON, schedules a retry and also calls
            // OpenViewHelper.saveLoginInfo with false and an empty name and password.
            LogUtil.logError(TAG, "获取登录信息异常");
            //登录UI
            startLoginFragement();
            OpenViewHelper.saveLoginInfo(false, "", "");
        }
    }

    /**
     * 用户登录
     */
    private void login(String userName,String password){
        // An empty name or password counts as a failed attempt and schedules a retry.
        if(TextUtils.isEmpty(userName)||TextUtils.isEmpty(password)){
            //登录UI
            startLoginFragement();
            return;
        }
        String loginPwd = "";
        try{
            // The password is RSA-encrypted with AppConfig.publicKey; if that throws, the
            // exception is only printed and loginPwd stays empty.
            loginPwd = RSAUtils.encrypt(password, AppConfig.publicKey);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Both outcomes reach the UI thread: loginSuccess posts its own Runnable, and the error
        // path schedules a retry from one.
        LoginApi.requestLogin(userName, loginPwd).subscribe((userinfo)->{
            loginSuccess(userinfo);
        },(throwable)->{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.logError("login","登录失败，msg="+throwable.getMessage());

                    startLoginFragement();
                }
            });
        });
    }

    /**
     * 登录成功
     * @param userInfo
     */
    private void loginSuccess(UserInfo userInfo){
        // All checks run inside runOnUiThread, so initData and startLoginFragement are reached
        // from the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(null != userInfo){
                    // An empty session id schedules a retry, like the error path of login.
                    if(userInfo.getSessionId().isEmpty()){
                        LogUtil.logError("login","登录失败,sessionId为空");
                        startLoginFragement();
                        return;
                    }
                    // A user with this role name under the police user type only gets a toast. No
                    // retry is scheduled and no user is stored.
                    if("群众".equals( userInfo.getRoleNames() )&&"police".equals(AppConfig.userType)){
                        ToastUtil.showShort(MainTabActivity.this,"群众用户请前往群众端APP登录");
                        return;
                    }
                    // For the crowd user type only authStatus "2" gets past this block. "0" and
                    // "1" show a toast and schedule a retry, while any other value shows the same
                    // toast as "0" without a retry.
                    if( "crowd".equals(AppConfig.userType) && !"2".equals(userInfo.getAuthStatus())){
                        if("0".equals(userInfo.getAuthStatus())){
                            ToastUtil.showShort(MainTabActivity.this,"正在审核中，请稍等");
                            startLoginFragement();
                        }else if("1".equals(userInfo.getAuthStatus())){
                            ToastUtil.showShort(MainTabActivity.this,"认证未通过，可以重新注册申请");
                            startLoginFragement();
                        }else{
                            ToastUtil.showShort(MainTabActivity.this,"正在审核中，请稍等");
                        }
                        return;
                    }
                    LogUtil.logInfo("login","登录成功,username="+userInfo.getUserName()+",userid="+userInfo.getUserId());
                    // Storing the user before initData makes initData take its logged-in branch:
                    // websocket, keepalive, LoginReadyEvent and service.
                    AppConfig.userInfo = userInfo;
                    AppConfig.sessionId = userInfo.getSessionId();
                    initData();
                }else{
                    LogUtil.logError("login","登录失败,userindo为空");
                    startLoginFragement();
                }
            }
        });
    }

    /**
     * 开始启动登录控件
     */
    private void startLoginFragement(){
        // Posts message 3 five seconds later: retry initData, or open the login layout after
        // MAX_LOGIN_NUM attempts.
        if(null != handler){
            Message message = new Message();
            message.what = 3;
            // Each failed attempt waits 5 s. Over six attempts the login layout opens at least 30
            // s after the first failure.
            handler.sendMessageDelayed(message,5000);
        }
    }

    private void senKeepaliveHandler(){
        // The null check matters because the LogoutEvent subscriber sets handler to null; after
        // that nothing more is scheduled here or in startLoginFragement.
        if(null != handler){
            Message msg = new Message();
            msg.what = 2;
            // Message 2 runs websocketKeepalive after 10 s, and that method calls back here, so
            // the keepalive repeats every 10 s until the messages are removed.
            handler.sendMessageDelayed(msg, 10000);
        }
    }

    /**
     * Built with no looper argument, it binds to the looper of the thread creating the activity,
     * the main thread, so every case below runs there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 2:{
                    websocketKeepalive();
                }
                break;
                case 3:{
                    // With MAX_LOGIN_NUM at 5, counts 1 to 5 retry through initData, which calls
                    // loginUserAccount again when there is no user and the session is not offline.
                    // At a count of 6 the login layout opens.
                    if(currLoginNum <= MAX_LOGIN_NUM){//初始化信息
                        initData();
                    }else{//本地登录失败
                        ToastUtil.showShort(MainTabActivity.this,"用户信息获取失败，请重新登录");
                        LogUtil.logError(TAG,"用户信息获取失败，请重新登录");
                        OpenViewHelper.openDispatcher(MainTabActivity.this,R.layout.fragment_login);
                    }
                }
                break;
                case 4:{
                }
                break;
                case 5:{
                    // Message 5 expects a StringTriple in obj; a null obj is ignored by
                    // openCertificationRemindDialog.
                    StringTriple stringTriple = (StringTriple)msg.obj;
                    openCertificationRemindDialog(stringTriple);
                }
                break;
                default:break;
            }
        }
    };

    /**
     * 设置用户登录信息
     */
    private void setUserConfig(){
        // Rewrites the saved login through OpenViewHelper.saveLoginInfo with false and the stored
        // name and password. On any exception nothing is saved and only an error is logged.
        try{
            StringBuffer data = FileUtil.readFile(AppConfig.LOGIN_PATH + AppConfig.LOGIN_FILE_NAME, "utf-8");
            if(null == data){
                LogUtil.logError(TAG, "未获取到登录信息");
                return;
            }

            String loginInfo = data.toString();
            loginInfo = AesCrypto.decrypt(AppConfig.AES_KEY, loginInfo);
            // An empty decryption result saves nothing.
            if(!TextUtils.isEmpty(loginInfo)){
                JSONObject object = new JSONObject(loginInfo);
                String userName = object.optString("userName", "");
                String userPassword = object.optString("userPassword","");
                OpenViewHelper.saveLoginInfo(false,userName,userPassword);
            }
        }catch (Exception e){
            LogUtil.logError(TAG, "获取登录信息异常");
        }
    }

    private void showToastMessage(String message){
        ToastUtil.showShort(this , message);
    }

    /**
     * 启动后台服务
     */
    private void startLantaTiaService(){
        // Started only from the logged-in branch of initData.
        startService(new Intent(this, LantaTiaService.class));
    }

    /**
     * 打开强制下线对话框
     * @param messageInfo
     */
    private void openForcedLogoutDialog(final MessageInfo messageInfo) {
        // Returns before sending anything when the activity is already finishing.
        if(this.isFinishing()){
            return;
        }
        //通知服务器
        String messageBody = ChatMsgHelper.sendWebSocketMessage(this,
            "强制退出", "friend",
            "9099", "", System.currentTimeMillis()+"", messageInfo,"","");
        // Order matters: the 9099 notice built from the incoming MessageInfo goes out over the
        // websocket before unWebSocketService drops the binding.
        WebSocketManager.getInstance().sendText2(messageBody);

        LogUtil.logInfoConsole(TAG+"_lixp", "openForcedLogoutDialog: ");
        //断开客户端websocket的连接
        unWebSocketService();

        String noticeText = "";
        // Request type 9109 selects the account-deleted text; any other type selects the
        // forced-logout text.
        if ("9109".equals(messageInfo.getRequestType())){//注销账户
            noticeText = getResources().getString(R.string.str_account_delete);
        }else{
            noticeText = getResources().getString(R.string.str_forced_logout);
        }
        ForcedLogoutDialog.ForcedLogoutListener listener = new ForcedLogoutDialog.ForcedLogoutListener() {
            @Override
            public void onClick(Dialog dialog, boolean result) {
                // Only a positive result logs out: the saved login is rewritten, the login layout
                // opened, LogoutEvent posted and the session fields cleared. Dialog clicks arrive
                // on the main thread, where EventBus delivers MAIN-mode events directly, so this
                // activity's own LogoutEvent subscriber nulls the handler and calls finish before
                // the clearing lines run.
                if(result){
                    setUserConfig();
                    OpenViewHelper.openDispatcher(MainTabActivity.this,R.layout.fragment_login);
                    EventBus.getDefault().post(new LogoutEvent());

                    AppConfig.sessionId = "";
                    AppConfig.userInfo = null;
                    AppConfig.videoType = "";
                    Config.videoType = "";
                    finish();
                }
                // The dialog is dismissed whatever the result.
                dialog.dismiss();
            }
        };
        forcedLogoutDialog = new ForcedLogoutDialog(this,noticeText,listener);
        forcedLogoutDialog.show();
    }

    /**
     * 打开实名认证通知提示框
     * @param stringTriple
     */
    private void openCertificationRemindDialog(final StringTriple stringTriple){
        // Returns when the activity is finishing or no triple was given.
        if(isFinishing() || stringTriple == null){
            return;
        }
        String userName = stringTriple.getFirst();
        String phone = stringTriple.getSecond();
        String feedbackId = stringTriple.getThird();
        CertificationRemindDialog certificationRemindDialog = new CertificationRemindDialog(this,
            userName, phone, feedbackId, new CertificationRemindDialog.CertificationListener() {
            @Override
            public void onResult(Dialog dialog, boolean success, String feedbackId) {
                // A success result sends status "2" and a refusal sends "1" for the feedback id
                // the dialog passes back.
                requestUpdatefeedbackstatus(feedbackId,success?"2":"1");
                dialog.dismiss();
            }
        });
        certificationRemindDialog.show();
    }

    /**
     * 更新反馈状态
     */
    private void requestUpdatefeedbackstatus(String feedbackId,String statu){
        HomeApi.requestUpdatefeedbackstatus(feedbackId,statu).subscribe((data)->{
            // The success toast picks its text from the status the caller passed, not from the
            // response data.
            ToastUtil.showShort(MainTabActivity.this,"2".equals(statu)?"认证通过":"认证拒绝");
        },(throwable)->{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShort(MainTabActivity.this,"认证状态更新失败："+throwable.getMessage());
                }
            });
        });
    }

    @Override
    protected Nav[] createTabs() {
        // Offline sessions get only the home tab, and online ones add the personal center tab. The
        // flag passed to createNav is false only for the offline home tab.
        if(AppConfig.isOffLine){
            return new Nav[] {
                createNav(HomeFragment.class,R.drawable.selector_tab_home,"首页",0 ,false),
            };
        }else{
            return new Nav[] {
                createNav(HomeFragment.class,R.drawable.selector_tab_home,"首页",0 ,true),
                createNav(PersonalCenterFragment.class,R.drawable.selector_tab_setting,"我的",0 ,true),
            };
        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.logInfo(TAG, "onBackPressed");
        // A selected fragment that consumes the press ends handling here. With fragments on the
        // back stack, the top one is popped and the press does not count toward exit.
        if(mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
            if(getSupportFragmentManager().getBackStackEntryCount() == 0) {
                //如果要实现再点一次退出应用
                long currtime = System.currentTimeMillis();
                // Trace from count 0 and currTime 0: the first press shows the toast and sets
                // currTime and count to 1. A second press within 2000 ms fails both checks and
                // exits. A press after more than 2000 ms matches count 1 and overTiem, so it shows
                // the toast again and restarts the window.
                if(count < 1 && (currTime == 0 || (currtime-currTime) < 2000)){
                    ToastUtil.showShort(this,"再按一次离开群防群治APP");
                    currTime = System.currentTimeMillis();
                    count++;
                }else{
                    boolean overTiem = (currtime-currTime) > 2000;
                    if(count == 1 & overTiem){
                        currTime = System.currentTimeMillis();
                        count = 1;
                        ToastUtil.showShort(this,"再按一次离开群防群治APP");
                    }else{
                        // Exiting resets both fields and posts AppExitEvent for other subscribers
                        // before finishing.
                        currTime = 0;
                        count = 0;
                        EventBus.getDefault().post(new AppExitEvent());
                        finish();
                        super.onBackPressed();
                    }
                }
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public void setSelectedFragment(BaseMvpFragment selectedFragment) {
        // The fragment stored here is asked first in onBackPressed; null means no fragment is
        // asked.
        this.mBackHandedFragment = selectedFragment;
    }

    @Override
    protected void onResume() {
        super.onResume();
        WebSocketManager.getInstance().onResume2();
        StatusBarUtil2.setStatusBarColor(this, R.color.white);//重新调整状态栏颜色
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The dialog field is static, so it is dismissed and cleared here and no longer holds this
        // activity.
        if (forcedLogoutDialog != null) {
            forcedLogoutDialog.dismiss();
            forcedLogoutDialog = null;
        }
        LogUtil.logInfoConsole(TAG+"_lixp", "onDestroy: ");
        if (handler != null) {
            // Removing every callback and message ends the keepalive chain and any pending retry
            // or certification message.
            handler.removeCallbacksAndMessages(null);
        }
        WebSocketManager.getInstance().unbindWebSocketService();

        //解注册eventbus
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 断开websocket
     */
    public void unWebSocketService(){
        LogUtil.logInfoConsole(TAG+"_lixp", "unWebSocketService: ");
        WebSocketManager.getInstance().unbindWebSocketService();
    }

    /**
     * 找服务器保活接口
     */
    private void websocketKeepalive(){
        // Sends the type 10 keepalive and schedules the next one. Rescheduling sits inside the
        // try, so a JSONException from put ends the chain.
        JSONObject object = new JSONObject();
        try{
            object.put("requestType","10");
            WebSocketManager.getInstance().sendText2(object.toString());
            senKeepaliveHandler();
        }catch (JSONException exception){
            exception.printStackTrace();
        }
    }

    /*******************************组织信息*************************************************************/
    /**
     * 获取我的群组
     */
    public void initMyGroupList(String userId){
        // The list goes to onGroupListSucceed on success; failures are only logged.
        AddressListApi.requestMyGroupList(userId).subscribe((list)->{
            onGroupListSucceed(list);
        },(throwable)->{
            LogUtil.logError(TAG,"获取群组失败："+throwable.getMessage());
        });
    }

    /**
     * 获取群组成功回调
     * @param list
     */
    public void onGroupListSucceed(List<GroupInfo> list){
        if (CommonUtils.isListEmpty(list)) {
            return;
        }
        UserInfo UserInfo = AppConfig.userInfo;
    }

    /***********************************eventbus*****************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StatusEvent statusEvent){
    }

    //重新登录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogoutEvent logoutEvent){
        // Nulling the handler makes startLoginFragement and senKeepaliveHandler post nothing more
        // before the activity finishes.
        handler = null;
        finish();
    }

    /**
     * 接收强制下线消息
     * @param holder
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageHolder holder){
        // Any MessageHolder event opens the forced-logout dialog for its message.
        MessageInfo message = holder.getMessage();
        openForcedLogoutDialog(message);
    }

    /**
     * 刷新我的群组
     * @param holder 获取消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmptyChatHolder holder){
        // The group list is requested only while a user is logged in; otherwise the event is
        // dropped.
        UserInfo UserInfo = AppConfig.userInfo;
        if(null != UserInfo){
            //需要调用http接口获取这个群下面的好友信息
            initMyGroupList(UserInfo.getUserId());
        }
    }

    /**
     * 实名认证提醒
     * @param stringTriple
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringTriple stringTriple){
        // Certification reminders arrive either as this event or as handler message 5, and both go
        // through the same dialog method.
        openCertificationRemindDialog(stringTriple);
    }

    /**
     * 处理websocket消息
     * @param bundle 获取消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageBundle bundle){
        MessageInfo messageInfo = bundle.getMessageInfo();
        WebSocketInfo webSocketInfo = bundle.getWebSocketInfo();
        // Each request type is checked on its own. 950 and 951 open call screens only while
        // AppConfig.videoType is empty, and 953 and 955 only show toasts.
        if(messageInfo != null){
            //坐席值班人发起音视频通话
            if("950".equals(webSocketInfo.getRequestType())&&TextUtils.isEmpty(AppConfig.videoType)){
                // 950 opens the waiting screen in answer mode, passing the receiver's chat index
                // and the room id from the WebSocketInfo.
                DispatcherActivity.buildLaunch(this,R.layout.fragment_wait_video_call).putSerializable("MessageInfo", messageInfo)
                    .putString("VideoType", VideoType.a_key_helper_police.toString())
                    .putString("ChatIndex", webSocketInfo.getTo().getChatIndex())
                    .putString("RoomId", webSocketInfo.getRoomId())
                    .putString("SendType", "answer")
                    .navigation();
            }
            if("951".equals(webSocketInfo.getRequestType())&&TextUtils.isEmpty(AppConfig.videoType)){
                ToastUtil.showShort(this,"发起一键求助");
                // 951 opens the call screen directly, with no SendType extra.
                DispatcherActivity.buildLaunch(this,R.layout.fragment_audio_video_call)
                    .putString("VideoType", VideoType.a_key_helper.toString())
                    .putSerializable("MessageInfo", messageInfo)
                    .putString("ChatIndex", webSocketInfo.getTo().getChatIndex())
                    .putString("RoomId", webSocketInfo.getRoomId())
                    .navigation();
            }
            if("953".equals(webSocketInfo.getRequestType())){
                ToastUtil.showShort(this,"值班人拒绝接听，稍后重试");
            }
            if("955".equals(webSocketInfo.getRequestType())){
                ToastUtil.showShort(this,"值班人繁忙，稍后重试");
            }
        }
    }

    /**
     * 接听音视频通话
     * @param flaggedMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FlaggedMessage flaggedMessage) {
        // The launch runs 500 ms later on a new Handler, which binds to the main looper because
        // this subscriber runs on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MessageInfo messageInfo = flaggedMessage.getMessageInfo();
                WebSocketInfo webSocketInfo = flaggedMessage.getWebSocketInfo();
                boolean showSmallStatus = flaggedMessage.isFlag();
                // Mapping: 300 to an empty or friend target is single_audio, and 300 to any other
                // target, or 312, is group_audio. 500 and 512 split the same way for video, and
                // 800 and 850 map to command types. Any other type leaves videoType empty and
                // still launches when there is a room id.
                if(webSocketInfo.getRequestType() != null){
                    String videoType = "";
                    if(("300").equals(webSocketInfo.getRequestType()) &&
                        (TextUtils.isEmpty(webSocketInfo.getTo().getType()) ||(ChatType.friend.toString().equals(webSocketInfo.getTo().getType())))){//单呼
                        videoType = VideoType.single_audio.toString();
                    }else if((("300").equals(webSocketInfo.getRequestType()))||("312".equals(webSocketInfo.getRequestType()))){//组呼

                        videoType = VideoType.group_audio.toString();
                    }else if(("500").equals(webSocketInfo.getRequestType()) &&
                        (TextUtils.isEmpty(webSocketInfo.getTo().getType()) ||(ChatType.friend.toString().equals(webSocketInfo.getTo().getType())))){//单视频

                        videoType = VideoType.single_video.toString();
                    }else if((("500").equals(webSocketInfo.getRequestType()))||("512".equals(webSocketInfo.getRequestType()))){//组视频

                        videoType = VideoType.group_video.toString();
                    }else if("800".equals(webSocketInfo.getRequestType())){//指挥响应终端
                        videoType = VideoType.single_command.toString();
                    }else if("850".equals(webSocketInfo.getRequestType())){//指挥加入功能
                        videoType = VideoType.command_video.toString();
                    }else if ("720".equals(webSocketInfo.getRequestType())){
                        // 720 launches at once with the mine side's chat index instead of the to
                        // side's, then returns, skipping the room id check and the 302 or 502
                        // message.
                        videoType = VideoType.push_desktop.toString();
                        DispatcherActivity.buildLaunch(MainTabActivity.this,showSmallStatus?R.layout.fragment_audio_video_call:R.layout.fragment_wait_video_call)
                            .putSerializable("MessageInfo", messageInfo)
                            .putString("SendType", "answer")
                            .putString("RoomId", webSocketInfo.getRoomId())
                            .putString("ChatIndex", webSocketInfo.getMine().getChatIndex())
                            .putString("VideoType", videoType)
                            .navigation();
                        return;
                    }
                    // Without a room id nothing launches and a failure toast is shown. For
                    // one-to-one calls a 302 (audio) or 502 (video) text message is sent before
                    // the screen opens.
                    if(!TextUtils.isEmpty(webSocketInfo.getRoomId())){
                        if(VideoType.single_audio.toString().equals(videoType)){
                            ChatMsgHelper.sendTextMessage(MainTabActivity.this, false, messageInfo,
                                null, "302", "", webSocketInfo.getRoomId(), "friend",
                                "发起语音通话", "", "");
                        }else if(VideoType.single_video.toString().equals(videoType)){
                            ChatMsgHelper.sendTextMessage(MainTabActivity.this, false, messageInfo,
                                null, "502", "", webSocketInfo.getRoomId(), "friend",
                                "发起视频通话", "", "");
                        }
                        // The flag selects the layout, true for the call screen and false for the
                        // waiting screen; SendType is answer in both.
                        DispatcherActivity.buildLaunch(MainTabActivity.this,showSmallStatus?R.layout.fragment_audio_video_call:R.layout.fragment_wait_video_call)
                            .putSerializable("MessageInfo", messageInfo)
                            .putString("SendType", "answer")
                            .putString("RoomId", webSocketInfo.getRoomId())
                            .putString("ChatIndex", webSocketInfo.getTo().getChatIndex())
                            .putString("VideoType", videoType)
                            .navigation();
                    }else{
                        ToastUtil.showShort(MainTabActivity.this,"接听失败");
                    }
                }
            }
        },500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEnvelope messageEnvelope){

    }

    /**
     * 发起音视频通话
     * @param chatPacket
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatPacket chatPacket) {
        WebSocketInfo webSocketInfo = chatPacket.getWebSocketInfo();
        String requestType = chatPacket.getChatMsgInfo().getRequestType();
        MessageInfo messageInfo = chatPacket.getMessageInfo();
        LaunchBuild builder = null;
        // Only 301 and 501 launch anything; other request types are ignored. Both open the waiting
        // screen with SendType call_out, audio for 301 and video for 501.
        if (("301").equals(requestType)) {//单呼
            builder = DispatcherActivity.buildLaunch(this,R.layout.fragment_wait_video_call).putSerializable("MessageInfo", messageInfo)
                .putString("RoomId", webSocketInfo.getRoomId()).putString("VideoType", VideoType.single_audio.toString());
            builder.putString("SendType", "call_out").navigation();
        } else if (("501").equals(requestType)) {//呼出视频
            builder = DispatcherActivity.buildLaunch(this,R.layout.fragment_wait_video_call).putSerializable("MessageInfo", messageInfo)
                .putString("VideoType", VideoType.single_video.toString()).putString("RoomId", webSocketInfo.getRoomId());
            builder.putString("SendType", "call_out").navigation();
        }
    }
}
