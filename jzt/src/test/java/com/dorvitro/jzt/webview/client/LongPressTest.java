/*
 * Long-presses a picture in a page screen and checks the choice dialog that follows. The helper
 * serves a PNG through the StandInServer rule, sets the web view's hit test to an image at that
 * address and fires the long-click listener, after which the app fetches the picture off the main
 * thread and shows PhotoChooseDialog. A picture holding a QR code enables the read button, which
 * sends the decoded text to the page, while a plain picture hides that button and can only be
 * saved.
 */
package com.dorvitro.jzt.webview.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;

import com.cyrevo.dsbridge.DWebView;
import com.cyrevo.dsbridge.zxing.PhotoChooseDialog;
import com.dorvitro.jzt.Config;
import com.dorvitro.jzt.R;
import com.dorvitro.jzt.StandInServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;

import jztserver.JztServer;

/** Long-pressing a picture in a page: read its QR code, or save it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LongPressTest {

    @Rule
    public StandInServer server = new StandInServer();

    private PageBridge bridge;

    @Before
    public void openPage() {
        bridge = new PageBridge("http://127.0.0.1:9/news.html");
    }

    /** Serves the picture, long-presses it in the page and waits for the choice dialog. */
    private Dialog longPress(String name, Bitmap picture) throws Exception {
        // Quality 100 PNG is lossless, so the QR modules survive for decoding.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        JztServer.devices(server.server).files.put(name, png.toByteArray());
        DWebView webView = bridge.page.findViewById(R.id.webview);
        // The hit test result tells the long-press handler what lay under the finger: an image at
        // the served address.
        bridge.web().setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
                Config.GetFileBaseUrl() + "upload/files/" + name));
        View view = webView.getView();
        // True means the listener handled the press.
        assertTrue(shadowOf(view).getOnLongClickListener().onLongClick(view));
        // The picture is fetched and checked off the main thread, so the dialog is awaited.
        StandInServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PhotoChooseDialog);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aQrCodeInThePictureOpensItsPage() throws Exception {
        // The decoded URL reaches the page as the last loaded URL.
        Dialog choose = longPress("code.png", PageBridge.qr("http://127.0.0.1:9/next.html"));
        choose.findViewById(R.id.photo_choose_paizhao_btn).performClick();
        assertEquals("http://127.0.0.1:9/next.html", bridge.lastScript());
    }

    @Test
    public void aPlainPictureCanOnlyBeSaved() throws Exception {
        // A flat yellow 80 by 80 picture holds no code, so the read button is hidden.
        Bitmap plain = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.YELLOW);
        Dialog choose = longPress("plain.png", plain);
        assertEquals(View.GONE, choose.findViewById(R.id.photo_choose_paizhao_btn).getVisibility());
        // The save button writes a .jpg and reports its path in a toast.
        choose.findViewById(R.id.photo_choose_xiangce_btn).performClick();
        StandInServer.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存至："));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(".jpg"));
    }
}
