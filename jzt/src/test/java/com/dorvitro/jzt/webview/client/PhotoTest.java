/*
 * Robolectric tests for getting a picture from the camera, the album or a page's file chooser
 * through a PageBridge. Each test makes a request through the bridge or the page's
 * MyWebChromeClient, then takes the activity the page started for a result. It answers that
 * activity with a generated one-colour bitmap, or with a cancel. The test then reads what reached
 * the page: the last script the bridge loaded, which carries the picture as base64, or the Uri
 * array handed to the chooser's callback.
 */
package com.dorvitro.jzt.webview.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.PopupWindow;

import com.cyrevo.dsbridge.DWebView;
import com.dorvitro.jzt.R;
import com.dorvitro.jzt.webview.activity.PageWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Photos for the page: camera and album as base64, and the chooser of an <input type=file>. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {

    /**
     * The URL the bridge opens. When no script has run since, lastScript() still returns it, which
     * is what the cancelled-pick test relies on.
     */
    private static final String PAGE = "http://127.0.0.1:9/form.html";

    private PageBridge bridge;

    @Before
    public void openPage() {
        // The camera and storage permissions are granted before the bridge opens the page, so both
        // openCamera and openPhoto find them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        bridge = new PageBridge(PAGE);
    }

    /**
     * Returns a 60×40 bitmap filled with one colour, so any pixel read, such as (5, 5), has that
     * colour.
     */
    private static Bitmap photo(int color) {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** The picture the page got through getPicBase64. */
    private Bitmap picBase64() {
        String script = bridge.lastScript();
        assertTrue(script, script.startsWith("javascript:getPicBase64('"));
        // 25 is the length of the prefix "javascript:getPicBase64('" (11 + 12 + 1 + 1). The final
        // 2 characters dropped are the closing "')", which leaves only the base64 text.
        byte[] jpeg = Base64.decode(script.substring(25, script.length() - 2), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    /**
     * Each call takes the next activity the page started for a result, so a test calls it once for
     * each request it made.
     */
    private ShadowActivity.IntentForResult started() {
        return shadowOf(bridge.page).getNextStartedActivityForResult();
    }

    @Test
    public void cameraAndAlbumPhotosReachThePageAsBase64() throws Exception {
        bridge.call("openCamera", "null");
        ShadowActivity.IntentForResult camera = started();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera's answer carries the bitmap under the "data" extra. Thresholds are used
        // instead of exact equality so the check allows for colour shifts from encoding and
        // decoding.
        shadowOf(bridge.page).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo(Color.RED)));
        int red = picBase64().getPixel(5, 5);
        assertTrue(Color.red(red) > 200 && Color.blue(red) < 50);

        bridge.call("openPhoto", "null");
        ShadowActivity.IntentForResult album = started();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        shadowOf(bridge.page).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().setData(PageBridge.picture("blue", photo(Color.BLUE))));
        assertNotNull(picBase64());
    }

    @Test
    public void aCancelledPickTellsThePageNothing() throws Exception {
        bridge.call("openPhoto", "null");
        shadowOf(bridge.page).receiveResult(started().intent, Activity.RESULT_CANCELED, null);
        // After a cancel the last loaded URL is still the page itself, so no getPicBase64 script
        // was sent.
        assertEquals(PAGE, bridge.lastScript());
    }

    /** Opens the page's file chooser as the web view does for an <input type=file>. */
    private Uri[][] chooser() {
        // A one-element array lets the lambda store the chooser's answer where the test can read
        // it after the call.
        Uri[][] chosen = {null};
        // MyWebChromeClient is an inner class, so it needs the page activity as its enclosing
        // instance.
        PageWebViewActivity.MyWebChromeClient chrome = bridge.page.new MyWebChromeClient();
        // The file chooser parameters are passed as null. The callback writes whatever Uri array
        // the page returns into chosen[0].
        chrome.onShowFileChooser((DWebView) bridge.page.findViewById(R.id.webview), value -> chosen[0] = value, null);
        return chosen;
    }

    @Test
    public void theFileChooserHandsTheAlbumPhotoToTheForm() throws Exception {
        Uri[][] chosen = chooser();
        // Opening the chooser shows a popup with photo and cancel choices. It is the latest popup
        // the application has shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_avatar_photo).performClick();
        ShadowActivity.IntentForResult album = started();
        // The album pick from the chooser uses the CHOOSE_PHOTO request code.
        assertEquals(PageWebViewActivity.CHOOSE_PHOTO, album.requestCode);
        shadowOf(bridge.page).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().setData(PageBridge.picture("form", photo(Color.GREEN))));
        assertEquals(1, chosen[0].length);
        // The one returned Uri must open through the content resolver, so it points at readable
        // content.
        assertNotNull(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(chosen[0][0]));
    }

    @Test
    public void cancellingTheChooserAnswersTheFormWithNothing() {
        Uri[][] chosen = chooser();
        // chosen[0] is set to an empty array first, so the null asserted below proves the cancel
        // called the callback with null. Had the callback never been called, chosen[0] would still
        // hold the empty array.
        chosen[0] = new Uri[0];
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_avatar_cancel).performClick();
        assertNull(chosen[0]);
    }
}
