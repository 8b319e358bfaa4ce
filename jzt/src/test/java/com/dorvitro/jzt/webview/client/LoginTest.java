/*
 * Signs in through the login page's bridge calls against the StandInServer rule. An empty intent
 * makes the page screen load the login page, and login or loginForPhoneAndCode reply at once with
 * code 0 while the sign-in goes on in the background. Each success test waits until the page
 * starts the main tabs, then checks the late reply sent to page script, the stored user and token
 * lifetime, and the push mapping the server received. Failed sign-ins show the server's message as
 * a toast, store no token and start nothing.
 */
package com.dorvitro.jzt.webview.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorvitro.jzt.StandInServer;
import com.dorvitro.jzt.entity.TblUserEntity;
import com.dorvitro.jzt.webview.activity.AWebViewActivity;
import com.dorvitro.jzt.webview.activity.PageWebViewActivity;
import com.dorvitro.jzt.webview.request.BaseParam;
import com.dorvitro.jzt.webview.utils.SharePreferenceUtils;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign-in on the login page, through the page's bridge calls, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public StandInServer server = new StandInServer();

    private PageBridge bridge;
    private PageWebViewActivity page;

    @Before
    public void openLoginPage() {
        // With no url extra the screen falls back to BaseParam.login, checked as the last URL
        // loaded.
        bridge = new PageBridge(new Intent());
        page = bridge.page;
        assertEquals(BaseParam.login, bridge.lastScript());
    }

    /**
     * Polls the shadow until the page starts an activity; the one-slot array holds the intent
     * because the lambda cannot assign to a local variable.
     */
    private Intent waitForTabs() throws InterruptedException {
        Intent[] started = new Intent[1];
        StandInServer.waitFor(() -> (started[0] = shadowOf(page).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void passwordSignInStoresTheUserAndOpensTheTabs() throws Exception {
        // The immediate reply is only code 0; the token comes later through the dscb1 callback
        // that PageBridge.call names.
        assertEquals("{\"code\":0}", bridge.call("login", "{\"username\":\"zhangsan\",\"password\":\"any\",\"code\":\"\",\"randomStr\":\"\"}"));
        Intent tabs = waitForTabs();
        assertEquals(AWebViewActivity.class.getName(), tabs.getComponent().getClassName());
        String answer = bridge.web().getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("try{window['dscb1'](\"{\\\"access_token\\\""));
        assertTrue(page.isFinishing());
        TblUserEntity user = new Gson().fromJson(SharePreferenceUtils.getString(page, "user"), TblUserEntity.class);
        assertEquals("1001", user.getUserId());
        // effectiveTime keeps the server's expires_in as text, 7200 here.
        assertEquals("7200", SharePreferenceUtils.getString(page, "effectiveTime"));
        // The push mapping for user 1001 can arrive after the tabs open, so it is awaited too.
        StandInServer.waitFor(() -> server.accounts.pushMapping.containsKey("1001"));
    }

    @Test
    public void aPasswordWithSignsSignsIn() throws Exception {
        // #, & and + carry meaning in URLs and form bodies; sign-in still reaches the tabs with
        // them in the password.
        bridge.call("login", "{\"username\":\"zhangsan\",\"password\":\"Pa#ss&1+\",\"code\":\"\",\"randomStr\":\"\"}");
        assertEquals(AWebViewActivity.class.getName(), waitForTabs().getComponent().getClassName());
    }

    @Test
    public void phoneCodeSignInOfTheSecondUser() throws Exception {
        // Phone 13800000002 with code 6688 signs in the server's second user, whose nickname is
        // 小李.
        bridge.call("loginForPhoneAndCode", "{\"phone\":\"13800000002\",\"code\":\"6688\"}");
        waitForTabs();
        TblUserEntity user = new Gson().fromJson(SharePreferenceUtils.getString(page, "user"), TblUserEntity.class);
        assertEquals("小李", user.getNickName());
    }

    @Test
    public void anUnknownUserAndAnEmptyPasswordGetTheServersMessage() throws Exception {
        // An unknown user and an empty password each end in the server's message as a toast,
        // awaited in turn.
        bridge.call("login", "{\"username\":\"nobody\",\"password\":\"secret\",\"code\":\"\",\"randomStr\":\"\"}");
        StandInServer.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        bridge.call("login", "{\"username\":\"zhangsan\",\"password\":\"\",\"code\":\"\",\"randomStr\":\"\"}");
        StandInServer.waitFor(() -> "用户名或密码不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // Neither attempt stores a token or opens the tabs.
        assertEquals("", SharePreferenceUtils.getString(page, "token"));
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
