/*
 * Drives the page screen through intents with url, title, param and an optional showHeader, then
 * checks its views and the shadow of its inner web view. With no showHeader the title bar is
 * hidden, "1" shows the given title, and "2" shows the page's own title once loading finishes.
 * Back walks the web view history before finishing with result 1050, a load error swaps the web
 * view for an error view whose button reloads, and progress is shown scaled. Office documents
 * passed to start are routed to an online viewer.
 */
package com.dorvitro.jzt.webview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyrevo.dsbridge.DWebView;
import com.dorvitro.jzt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The page screen: title modes, back and close, the error view and its refresh, progress. */
@RunWith(RobolectricTestRunner.class)
public class PageScreenTest {

    /**
     * Loopback port 9; the tests call the web view client callbacks themselves instead of waiting
     * on a real load.
     */
    private static final String URL = "http://127.0.0.1:9/page.html";

    /**
     * A null showHeader leaves the extra out entirely, which is how the hidden-bar case is made.
     */
    private PageWebViewActivity open(String showHeader, String title) {
        Intent intent = new Intent().putExtra("url", URL).putExtra("title", title).putExtra("param", "p1");
        if (showHeader != null) {
            intent.putExtra("showHeader", showHeader);
        }
        return Robolectric.buildActivity(PageWebViewActivity.class, intent).setup().get();
    }

    /**
     * DWebView wraps a platform WebView, and the shadow of that inner view records loaded URLs and
     * goBack and reload calls.
     */
    private static ShadowWebView web(PageWebViewActivity page) {
        return shadowOf((android.webkit.WebView) ((DWebView) page.findViewById(R.id.webview)).getView());
    }

    @Test
    public void titleModes() {
        assertEquals(View.GONE, open(null, "").findViewById(R.id.title_top_ll).getVisibility());

        PageWebViewActivity fixed = open("1", "办事指南");
        assertEquals(View.VISIBLE, fixed.findViewById(R.id.title_top_ll).getVisibility());
        assertEquals("办事指南", ((TextView) fixed.findViewById(R.id.title_top_tv_text)).getText().toString());

        // Mode "2" with an empty title: the bar shows the web view's own title after
        // onPageFinished.
        PageWebViewActivity fromPage = open("2", "");
        assertEquals(View.VISIBLE, fromPage.findViewById(R.id.title_top_ll).getVisibility());
        assertEquals(URL, web(fromPage).getLastLoadedUrl());
        DWebView webView = fromPage.findViewById(R.id.webview);
        // Called by hand, as the shadow web view never finishes a load on its own.
        webView.getWebViewClient().onPageFinished(webView, URL);
        assertEquals(webView.getTitle(), ((TextView) fromPage.findViewById(R.id.title_top_tv_text)).getText().toString());
    }

    @Test
    public void backGoesThroughTheHistoryThenClosesAndCloseCloses() {
        PageWebViewActivity page = open("1", "t");
        // With history the first back tap calls goBack once and keeps the screen open; with none
        // the second tap finishes it.
        web(page).setCanGoBack(true);
        page.findViewById(R.id.title_top_iv_back).performClick();
        assertEquals(1, web(page).getGoBackInvocations());
        web(page).setCanGoBack(false);
        page.findViewById(R.id.title_top_iv_back).performClick();
        assertTrue(page.isFinishing());
        assertEquals(1050, shadowOf(page).getResultCode());

        PageWebViewActivity other = open("1", "t");
        other.findViewById(R.id.title_top_iv_finish).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void errorViewAndRefresh() {
        PageWebViewActivity page = open("0", "");
        DWebView webView = page.findViewById(R.id.webview);
        // Reports a failed load by hand with code -2, as the shadow web view never fails one
        // itself.
        webView.getWebViewClient().onReceivedError(webView, -2, "net::ERR", URL);
        assertEquals(View.VISIBLE, page.findViewById(R.id.errorview).getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
        // The refresh button reloads the web view once, counted by the shadow.
        page.findViewById(R.id.btn_error_fresh).performClick();
        assertEquals(1, web(page).getReloadInvocations());
    }

    @Test
    public void progressShowsEightyPercentOfTheLoad() {
        PageWebViewActivity page = open("0", "");
        DWebView webView = page.findViewById(R.id.webview);
        // A full load of 100 is shown as "80%", so the label is not the raw progress value.
        webView.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals("80%", ((TextView) page.findViewById(R.id.percent)).getText().toString());
    }

    @Test
    public void officeDocumentsOpenInTheOnlineViewer() {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        // The started intent carries the viewer address with the document URL appended after src=
        // unencoded.
        PageWebViewActivity.start(opener, "http://files.example/a.docx", "2", "", "");
        assertEquals("https://view.officeapps.live.com/op/view.aspx?src=http://files.example/a.docx",
                shadowOf(opener).getNextStartedActivity().getStringExtra("url"));
    }
}
