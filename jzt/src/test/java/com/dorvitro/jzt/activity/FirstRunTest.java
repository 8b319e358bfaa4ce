package com.dorvitro.jzt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorvitro.jzt.R;
import com.dorvitro.jzt.StandInServer;
import com.dorvitro.jzt.utils.SharedPreferencesHelper;
import com.dorvitro.jzt.webview.activity.PageWebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** The activity the launcher entry of the manifest names, started as Android starts it. */
    private ActivityController<PermissionActivity> launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        // Fails at once if the launcher entry names another activity, since every test here drives
        // PermissionActivity.
        assertEquals(PermissionActivity.class.getName(), name);
        return Robolectric.buildActivity(PermissionActivity.class, main).setup();
    }

    @Test
    public void consentThenWelcomePagesThenTheLoginPage() throws Exception {
        PermissionActivity start = launch().get();
        // The agreement view exists only after the server reply is handled, so the test waits for
        // it before reading its text.
        StandInServer.waitFor(() -> start.findViewById(R.id.text_top) != null);
        assertEquals("请您阅读《用户协议》，了解您的权利与义务。", ((TextView) start.findViewById(R.id.text_top)).getText().toString());

        // The first agree replaces the agreement with the permission notice, and the same agree
        // button is clicked again for the notice.
        start.findViewById(R.id.agree).performClick();
        StandInServer.waitFor(() -> start.findViewById(R.id.content) != null);
        assertTrue(((TextView) start.findViewById(R.id.content)).getText().toString().startsWith("为了向您提供扫码"));

        // The permissions are granted before the second agree; with them the screen starts
        // WelcomeActivity and finishes itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start.findViewById(R.id.agree).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        ViewPager pager = welcome.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Moving to the last of the three pages and idling the looper lets that page's fragment
        // create its view before its button is looked up.
        pager.setCurrentItem(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View page3 = ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView();
        page3.findViewById(R.id.button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // The last page's button leaves the "first" flag of the noDelSp preferences false, the
        // same flag LaterStartTest sets to skip these pages.
        assertFalse((Boolean) new SharedPreferencesHelper(welcome, "noDelSp").getSharedPreference("first", true));
        assertEquals(PageWebViewActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void declineClosesTheApp() throws Exception {
        PermissionActivity start = launch().get();
        StandInServer.waitFor(() -> start.findViewById(R.id.no_agree) != null);
        start.findViewById(R.id.no_agree).performClick();
        assertTrue(start.isFinishing());
    }

    @Test
    public void anUnreachableServerIsToldAndTheFirstScreenCloses() throws Exception {
        // Stopping the server before launch makes the agreement request fail, and the screen shows
        // the network toast and finishes.
        server.server.stop(0);
        PermissionActivity start = launch().get();
        StandInServer.waitFor(start::isFinishing);
        assertEquals("网络异常，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedNoticeRequestIsToldAndTheAgreementStays() throws Exception {
        PermissionActivity start = launch().get();
        StandInServer.waitFor(() -> start.findViewById(R.id.agree) != null);
        // Stopping the server after the agreement has loaded makes only the notice request fail;
        // the screen then stays open with the agreement still shown.
        server.server.stop(0);
        start.findViewById(R.id.agree).performClick();
        StandInServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络异常，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(start.isFinishing());
        assertNotNull(start.findViewById(R.id.text_top));
    }
}
