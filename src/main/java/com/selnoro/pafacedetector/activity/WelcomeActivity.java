/*
 * Shows a three-page image pager of PicFragment instances and, when launcher is called, decides
 * where the app goes next. launcher marks that the first launch is over, then isNeedLogin checks
 * the stored token and its age: a fresh token leads to AWebViewActivity, a missing token to
 * PageWebViewActivity, and an expired one to a refresh request whose result picks between the two.
 * Every route ends in a message to mHandler, which starts the target and finishes this activity.
 */
package com.selnoro.pafacedetector.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.dorvitro.jzt.R;
import com.selnoro.Config;
import com.selnoro.pafacedetector.adapter.FragmentAdapter;
import com.selnoro.pafacedetector.entity.RefreshTokenEntity;
import com.selnoro.pafacedetector.fragment.PicFragment;
import com.selnoro.pafacedetector.utils.SharedPreferencesHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.braratra.activity.AWebViewActivity;
import com.braratra.activity.PageWebViewActivity;
import com.braratra.utils.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends AppCompatActivity {
    private ViewPager viewpager;
    /**
     * Message codes: 1 opens AWebViewActivity, 2 opens PageWebViewActivity, 3 restarts this
     * activity; each case finishes the current one. The handler is created with the field, so it
     * runs on the thread that built the activity.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Intent appintent2 = new Intent();
                    appintent2.setClass(WelcomeActivity.this, AWebViewActivity.class);
                    startActivity(appintent2);
                    finish();
                    break;
                case 2:
                    Intent appintent = new Intent();
                    appintent.setClass(WelcomeActivity.this, PageWebViewActivity.class);
                    startActivity(appintent);
                    finish();
                    break;
                case 3:
                    Intent intent = new Intent(WelcomeActivity.this, WelcomeActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        initView();
        initViewPager();
    }

    private void initViewPager() {
        // A limit of 3 covers all three pages, so none of them is destroyed while swiping.
        viewpager.setOffscreenPageLimit(3);
        List<Fragment> data = new ArrayList<>();
        PicFragment picFragment1 = new PicFragment();
        Bundle bundle1 = new Bundle();
        // Page indexes passed to the fragments start at 1.
        bundle1.putInt("index", 1);
        picFragment1.setArguments(bundle1);
        data.add(picFragment1);
        PicFragment picFragment2 = new PicFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("index", 2);
        picFragment2.setArguments(bundle2);
        data.add(picFragment2);
        PicFragment picFragment3 = new PicFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("index", 3);
        picFragment3.setArguments(bundle3);
        data.add(picFragment3);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), data);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
    }

    private void initView() {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
    }

    /***
     * 记录已非第一次启动，并检测登录状态
     */
    public void launcher() {
        new SharedPreferencesHelper(this, "noDelSp").put("first",false);
        isNeedLogin();
    }

    /**
     * 判断是否已经登录
     */
    private void isNeedLogin() {
        // One message is obtained and sent on exactly one branch; the refresh path obtains its own
        // inside refreshToken.
        Message msg = mHandler.obtainMessage();
        if (TextUtils.isEmpty(SharePreferenceUtils.getString(getApplicationContext(), "token", ""))) {
            msg.what = 2;
            mHandler.sendMessage(msg);
        } else {
            String effectiveTime = SharePreferenceUtils.getString(getApplicationContext(), "effectiveTime", "");
            String loginTime = SharePreferenceUtils.getString(getApplicationContext(), "loginTime", "");
            long currentTimeMillis = System.currentTimeMillis();
            // loginTime is in milliseconds and effectiveTime in seconds, hence the division by
            // 1000; both must be numeric strings, since an empty one makes Long.parseLong throw.
            long lastTime = currentTimeMillis - Long.parseLong(loginTime);
            // Example: a login 7,200,000 ms ago gives 7200 s; with effectiveTime 3600 the check
            // fails and the refresh path runs. The comparison is strict, so reaching the limit
            // exactly already counts as expired.
            if (lastTime / 1000 < Long.parseLong(effectiveTime)) {
                msg.what = 1;
                mHandler.sendMessage(msg);
            } else {
                if (TextUtils.isEmpty(SharePreferenceUtils.getString(getApplicationContext(), "freToken", ""))) {
                    msg.what = 2;
                    mHandler.sendMessage(msg);
                } else {
                    refreshToken();
                }
            }
        }
    }

    /**
     * 刷新token
     */
    private void refreshToken() {
        Message msg = mHandler.obtainMessage();
        OkGo.getInstance().init(getApplication());
        // The stored refresh token is sent in the query string; the tag ties the request to this
        // activity so it can be cancelled by tag.
        OkGo.<String>post(Config.GetBaseUrl() + "appauth/oauth/token?grant_type=refresh_token&refresh_token=" + SharePreferenceUtils.getString(getApplicationContext(), "freToken", ""))
                .headers("Authorization", "Basic CLIENT_CREDENTIALS")
                .headers("Content-type", "application/json")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String body = response.body();
                            Gson gson = new Gson();
                            // On a parsed reply the four values are saved and loginTime is reset
                            // to now, so the next check measures age from this refresh.
                            RefreshTokenEntity refreshTokenEntity = gson.fromJson(body, RefreshTokenEntity.class);
                            SharePreferenceUtils.putString(getApplicationContext(), "token", refreshTokenEntity.getAccess_token());
                            SharePreferenceUtils.putString(getApplicationContext(), "freToken", refreshTokenEntity.getRefresh_token());
                            SharePreferenceUtils.putString(getApplicationContext(), "effectiveTime", refreshTokenEntity.getExpires_in());
                            SharePreferenceUtils.putString(getApplicationContext(), "loginTime", System.currentTimeMillis() + "");
                            msg.what = 1;
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {
                            SharePreferenceUtils.putString(getApplicationContext(), "token", "");
                            mHandler.sendEmptyMessage(2);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed request also routes to code 2 but leaves the stored tokens
                        // untouched.
                        msg.what = 2;
                        mHandler.sendMessage(msg);
                    }
                });
    }
}
