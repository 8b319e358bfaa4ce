package com.lantatia.video.ui.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.lantatia.video.config.AppConfig;
import com.lantatia.video.helper.WebSocketManager;
import com.lantatia.video.utils.FileUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import ralritix.janusclientapi.config.Config;
import videoserver.LocationQuery;
import videoserver.VideoServer;

/**
 * Drives the video app in Robolectric as a user and Android would: starts it from the manifest's
 * launcher entry, follows each activity it starts, types, clicks, and waits for the replies of the
 * stand-in server (HTTP and chat WebSocket, started on free localhost ports).
 */
public class AppDriver {
    final VideoServer server;
    final int port;
    final int chatPort;

    AppDriver() throws Exception {
        server = new VideoServer(Paths.get("../stubs/video-server/data.json"));
        port = start(server);
        chatPort = server.chat.socket.getPort();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NOTIFICATION_POLICY);
        // a fresh phone: no saved settings or login, nobody signed in
        FileUtil.deleteFile(new File(AppConfig.SAVE_ROOT_DIR), true);
        FileUtil.deleteFile(new File(Config.watermarkPath), true);
        AppConfig.userInfo = null;
        AppConfig.isOffLine = false;
    }

    /** Starts the stand-in server on a free port and points the app's GPS query, a fixed address in its code, at it; the port. */
    public static int start(VideoServer server) throws Exception {
        int port = server.start(0);
        AppConfig.GPS_QUERY_URL = "http://" + VideoServer.HOST + ":" + port + LocationQuery.PATH;
        return port;
    }

    void stop() throws Exception {
        // the chat binding is the app's singleton: the next test's app binds its own
        WebSocketManager.getInstance().unbindWebSocketService();
        server.stop();
    }

    /** The launcher entry of the manifest, started as the home screen starts it. */
    Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        assertNotNull("no launcher activity in the manifest", info);
        main.setClassName(app, info.activityInfo.name);
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, main).setup().get();
    }

    /** Waits (running the main thread) until the activity has started another one, and starts it. */
    Activity follow(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        Class<? extends Activity> cls = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, next[0]).setup().get();
    }

    /** Runs the main thread (and its clock) until the condition holds, at most 15 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }

    public static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
