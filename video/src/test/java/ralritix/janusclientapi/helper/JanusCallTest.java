/*
 * Drives a video call end to end against a local JanusServer on a free port with one room. It
 * checks what the server records (publishers, subscriptions) and what the JSRtcCallback and
 * RoomVideoCallback recorders receive. Each test sets Config.JANUS_URI before touching JSRtcEx,
 * and startCall inits the shared JSRtcEx and waits for JanusEngine to connect before any
 * joinChannel. Replies come in on other threads, so await alternates running the Robolectric main
 * looper with short sleeps until its condition holds or five seconds pass. tearDown destroys the
 * JSRtcEx instance, releases any second engine and stops the server.
 */
package ralritix.janusclientapi.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import janusserver.JanusServer;
import ralritix.janusclientapi.callback.JSRtcCallback;
import ralritix.janusclientapi.callback.RoomVideoCallback;
import ralritix.janusclientapi.config.Config;
import ralritix.janusclientapi.model.JSRtcBuilder;
import ralritix.janusclientapi.model.JSRtcCameraType;
import ralritix.janusclientapi.model.JSRtcPattern;
import ralritix.janusclientapi.model.JSRtcServiceState;
import ralritix.janusclientapi.model.StreamModel;
import ralritix.janusclientapi.model.VideoType;
import ralritix.janusclientapi.model.WebRtcType;

import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.webrtc.EglBase;
import org.webrtc.MediaStream;
import org.webrtc.VideoFrame;

/**
 * Calls through JSRtcEx and JanusEngine as the call screen makes them, against the Janus stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class JanusCallTest {
    /**
     * The only room the server creates; the missing-room test relies on 999 not being it.
     */
    private static final long ROOM = 1234;
    private JanusServer server;
    private Activity activity;
    private RelativeLayout canvas;
    private final Events events = new Events();
    /**
     * Second participant, kept as a field so tearDown can release it if a test fails early; tests
     * set it to null after releasing it themselves so it is not released twice.
     */
    private JanusEngine other;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port, and getPort then reads the real one for the URI.
        server = new JanusServer(0);
        server.createRoom(ROOM);
        server.startAndWait();
        // Config is static, so it is set here before any init so the engine dials this server.
        Config.JANUS_URI = "ws://127.0.0.1:" + server.getPort();
        Config.videoType = VideoType.group_video.toString();
        // A Robolectric-built Activity supplies a real Context, window and display; canvas is its
        // content view, so its child count shows how many video views the call has laid out.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        canvas = new RelativeLayout(activity);
        activity.setContentView(canvas);
    }

    @After
    public void tearDown() throws Exception {
        JSRtcEx.getInstance().destroy();
        if (other != null) {
            other.release();
        }
        server.stop(1000);
    }

    @Test
    public void publisherJoinsTheRoomAndMutesItself() {
        JSRtcEx rtc = startCall();
        rtc.joinChannel(builder("11", VideoType.group_video, WebRtcType.voiceVideo, WebRtcType.voiceVideo, ROOM));

        // Chat index "11" from the builder is what the server lists as publisher id 11 and what
        // onUserJoined reports.
        await(() -> server.publishers(ROOM).equals(Collections.singletonList(11L)));
        await(() -> events.joined.contains("11"));
        assertEquals(1, rtc.getOnlineUserNum());
        assertTrue(events.states.contains(JSRtcServiceState.JSRTC_SERVER_CONNECTION_SUCCESS));

        // Muting disables the local audio track; the second check shows turning the flashlight on
        // afterwards leaves it disabled.
        rtc.enableLocalAudio(false);
        MediaStream local = rtc.getJsRtcVideoViewMap().get("11").getStream();
        assertFalse(local.audioTracks.get(0).enabled());
        rtc.setupFlashlight(true);
        assertFalse(local.audioTracks.get(0).enabled());
    }

    @Test
    public void twoUsersSubscribeToEachOtherAndLeavingRemovesTheFeed() {
        JSRtcEx rtc = startCall();
        rtc.joinChannel(builder("11", VideoType.group_video, WebRtcType.voiceVideo, WebRtcType.voiceVideo, ROOM));
        await(() -> server.publishers(ROOM).contains(11L));

        // Collects the remote feeds handed to the second engine, proving it subscribed to user 11.
        Streams otherStreams = new Streams();
        other = new JanusEngine();
        // The second user drives JanusEngine directly with its own EglBase rather than the JSRtcEx
        // instance, so two participants share one process.
        other.init(activity, EglBase.create(), new Events(), otherStreams);
        await(other::isConnected);
        other.joinRoom(builder("22", VideoType.group_video, WebRtcType.voiceVideo, WebRtcType.voiceVideo, ROOM));

        // Each user subscribes to the other's feed, giving 11 and 22; sorting removes the
        // dependence on arrival order.
        await(() -> sorted(server.subscriptions(ROOM)).equals(Arrays.asList(11L, 22L)));
        await(() -> events.joined.contains("22") && otherStreams.remote.contains("11"));
        assertEquals(2, rtc.getOnlineUserNum());
        // One view per participant: local 11 and remote 22.
        assertEquals(2, canvas.getChildCount());

        // After the second user leaves, the server keeps only publisher 11 and drops both
        // subscriptions, and the canvas is back to one view.
        other.release();
        other = null;
        await(() -> events.left.contains("22"));
        assertEquals(1, rtc.getOnlineUserNum());
        assertEquals(1, canvas.getChildCount());
        assertEquals(Collections.singletonList(11L), server.publishers(ROOM));
        assertEquals(Collections.emptyList(), server.subscriptions(ROOM));
    }

    @Test
    public void watchOnlyJoinsAsSubscriberOfTheObservedFeed() {
        other = new JanusEngine();
        other.init(activity, EglBase.create(), new Events(), new Streams());
        await(other::isConnected);
        // capture with receive type no: user 22 only publishes.
        other.joinRoom(builder("22", VideoType.capture, WebRtcType.voiceVideo, WebRtcType.no, ROOM));
        await(() -> server.publishers(ROOM).contains(22L));

        JSRtcEx rtc = startCall();
        // view_emulate with send type no: user 11 only watches, and the observed id overrides the
        // builder's default of its own chat index.
        JSRtcBuilder watch = builder("11", VideoType.view_emulate, WebRtcType.no, WebRtcType.voiceVideo, ROOM);
        watch.setBeObservedUserId("22");
        rtc.joinChannel(watch);

        // Exactly one subscription, to 22, while publishers stay [22], shows the watcher never
        // published.
        await(() -> server.subscriptions(ROOM).equals(Collections.singletonList(22L)));
        await(() -> events.joined.contains("11"));
        assertEquals(Collections.singletonList(22L), server.publishers(ROOM));
    }

    @Test
    public void offlineCaptureShowsTheLocalStreamWithoutAServer() {
        JSRtcEx rtc = startCall();
        JSRtcBuilder offline = builder("11", VideoType.offline_capture, WebRtcType.voiceVideo, WebRtcType.no, ROOM);
        // With this user id the join is expected to show a local stream with one video track while
        // the server sees no publisher.
        offline.setUserId("OfflineCapture");
        rtc.joinChannel(offline);

        await(() -> events.joined.contains("11"));
        assertEquals(1, rtc.getJsRtcVideoViewMap().get("11").getStream().videoTracks.size());
        assertEquals(Collections.emptyList(), server.publishers(ROOM));
    }

    @Test
    public void losingTheServerAsksTheAppToReconnect() throws Exception {
        JSRtcEx rtc = startCall();
        rtc.joinChannel(builder("11", VideoType.group_video, WebRtcType.voiceVideo, WebRtcType.voiceVideo, ROOM));
        await(() -> server.publishers(ROOM).contains(11L));

        // Stops the server under a live session; the callback should report JSRTC_SERVER_RECONNECT
        // and the engine no longer counts as connected.
        server.stop(1000);
        await(() -> events.states.contains(JSRtcServiceState.JSRTC_SERVER_RECONNECT));
        assertFalse(JanusEngine.getInstance().isConnected());
    }

    @Test
    public void joiningAMissingRoomReportsNoSuchRoom() {
        JSRtcEx rtc = startCall();
        // Room 999 was never created, so the join is expected to end in onNoSuchRoom with nothing
        // published in ROOM.
        rtc.joinChannel(builder("11", VideoType.group_video, WebRtcType.voiceVideo, WebRtcType.voiceVideo, 999));
        await(() -> events.noSuchRoom);
        assertEquals(Collections.emptyList(), server.publishers(ROOM));
    }

    @Test
    public void aServerThatNeverAnswersEndsInDisconnect() throws Exception {
        // A plain ServerSocket accepts TCP but never answers the WebSocket handshake.
        try (ServerSocket silent = new ServerSocket(0)) {
            List<Socket> accepted = new CopyOnWriteArrayList<>();
            // accept blocks, so it runs on its own thread; the socket is kept for closing later,
            // and exceptions are ignored because closing the ServerSocket ends a pending accept.
            Thread acceptor = new Thread(() -> {
                try {
                    accepted.add(silent.accept());
                } catch (Exception ignored) {
                }
            });
            acceptor.start();
            Config.JANUS_URI = "ws://127.0.0.1:" + silent.getLocalPort();
            // startCall is not used here since it would wait for a connection that never comes.
            JSRtcEx rtc = JSRtcEx.getInstance();
            rtc.init(activity, events);
            rtc.setupMoreVideoCanvas(canvas);
            rtc.joinChannel(builder("11", VideoType.group_video, WebRtcType.voiceVideo, WebRtcType.voiceVideo, ROOM));

            // Right after joinChannel the engine is still unconnected; the wait then expects
            // DISCONNECT, and one accepted socket shows the engine did reach the port.
            assertFalse(JanusEngine.getInstance().isConnected());
            await(() -> events.states.contains(JSRtcServiceState.JSRTC_SERVER_DISCONNECT));
            assertEquals(1, accepted.size());
            assertFalse(JanusEngine.getInstance().isConnected());
            for (Socket socket : accepted) {
                socket.close();
            }
        }
    }

    /** init as the call screen does it; the join follows once the session is there. */
    private JSRtcEx startCall() {
        JSRtcEx rtc = JSRtcEx.getInstance();
        rtc.init(activity, events);
        rtc.enableAutomaticLayout(true);
        rtc.setupJSRtcPattern(JSRtcPattern.ONE_TO_MORE);
        rtc.setupMoreVideoCanvas(canvas);
        await(() -> JanusEngine.getInstance().isConnected());
        return rtc;
    }

    /**
     * Builds a join request from one chat index; for "11" that gives observed id "11", user id
     * "u11" and name "user11", so callers override only what differs.
     */
    private JSRtcBuilder builder(String chatIndex, VideoType type, WebRtcType send, WebRtcType receive, long room) {
        JSRtcBuilder builder = new JSRtcBuilder();
        builder.setRoomId(room);
        builder.setChatIndex(chatIndex);
        builder.setBeObservedUserId(chatIndex);
        builder.setUserId("u" + chatIndex);
        builder.setUserName("user" + chatIndex);
        builder.setModelType(type);
        builder.setSendType(send);
        builder.setReceiveType(receive);
        builder.setJsRtcCameraType(JSRtcCameraType.JSRTC_CAMERA_FRONT);
        builder.setDisplay(activity.getWindowManager().getDefaultDisplay());
        return builder;
    }

    /**
     * Sorts the given list in place and returns it, so a comparison with [11, 22] holds whatever
     * order the entries arrived in.
     */
    private static List<Long> sorted(List<Long> list) {
        Collections.sort(list);
        return list;
    }

    /** Waits for the network threads, running the main looper meanwhile. */
    private static void await(BooleanSupplier condition) {
        // Five-second deadline; each pass advances the main looper by 50 ms of its clock, then
        // sleeps 20 ms of real time so network threads can post work, and fail ends the loop with
        // an AssertionError.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Interruption becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Records the call callbacks in thread-safe collections, since they may be invoked off the
     * test thread.
     */
    private static class Events implements JSRtcCallback {
        final List<String> joined = new CopyOnWriteArrayList<>();
        final List<String> left = new CopyOnWriteArrayList<>();
        final List<JSRtcServiceState> states = new CopyOnWriteArrayList<>();
        volatile boolean noSuchRoom;

        @Override
        public void onUserJoined(StreamModel model) {
            // Keyed by chat index, matching what builder passes as setChatIndex.
            joined.add(model.getChatIndex());
        }

        @Override
        public void onUserLeave(String who) {
            left.add(who);
        }

        @Override
        public void onUserVideoStart() {
        }

        @Override
        public void onUserAudioStop() {
        }

        @Override
        public void onLeaveChannel() {
        }

        @Override
        public void onJSRtcError(String reason) {
        }

        @Override
        public void onNoSuchRoom() {
            // volatile so await's polling sees a write made from another thread.
            noSuchRoom = true;
        }

        @Override
        public void onScreenshotsSuccess(String path) {
        }

        @Override
        public void onCameraTypeSwitchCompleted(JSRtcCameraType cameraType) {
        }

        @Override
        public void onJSRtcServiceState(JSRtcServiceState state) {
            states.add(state);
        }
    }

    /**
     * Records which remote feeds the second engine receives; the frame callbacks are ignored.
     */
    private static class Streams implements RoomVideoCallback {
        final List<String> remote = new CopyOnWriteArrayList<>();

        @Override
        public void onLocalFrame(String userId, VideoFrame frame) {
        }

        @Override
        public void onRemoteFrame(String userId, VideoFrame frame) {
        }

        @Override
        public void localVideo(StreamModel localModel) {
        }

        @Override
        public void remoteVideo(StreamModel remoteModel) {
            // Chat index of each remote feed, so "11" here means user 11's stream arrived.
            remote.add(remoteModel.getChatIndex());
        }

        @Override
        public void removeVideo(StreamModel removeModel) {
        }
    }
}
