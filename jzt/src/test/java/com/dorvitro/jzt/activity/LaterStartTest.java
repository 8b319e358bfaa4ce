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
import com.dorvitro.jzt.webview.utils.SharePreferenceUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A start after the first run goes straight to the token check. */
@RunWith(RobolectricTestRunner.class)
public class LaterStartTest {

    @Rule
    public StandInServer server = new StandInServer();

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void welcomePagesPassed() {
        new SharedPreferencesHelper(app, "noDelSp").put("first", false);
    }

    /** Signs zhangsan in at the server, as the login page did, and stores the token. */
    private void signedIn(long loginTime) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Config.GetBaseUrl()
                + "appauth/oauth/token?grant_type=password&scope=server&username=zhangsan&password=x").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "Basic YXBwOmFwcA==");
        JsonObject token;
        try (InputStream in = c.getInputStream()) {
            token = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        SharePreferenceUtils.putString(app, "token", token.get("access_token").getAsString());
        SharePreferenceUtils.putString(app, "freToken", token.get("refresh_token").getAsString());
        SharePreferenceUtils.putString(app, "effectiveTime", token.get("expires_in").getAsString());
        SharePreferenceUtils.putString(app, "loginTime", String.valueOf(loginTime));
    }

    /** Starts the launcher; returns the screen WelcomeActivity's token check opens. */
    private String start() throws Exception {
        PermissionActivity launcher = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        Intent welcome = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        WelcomeActivity check = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        Intent[] next = new Intent[1];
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
        signedIn(System.currentTimeMillis() - 7300 * 1000L);
        String expired = SharePreferenceUtils.getString(app, "token");
        assertEquals(AWebViewActivity.class.getName(), start());
        assertNotEquals(expired, SharePreferenceUtils.getString(app, "token"));
    }

}
