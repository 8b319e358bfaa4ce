/*
 * Calls the page screen's bridge through PageBridge the way page script does and checks the JSON
 * replies and side effects. getParam returns the intent's param text as a string, createNewView
 * resolves a relative URL under the app's asset folder and opens it, saveCache and getCache
 * round-trip a value by key, an unknown method answers code -1, and setReturnParam finishes the
 * screen with result 1003 carrying the value.
 */
package com.dorvitro.jzt.webview.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorvitro.jzt.webview.activity.PageWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The page calls of the page screen, made through DWebView's bridge as a page makes them. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    private PageBridge bridge;
    private PageWebViewActivity page;

    @Before
    public void openPage() {
        // The param extra is JSON text, and getParam hands it back inside data as an escaped
        // string, not an object.
        bridge = new PageBridge(new Intent().putExtra("url", "http://127.0.0.1:9/form.html").putExtra("param", "{\"id\":7}"));
        page = bridge.page;
    }

    @Test
    public void pageOpensAPageReadsItsParamAndCaches() throws Exception {
        assertEquals("{\"code\":0,\"data\":\"{\\\"id\\\":7}\"}", bridge.call("getParam", "null"));

        // The argument is a JSON string that holds JSON, so each inner quote is escaped twice.
        bridge.call("createNewView", "\"{\\\"url\\\":\\\"view/my/settings.html\\\",\\\"type\\\":\\\"1\\\",\\\"newWebView\\\":true,"
                + "\\\"showHeader\\\":\\\"1\\\",\\\"title\\\":\\\"设置\\\",\\\"param\\\":\\\"a\\\"}\"");
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals("file:///android_asset/apps/H5345E3C4/www/view/my/settings.html", opened.getStringExtra("url"));
        assertEquals("设置", opened.getStringExtra("title"));

        bridge.call("saveCache", "{\"key\":\"draft\",\"content\":\"hello\"}");
        // getCache looks up by key; the empty content in the request does not overwrite the saved
        // value.
        assertEquals("{\"code\":0,\"data\":\"hello\"}", bridge.call("getCache", "{\"key\":\"draft\",\"content\":\"\"}"));
        assertEquals("{\"code\":-1}", bridge.call("noSuchMethod", "null"));

        // A plain string argument becomes the param extra of the result intent.
        bridge.call("setReturnParam", "\"done\"");
        assertTrue(page.isFinishing());
        assertEquals(1003, shadowOf(page).getResultCode());
        assertEquals("done", shadowOf(page).getResultIntent().getStringExtra("param"));
    }
}
