/*
 * Decides at startup whether the user goes straight to the main tabs or to the login screen.
 * onCreate closes a duplicate launcher instance, registers for EventBus, then asks for runtime
 * permissions; once they are granted, or at once below API 23, initData loads configuration and
 * schedules a delayed auto-login on mHandler. The delayed task reads an AES-encrypted JSON file of
 * saved credentials, RSA-encrypts the password and calls LoginApi. loginSuccess then checks the
 * returned user against AppConfig.userType and either stores it in AppConfig and opens
 * MainTabActivity, or falls back to startLoginFragement, which opens the login layout and finishes
 * this activity.
 */
package com.lantatia.video.ui.main;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.lantatia.video.LantaTiaApplication;
import com.lantatia.video.R;
import com.lantatia.video.comm.BaseActivity;
import com.lantatia.video.comm.base.RSAUtils;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.config.AppFlags;
import com.lantatia.video.dto.LogoutEvent;
import com.lantatia.video.data.api.LoginApi;
import com.lantatia.video.framework.zhixin.utils.ToastUtil;
import com.lantatia.video.helper.OpenViewHelper;
import com.lantatia.video.log.LogUtil;
import com.lantatia.video.model.UserInfo;
import com.lantatia.video.ui.comm.TabHostActivity;
import com.lantatia.video.utils.CommonUtils;
import com.lantatia.video.utils.FileUtil;
import com.lantatia.video.utils.AesCrypto;
import com.lantatia.video.utils.StatusBarUtil2;
import com.lantatia.video.utils.permission.PermissionRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rx.functions.Action1;

public class LauncherActivity extends BaseActivity {

    private static final String TAG = "LauncherActivity";

    /**
     * Created while the activity is constructed on the main thread, so the delayed runnable from
     * skipLoginFragment runs on the UI thread; onDestroy clears it.
     */
    private final Handler mHandler = new Handler();

    private void initData() {
        // loadIpConfig runs only when AppFlags.enabled is set, while loadConfig and the delayed
        // login run in every case.
        if (AppFlags.enabled) {
            OpenViewHelper.loadIpConfig();
        }

        OpenViewHelper.loadConfig();
        // false selects the 2000 ms delay in skipLoginFragment.
        skipLoginFragment(false);
    }

    private void isQuanxian() {
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionRequest permissionRequest = new PermissionRequest(this);

            // The callback receives a Boolean. True leads to initData. Anything else sends the
            // user to this app's page in system settings and closes the launcher, so no auto-login
            // is attempted in that run.
            permissionRequest.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NOTIFICATION_POLICY)
                    .subscribe((Boolean aBoolean) -> {
                boolean granted = aBoolean;
                if (granted){
                    initData();
                    LogUtil.logInfo(TAG,"权限获取成功...");
                }else {
                    showToastMessage("请到设置开启权限");
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    //注意就是"package",不用改成自己的包名
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    startActivity(intent);
                    finish();
                }
            });


        } else {
            // Below API 23 these permissions are granted at install time, so initData runs
            // straight away.
            initData();
        }
    }

    /**
     * Needs both a user name and a password, otherwise the login screen opens. The password is
     * RSA-encrypted with AppConfig.publicKey before sending; if encryption throws, the trace is
     * printed and the request goes out with the empty string in password.
     */
    private void login(boolean isLogin, String userName, String userPwd) {
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userPwd)) {
            String password = "";
            try {
                password = RSAUtils.encrypt(userPwd, AppConfig.publicKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The success callback hands off to loginSuccess, which posts to the UI thread itself;
            // the error callback posts explicitly before it toasts and opens the login screen.
            LoginApi.requestLogin(userName, password).subscribe(new Action1<UserInfo>() {
                @Override
                public void call(UserInfo userInfo) {
                    loginSuccess(userInfo);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.logError(TAG, "登录失败，msg=" + throwable.getMessage());
                            ToastUtil.showShort(LauncherActivity.this, "登录失败");
                            startLoginFragement();
                        }
                    });
                }
            });
        } else {
            startLoginFragement();
        }
    }

    /**
     * Checks run in order on the UI thread: a null user or an empty session id counts as a server
     * fault; a user whose role name is 群众 is refused when AppConfig.userType is "police"; when it
     * is "crowd" only authStatus "2" passes. Each refusal shows a toast and returns to the login
     * screen.
     */
    private void loginSuccess(UserInfo userInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (userInfo != null) {
                    if (userInfo.getSessionId().isEmpty()) {
                        LogUtil.logInfo(TAG, "登录失败,sessionId为空");
                        ToastUtil.showShort(LauncherActivity.this, "登录失败,服务器异常");
                        startLoginFragement();
                        return;
                    }

                    if ("群众".equals(userInfo.getRoleNames()) && "police".equals(AppConfig.userType)) {
                        ToastUtil.showShort(LauncherActivity.this, "群众用户请前往群众端APP登录");
                        startLoginFragement();
                        return;
                    }
                    // Example: userType "crowd" with authStatus "0" shows the under-review toast,
                    // "1" the rejected toast, any other value except "2" the under-review toast
                    // again; "2" falls to the else branch and logs in.
                    if ("crowd".equals(AppConfig.userType) && !"2".equals(userInfo.getAuthStatus())) {
                        if ("0".equals(userInfo.getAuthStatus())) {
                            ToastUtil.showShort(LauncherActivity.this, "正在审核中，请稍等");
                            startLoginFragement();
                        } else if ("1".equals(userInfo.getAuthStatus())) {
                            ToastUtil.showShort(LauncherActivity.this, "认证未通过，可以重新注册申请");
                            startLoginFragement();
                        } else {
                            startLoginFragement();
                            ToastUtil.showShort(LauncherActivity.this, "正在审核中，请稍等");
                        }
                    } else {
                        LogUtil.logInfo(TAG, "登录成功,username=" + userInfo.getUserName() + ",userid=" + userInfo.getUserId());
                        // Stored before navigation because later screens read it from AppConfig;
                        // SelectUserListActivity, for one, takes the user id from
                        // AppConfig.userInfo.
                        AppConfig.userInfo = userInfo;
                        AppConfig.sessionId = userInfo.getSessionId();

                        // 跳转到主页面
                        TabHostActivity.build(getBaseContext(), MainTabActivity.class)
                                .setFlag(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS).navigation();

                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        LogUtil.logInfo(TAG, "登录结束,username=" + userInfo.getUserName() + ",userid=" + userInfo.getUserId());
                    }
                } else {
                    LogUtil.logError(TAG, "登录失败,userindo为空");
                    ToastUtil.showShort(LauncherActivity.this, "登录失败，服务器异常");
                    startLoginFragement();
                }
            }
        });
    }

    /**
     * Reads AppConfig.LOGIN_PATH plus LOGIN_FILE_NAME as UTF-8, AES-decrypts it with
     * AppConfig.AES_KEY and parses JSON with the keys userName, userPassword and isLogin. A
     * missing file, empty text, empty decrypted data, or isLogin false or absent all lead to the
     * login screen; only isLogin true attempts a login.
     */
    private void loginUserAccount() {
        String userName;
        String userPwd;
        boolean isLogin;
        try {
            StringBuffer stringBuffer = FileUtil.readFile(AppConfig.LOGIN_PATH + AppConfig.LOGIN_FILE_NAME, "utf-8");
            if (stringBuffer == null) {
                LogUtil.logError(TAG, "未获取到登录信息");
                startLoginFragement();
            } else {
                String loginInfoText = stringBuffer.toString();
                String loginInfoData = "";
                if (!TextUtils.isEmpty(loginInfoText)) {
                    loginInfoData = AesCrypto.decrypt(AppConfig.AES_KEY, loginInfoText);
                }
                if (!TextUtils.isEmpty(loginInfoData)) {
                    JSONObject jsonData = new JSONObject(loginInfoData);
                    userName = jsonData.optString("userName", "");
                    userPwd = jsonData.optString("userPassword", "");
                    isLogin = jsonData.optBoolean("isLogin", false);
                    if (isLogin) {
                        LogUtil.logInfo(TAG, "开始登录");
                        login(isLogin, userName, userPwd);
                    } else {
                        startLoginFragement();
                    }
                } else {
                    LogUtil.logError(TAG, "登录缓存数据为空");
                    startLoginFragement();
                }
            }
        } catch (Exception e) {
            // Any failure while reading, decrypting or parsing, such as malformed JSON, opens the
            // login screen and calls saveLoginInfo with false and empty strings.
            LogUtil.logError(TAG, "获取登录信息异常");
            startLoginFragement();
            OpenViewHelper.saveLoginInfo(false, "", "");
        }
    }

    /**
     * 吐司提示
     *
     * @param s 吐司内容
     */
    private void showToastMessage(String s) {
        ToastUtil.showShort(this, s);
    }

    /**
     * 增加fragment
     *
     * @param layoutId
     */
    private void skipFragment(int layoutId) {
        DispatcherActivity.buildLaunch(this, layoutId).navigation();
    }

    /**
     * Finishing after starting DispatcherActivity with the login layout keeps the launcher out of
     * the back stack.
     */
    private void startLoginFragement() {
        skipFragment(R.layout.fragment_login);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 如果本Activity不是在最顶端，就关闭自己
        if (!isTaskRoot()) {
            // A launcher intent for an activity that is not the task root means the app's task
            // already exists; this instance closes so that task shows instead. super.onCreate is
            // still called first because an activity must call it even when it finishes at once.
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                super.onCreate(savedInstanceState);
                finish();
                return;
            }
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

        // EventBus throws when the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        LantaTiaApplication.setLauncherActivity(this);
        isQuanxian();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending auto-login runnable so loginUserAccount cannot run after the activity
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; any LogoutEvent posted while this launcher is registered
     * closes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogoutEvent logOut) {
        // 关闭闪屏
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtil2.setStatusBarColor(this, R.color.white);
        CommonUtils.setLightStatusBar(this, true);
    }

    /**
     * 启动和闪屏
     */
    public void skipLoginFragment(boolean isUseCache) {
        // isUseCache true waits 1000 ms and false 2000 ms; initData always passes false. The wait
        // keeps the launcher layout on screen before the saved-credentials check.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loginUserAccount(); // 从缓存中获取账号密码是否登录
            }
        }, isUseCache ? 1000 : 2000);
    }
}
