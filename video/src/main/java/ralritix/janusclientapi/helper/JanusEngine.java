/*
 * Singleton that drives a Janus video-room session: init builds the session manager, joinRoom
 * prepares sending and attaches a publisher handle, and server events then attach one subscriber
 * handle per remote publisher. LocalPublisherListener joins the room as publisher or, in
 * watch-only share, desktop or emulate modes, as subscriber; on the joined event it sends an offer
 * inside a configure request. Each RemoteFeedListener joins as listener for one feed and answers
 * its offer with a start request. Stream appearances and removals are wrapped in StreamModel
 * objects and posted with a 100 ms delay to a Handler that forwards them to the RoomVideoCallback.
 */
package ralritix.janusclientapi.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import ralritix.janusclientapi.FrameObserver;
import ralritix.janusclientapi.JanusEventListener;
import ralritix.janusclientapi.JanusRequestCallback;
import ralritix.janusclientapi.JanusHandle;
import ralritix.janusclientapi.JanusRequest;
import ralritix.janusclientapi.JanusResponse;
import ralritix.janusclientapi.PluginType;
import ralritix.janusclientapi.RequestOptions;
import ralritix.janusclientapi.callback.JSRtcCallback;
import ralritix.janusclientapi.callback.RoomVideoCallback;
import ralritix.janusclientapi.config.Config;
import ralritix.janusclientapi.model.JSRtcBuilder;
import ralritix.janusclientapi.model.JSRtcCameraType;
import ralritix.janusclientapi.model.StreamModel;
import ralritix.janusclientapi.model.VideoType;
import ralritix.janusclientapi.model.WebRtcType;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.EglBase;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.VideoFrame;

public class JanusEngine implements JsonCallback {

    /**
     * Published through the double-checked locking in getInstance; volatile keeps other threads
     * from seeing a partly constructed engine.
     */
    private static volatile JanusEngine instance;
    /**
     * Created only by init; while it is null, the session methods do nothing, isConnected is false
     * and applySendType returns false.
     */
    private RtcSessionManager sessionManager;
    private Map<String, StreamModel> streams = new HashMap<>();
    /**
     * Last builder passed to joinRoom or switchMode; the listeners read room id, user ids, mode
     * and send type from it when server events arrive, so it must be set before any handle
     * attaches.
     */
    private JSRtcBuilder joinBuilder;
    private Context context;
    private Bitmap sendBitmap;
    /**
     * Set by applySendType: true for voice and voiceVideo, false for video and receive-only;
     * handed to prepare and switchMode.
     */
    private boolean isSending = false;
    private EglBase eglBase;
    private JSRtcCallback roomCallback;
    private RoomVideoCallback videoCallback;
    /**
     * Front by default; replaced from the builder in joinRoom and by switchCamera, then handed to
     * prepare and switchMode.
     */
    private JSRtcCameraType cameraType = JSRtcCameraType.JSRTC_CAMERA_FRONT;
    /**
     * The three what codes tell the handler which RoomVideoCallback method receives the posted
     * StreamModel.
     */
    private static int LOCAL_VIDEO_WHAT = 100;
    private static int REMOTE_VIDEO_WHAT = 200;
    private static int REMOVE_VIDEO_WHAT = 300;


    /**
     * Bound to the looper of the thread that first calls getInstance, so videoCallback always runs
     * on that thread whatever thread the listener callbacks arrive on.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 展示视频
            if (msg.what == LOCAL_VIDEO_WHAT) { //本地流
                // msg.obj always holds a StreamModel built by one of the listeners below.
                StreamModel localModel = (StreamModel) msg.obj;
                // With no videoCallback the model is dropped without notice.
                if (videoCallback != null) {
                    videoCallback.localVideo(localModel);
                }

            } else if (msg.what == REMOTE_VIDEO_WHAT) { //远端流
                StreamModel remoteModel = (StreamModel) msg.obj;
                if (videoCallback != null) {
                    videoCallback.remoteVideo(remoteModel);
                }

            } else if (msg.what == REMOVE_VIDEO_WHAT) { //移除流
                StreamModel removeModel = (StreamModel) msg.obj;
                if (videoCallback != null) {
                    videoCallback.removeVideo(removeModel);
                }
            }
        }
    };

    //核心部分
    public static JanusEngine getInstance() {
        // The first check avoids locking once the engine exists; the second, under the class lock,
        // stops two threads that both saw null from building two engines.
        if (instance == null) {
            synchronized (JanusEngine.class) {
                if (instance == null) {
                    instance = new JanusEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 释放
     */
    public void release() {
        // The singleton, its callbacks and joinBuilder survive release. Only init builds a new
        // session manager. Streams still waiting to be shown are dropped with it.
        handler.removeCallbacksAndMessages(null);
        if (sessionManager != null) {
            sessionManager.release();
        }

        if (streams != null) {
            streams.clear();
        }
    }


    /**
     * 创建连接
     */

    public void init(Context context, EglBase eglBase, JSRtcCallback roomCallback,
                     RoomVideoCallback videoCallback) {
        // Must run before joinRoom, switchMode and the other session calls, since sessionManager
        // is created only here.
        this.context = context;
        this.roomCallback = roomCallback;
        this.eglBase = eglBase;
        this.videoCallback = videoCallback;
        this.sessionManager = new RtcSessionManager(context, eglBase, new EngineListener(), roomCallback);
        // Initializes the WebRTC library on each init call, after the session manager is built,
        // with the given field trials and the internal tracer enabled.
        PeerConnectionFactory.initialize(
                PeerConnectionFactory
                        .InitializationOptions
                        .builder(context)
                        .setFieldTrials("WebRTC-IntelVP8/Enabled/VideoFrameEmit/Enabled/")
                        .setEnableInternalTracer(true)
                        .createInitializationOptions());
    }
    /** 加入房间
     */
    public void joinRoom(JSRtcBuilder builder) {
        // 保存选项构建器对象
        this.joinBuilder = builder;
        // The call starts with the camera its builder names; switchCamera changes it during the call.
        this.cameraType = builder.getJsRtcCameraType();
        // 处理发送类型
        if (applySendType(builder)) {
            // offline_capture publishes at once with the fixed id 1 and this engine as JSON
            // receiver; every other mode attaches a publisher handle, which needs a live
            // connection.
            if (VideoType.offline_capture.equals(builder.getModelType())) {
                this.sessionManager.publish(new BigInteger("1"), this, new LocalPublisherListener());
            } else {
                if (this.isConnected()) {
                    this.sessionManager.attach(new LocalPublisherListener());
                } else {
                    // Without a connection the join ends by leaving the room instead of attaching.
                    this.leaveRoom();
                }
            }
        } else {

            // Reached for a null builder, a send type outside the four known ones, receive-only
            // with nothing to receive, or no session manager.
            Log.e("JSRtcEngine","加入房间失败");
        }
    }



    public void switchCamera(JSRtcCameraType cameraType) {
        // Stored even before init, so a later prepare or switchMode sends the chosen camera.
        this.cameraType = cameraType;
        if (sessionManager != null) {
            sessionManager.switchCamera(cameraType);
        }
    }

    /**取消推流
     * @param userStreamName 唯一码
     */
    public void unpublishStream(String userStreamName) {
        if (sessionManager != null) {
            // Does nothing before init.
            sessionManager.unpublish(userStreamName);
        }

    }

    /**
     * 设置是否播放音频
     * @param isEnabled isEnabled = false ? 关闭 : 打开
     */
    public void setAudioEnabled(boolean isEnabled) {
        if (sessionManager != null) {
            sessionManager.setAudioEnabled(isEnabled);
        }
    }


    /**
     * 设置是否打开闪光灯
     */
    public void setFlashlight(boolean isEnabled) {
        if (sessionManager != null) {
            sessionManager.setFlashlight(isEnabled);
        }
    }

    /**
     * 切换模式
     */
    public void switchMode(JSRtcBuilder builder) {
        // The builder is stored before it is checked, and applySendType then runs prepare again
        // with it before switchMode receives the same isSending and cameraType.
        this.joinBuilder = builder;
        if (!applySendType(builder)) {
            Log.e("JSRtcEngine","切换模式失败");
            return;
        }
        if (builder == null) {
            Log.e("JSRtcEngine","切换模式失败");
            return;
        }
        if (sessionManager == null) {
            Log.e("JSRtcEngine","切换模式失败");
            return;
        }

        // isSending comes from the applySendType call above; cameraType from the last joinRoom or
        // switchCamera.
        sessionManager.switchMode(builder.getChatIndex(), builder.getBeObservedUserId(), builder.getUserId(),
                builder.getUserName(), isSending, cameraType);
    }

    @Override
    public void onMessage(JSONObject jsonObject) {
        // Every reply to a request sent with this engine as JsonCallback ends here and is only
        // logged.
        Log.d("JSRtcEngine",jsonObject + "");
    }



    //房间内部实现部分

    /**
     * 是否已连接
     */
    public boolean isConnected() {
        if (sessionManager != null) {
            return this.sessionManager.isConnected();
        }

        return false;
    }

    /**离开当前房间
     *
     */
    public void leaveRoom() {
        if (sessionManager != null) {
            this.sessionManager.leaveRoom();
        }

    }


    /**
     * 推流前的准备
     */
    //处理发送类型
    private boolean applySendType(JSRtcBuilder builder) {
        // Chooses isSending and the bitmap to send from the send type, then calls prepare; returns
        // true only when prepare was reached. Example: send type no with receive type video sets
        // isSending false and keeps the previous sendBitmap, while no with receive no is rejected.
        if (builder == null) {
            return false;
        }
        if (WebRtcType.no.equals(builder.getSendType())) {
            if (!WebRtcType.no.equals(builder.getReceiveType())) {
                isSending = false;
            } else {
                return false;
            }
        } else if (WebRtcType.voice.equals(builder.getSendType())) {
            isSending = true;
            sendBitmap = builder.getBitmap();
        } else if (WebRtcType.video.equals(builder.getSendType())) {
            isSending = false;
            sendBitmap = builder.getBitmap();
        } else if (WebRtcType.voiceVideo.equals(builder.getSendType())) {
            isSending = true;
            sendBitmap = builder.getBitmap();
        } else {
            return false;
        }

        // prepare is always called with true first; without a session manager nothing is prepared
        // and the caller sees failure.
        if (this.sessionManager != null) {
            this.sessionManager.prepare(true, builder.getChatIndex(), builder.getBeObservedUserId(), builder.getUserId(),
                    builder.getUserName(), builder.getAvatar(), sendBitmap, builder.getRoomId(), isSending, cameraType);
            return true;
        } else {
            return false;
        }
    }
    //客户端的基础监听
    public class EngineListener implements JanusEventListener {

        public EngineListener() {
        }

        @Override
        public void onDestroyed() {
            Log.d("JSRtcEngine","webrtc onDestroy");
        }

        @Override
        public Boolean isLoggingEnabled() {
            return false;
        }

        @Override
        public void onRestart() {
            // A restart attaches a fresh publisher listener, so the room join is sent again from
            // onHandleAttached.
            if (sessionManager != null) {
                sessionManager.attach(new LocalPublisherListener());
            } else {
                this.onWebRtcError("videoServer be null");
            }

        }

        @Override
        public Integer getMaxRetries() {
            return 0;
        }

        @Override
        public String getServerUrl() {
            // Read from Config on each call, so the URI current at connect time is used.
            return Config.JANUS_URI;
        }

        @Override
        public List<PeerConnection.IceServer> getIceServers() {
            return new ArrayList<>();
        }

        @Override
        public void onWebRtcError(String message) {
            Log.d("JSRtcEngine","webrtc error:" + message);
        }
    }


    //客户端的直播或摄像头监听
    public class LocalPublisherListener implements FrameObserver {
        /**
         * Set in onHandleAttached; publishFeed and the watch-only answer both use it, so nothing
         * is sent before the handle attaches.
         */
        private JanusHandle handle;

        public LocalPublisherListener() {
        }

        private void publishFeed() {

            // Sends nothing while Config.videoType is empty, even with an attached handle.
            if (handle != null && !Config.videoType.isEmpty()) { //连接信令服务不为空则加入
                JSONObject message = new JSONObject();

                try {
                    JSONObject msgData;
                    // Watch-only case: share, desktop or emulate mode with send type no joins as
                    // subscriber to the observed user's feed; every other combination publishes
                    // under that user's id.
                    if ((VideoType.view_emulate.equals(joinBuilder.getModelType())
                            || VideoType.push_share.equals(joinBuilder.getModelType())
                            || VideoType.push_desktop.equals(joinBuilder.getModelType()))
                            && WebRtcType.no.equals(joinBuilder.getSendType())) {
                        //只看  只接收音视频
                        msgData = new JSONObject();
                        msgData.put("request", "join");
                        msgData.put("room", joinBuilder.getRoomId());
                        msgData.put("ptype", "subscriber");
                        // new BigInteger needs the observed user id to be a decimal integer
                        // string; any exception while building is caught below and the message is
                        // still sent.
                        msgData.put("feed", new BigInteger(joinBuilder.getBeObservedUserId()));
                    } else {
                        msgData = new JSONObject();
                        msgData.put("request", "join");
                        msgData.put("room", joinBuilder.getRoomId());
                        msgData.put("ptype", "publisher");
                        msgData.put("id", new BigInteger(joinBuilder.getBeObservedUserId()));
                        // Packs five fields that handleRoomEvent splits back on the bar: observed
                        // id, user name, user id, the fixed role crowd and the flag 1. Example:
                        // ids 42 and 7 with name nick give 42|nick|7|crowd|1.
                        msgData.put("display", joinBuilder.getBeObservedUserId() + "|" + joinBuilder.getUserName()
                                + "|" + joinBuilder.getUserId() + "|crowd|1");
                        msgData.put("extension", joinBuilder.getExtension());
                    }
                    message.put("message", msgData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The server's direct reply comes back to this engine's onMessage.
                handle.sendMessage(new JanusRequest(message, JanusEngine.this));
            }

        }

        @Override
        public void onConnectionFailed(String chatIndex) {
            Log.d("JSRtcEngine","connectionFailed(String chatIndex)");
        }

        @Override
        public void onRemoteStreamAdded(String chatIndex, String userId, String userName, String avatar,
                                        String role, String isShowRole, BigInteger handle, MediaStream stream,
                                        FrameObserver callbacks) {
            StreamModel remoteModel = new StreamModel();
            remoteModel.setChatIndex(chatIndex);
            remoteModel.setUserId(userId);
            remoteModel.setUserName(userName);
            remoteModel.setAvatar(avatar);
            remoteModel.setStream(stream);
            remoteModel.setCallbacks(callbacks);
            remoteModel.setHandle(handle);
            remoteModel.setRole(role);
            remoteModel.setIsShowRole(isShowRole);
            Message msg = new Message();
            msg.what = REMOTE_VIDEO_WHAT;
            msg.obj = remoteModel;
            // Posted with a 100 ms delay to the handler thread, which calls remoteVideo.
            handler.sendMessageDelayed(msg, 100);
        }

        @Override
        public void onLocalStreamAdded(String chatIndex, String userId, String userName,
                                       String avatar, BigInteger handle, MediaStream stream) {
            StreamModel localModel = new StreamModel();
            localModel.setChatIndex(chatIndex);
            localModel.setUserId(userId);
            localModel.setUserName(userName);
            localModel.setAvatar(avatar);
            localModel.setStream(stream);
            localModel.setHandle(handle);
            Message msg = new Message();
            msg.what = LOCAL_VIDEO_WHAT;
            msg.obj = localModel;
            // The handler calls localVideo with this model about 100 ms later.
            handler.sendMessageDelayed(msg, 100);
        }

        @Override
        public void onJsepReceived(String chatIndex, JSONObject msg, JSONObject jsep) {
            // && binds tighter than ||, so the room-event path runs unless the mode is share,
            // desktop or emulate and the send type is no; that excluded case matches the
            // subscriber join sent by publishFeed.
            if (!VideoType.view_emulate.equals(joinBuilder.getModelType())
                    && !VideoType.push_share.equals(joinBuilder.getModelType())
                    && !VideoType.push_desktop.equals(joinBuilder.getModelType())
                    || !WebRtcType.no.equals(joinBuilder.getSendType())) {
                handleRoomEvent(handle, msg, jsep);
            } else {
                // In the watch-only case the server's offer is answered using the joining user's
                // own details from joinBuilder.
                startSubscriber(handle, chatIndex, joinBuilder.getUserId(), joinBuilder.getUserName(),
                        joinBuilder.getAvatar(), joinBuilder.getRole(), joinBuilder.getIsShowRole(), msg, jsep);
            }
        }

        @Override
        public void onVideoFrame(String chatIndex, VideoFrame videoFrame) {
            if (videoCallback != null) {
                // Frames from the local listener go to onLocalFrame, keyed by chatIndex.
                videoCallback.onLocalFrame(chatIndex, videoFrame);
            }
        }

        @Override
        public void onHandleAttached(JSONObject msg, JanusHandle handle) {
            // The handle must be stored before publishFeed, which reads it.
            this.handle = handle;
            this.publishFeed();

        }

        @Override
        public void onError(String error) {
            Log.d("JSRtcEngine","onCallbackError(String error) ");
        }

        @Override
        public void onRemoteStreamRemoved(String chatIndex, String userId, String userName,
                                          String avatar, BigInteger handle, MediaStream stream) {
            StreamModel removeModel = new StreamModel();
            removeModel.setChatIndex(chatIndex);
            removeModel.setUserId(userId);
            removeModel.setUserName(userName);
            removeModel.setAvatar(avatar);
            removeModel.setStream(stream);
            removeModel.setHandle(handle);
            Message msg = new Message();
            msg.what = REMOVE_VIDEO_WHAT;
            msg.obj = removeModel;
            // The handler calls removeVideo with this model after the 100 ms delay.
            handler.sendMessageDelayed(msg, 100);
        }

        @Override
        public void onDetached() {
        }

        @Override
        public PluginType getPluginType() {
            return PluginType.JANUS_VIDEO_ROOM;
        }


    }

    //远端订阅监听
    class RemoteFeedListener implements FrameObserver {
        /**
         * Publisher id this listener subscribes to, taken from the server's publishers list.
         */
        private final BigInteger feedId;
        private final String chatIndex;
        private final String userId;
        private final String userName;
        private final String avatar;
        private String role;
        private String isShowRole;
        /**
         * Null until onHandleAttached; startSubscriber answers the offer through it.
         */
        private JanusHandle handle = null;

        public RemoteFeedListener(String chatIndex, String userId, String userName, String avatar, String role,
                                  String isShowRole, BigInteger feedId) {
            this.feedId = feedId;
            this.chatIndex = chatIndex;
            this.userId = userId;
            this.userName = userName;
            this.avatar = avatar;
            this.role = role;
            this.isShowRole = isShowRole;
        }

        @Override
        public void onConnectionFailed(String chatIndex) {
        }

        @Override
        public void onRemoteStreamAdded(String chatIndex, String userId, String userName, String avatar, String role, String isShowRole, BigInteger handle, MediaStream stream, FrameObserver callbacks) {
            StreamModel remoteModel = new StreamModel();
            remoteModel.setChatIndex(chatIndex);
            remoteModel.setUserId(userId);
            remoteModel.setUserName(userName);
            remoteModel.setAvatar(avatar);
            remoteModel.setStream(stream);
            remoteModel.setCallbacks(callbacks);
            remoteModel.setHandle(handle);
            remoteModel.setRole(role);
            remoteModel.setIsShowRole(isShowRole);
            Message msg = new Message();
            msg.what = REMOTE_VIDEO_WHAT;
            msg.obj = remoteModel;
            // Remote streams from subscriber handles take the same delayed path to remoteVideo as
            // those from the publisher listener.
            handler.sendMessageDelayed(msg, 100);
        }

        @Override
        public void onLocalStreamAdded(String chatIndex, String userId, String userName, String avatar, BigInteger handle, MediaStream stream) {
            StreamModel localModel = new StreamModel();
            localModel.setChatIndex(chatIndex);
            localModel.setUserId(userId);
            localModel.setUserName(userName);
            localModel.setAvatar(avatar);
            localModel.setStream(stream);
            localModel.setHandle(handle);
            Message msg = new Message();
            msg.what = LOCAL_VIDEO_WHAT;
            msg.obj = localModel;
            handler.sendMessageDelayed(msg, 100);
        }

        @Override
        public void onJsepReceived(String chatIndex, JSONObject msg, JSONObject jsep) {
            // Passes the chatIndex captured at creation rather than the callback's, so the stream
            // keeps the label parsed from the publisher's display field.
            startSubscriber(handle, this.chatIndex, userId, userName, avatar, role, isShowRole, msg, jsep);
        }

        @Override
        public void onVideoFrame(String chatIndex, VideoFrame videoFrame) {
            if (videoCallback != null) {
                // Frames from subscriber handles go to onRemoteFrame.
                videoCallback.onRemoteFrame(chatIndex, videoFrame);
            }
        }

        @Override
        public void onHandleAttached(JSONObject msg, JanusHandle handle) {
            this.handle = handle;
            // 当连接被添加后，做进一步的处理
            try {
                JSONObject msgData = new JSONObject();
                JSONObject message = new JSONObject();
                msgData.put("request", "join");
                msgData.put("room", joinBuilder.getRoomId());
                // Joins as listener to feedId in the current joinBuilder's room; the server's
                // offer then arrives through onJsepReceived.
                msgData.put("ptype", "listener");
                msgData.put("feed", this.feedId);
                message.put("message", msgData);
                handle.sendMessage( new JanusRequest(message, JanusEngine.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
        }

        @Override
        public void onRemoteStreamRemoved(String chatIndex, String userId, String userName,
                                          String avatar, BigInteger handle, MediaStream stream) {
            StreamModel removeModel = new StreamModel();
            removeModel.setChatIndex(chatIndex);
            removeModel.setUserId(userId);
            removeModel.setUserName(userName);
            removeModel.setAvatar(avatar);
            removeModel.setStream(stream);
            removeModel.setHandle(handle);
            Message msg = new Message();
            msg.what = REMOVE_VIDEO_WHAT;
            msg.obj = removeModel;
            // Removal reaches removeVideo through the handler like the other models.
            handler.sendMessageDelayed(msg, 100);
        }

        @Override
        public void onDetached() {
        }

        @Override
        public PluginType getPluginType() {
            return PluginType.JANUS_VIDEO_ROOM;
        }


    }


    private void handleRoomEvent(JanusHandle handle, JSONObject msg, JSONObject jsep) {
        try {
            // getString throws when the videoroom key is missing; the catch then ends the method
            // before any jsep is handled.
            String event = msg.getString("videoroom");
            if (event.equals("joined")) {
                // On joined the publisher offer is started first, then a subscriber handle is
                // attached for each publisher already listed.
                configurePublisher(handle);
                if (msg.has("publishers")) {
                    JSONArray list = msg.getJSONArray("publishers");

                    for (int i = 0; i < list.length(); ++i) {
                        JSONObject obj = list.getJSONObject(i);
                        // Splits on a literal bar. Example: 42|nick|7|crowd|1 gives chatIndex 42,
                        // userName nick, userId 7, role crowd and isShowRole 1; missing trailing
                        // fields stay empty strings.
                        String[] displays = obj.getString("display").split("\\|");
                        String chatIndex = displays.length > 0 ? displays[0] : "";
                        String userName = displays.length > 1 ? displays[1] : "";
                        String userId = displays.length > 2 ? displays[2] : "";
                        String role = "";
                        String isShowRole = "";
                        if (displays.length > 3) {
                            role = displays[3];
                            Log.i("JSRtcEngine", "createOffer: display3 = " + displays[3]);
                        }

                        if (displays.length > 4) {
                            isShowRole = displays[4];
                            Log.i("JSRtcEngine", "createOffer: display4 = " + displays[4]);
                        }

                        // The id must be a decimal integer string; it becomes the feed the new
                        // RemoteFeedListener subscribes to.
                        BigInteger idNew = new BigInteger(obj.getString("id"));
                        // The display field holds no avatar, so an empty one is passed.
                        this.addRemoteFeed(chatIndex, userId, userName, "", role, isShowRole, idNew);
                    }
                }
            } else if (event.equals("destroyed")) {
                ;
            } else if (event.equals("event")) {
                // Event messages that list publishers attach subscribers for each listed entry the
                // same way as on joined.
                if (msg.has("publishers")) {
                    JSONArray list = msg.getJSONArray("publishers");

                    for (int i = 0; i < list.length(); ++i) {
                        JSONObject obj = list.getJSONObject(i);
                        String[] displays = obj.getString("display").split("\\|");
                        String chatIndex = displays.length > 0 ? displays[0] : "";
                        String userName = displays.length > 1 ? displays[1] : "";
                        String userId = displays.length > 2 ? displays[2] : "";
                        String role = "";
                        String isShowRole = "";
                        if (displays.length > 3) {
                            role = displays[3];
                            Log.i("JSRtcEngine", "createOffer: display3 = " + displays[3]);
                        }

                        if (displays.length > 4) {
                            isShowRole = displays[4];
                            Log.i("JSRtcEngine", "createOffer: display4 = " + displays[4]);
                        }

                        BigInteger idNew = new BigInteger(obj.getString("id"));
                        this.addRemoteFeed(chatIndex, userId, userName, "", role, isShowRole, idNew);
                    }
                } else if (msg.has("leaving")) {
                    ;
                } else if (msg.has("unpublished")) {
                    ;
                }
            }

            // Runs after the event branches for every event kind, so a jsep is applied whether or
            // not publishers were listed.
            if (jsep != null) {
                handle.handleRemoteJsep(new JanusResponse(null, jsep, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void startSubscriber(JanusHandle pluginHandle, String chatIndex, String userId, String userName, String avatar, String role, String isShowRole, JSONObject msg, JSONObject jsep) {
        try {
            String event = msg.getString("videoroom");
            // Only an attached event that carries an offer starts an answer; every other event is
            // ignored here.
            if (event.equals("attached") && jsep != null) {
                // createAnswer reads the remote offer from getJsep and the options from
                // getMediaConstraints; the local answer arrives in onSuccess.
                pluginHandle.createAnswer(chatIndex, userId, userName, avatar, role, isShowRole, new JanusRequestCallback() {
                    @Override
                    public JSONObject getJsep() {
                        return jsep;
                    }

                    @Override
                    public void onSuccess(JSONObject jsep2) {
                        try {
                            JSONObject msg2 = new JSONObject();
                            JSONObject message = new JSONObject();
                            // Sends start with the local answer for the current joinBuilder's
                            // room.
                            message.put("request", "start");
                            message.put("room", joinBuilder.getRoomId());
                            msg2.put("message", message);
                            msg2.put("jsep", jsep2);
                            pluginHandle.sendMessage(new JanusRequest(msg2, JanusEngine.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public RequestOptions getMediaConstraints() {
                        RequestOptions options = new RequestOptions();
                        // Subscriber constraints receive audio and video, send no audio and pass
                        // null video options.
                        options.setVideo(null);
                        options.setReceiveAudio(true);
                        options.setReceiveVideo(true);
                        options.setSendAudio(false);
                        return options;
                    }

                    @Override
                    public void onCallbackError(String error) {
                    }

                    @Override
                    public Boolean getTrickle() {
                        return true;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void addRemoteFeed(String chatIndex, String userId, String userName, String avatar, String role, String isShowRole, BigInteger feedId) {
        if (sessionManager != null) {
            // Each call attaches a new handle with no check for an existing one, so a publisher
            // listed twice gets two subscribers.
            this.sessionManager.attach(new RemoteFeedListener(chatIndex, userId, userName, avatar, role, isShowRole, feedId));
        }

    }

    private void configurePublisher(JanusHandle pluginHandle) {
        // A null handle skips publishing without notice.
        if (pluginHandle != null) {
            // getJsep returns null because this side makes the offer; the local offer arrives in
            // onSuccess and goes out in a configure request with audio and video on.
            pluginHandle.createOffer(new JanusRequestCallback() {
                @Override
                public JSONObject getJsep() {
                    return null;
                }

                @Override
                public void onSuccess(JSONObject jsep) {
                    try {
                        JSONObject msg = new JSONObject();
                        JSONObject message = new JSONObject();
                        message.put("request", "configure");
                        message.put("audio", true);
                        message.put("video", true);
                        msg.put("message", message);
                        msg.put("jsep", jsep);
                        pluginHandle.sendMessage(new JanusRequest(msg, JanusEngine.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public RequestOptions getMediaConstraints() {
                    RequestOptions options = new RequestOptions();
                    // Publisher constraints send audio and receive nothing.
                    options.setReceiveAudio(false);
                    options.setReceiveVideo(false);
                    options.setSendAudio(true);
                    return options;
                }

                @Override
                public void onCallbackError(String error) {
                }

                @Override
                public Boolean getTrickle() {
                    return true;
                }
            });
        }

    }


}
