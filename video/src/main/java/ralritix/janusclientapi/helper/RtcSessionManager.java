/*
 * Runs a Janus session over one OkHttp WebSocket. The constructor connects, onOpen sends create,
 * and from then on every request carries the session id and a fresh transaction. Replies reach
 * their callbacks through the transactions map, and events reach the JanusHandle that attach or
 * publish registered under their sender. A timer sends keepalives while a session exists. A lost
 * connection closes all handles and either reconnects or reports a state on the main thread. The
 * local stream is built on first publish from the values stored by prepare or switchMode.
 */
package ralritix.janusclientapi.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import ralritix.janusclientapi.FrameObserver;
import ralritix.janusclientapi.JanusEventListener;
import ralritix.janusclientapi.JanusHandle;
import ralritix.janusclientapi.callback.JSRtcCallback;
import ralritix.janusclientapi.camera.CameraVideoCapturer;
import ralritix.janusclientapi.camera.CapturerObserver;
import ralritix.janusclientapi.config.Config;
import ralritix.janusclientapi.model.JSRtcCameraType;
import ralritix.janusclientapi.model.JSRtcServiceState;
import ralritix.janusclientapi.model.VideoType;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.AudioTrack;
import org.webrtc.EglBase;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

/**
 * A Janus session over a WebSocket (the Janus JSON API): it connects at once to the listener's server URL,
 * creates the session, keeps it alive, attaches plugin handles, carries their messages and trickled
 * candidates, and owns the local media (microphone and camera) that publishing handles send.
 */
public class RtcSessionManager {
    private static final String TAG = "RtcSessionManager";
    /** Janus drops a session after 60 s without a request. */
    private static final long KEEPALIVE_SECONDS = 25;
    /** Opening the WebSocket and creating the session must fit in the time joinRoom allows. */
    private static final long CONNECT_TIMEOUT_MS = 2000;

    private final Context context;
    private final JanusEventListener listener;
    private final JSRtcCallback callback;
    private final OkHttpClient client;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    /**
     * Maps a transaction to the reply waiting for it. Each entry is removed by the first non-ack
     * message carrying its transaction, so a callback runs at most once. The whole map is dropped
     * when the connection is lost.
     */
    private final Map<String, Reply> transactions = new ConcurrentHashMap<>();
    /**
     * Keyed by the id Janus gave the handle, which receive matches against the sender of each
     * event.
     */
    private final Map<BigInteger, JanusHandle> handles = new ConcurrentHashMap<>();
    /**
     * Volatile because OkHttp's thread, the keepalive timer and callers all read these. A null in
     * either means no usable session.
     */
    private volatile WebSocket webSocket;
    private volatile BigInteger sessionId;
    private volatile boolean released;
    /**
     * Tells the first successful create apart from a reconnect, which changes the states reported
     * and whether connectionLost retries.
     */
    private boolean everConnected;
    /**
     * Consecutive reconnect attempts. Reset only when a reconnect produces a new session.
     */
    private int retries;

    private String chatIndex;
    private String userId;
    private String userName;
    private String avatar;
    private Bitmap sendBitmap;
    private boolean isSending;
    private JSRtcCameraType cameraType = JSRtcCameraType.JSRTC_CAMERA_NONE;

    private PeerConnectionFactory factory;
    private MediaStream localStream;
    private VideoSource videoSource;
    private CameraVideoCapturer capturer;
    /** Hands the local frames to the observer of the handle that publishes them. */
    private VideoSink localSink;

    /**
     * May throw JSONException on an unexpected reply; receive catches it and logs the message.
     */
    private interface Reply {
        void onReply(JSONObject json) throws JSONException;
    }

    public RtcSessionManager(Context context, EglBase eglBase, JanusEventListener listener, JSRtcCallback callback) {
        this.context = context;
        this.listener = listener;
        this.callback = callback;
        this.client = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .build();
        // The first tick comes after 25 s and then one every 25 s on the timer thread. keepAlive
        // sends nothing until a session id exists.
        timer.scheduleAtFixedRate(this::keepAlive, KEEPALIVE_SECONDS, KEEPALIVE_SECONDS, TimeUnit.SECONDS);
        // Connects at once, so the listener must already answer getServerUrl when this object is
        // constructed.
        connect();
    }

    /**
     * Who this side is and what it sends; the local stream is made from it when a handle first publishes.
     */
    public void prepare(boolean isPrepare, String chatIndex, String beObservedUserId, String userId, String userName,
                        String avatar, Bitmap sendBitmap, long roomId, boolean isSending,
                        JSRtcCameraType cameraType) {
        this.chatIndex = chatIndex;
        this.userId = userId;
        this.userName = userName;
        this.avatar = avatar;
        this.sendBitmap = sendBitmap;
        this.isSending = isSending;
        this.cameraType = cameraType;
        // Only changes an existing audio track. Before the stream exists this does nothing, and
        // attachLocalStream applies isSending itself.
        setAudioEnabled(isSending);
    }

    /**
     * Offline: publishes the local stream under the given handle id without a server.
     */
    public void publish(BigInteger handleId, JsonCallback jsonCallback, FrameObserver observer) {
        // Registered under the given id so events naming it as sender reach it. No attach request
        // is sent.
        JanusHandle handle = new JanusHandle(this, handleId, observer);
        handles.put(handleId, handle);
        // A null video choice lets the camera type from prepare decide whether a video track is
        // made.
        attachLocalStream(handle, null);
    }

    public void attach(final FrameObserver observer) {
        JSONObject attach = new JSONObject();
        try {
            attach.put("janus", "attach");
            attach.put("plugin", observer.getPluginType().getPluginName());
        } catch (JSONException ignored) {
        }
        // send returns false only when there is no WebSocket, which is reported to the observer as
        // not connected.
        if (!send(attach, null, new Reply() {
            @Override
            public void onReply(JSONObject json) throws JSONException {
                if ("success".equals(json.getString("janus"))) {
                    // The new handle's id is read from data.id as text and kept as a BigInteger.
                    // Events with this sender are routed to it from then on.
                    BigInteger id = new BigInteger(json.getJSONObject("data").getString("id"));
                    JanusHandle handle = new JanusHandle(RtcSessionManager.this, id, observer);
                    handles.put(id, handle);
                    observer.onHandleAttached(json, handle);
                } else {
                    observer.onError(reason(json));
                }
            }
        })) {
            observer.onError("not connected");
        }
    }

    public boolean isConnected() {
        // Between the socket opening and the create reply this is still false, because sessionId
        // is null.
        return webSocket != null && sessionId != null;
    }

    /**
     * Leaves the room on every handle and detaches them; the session stays.
     */
    public void leaveRoom() {
        // Iterates over a copy because detach removes each handle from the map.
        for (JanusHandle handle : new ArrayList<>(handles.values())) {
            JSONObject leave = new JSONObject();
            try {
                leave.put("janus", "message");
                leave.put("body", new JSONObject().put("request", "leave"));
            } catch (JSONException ignored) {
            }
            // Sent without a reply. When there is no connection the handle is still closed and
            // removed locally.
            send(leave, handle, (Reply) null);
            detach(handle);
        }
        // Called even when there were no handles to leave.
        callback.onLeaveChannel();
    }

    /**
     * Leaves, destroys the session, closes the WebSocket and frees the local media.
     */
    public void release() {
        // Runs first, while the socket is still set, so the leave and detach requests can still go
        // out.
        leaveRoom();
        // From here on connectionLost does nothing and report posts nothing. onMessage still
        // passes messages through, so the destroy reply reaches onDestroyed even though webSocket
        // is cleared below.
        released = true;
        timer.shutdownNow();
        // Captured before the field is cleared, so the close below still has the socket.
        WebSocket ws = webSocket;
        if (sessionId != null) {
            JSONObject destroy = new JSONObject();
            try {
                destroy.put("janus", "destroy");
            } catch (JSONException ignored) {
            }
            send(destroy, null, new Reply() {
                @Override
                public void onReply(JSONObject json) {
                    listener.onDestroyed();
                }
            });
        }
        // Cleared before closing, so callbacks from this close find their socket no longer current
        // and are ignored.
        sessionId = null;
        webSocket = null;
        if (ws != null) {
            ws.close(1000, "release");
        }
        // Media is freed in order: the capturer stops producing first, then the stream, the video
        // source and finally the factory.
        if (capturer != null) {
            capturer.dispose();
            capturer = null;
        }
        if (localStream != null) {
            localStream.dispose();
            localStream = null;
        }
        if (videoSource != null) {
            videoSource.dispose();
            videoSource = null;
        }
        if (factory != null) {
            factory.dispose();
            factory = null;
        }
    }

    public void switchCamera(JSRtcCameraType cameraType) {
        this.cameraType = cameraType;
        // With a running capturer this switches it. A video source without a capturer means video
        // was set up but no camera was started, so capture starts now. With neither, the type is
        // only stored for the next stream.
        if (capturer != null) {
            capturer.switchCamera(cameraType);
        } else if (videoSource != null) {
            startCapture();
        }
    }

    /**
     * Stops receiving the stream of the user with this chatIndex.
     */
    public void unpublish(String chatIndex) {
        for (JanusHandle handle : new ArrayList<>(handles.values())) {
            // A null chatIndex matches no handle. Each handle with that chatIndex is closed and
            // detached.
            if (chatIndex != null && chatIndex.equals(handle.getChatIndex())) {
                detach(handle);
            }
        }
    }

    public void setAudioEnabled(boolean enabled) {
        if (localStream != null && !localStream.audioTracks.isEmpty()) {
            // Only the first audio track is touched, which is the only one attachLocalStream adds.
            localStream.audioTracks.get(0).setEnabled(enabled);
        }
    }

    public void setFlashlight(boolean on) {
        if (capturer != null) {
            capturer.setFlashlight(on);
        }
    }

    public void switchMode(String chatIndex, String beObservedUserId, String userId, String userName,
                           boolean isSending, JSRtcCameraType cameraType) {
        this.chatIndex = chatIndex;
        this.userId = userId;
        this.userName = userName;
        this.isSending = isSending;
        setAudioEnabled(isSending);
        // A new chatIndex only labels frames from the next attachLocalStream call; the sink
        // already installed keeps the index it captured.
        if (cameraType != this.cameraType) {
            switchCamera(cameraType);
        }
    }

    // What the handles use

    /**
     * Sends a request of the session (with a handle: of that handle) under a new transaction. The replies
     * with that transaction go to the callback. False when there is no connection.
     */
    public boolean send(JSONObject request, JanusHandle handle, final JsonCallback jsonCallback) {
        // A null callback makes the request fire-and-forget: no transaction entry is kept.
        return send(request, handle, jsonCallback == null ? null : new Reply() {
            @Override
            public void onReply(JSONObject json) {
                jsonCallback.onMessage(json);
            }
        });
    }

    public void trickle(JanusHandle handle, JSONObject candidate) {
        JSONObject trickle = new JSONObject();
        try {
            trickle.put("janus", "trickle");
            trickle.put("candidate", candidate);
        } catch (JSONException ignored) {
        }
        // Sent with the handle's id and without a reply.
        send(trickle, handle, (Reply) null);
    }

    public PeerConnection createPeerConnection(PeerConnection.Observer observer) {
        // The factory is made on first use, and the ICE servers are asked from the listener for
        // each new connection.
        return factory().createPeerConnection(new PeerConnection.RTCConfiguration(listener.getIceServers()), observer);
    }

    /**
     * The local stream (made on first use: audio, and video from the camera given to prepare unless video
     * says otherwise) for a publishing handle, whose observer gets it and its frames.
     */
    public MediaStream attachLocalStream(JanusHandle handle, Boolean video) {
        // Built once and shared by every later publisher. The video choice is made only on this
        // first call, so later video arguments have no effect.
        if (localStream == null) {
            PeerConnectionFactory factory = factory();
            localStream = factory.createLocalMediaStream("JSRtcStream");
            AudioTrack audioTrack = factory.createAudioTrack("JSRtcAudio", factory.createAudioSource(new MediaConstraints()));
            audioTrack.setEnabled(isSending);
            localStream.addTrack(audioTrack);
            // A null video choice follows the camera type: FRONT gives a video track and NONE
            // gives audio only. TRUE or FALSE overrides the camera type.
            if (video == null ? cameraType != JSRtcCameraType.JSRTC_CAMERA_NONE : video) {
                videoSource = factory.createVideoSource(false);
                localStream.addTrack(factory.createVideoTrack("JSRtcVideo", videoSource));
                // videoSource is set on the line before, because startCapture reads its capturer
                // observer.
                startCapture();
            }
        }
        final FrameObserver observer = handle.getObserver();
        // Captured now, so this handle's frames keep this chatIndex even if switchMode changes the
        // field later.
        final String localIndex = chatIndex;
        if (!localStream.videoTracks.isEmpty()) {
            VideoTrack videoTrack = localStream.videoTracks.get(0);
            // Only one sink is kept, so a newly attached publisher takes the frames away from the
            // previous one.
            if (localSink != null) {
                videoTrack.removeSink(localSink);
            }
            localSink = frame -> observer.onVideoFrame(localIndex, frame);
            videoTrack.addSink(localSink);
        }
        // Called whether or not the stream has video.
        observer.onLocalStreamAdded(chatIndex, userId, userName, avatar, handle.getId(), localStream);
        return localStream;
    }

    // Inside

    private PeerConnectionFactory factory() {
        if (factory == null) {
            // Built with default settings; PeerConnectionFactory must already have been
            // initialized in this process for the builder to work.
            factory = PeerConnectionFactory.builder().createPeerConnectionFactory();
        }
        return factory;
    }

    private void startCapture() {
        // No camera type means no capture, and the video track gets no frames.
        if (cameraType == JSRtcCameraType.JSRTC_CAMERA_NONE) {
            return;
        }
        Camera2Enumerator2 enumerator = new Camera2Enumerator2(context);
        String deviceName = null;
        for (String name : enumerator.getDeviceNames()) {
            boolean front = enumerator.isFrontFacing(name);
            // FRONT picks the first front-facing camera, and any other type picks the first camera
            // that is not front-facing. With cameras listed as back then front, BACK and USB both
            // get the back camera.
            if (cameraType == JSRtcCameraType.JSRTC_CAMERA_FRONT ? front : !front) {
                deviceName = name;
                break;
            }
        }
        if (deviceName == null) {
            // Only a warning: the stream keeps its video track, which receives no frames.
            Log.w(TAG, "no camera for " + cameraType);
            return;
        }
        capturer = enumerator.createCapturer(deviceName, new CameraEvents(), cameraType, sendBitmap);
        // The capturer reports to the video source through this bridge, which passes each call
        // straight on.
        final org.webrtc.CapturerObserver sourceObserver = videoSource.getCapturerObserver();
        capturer.initialize(context, new CapturerObserver() {
            @Override
            public void onCapturerStarted(boolean success) {
                sourceObserver.onCapturerStarted(success);
            }

            @Override
            public void onCapturerStopped() {
                sourceObserver.onCapturerStopped();
            }

            @Override
            public void onFrameCaptured(VideoFrame frame) {
                sourceObserver.onFrameCaptured(frame);
            }
        });
        capturer.startCapture(Config.videoWidth, Config.videoHeight, Config.videoFps);
    }

    private void connect() {
        Request request;
        try {
            // The janus-protocol subprotocol is the one the Janus WebSocket transport accepts.
            request = new Request.Builder().url(listener.getServerUrl())
                    .header("Sec-WebSocket-Protocol", "janus-protocol").build();
        } catch (IllegalArgumentException e) {
            // webSocket is still null here, so connectionLost(null, ...) matches it and goes on to
            // report or retry.
            connectionLost(null, "bad server url " + listener.getServerUrl());
            return;
        }
        // Assigned before the socket opens, so an early failure from this socket is recognised as
        // the current one.
        webSocket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                createSession();
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                // Messages from a replaced socket are dropped. After release they are still read,
                // so the destroy reply can arrive.
                if (ws == webSocket || released) {
                    receive(text);
                }
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                // A close started by the server is handled like any lost connection.
                connectionLost(ws, "closed: " + reason);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                connectionLost(ws, String.valueOf(t));
            }
        });
    }

    private void createSession() {
        JSONObject create = new JSONObject();
        try {
            create.put("janus", "create");
        } catch (JSONException ignored) {
        }
        // Sent before any session id exists, so the request has no session_id field.
        send(create, null, new Reply() {
            @Override
            public void onReply(JSONObject json) throws JSONException {
                if (!"success".equals(json.getString("janus"))) {
                    // A refused create is handled as a lost connection on the current socket.
                    connectionLost(webSocket, reason(json));
                    return;
                }
                sessionId = new BigInteger(json.getJSONObject("data").getString("id"));
                // On a reconnect every old handle has already been closed by connectionLost, so
                // nothing is re-attached here; onRestart follows the success report.
                if (everConnected) {
                    retries = 0;
                    report(JSRtcServiceState.JSRTC_SERVER_RECONNECT_SUCCESS);
                    listener.onRestart();
                } else {
                    everConnected = true;
                    report(JSRtcServiceState.JSRTC_SERVER_CONNECTION_SUCCESS);
                }
            }
        });
    }

    /**
     * A connection that never made a session is reported as DISCONNECT. A lost session is made again up to
     * getMaxRetries times, then reported as RECONNECT for the app to rebuild the call.
     */
    private synchronized void connectionLost(WebSocket ws, String reason) {
        // Only the first loss reported for the current socket acts. When onClosing and then
        // onFailure come from the same socket, the first call clears webSocket and the second
        // returns here.
        if (released || ws != webSocket) {
            return;
        }
        webSocket = null;
        sessionId = null;
        if (ws != null) {
            ws.cancel();
        }
        // Pending replies are dropped and their callbacks never run.
        transactions.clear();
        for (JanusHandle handle : handles.values()) {
            handle.close();
        }
        handles.clear();
        listener.onWebRtcError(reason);
        // With getMaxRetries 3, a lost session reconnects up to 3 times. Only when the third
        // attempt also fails is RECONNECT reported, because retries is reset only by a successful
        // create.
        if (!everConnected) {
            report(JSRtcServiceState.JSRTC_SERVER_DISCONNECT);
        } else if (retries < listener.getMaxRetries()) {
            retries++;
            connect();
        } else {
            report(JSRtcServiceState.JSRTC_SERVER_RECONNECT);
        }
    }

    /** The call screen answers these with toasts and dialogs: on the main thread, while this session is on. */
    private void report(JSRtcServiceState state) {
        main.post(() -> {
            // an offline capture publishes with no server: only a call that needs one ends for the lack of it
            boolean offline = VideoType.offline_capture.toString().equals(Config.videoType);
            // released is checked when the task runs, so states queued before release are not
            // delivered afterwards.
            if (!released && !(offline && JSRtcServiceState.JSRTC_SERVER_DISCONNECT.equals(state))) {
                callback.onJSRtcServiceState(state);
            }
        });
    }

    private void keepAlive() {
        // Sends only while a session exists, so keepalives pause while reconnecting.
        if (sessionId != null) {
            JSONObject keepalive = new JSONObject();
            try {
                keepalive.put("janus", "keepalive");
            } catch (JSONException ignored) {
            }
            send(keepalive, null, (Reply) null);
        }
    }

    private void detach(JanusHandle handle) {
        // Closed and removed before the request goes out, so later events from this sender find no
        // handle. The detach is attempted even without a connection.
        handle.close();
        handles.remove(handle.getId());
        JSONObject detach = new JSONObject();
        try {
            detach.put("janus", "detach");
        } catch (JSONException ignored) {
        }
        send(detach, handle, (Reply) null);
    }

    private boolean send(JSONObject request, JanusHandle handle, Reply reply) {
        WebSocket ws = webSocket;
        if (ws == null) {
            return false;
        }
        // The transaction is the first 12 characters of a random UUID's text: 8 hex digits, a
        // hyphen and 3 more.
        String transaction = UUID.randomUUID().toString().substring(0, 12);
        try {
            request.put("transaction", transaction);
            // The session id is added only once create has returned it, and the handle id only for
            // handle requests.
            if (sessionId != null) {
                request.put("session_id", sessionId);
            }
            if (handle != null) {
                request.put("handle_id", handle.getId());
            }
        } catch (JSONException ignored) {
        }
        // Registered before sending so the reply finds its entry as soon as it arrives.
        if (reply != null) {
            transactions.put(transaction, reply);
        }
        if (Boolean.TRUE.equals(listener.isLoggingEnabled())) {
            Log.d(TAG, "-> " + request);
        }
        // Returns OkHttp's answer, which is false when the socket no longer accepts messages; the
        // reply entry stays registered then.
        return ws.send(request.toString());
    }

    private void receive(String text) {
        if (Boolean.TRUE.equals(listener.isLoggingEnabled())) {
            Log.d(TAG, "<- " + text);
        }
        try {
            JSONObject json = new JSONObject(text);
            String janus = json.getString("janus");
            // Acks return before the transaction lookup, so the entry stays for the event Janus
            // sends later under the same transaction.
            if ("ack".equals(janus)) {
                return;
            }
            // The matching callback runs first. The same message then still goes through the
            // routing below, so an event answering a request with a callback reaches both that
            // callback and the handle's observer.
            Reply reply = json.has("transaction") ? transactions.remove(json.getString("transaction")) : null;
            if (reply != null) {
                reply.onReply(json);
            }
            JanusHandle handle = json.has("sender") ? handles.get(new BigInteger(json.getString("sender"))) : null;
            if ("event".equals(janus) && handle != null) {
                JSONObject data = json.getJSONObject("plugindata").getJSONObject("data");
                if (data.has("error_code")) {
                    // Error code 426 also triggers onNoSuchRoom, before the observer's onError.
                    if (data.getInt("error_code") == 426) {
                        callback.onNoSuchRoom();
                    }
                    handle.getObserver().onError(data.optString("error"));
                } else {
                    // Uses the handle's own chatIndex when it has one, and the local chatIndex
                    // otherwise.
                    handle.getObserver().onJsepReceived(handle.getChatIndex() != null ? handle.getChatIndex() : chatIndex,
                            data, json.optJSONObject("jsep"));
                }
            } else if ("media".equals(janus)) {
                // Video counts as started only when receiving is true. Audio counts as stopped
                // only when receiving is present and false, since its default is true.
                if ("video".equals(json.optString("type")) && json.optBoolean("receiving")) {
                    callback.onUserVideoStart();
                } else if ("audio".equals(json.optString("type")) && !json.optBoolean("receiving", true)) {
                    callback.onUserAudioStop();
                }
            } else if ("hangup".equals(janus) && handle != null) {
                handle.hangup();
            } else if ("detached".equals(janus) && handle != null) {
                handles.remove(handle.getId());
                handle.close();
                handle.getObserver().onDetached();
            } else if ("timeout".equals(janus)) {
                // Passes the current socket, so the loss is acted on.
                connectionLost(webSocket, "session timeout");
            } else if ("error".equals(janus) && reply == null) {
                // Only errors no reply claimed go to the listener; an error with a reply was
                // already handed to that reply.
                listener.onWebRtcError(reason(json));
            }
        } catch (JSONException | RuntimeException e) {
            // A malformed message, or one missing an expected field such as plugindata, is logged
            // and dropped without stopping the socket.
            Log.e(TAG, "bad message " + text, e);
        }
    }

    private static String reason(JSONObject json) {
        JSONObject error = json.optJSONObject("error");
        // Uses error.reason when the message has an error object, and the whole message text
        // otherwise.
        return error != null ? error.optString("reason") : json.toString();
    }

    private class CameraEvents implements CameraVideoCapturer.CameraEventsHandler {
        @Override
        public void onCameraError(String error) {
            // Posted to the main thread because the capturer calls this from its camera thread.
            main.post(() -> callback.onJSRtcError(error));
        }

        @Override
        public void onCameraOpening(String cameraName) {
        }

        @Override
        public void onFirstFrameAvailable() {
        }

        @Override
        public void onCameraClosed() {
        }

        @Override
        public void onCameraSwitchDone(JSRtcCameraType type) {
            // Called straight from the camera thread, unlike errors, which are posted to the main
            // thread.
            callback.onCameraTypeSwitchCompleted(type);
        }
    }
}
