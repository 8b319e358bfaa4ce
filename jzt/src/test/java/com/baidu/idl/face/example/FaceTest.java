package com.baidu.idl.face.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.BitmapFactory;

import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.dorvitro.jzt.Config;
import com.dorvitro.jzt.StandInServer;
import com.dorvitro.jzt.webview.client.PageBridge;
import com.dorvitro.jzt.webview.utils.SharePreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

import jztserver.JztServer;

/** A page's face calls: liveness with the ID compare, and the liveness photo upload. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceTest {

    private static final String ZHANG = "210701199001010011";
    private static final String OTHER = "210701198506060022";

    @Rule
    public StandInServer server = new StandInServer();

    private PageBridge bridge;
    private String token;

    @Before
    public void openPage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The token from this sign-in is sent as the password field of the faceDetect call.
        token = PageBridge.signIn(Config.GetBaseUrl(), "zhangsan");
        bridge = new PageBridge("http://127.0.0.1:9/face.html");
    }

    @After
    public void noCamera() {
        // cameraImage is static, so without this reset it would carry over into the next test.
        FaceLivenessActivity.cameraImage = null;
    }

    /** The camera sees the ID photo of that person; the face screen the page call opened runs. */
    private Activity faceScreen(String call, String arg, String seen) throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("../stubs/jzt-server/faces/" + seen + ".png"));
        FaceLivenessActivity.cameraImage = BitmapFactory.decodeByteArray(png, 0, png.length);
        bridge.call(call, arg);
        ShadowActivity.IntentForResult face = shadowOf(bridge.page).getNextStartedActivityForResult();
        // The screen's class is then read from the started intent, so the test runs whichever face
        // screen the page chose, as long as it came with request code 1004.
        assertEquals(1004, face.requestCode);
        Activity screen = Robolectric.buildActivity(
                Class.forName(face.intent.getComponent().getClassName()).asSubclass(Activity.class), face.intent).setup().get();
        // The screen ends either by finishing with a result or by staying open with an alert, and
        // waiting for either covers passing and failing checks.
        StandInServer.waitFor(() -> screen.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != null);
        if (screen.isFinishing()) {
            // Only a finished screen has a result to hand back; while an alert is up the page gets
            // nothing.
            shadowOf(bridge.page).receiveResult(face.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        }
        return screen;
    }

    private String detect(String seen) throws Exception {
        faceScreen("faceDetect", "{\"faceCallback\":\"onFace\",\"idcard\":\"" + ZHANG + "\",\"name\":\"张三\",\"password\":\""
                + token + "\",\"username\":\"zhangsan\"}", seen);
        return bridge.lastScript();
    }

    @Test
    public void theSamePersonPassesTheCompare() throws Exception {
        assertEquals("javascript:onFace(\"0\")", detect(ZHANG));
    }

    @Test
    public void anotherFaceFailsTheCompare() throws Exception {
        // lastScript is still the page's own URL, so no callback script ran, and the failed
        // compare is seen only through the alert.
        assertEquals("http://127.0.0.1:9/face.html", detect(OTHER));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("人脸与身份证照片不一致", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void tripartiteSaveAuthenticatesTheUser() throws Exception {
        faceScreen("faceTripartiteSave", "{\"faceCallback\":\"onSave\",\"personId\":\"" + ZHANG
                + "\",\"name\":\"张三\",\"password\":\"secret\",\"username\":\"zhangsan\"}", ZHANG);
        assertEquals("javascript:onSave(\"0\")", bridge.lastScript());
        String user = SharePreferenceUtils.getString(bridge.page, "user");
        assertTrue(user, user.contains("\"realName\":\"张三\""));
        // A passing save stores the user with its real name and a fixed validate string in the
        // page's shared preferences.
        assertEquals("{\"isAuthorized\": 2,\"authType\": 人脸识别认证}", SharePreferenceUtils.getString(bridge.page, "validate"));
    }

    @Test
    public void facePicUploadsThePhotoAndHandsItsAddressOn() throws Exception {
        faceScreen("facePic", "\"onPic\"", ZHANG);
        String script = bridge.lastScript();
        assertTrue(script, script.startsWith("javascript:onPic(\"http:\\/\\/127.0.0.1:"));
        assertEquals(1, JztServer.devices(server.server).files.size());
    }

    @Test
    public void anExpiredSignInIsToldOnTheUploadAndTheSave() throws Exception {
        // An invalid token makes both calls fail at the server; the reset clears the upload's
        // alert, so the second check reads the save's own alert.
        SharePreferenceUtils.putString(bridge.page, "token", "expired");
        faceScreen("facePic", "\"onPic\"", ZHANG);
        assertEquals("图片上传失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.reset();
        faceScreen("faceTripartiteSave", "{\"faceCallback\":\"onSave\",\"personId\":\"" + ZHANG
                + "\",\"name\":\"张三\",\"password\":\"secret\",\"username\":\"zhangsan\"}", ZHANG);
        assertEquals("认证失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void withoutCompareThePhotoGoesBackAsIs() throws Exception {
        Activity screen = faceScreen("face", "{\"faceCallback\":\"onFace\",\"person_id\":\"" + ZHANG
                + "\",\"person_name\":\"张三\",\"isCompare\":false}", OTHER);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog() != null);
        // With isCompare false, OTHER's photo is not checked against ZHANG, no alert appears, and
        // the screen returns the photo itself as a string of more than 100 characters in the
        // result extra.
        assertTrue(shadowOf(screen).getResultIntent().getStringExtra("result").length() > 100);
    }
}
