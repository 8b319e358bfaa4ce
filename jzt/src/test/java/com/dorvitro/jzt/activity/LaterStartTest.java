package com.dorvitro.jzt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.dorvitro.jzt.Config;
import com.dorvitro.jzt.StandInServer;
import com.dorvitro.jzt.utils.SharedPreferencesHelper;
import com.dorvitro.jzt.webview.activity.AWebViewActivity;
import com.dorvitro.jzt.webview.client.PageBridge;
import com.dorvitro.jzt.webview.utils.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A start after the first run goes straight to the token check. */
@RunWith(RobolectricTestRunner.class)
public class LaterStartTest {

    @Rule
    public StandInServer server = new StandInServer();

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void welcomePagesPassed() {
        // With "first" false the launcher skips the agreement and welcome pages, as the assertion
        // in start expects.
        new SharedPreferencesHelper(app, "noDelSp").put("first", false);
    }

    /** Signs zhangsan in at the server, as the login page did, at loginTime. */
    private void signedIn(long loginTime) throws Exception {
        PageBridge.signIn(Config.GetBaseUrl(), "zhangsan");
        // loginTime is stored as milliseconds in a string, and the two tests differ only in this
        // value, fresh or old.
        SharePreferenceUtils.putString(app, "loginTime", String.valueOf(loginTime));
    }

    /** Starts the launcher; returns the screen WelcomeActivity's token check opens. */
    private String start() throws Exception {
        PermissionActivity launcher = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        Intent welcome = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        WelcomeActivity check = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        Intent[] next = new Intent[1];
        // The next screen starts only after a server reply, so the wait polls for it, and the
        // one-element array lets the lambda hand the intent out.
        StandInServer.waitFor(() -> (next[0] = shadowOf(check).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void validTokenOpensTheTabs() throws Exception {
        signedIn(System.currentTimeMillis());
        assertEquals(AWebViewActivity.class.getName(), start());
    }

    @Test
    public void expiredTokenIsRefreshedThenTheTabsOpen() throws Exception {
        // A login time 7300 s, just over two hours, before now makes the check refresh the token,
        // which the test sees as a changed saved token.
        signedIn(System.currentTimeMillis() - 7300 * 1000L);
        String expired = SharePreferenceUtils.getString(app, "token");
        assertEquals(AWebViewActivity.class.getName(), start());
        assertNotEquals(expired, SharePreferenceUtils.getString(app, "token"));
    }

}
