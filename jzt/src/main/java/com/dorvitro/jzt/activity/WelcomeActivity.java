/*
 * Shows three swipeable picture pages on first run; on later runs, and after launcher() is called,
 * it only decides where to go based on the stored login token. isNeedLogin checks the token and
 * its lifetime, and may call refreshToken. Every outcome is posted to mHandler: what 1 opens
 * AWebViewActivity, what 2 opens PageWebViewActivity, and this activity then finishes. The token
 * state lives under the keys "token", "freToken", "effectiveTime" (seconds) and "loginTime"
 * (milliseconds), which refreshToken rewrites together.
 */
package com.dorvitro.jzt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.dorvitro.jzt.Config;
import com.dorvitro.jzt.R;
import com.dorvitro.jzt.adapter.FragmentAdapter;
import com.dorvitro.jzt.entity.RefreshTokenEntity;
import com.dorvitro.jzt.fragment.PicFragment;
import com.dorvitro.jzt.utils.SharedPreferencesHelper;
import com.dorvitro.jzt.webview.activity.AWebViewActivity;
import com.dorvitro.jzt.webview.activity.PageWebViewActivity;
import com.dorvitro.jzt.webview.request.BaseParam;
import com.dorvitro.jzt.webview.utils.SharePreferenceUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;

public class WelcomeActivity extends AppCompatActivity {

    private ViewPager viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the first run the welcome pages are skipped: straight to the token check.
        if (!(Boolean) new SharedPreferencesHelper(this, "noDelSp").getSharedPreference("first", true)) {
            isNeedLogin();
            // Returning here skips setContentView, so no layout is shown; the handler redirects
            // and finishes the activity.
            return;
        }
        setContentView(R.layout.activity_welcome);
        initView();
        initViewPager();
    }

    private void initViewPager() {
        viewpager.setOffscreenPageLimit(3);//保留在左右两边，不销毁，不会重新初始化加载
        ArrayList<Fragment> mTabs = new ArrayList<Fragment>();
        // Each PicFragment receives its page number, 1 to 3, in the "index" argument, and the
        // order of mTabs is the swipe order.
        PicFragment oneFragment = new PicFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("index", 1);
        oneFragment.setArguments(bundle1);
        mTabs.add(oneFragment);

        PicFragment twoFragment = new PicFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("index", 2);
        twoFragment.setArguments(bundle2);
        mTabs.add(twoFragment);

        PicFragment threeFragment = new PicFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("index", 3);
        threeFragment.setArguments(bundle3);
        mTabs.add(threeFragment);

        FragmentAdapter mAdapter = new FragmentAdapter(getSupportFragmentManager(), mTabs);
        viewpager.setAdapter(mAdapter);

        viewpager.setCurrentItem(0);
    }

    private void initView() {
        viewpager=   (ViewPager)findViewById(R.id.viewpager);

    }

    /**
     * Clears the first-run flag before the token check, so later launches take the short path in
     * onCreate.
     */
    public void launcher() {
        SharedPreferencesHelper sp = new SharedPreferencesHelper(this, "noDelSp");
        sp.put("first", false);
        isNeedLogin();
    }

    private void isNeedLogin() {
        // One Message is obtained up front; each branch either sends it or hands over to
        // refreshToken, which obtains its own.
        Message message = mHandler.obtainMessage();

        String token = SharePreferenceUtils.getString(getApplicationContext(), "token", "");
        if (TextUtils.isEmpty(token)) {
            message.what = 2;
            mHandler.sendMessage(message);
            return;
        }
        String expire = SharePreferenceUtils.getString(getApplicationContext(), "effectiveTime", "");
        String loginTime = SharePreferenceUtils.getString(getApplicationContext(), "loginTime", "");
        long nowTime = System.currentTimeMillis();
        // Elapsed seconds since login, e.g. login at 1,000,000 ms and now 4,600,000 ms gives 3600
        // s; with effectiveTime "7200" the token is still valid and message 1 is sent.
        long second = (nowTime - Long.parseLong(loginTime)) / 1000;

        // The comparison is strict, so at exactly the stored lifetime the token counts as expired.
        if (second < Long.parseLong(expire)) {
            message.what = 1;
            mHandler.sendMessage(message);
        } else {
            //token已过期，有刷新令牌则刷新
            String refreshToken = SharePreferenceUtils.getString(getApplicationContext(), "freToken", "");
            if (TextUtils.isEmpty(refreshToken)) {
                message.what = 2;
                mHandler.sendMessage(message);
            } else {
                refreshToken();
            }
        }
    }

    private void refreshToken() {
        //创建消息
        final Message msg = mHandler.obtainMessage();
        // OkGo is initialised with the application before the request is built.
        OkGo.getInstance().init(getApplication());
        // The refresh token travels in the query string; the app client authenticates with its
        // Basic credentials, as on sign-in.
        PostRequest post = OkGo.post(Config.GetBaseUrl() + BaseParam.wechat_login + "?grant_type=refresh_token&refresh_token=" + SharePreferenceUtils.getString(getApplicationContext(), "freToken", ""));
        post.headers("Authorization", "Basic YXBwOmFwcA==");
        post.headers("Content-type", "application/json");
        // The tag ties the request to this activity, and OkGo can cancel requests by tag.
        post.tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String body = response.body();
                            Gson gson = new Gson();
                            // All four stored values are replaced, and loginTime is reset to now
                            // so the next expiry check measures from this refresh.
                            RefreshTokenEntity refreshTokenEntity = gson.fromJson(body, RefreshTokenEntity.class);
                            SharePreferenceUtils.putString(getApplicationContext(), "token", refreshTokenEntity.getAccess_token());
                            SharePreferenceUtils.putString(getApplicationContext(), "freToken", refreshTokenEntity.getRefresh_token());
                            SharePreferenceUtils.putString(getApplicationContext(), "effectiveTime", refreshTokenEntity.getExpires_in());
                            SharePreferenceUtils.putString(getApplicationContext(), "loginTime", System.currentTimeMillis() + "");
                            // 数据是使用Message对象传递
                            msg.what = 1;
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {
                            SharePreferenceUtils.putString(getApplicationContext(), "token", "");
                            mHandler.sendEmptyMessage(2);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // 数据是使用Message对象传递
                        msg.what = 2;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * Built on the thread that creates the activity, so handleMessage runs there and can start
     * activities; the OkGo callbacks reach navigation only through this handler.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    toMain();
                    break;
                case 2:
                    toMainPage();
                    break;
                case 3:
                    // Case 3 relaunches this activity and finishes the current instance.
                    Intent intent= new Intent(WelcomeActivity.this,WelcomeActivity.class);
                    startActivity(intent);
                    finish();
                    break;
            }
        }

    };
    /**
     * A valid or freshly refreshed token leads here; finish() keeps Back from returning to the
     * welcome screen.
     */
    private void toMain() {
        Intent intent = new Intent();
        //跳转！！！
        intent.setClass(this, AWebViewActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Reached when there is no usable token; like toMain it finishes this activity after starting
     * the next.
     */
    private void toMainPage() {
        Intent intent = new Intent();
        intent.setClass(this, PageWebViewActivity.class);
        //跳转！！！
        startActivity(intent);
        finish();
    }
}
