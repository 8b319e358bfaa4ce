/*
 * Login is driven by callbacks. A tap on the login button checks the fields, disables the button
 * and asks the presenter for the server's settings; the presenter then calls loadLogin, whose
 * reply goes through loginSuccess. That method checks the role and approval, stores the user in
 * AppConfig, saves the login and opens the main tabs. Each failure handled here reports through
 * showToastMsg, which also turns the button back on. Offline login skips the server completely.
 */
package com.lantatia.video.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatia.video.R;
import com.lantatia.video.comm.base.RSAUtils;
import com.lantatia.video.comm.mvp.BaseMvpFragment;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.data.api.LoginApi;
import com.lantatia.video.framework.zhixin.utils.ToastUtil;
import com.lantatia.video.helper.OpenViewHelper;
import com.lantatia.video.log.LogUtil;
import com.lantatia.video.model.UserInfo;
import com.lantatia.video.presenter.LoginPresenter;
import com.lantatia.video.ui.comm.TabHostActivity;
import com.lantatia.video.ui.iview.ILoginFragment;
import com.lantatia.video.ui.main.MainTabActivity;
import com.lantatia.video.utils.AesCrypto;
import com.lantatia.video.utils.CommonUtils;
import com.lantatia.video.utils.FileUtil;
import com.lantatia.video.utils.StatusBarUtil2;

import org.json.JSONObject;

/**
 * Login screen, shown by DispatcherActivity under R.layout.fragment_login. Login first asks the
 * server at AppConfig.BASE_URL for its addresses (LoginPresenter.requesConfig), then loadLogin
 * signs in with the RSA-encrypted password, saves the login and opens the main tabs.
 */
public class LoginFragment extends BaseMvpFragment<ILoginFragment, LoginPresenter> implements ILoginFragment {
    private static final String TAG = "LoginFragment";
    LinearLayout linJizhupwd;
    TextView btnLogin;
    TextView btnOfflineLogin;
    TextView tvSettingIp;
    EditText evAccountNumber;
    EditText evAccountPassword;
    ImageView ivIsSelect;
    /**
     * Remember password: the saved login keeps the password, so the next start logs in by itself.
     */
    private boolean isRemember = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void onChildCreateView(View view) {
        showContentLayout(false);
        linJizhupwd = (LinearLayout) findViewById(R.id.lin_jizhupwd);
        btnLogin = (TextView) findViewById(R.id.btn_login);
        btnOfflineLogin = (TextView) findViewById(R.id.btn_offline_login);
        tvSettingIp = (TextView) findViewById(R.id.tv_setting_ip);
        evAccountNumber = (EditText) findViewById(R.id.ev_account_number);
        evAccountPassword = (EditText) findViewById(R.id.ev_account_password);
        ivIsSelect = (ImageView) findViewById(R.id.iv_is_select);
        linJizhupwd.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnOfflineLogin.setOnClickListener(this);
        ivIsSelect.setOnClickListener(this);
        tvSettingIp.setOnClickListener(this);
        findViewById(R.id.btn_registered).setOnClickListener(this);
        findViewById(R.id.rl_selfhelp_registration).setOnClickListener(this);
        // This runs after the views are found, because it writes into the fields and the checkbox.
        readLoginInfo();
    }

    /**
     * Fills the fields from the saved login: the user name, and the password when it was
     * remembered.
     */
    private void readLoginInfo() {
        try {
            // A missing or empty file returns at once and leaves the fields blank. Otherwise the
            // text is AES-decrypted with AppConfig.AES_KEY and read as JSON.
            StringBuffer data = FileUtil.readFile(AppConfig.LOGIN_PATH + AppConfig.LOGIN_FILE_NAME, "utf-8");
            if (data == null || TextUtils.isEmpty(data.toString())) {
                return;
            }
            String loginInfo = AesCrypto.decrypt(AppConfig.AES_KEY, data.toString());
            if (!TextUtils.isEmpty(loginInfo)) {
                JSONObject object = new JSONObject(loginInfo);
                String userName = object.optString("userName", "");
                String userPassword = object.optString("userPassword", "");
                evAccountNumber.setText(userName);
                evAccountPassword.setText(userPassword);
                // The remember choice follows whether a password was saved, so it carries over
                // between starts until the user toggles it.
                isRemember = !TextUtils.isEmpty(userPassword);
            }
        } catch (Exception e) {
            // Any error, such as a failed read or decryption or malformed JSON, is only logged,
            // and the screen stays usable.
            LogUtil.logError(TAG, "获取登录信息异常");
        }
        // This is skipped by the early return above; on the other paths the checkbox mirrors
        // isRemember, which is false after an error.
        ivIsSelect.setSelected(isRemember);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.lin_jizhupwd || id == R.id.iv_is_select) {
            isRemember = !isRemember;
            ivIsSelect.setSelected(isRemember);
        } else if (id == R.id.btn_login) {
            CommonUtils.hideSoftInput(getActivity());
            // The account is trimmed but the password is not, so a password made only of spaces
            // counts as entered while such an account does not.
            if (TextUtils.isEmpty(evAccountNumber.getText().toString().trim())) {
                showToastMsg("请输入账号");
            } else if (TextUtils.isEmpty(evAccountPassword.getText().toString())) {
                showToastMsg("请输入密码");
            } else {
                // The button stays disabled while the request is running, so a second tap cannot
                // start another login.
                btnLogin.setEnabled(false);
                // loadLogin runs only after the presenter has loaded the server's settings.
                mPresenter.requesConfig();
            }
        } else if (id == R.id.btn_offline_login) {
            // Offline mode opens the main tabs without contacting the server and without setting
            // AppConfig.userInfo.
            AppConfig.isOffLine = true;
            openMainTab();
        } else if (id == R.id.tv_setting_ip) {
            OpenViewHelper.openDispatcher(getActivity(), R.layout.fragment_setting_ip);
        } else if (id == R.id.btn_registered || id == R.id.rl_selfhelp_registration) {
            OpenViewHelper.openDispatcher(getActivity(), R.layout.fragment_selfhelp_registration);
        }
    }

    @Override
    public void showToastMsg(String message) {
        // The null check covers a call made before onChildCreateView has found the views.
        if (btnLogin != null) {
            btnLogin.setEnabled(true);
        }
        ToastUtil.showShort(getActivity(), message);
    }

    /**
     * Called by the presenter once the server's addresses are loaded.
     */
    @Override
    public void loadLogin() {
        String userName = evAccountNumber.getText().toString().trim();
        String userPwd = evAccountPassword.getText().toString();
        String password = "";
        try {
            // If encryption throws, the empty password is sent and the server rejects or accepts
            // it.
            password = RSAUtils.encrypt(userPwd, AppConfig.publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both callbacks check getActivity(), because the fragment may have left its activity
        // while the request was running; in that case the reply is dropped.
        LoginApi.requestLogin(userName, password).subscribe(userInfo -> {
            if (getActivity() != null) {
                loginSuccess(userInfo, userName, userPwd);
            }
        }, throwable -> {
            LogUtil.logError(TAG, "登录失败，msg=" + throwable.getMessage());
            if (getActivity() != null) {
                showToastMsg(TextUtils.isEmpty(throwable.getMessage()) ? "登录失败" : throwable.getMessage());
            }
        });
    }

    /**
     * The same checks as the splash screen's automatic login.
     */
    private void loginSuccess(UserInfo userInfo, String userName, String userPwd) {
        // A reply without a session id counts as a failed login.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getSessionId())) {
            showToastMsg("登录失败，服务器异常");
            return;
        }
        // When AppConfig.userType is "police", an account whose role name is 群众 is turned away.
        // When it is "crowd", only authStatus "2" passes: "1" gets the rejected message, and any
        // other value, null included, gets the pending message.
        if ("群众".equals(userInfo.getRoleNames()) && "police".equals(AppConfig.userType)) {
            showToastMsg("群众用户请前往群众端APP登录");
            return;
        }
        if ("crowd".equals(AppConfig.userType) && !"2".equals(userInfo.getAuthStatus())) {
            showToastMsg("1".equals(userInfo.getAuthStatus()) ? "认证未通过，可以重新注册申请" : "正在审核中，请稍等");
            return;
        }
        LogUtil.logInfo(TAG, "登录成功,username=" + userInfo.getUserName() + ",userid=" + userInfo.getUserId());
        // The global login state is set before the main tabs open. isOffLine is cleared in case an
        // earlier session was offline.
        AppConfig.isOffLine = false;
        AppConfig.userInfo = userInfo;
        AppConfig.sessionId = userInfo.getSessionId();
        // When the password is not remembered an empty one is saved, so on the next start
        // readLoginInfo fills only the user name and leaves isRemember false.
        OpenViewHelper.saveLoginInfo(isRemember, userName, isRemember ? userPwd : "");
        openMainTab();
    }

    private void openMainTab() {
        TabHostActivity.build(getActivity(), MainTabActivity.class).navigation();
        // The login screen finishes once the main tabs are opened.
        finish();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void setTitleBar(View view) {
        hideTopTitle();
    }

    @Override
    public void swipeRefresh() {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The white status bar with dark icons is set again on every resume.
        StatusBarUtil2.setStatusBarColor(getActivity(), R.color.white);
        CommonUtils.setLightStatusBar(getActivity(), true);
    }
}
