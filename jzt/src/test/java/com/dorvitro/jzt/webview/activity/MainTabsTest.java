/*
 * Exercises the main tabs activity with a signed-in user stored in preferences before setup. The
 * 我的 tab shows the stored nickname and a level label, and its menu items start either the page
 * screen with url, title and showHeader extras or the download-share screen. A bridge call from
 * page script switches the tab, and tapping any tab moves the pager to it and leaves only that
 * button checked.
 */
package com.dorvitro.jzt.webview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dorvitro.jzt.R;
import com.dorvitro.jzt.activity.DownloadShareActivity;
import com.dorvitro.jzt.webview.utils.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signed-in main tabs and the 我的 tab's menu. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * Built fresh before each test, after the user JSON is stored, so the activity reads a
     * signed-in user during setup.
     */
    private AWebViewActivity tabs;

    @Before
    public void signedIn() {
        // isAuthorized "2" is the value the mine tab test expects to see shown as 高级实名认证.
        SharePreferenceUtils.putString(RuntimeEnvironment.getApplication(), "user",
                "{\"userId\":\"1001\",\"nickName\":\"张三\",\"isAuthorized\":\"2\",\"userCode\":\"ZS1001\"}");
        tabs = Robolectric.buildActivity(AWebViewActivity.class).setup().get();
    }

    /**
     * Taps the view and returns the next activity the tabs started, or null; each call takes one
     * intent off the shadow's queue, so calls must match taps one to one.
     */
    private Intent click(int id) {
        tabs.findViewById(id).performClick();
        return shadowOf(tabs).getNextStartedActivity();
    }

    @Test
    public void mineTabShowsTheUserAndItsMenuOpensThePages() {
        tabs.findViewById(R.id.main_my).performClick();
        // Idles the main looper so work posted by the tab switch has run before the labels are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("张三", ((TextView) tabs.findViewById(R.id.nick_name)).getText().toString());
        assertEquals("高级实名认证", ((TextView) tabs.findViewById(R.id.level)).getText().toString());

        Intent business = click(R.id.my_doing);
        assertEquals(PageWebViewActivity.class.getName(), business.getComponent().getClassName());
        assertEquals("file:///android_asset/apps/H5345E3C4/www/view/government/myBusiness.html", business.getStringExtra("url"));
        assertEquals("我的办件", business.getStringExtra("title"));

        Intent questions = click(R.id.q_and_a);
        assertEquals("http://cms.portal.example/index.php?c=category&id=73", questions.getStringExtra("url"));
        assertEquals("1", questions.getStringExtra("showHeader"));

        assertEquals(DownloadShareActivity.class.getName(), click(R.id.download_share).getComponent().getClassName());
    }

    @Test
    public void pageCallSwitchesTheTab() {
        // Calls the bridge object directly with the first fragment's web view rather than through
        // page script; index 2 is the third tab, main_interaction.
        new com.dorvitro.jzt.webview.client.JsApi(tabs, tabs.fragment1.webView).changeHomePage(2);
        assertTrue(((android.widget.RadioButton) tabs.findViewById(R.id.main_interaction)).isChecked());
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) tabs.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void tappingATabShowsThatTabAloneChecked() {
        int[] ids = {R.id.main_home, R.id.main_banshi, R.id.main_interaction, R.id.main_my};
        // Visits tabs out of order and ends on the first, so each step both checks one button and
        // has to clear another.
        for (int tab : new int[] {3, 1, 0}) {
            tabs.findViewById(ids[tab]).performClick();
            assertEquals(tab, ((androidx.viewpager.widget.ViewPager) tabs.findViewById(R.id.viewPager)).getCurrentItem());
            // The ids array is in pager order, so a button must be checked exactly when its index
            // is the tapped one.
            for (int i = 0; i < ids.length; i++) {
                assertEquals(i == tab, ((android.widget.RadioButton) tabs.findViewById(ids[i])).isChecked());
            }
        }
    }
}
