/*
 * Tests the OpenQRcode page call. The before step makes the call, checks that the scanner was
 * started for result with request code 1005, and builds that CaptureActivitys from the intent.
 * pick clicks the album button, checks that it asked for ACTION_PICK and answers with a stored
 * picture; scanned then hands the scanner's result back to the page and returns the script the
 * page ran.
 */
package com.dorvitro.jzt.newzing.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.dorvitro.jzt.R;
import com.dorvitro.jzt.webview.client.PageBridge;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A page's OpenQRcode: the scanner, a picture picked from the album, the page's callback. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrScanTest {

    private PageBridge bridge;
    private ShadowActivity.IntentForResult scan;
    private CaptureActivitys capture;

    @Before
    public void openScanner() throws Exception {
        // The camera permission is granted before the call that opens the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        bridge = new PageBridge("http://127.0.0.1:9/scan.html");
        bridge.call("OpenQRcode", "\"onScan\"");
        scan = shadowOf(bridge.page).getNextStartedActivityForResult();
        assertEquals(1005, scan.requestCode);
        capture = Robolectric.buildActivity(CaptureActivitys.class, scan.intent).setup().get();
    }

    /** Picks the picture in the scanner's album. */
    private void pick(Bitmap picture) {
        capture.findViewById(R.id.albumLayout).performClick();
        ShadowActivity.IntentForResult album = shadowOf(capture).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // The picture's URI from PageBridge.picture goes back as the data of a RESULT_OK reply;
        // the nanoTime suffix gives each picture its own name.
        shadowOf(capture).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().setData(PageBridge.picture("qr" + System.nanoTime(), picture)));
    }

    private String scanned(String text) throws Exception {
        pick(PageBridge.qr(text));
        // A decoded code closes the scanner at once, so its result can be handed to the page.
        assertTrue(capture.isFinishing());
        shadowOf(bridge.page).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        return bridge.lastScript();
    }

    @Test
    public void theCodeOfAPickedPictureReachesThePageAsText() throws Exception {
        // The text mixes a URL, percent escapes, Chinese, both quote kinds and a script fragment,
        // so the expected script shows the page receives the code as a single quoted JSON string.
        String text = "https://example.org/item?id=7&k=%E4%B8%80 他说 \"it's\" ');alert(1);//";
        assertEquals("javascript:onScan(" + JSONObject.quote(text) + ")", scanned(text));
    }

    @Test
    public void aPictureWithoutACodeKeepsTheScannerOpen() {
        // A plain white 240 by 240 picture holds no code, so the scanner stays open and shows its
        // toast.
        Bitmap blank = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        pick(blank);
        assertFalse(capture.isFinishing());
        assertEquals("未发现二维码", ShadowToast.getTextOfLatestToast());
    }
}
