package com.dorvitro.jzt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;

import com.dorvitro.jzt.R;
import com.dorvitro.jzt.webview.activity.AWebViewActivity;
import com.dorvitro.jzt.webview.activity.PageWebViewActivity;
import com.dorvitro.jzt.webview.utils.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The download-share screen, the blocked-page notice and the deep link. */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

    @Test
    public void downloadShareRaisesTheBrightnessAndPutsItBack() {
        ActivityController<DownloadShareActivity> controller = Robolectric.buildActivity(DownloadShareActivity.class);
        DownloadShareActivity screen = controller.get();
        // The settings are written between buildActivity and setup, so they are in place when the
        // screen is created.
        Settings.System.putInt(screen.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        Settings.System.putInt(screen.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 80);
        controller.setup();
        assertEquals("下载分享", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        // While shown the window brightness is 200 over 255, about 0.784.
        assertEquals(200 / 255f, screen.getWindow().getAttributes().screenBrightness, 0.001f);

        // Destroying the screen sets the window back to the saved 80, about 0.314, and leaves the
        // mode automatic as it was before.
        controller.destroy();
        assertEquals(80 / 255f, screen.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                Settings.System.getInt(screen.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
    }

    @Test
    public void noAccessShowsTheNoticeAndBackCloses() {
        NoAccessActivity screen = Robolectric.buildActivity(NoAccessActivity.class).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.Tv_content)).getText().toString().contains("已停止访问"));
        screen.findViewById(R.id.iv_search_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deepLinkOpensItsPageOverTheTabs() {
        // A user record is saved first; the test expects the tabs screen, started with it present,
        // to open the linked page.
        SharePreferenceUtils.putString(RuntimeEnvironment.getApplication(), "user",
                "{\"userId\":\"1002\",\"nickName\":\"小李\",\"isAuthorized\":\"0\",\"userCode\":\"LS1002\"}");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jzt://open?url=" + Uri.encode("http://127.0.0.1:9/news.html")));
        SchemeActivity scheme = Robolectric.buildActivity(SchemeActivity.class, link).setup().get();
        Intent tabsIntent = shadowOf(scheme).getNextStartedActivity();
        assertEquals(AWebViewActivity.class.getName(), tabsIntent.getComponent().getClassName());
        // SchemeActivity only forwards the link: it starts the tabs screen and finishes itself.
        assertTrue(scheme.isFinishing());

        AWebViewActivity tabs = Robolectric.buildActivity(AWebViewActivity.class, tabsIntent).setup().get();
        Intent page = shadowOf(tabs).getNextStartedActivity();
        assertEquals(PageWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The tabs screen passes the decoded address on as the url extra of the page screen.
        assertEquals("http://127.0.0.1:9/news.html", page.getStringExtra("url"));
    }
}
