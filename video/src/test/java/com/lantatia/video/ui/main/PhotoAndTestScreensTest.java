/*
 * Drives two screens under Robolectric with native graphics, so bitmaps hold real pixels that the
 * assertions can read. Every test gets a new AppDriver in setUp and stops it in tearDown. The
 * photo test uploads a JPEG to the driver's local server and opens the preview the way a chat
 * image tap does. It then waits for the loaded picture's aspect ratio and closes the viewer. The
 * matrix test edits one cell of the colour-matrix grid, applies it and resets it, reading one
 * pixel after each step.
 */
package com.lantatia.video.ui.main;

import static com.lantatia.video.ui.main.AppDriver.click;
import static com.lantatia.video.ui.main.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.lantatia.video.R;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.helper.OpenViewHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import uk.co.senab.photoview.PhotoView;

/** The photo viewer opened from a chat image, and the colour-matrix test screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoAndTestScreensTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    /** A 12x9 picture put on the server through the chat image upload; its path there. */
    private String uploadPicture() throws Exception {
        // Encodes a blank 12x9 bitmap as JPEG at quality 90. Only its 12:9 shape matters, because
        // the photo test later recognises the loaded picture by that ratio.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(12, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:" + app.port
                + "/chat/jsImController.do?uploadImage").openConnection();
        post.setDoOutput(true);
        // The boundary xyz declared here must match the delimiter lines written below: --xyz
        // before the part and the closing --xyz-- after the JPEG bytes.
        post.setRequestProperty("Content-Type", "multipart/form-data; boundary=xyz");
        try (OutputStream out = post.getOutputStream()) {
            // The part is the form field file with filename p.jpg. Its headers end with a blank
            // line (CRLF CRLF), and the raw JPEG bytes follow.
            out.write(("--xyz\r\nContent-Disposition: form-data; name=\"file\"; filename=\"p.jpg\"\r\n"
                    + "Content-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(jpeg.toByteArray());
            out.write("\r\n--xyz--\r\n".getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response completes the request. HttpURLConnection throws here for an HTTP
        // error status, so a failed upload fails the test at this step.
        try (InputStream in = post.getInputStream()) {
            String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The leading .* is greedy, so this keeps the value of the last "src" field in the
            // reply. For example, {"code":0,"src":"x/p.jpg"} gives x/p.jpg. A reply with no src
            // field comes back unchanged.
            return reply.replaceAll(".*\"src\":\"([^\"]+)\".*", "$1");
        }
    }

    @Test
    public void chatImageOpensFullScreenAndCloses() throws Exception {
        // Points the app at the local server before the upload, so the photo URL built below from
        // BASE_URL plus src reaches the same server.
        AppConfig.BASE_URL = "http://127.0.0.1:" + app.port + "/";
        String src = uploadPicture();
        // A bare FragmentActivity, taken through setup, is the screen the preview is started from.
        Activity chat = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // as the chat screens do on an image tap
        OpenViewHelper.showPhotoPreview(chat, AppConfig.BASE_URL + src, false);
        // The screen started from chat, which must be the photo viewer.
        Activity photo = app.follow(chat);
        assertTrue(photo instanceof PhotoActivity);
        PhotoView view = photo.findViewById(R.id.photo_view);
        // the server's 12x9 picture (scaled to the screen) replaces the square placeholder
        waitFor(() -> {
            Drawable shown = view.getDrawable();
            if (!(shown instanceof BitmapDrawable)) {
                return false;
            }
            Bitmap bitmap = ((BitmapDrawable) shown).getBitmap();
            return bitmap.getWidth() * 9 == bitmap.getHeight() * 12;
        });
        // The close control must finish the viewer straight away.
        click(photo, R.id.tv_close_ac);
        assertTrue(photo.isFinishing());
    }

    @Test
    public void testScreenAppliesTheColourMatrix() throws Exception {
        // Uses an explicit intent naming the app's package and the TestActivity class.
        Intent open = new Intent().setComponent(new ComponentName("com.lantatia.video",
                TestActivity.class.getName()));
        // visible() attaches the window so the views are laid out. Idling the main looper then
        // runs any posted work before the grid and image are read.
        Activity test = Robolectric.buildActivity(TestActivity.class, open).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridLayout matrix = test.findViewById(R.id.matrix_layout);
        // Twenty cells fit a 4x5 colour matrix. At five per row, child 6 is row 1, column 1, the
        // green-to-green factor, which starts at 1.
        assertEquals(20, matrix.getChildCount());
        assertEquals("1", ((EditText) matrix.getChildAt(6)).getText().toString());
        ImageView image = test.findViewById(R.id.iv_photo);
        int before = ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(5, 5);
        // The sampled pixel must have some green at the start, or zeroing the green factor would
        // prove nothing.
        assertTrue(Color.green(before) > 0);

        ((EditText) matrix.getChildAt(6)).setText("0");
        click(test, R.id.btn_change);
        int changed = ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(5, 5);
        assertEquals(0, Color.green(changed));
        assertEquals(Color.red(before), Color.red(changed));

        // Reset must restore the cell to 1 and the image to its exact starting pixel, alpha
        // included.
        click(test, R.id.btn_reset);
        assertEquals("1", ((EditText) matrix.getChildAt(6)).getText().toString());
        assertEquals(before, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(5, 5));
    }
}
