package com.lantatia.video.ui.fragment;

import static com.lantatia.video.ui.fragment.CallWorld.follow;
import static com.lantatia.video.ui.main.AppDriver.click;
import static com.lantatia.video.ui.main.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lantatia.video.R;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.model.EventInfo;
import com.lantatia.video.model.TaskInfo;
import com.lantatia.video.ui.main.DispatcherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.webrtc.CapturerObserver;
import org.webrtc.JavaI420Buffer;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSource;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;

import ralritix.janusclientapi.helper.JSRtcEx;
import ralritix.janusclientapi.helper.JanusEngine;
import ralritix.janusclientapi.model.VideoType;

/** Job 3: capture from the home grid, its event, photo, title on hang-up and status reports; offline capture. */
@RunWith(RobolectricTestRunner.class)
public class CaptureTest {
    private CallWorld world;

    @Before
    public void setUp() throws Exception {
        world = new CallWorld();
    }

    @After
    public void tearDown() throws Exception {
        world.stop();
    }

    @Test
    public void captureFromTheHomeGridPublishesInItsRoomAndTakesATitleOnHangUp() throws Exception {
        Activity tabs = world.logIn("zhangsan");
        Activity call = CallWorld.openCapture(tabs);

        // the server made an event for it and started its capture in a room of the Janus server
        long room = world.captureRoom();
        assertEquals("2", world.calls.capture("E1").get("status").getAsString());

        // the own tile is up: the hang-up asks for a title only while the room shows someone
        waitFor(() -> JSRtcEx.getInstance().getOnlineUserNum() > 0);
        click(call, R.id.tv_hang_up);
        Dialog title = ShadowDialog.getLatestDialog();
        ((EditText) title.findViewById(R.id.content)).setText("路口积水");
        title.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> "路口积水".equals(world.calls.event("E1").get("eventName").getAsString()));

        waitFor(call::isFinishing);
        waitFor(() -> "1".equals(world.calls.capture("E1").get("status").getAsString()));
        waitFor(() -> world.janus.publishers(room).isEmpty());
    }

    @Test
    public void offlineCaptureFromTheHomeGridShowsTheLocalStreamWithNoServer() throws Exception {
        Activity login = world.serverSet();
        world.server.stop();
        world.janus.stop(1000);
        click(login, R.id.btn_offline_login);
        Activity tabs = follow(login);
        Activity call = CallWorld.openCapture(tabs);

        // the screen stays up without a user and shows its own camera, published to no server
        waitFor(() -> JSRtcEx.getInstance().getJsRtcVideoViewMap().size() == 1);
        assertFalse(call.isFinishing());
        assertEquals(1, JSRtcEx.getInstance().getJsRtcVideoViewMap().values().iterator().next().getStream().videoTracks.size());

        // over a minute on, the home tab and the capture are still up, with no login screen over them
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertNull(shadowOf(tabs).getNextStartedActivity());
        assertFalse(tabs.isFinishing() || call.isFinishing());

        click(call, R.id.tv_hang_up);
        waitFor(call::isFinishing);
    }

    /** Another user's forced-inspect request (1200) opens a capture on this device, in its own event's room. */
    @Test
    public void forcedInspectRequestOpensACaptureThatPublishes() throws Exception {
        Activity tabs = world.logIn("zhangsan");
        CallWorld.Peer lisi = world.new Peer("1002");
        lisi.send("1200", "1001", "", "强制观摩");
        follow(tabs);
        assertEquals(VideoType.forced_inspect.toString(), AppConfig.videoType);
        world.captureRoom();
        lisi.leave();
    }

    /** A host app opens a task's capture, then an event's: each reports its state and publishes, then ends. */
    @Test
    public void taskAndEventCapturesReportTheirStatesAndPublishInTheirRooms() throws Exception {
        Activity tabs = world.logIn("zhangsan");
        TaskInfo task = new TaskInfo();
        task.setTaskId("T1");
        captureAndHangUp(tabs, VideoType.task_video, "TaskInfo", task, "T1", "1");
        assertEquals("2", world.calls.taskStatus.get("T1"));

        // the host app's event, as the server holds it
        new java.net.URL("http://127.0.0.1:" + world.port + "/api.do?createEvent&userId=1001").openStream().close();
        EventInfo event = new EventInfo();
        event.setId("E1");
        captureAndHangUp(tabs, VideoType.event_video, "EventInfo", event, "E1", "2");
        assertEquals("2", world.calls.event("E1").get("eventStatus").getAsString());
    }

    private void captureAndHangUp(Activity tabs, VideoType type, String key, Serializable info, String id, String relType) throws Exception {
        DispatcherActivity.buildLaunch(tabs, R.layout.fragment_audio_video_call)
                .putString("VideoType", type.toString()).putString("ChatIndex", "1001").putSerializable(key, info).navigation();
        Activity call = follow(tabs);
        waitFor(() -> world.calls.capture(id) != null);
        assertEquals(relType, world.calls.capture(id).get("teType").getAsString());
        long room = Long.parseLong(world.calls.capture(id).get("roomId").getAsString());
        waitFor(() -> world.janus.publishers(room).equals(Collections.singletonList(1001L)));
        click(call, R.id.tv_hang_up);
        waitFor(call::isFinishing);
        waitFor(() -> "1".equals(world.calls.capture(id).get("status").getAsString()));
        waitFor(() -> world.janus.publishers(room).isEmpty());
        // and it leaves no tile behind for the next call screen
        assertEquals(0, JSRtcEx.getInstance().getOnlineUserNum());
    }

    /** 拍照 in a capture: the own tile's next frame is saved and uploaded to the capture's event. */
    @Test
    public void photographUploadsTheOwnTilesFrameToItsEvent() throws Exception {
        Activity call = CallWorld.openCapture(world.logIn("zhangsan"));
        waitFor(() -> world.calls.capture("E1") != null && JSRtcEx.getInstance().getOnlineUserNum() > 0);

        // the devices Robolectric lacks: the screen gives the own tile's renderer a surface, and the camera
        // hands frames to the capture's video source as a capturer does
        SurfaceViewRenderer renderer = JSRtcEx.getInstance().getJsRtcVideoViewMap().values().iterator().next().getSurfaceViewRenderer();
        Surface surface = new Surface(new SurfaceTexture(0));
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) -> "getSurface".equals(method.getName()) ? surface : null);
        for (SurfaceHolder.Callback callback : shadowOf(renderer).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Field manager = JanusEngine.class.getDeclaredField("sessionManager");
        Field source = manager.getType().getDeclaredField("videoSource");
        manager.setAccessible(true);
        source.setAccessible(true);
        CapturerObserver camera = ((VideoSource) source.get(manager.get(JanusEngine.getInstance()))).getCapturerObserver();

        click(call, R.id.lin_photograph);
        waitFor(() -> {
            camera.onFrameCaptured(new VideoFrame(JavaI420Buffer.wrap(64, 48, ByteBuffer.allocateDirect(64 * 48), 64,
                    ByteBuffer.allocateDirect(32 * 24), 32, ByteBuffer.allocateDirect(32 * 24), 32, null), 0, 0));
            return "拍照成功".equals(ShadowToast.getTextOfLatestToast());
        });
        JsonObject upload = world.calls.uploads.get(0);
        assertEquals("E1", upload.get("bh").getAsString());
        assertEquals("2", upload.get("relType").getAsString());
        assertTrue(Files.size(Paths.get(upload.get("file").getAsString())) > 0);
    }
}
