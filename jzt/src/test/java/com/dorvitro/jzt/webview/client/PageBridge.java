package com.dorvitro.jzt.webview.client;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.cyrevo.dsbridge.DWebView;
import com.dorvitro.jzt.R;
import com.dorvitro.jzt.webview.activity.PageWebViewActivity;
import com.dorvitro.jzt.webview.utils.SharePreferenceUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Method;
import java.util.Collections;

/** A page screen and its bridge, called the way DWebView's page script calls it. */
public class PageBridge {

    public final PageWebViewActivity page;
    private final Object bridge;

    public PageBridge(String url) {
        this(new Intent().putExtra("url", url));
    }

    public PageBridge(Intent intent) {
        page = Robolectric.buildActivity(PageWebViewActivity.class, intent).setup().get();
        bridge = web().getJavascriptInterface("_dsbridge");
    }

    public ShadowWebView web() {
        return shadowOf((android.webkit.WebView) ((DWebView) page.findViewById(R.id.webview)).getView());
    }

    /** dsBridge.call(method, arg, callback): the reply, after the work it posts has run. */
    public String call(String method, String argJson) throws Exception {
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        String reply = (String) call.invoke(bridge, method, "{\"data\":" + argJson + ",\"_dscbstub\":\"dscb1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    /** What the page was last told through a javascript: URL. */
    public String lastScript() {
        return web().getLastLoadedUrl();
    }

    /**
     * Signs the user in at the server (base URL) and keeps the tokens as the app does (token,
     * freToken, effectiveTime; the sign-in time is the caller's); the access token.
     */
    public static String signIn(String base, String username) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + "appauth/oauth/token?grant_type=password&scope=server&username="
                + username + "&password=any").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "Basic YXBwOmFwcA==");
        try (InputStream in = c.getInputStream()) {
            JSONObject reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            SharePreferenceUtils.putString(RuntimeEnvironment.getApplication(), "token", reply.getString("access_token"));
            SharePreferenceUtils.putString(RuntimeEnvironment.getApplication(), "freToken", reply.getString("refresh_token"));
            SharePreferenceUtils.putString(RuntimeEnvironment.getApplication(), "effectiveTime", reply.getString("expires_in"));
            return reply.getString("access_token");
        }
    }

    /** A picture of a QR code holding text. */
    public static Bitmap qr(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    /** A content address whose stream is the picture as PNG. */
    public static Uri picture(String name, Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        byte[] png = out.toByteArray();
        Uri uri = Uri.parse("content://media/external/images/media/" + name);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
        return uri;
    }
}
