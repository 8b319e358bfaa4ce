/*
 * Connects a JanusEngine-driven call to Android views as a singleton that receives streams through
 * RoomVideoCallback. Each stream's first video track feeds a proxy sink, which forwards frames to
 * a VideoView's SurfaceViewRenderer. Views are kept in an insertion-ordered map keyed by chat
 * index. The pattern field chooses between the two fixed views (one-to-one) and tiles created
 * inside a RelativeLayout container and laid out in grids (one-to-more). Callers call init, set
 * the pattern, canvases and builder, then joinChannel; destroy releases the engine, the views and
 * the EGL context. The enable flags are stored so streams that arrive later get the current audio
 * and video state.
 */
package ralritix.janusclientapi.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ralritix.janusclientapi.FrameObserver;
import ralritix.janusclientapi.R;
import ralritix.janusclientapi.callback.JSRtcCallback;
import ralritix.janusclientapi.callback.RoomVideoCallback;
import ralritix.janusclientapi.camera.FrameInterceptor;
import ralritix.janusclientapi.config.Config;
import ralritix.janusclientapi.model.JSRtcBuilder;
import ralritix.janusclientapi.model.JSRtcCameraType;
import ralritix.janusclientapi.model.JSRtcPattern;
import ralritix.janusclientapi.model.StreamModel;
import ralritix.janusclientapi.model.VideoType;
import ralritix.janusclientapi.render.VideoView;
import ralritix.janusclientapi.utils.BitmapUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.webrtc.EglBase;
import org.webrtc.EglRenderer;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

/**
 * Implements RoomVideoCallback, so the engine calls localVideo, remoteVideo, removeVideo and the
 * frame hooks, and those calls fill and empty the view map.
 */
public class JSRtcEx implements RoomVideoCallback {

    private static final String TAG = "JSRtcEx";
    /**
     * Receives join and leave notices, error messages and screenshot results; each use is
     * null-checked.
     */
    private JSRtcCallback jsRtcCallback;
    // Default setting.
    private JSRtcPattern jsRtcPattern = JSRtcPattern.ONE_TO_MORE;
    // 默认非自动铺满
    private boolean isAutomaticLayout = false;
    // 默认不启用USB摄像头
    private boolean isEnableUSB = false;
    /**
     * Cast to Activity in onRemoteFrame and onLocalFrame, so init must be given an Activity
     * context when those callbacks fire.
     */
    private Context mContext;
    private String appKey;
    private VideoView localView;
    private VideoView remoteView;
    private RelativeLayout moreView;
    /**
     * Shared EGL context created by init and given to every VideoView built here; destroy releases
     * it and sets it to null, so init must run again before a new session creates views.
     */
    private EglBase rootEglBase;
    /**
     * Created on the first getInstance call and kept after destroy, so builder, pattern and flags
     * carry over between sessions.
     */
    private static JSRtcEx instance;
    /**
     * Last builder passed to joinChannel or setupJSRtcBuilder; its model type drives tile
     * placement, and its chat index finds the local tile in one-to-more mode.
     */
    private JSRtcBuilder builder;
    private boolean isEnableLocalVideo = true;// 默认启用本地视频
    private boolean isEnableLocalAudio = true;// 默认启用本地音频
    private boolean isEnableAudioAll = true;// 默认启用所有远程用户声音
    /**
     * Gates the one-shot relayout in onLocalFrame; destroy resets it so the next session relayouts
     * on its first local frame.
     */
    private boolean isFirstFrame = false;
    /**
     * LinkedHashMap keeps insertion order, and the layout code uses that order as each tile's grid
     * index.
     */
    private Map<String, VideoView> jsRtcVideoViewMap = new LinkedHashMap<String, VideoView>();
    /**
     * Double-click state shared by every tile: count is the clicks left in the current window,
     * TIME the window in milliseconds and lastTime the last counted click.
     */
    private int count = 1;
    private AudioManager audioManager;
    private long TIME = 1000;
    private long lastTime = 0;

    /**
     * Lazily creates the single instance without locking.
     */
    public static JSRtcEx getInstance() {
        if (null == instance) {
            instance = new JSRtcEx();
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param context
     * @param appKey
     * @param jsRtcCallback
     */
    public void init(Context context, String appKey, JSRtcCallback jsRtcCallback) {
        this.mContext = context;
        this.appKey = appKey;
        this.jsRtcCallback = jsRtcCallback;
        this.rootEglBase = EglBase.create();
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 全局音量
     *
     * @param isVolumeUp true:音量增大 false:音量减小
     */
    public void adjustVolume(boolean isVolumeUp) {
        if (null != audioManager) {
            if (isVolumeUp) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI);
            } else {
                audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI);
            }
        }

    }

    /**
     * 初始化并初始化引擎
     *
     * @param context       上下文
     * @param jsRtcCallback
     */

    public void init(Context context, JSRtcCallback jsRtcCallback) {
        this.mContext = context;
        this.jsRtcCallback = jsRtcCallback;
        this.rootEglBase = EglBase.create();
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        JanusEngine.getInstance().init(context, this.rootEglBase, jsRtcCallback, this);
    }


    /**
     * Counts mapped views, which in one-to-more mode include the local user's own tile.
     */
    public int getOnlineUserNum() {
        if (jsRtcVideoViewMap == null || jsRtcVideoViewMap.size() <= 0) {
            return 0;
        }
        return jsRtcVideoViewMap.size();
    }

    /**
     * Stores the flag that join, leave and first-frame handlers check before relayouting the
     * tiles.
     */
    public void enableAutomaticLayout(boolean isAutomaticLayout) {
        this.isAutomaticLayout = isAutomaticLayout;
        if (JSRtcPattern.ONE_TO_ONE.equals(jsRtcPattern)) {

        } else if (JSRtcPattern.ONE_TO_ONE.equals(jsRtcPattern)) {

        }
    }

    /**
     * Switches audio to communication mode, flips the speakerphone state and returns the new
     * state; it needs the AudioManager that init sets.
     */
    public boolean setupSpeekModle() {
        // 设置是否为扬声器状态
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(!audioManager.isSpeakerphoneOn()); // 切换扬声器
        return audioManager.isSpeakerphoneOn(); // 扬声器是否开着
    }

    /**
     * 启用 USB 摄像头
     *
     * @param isEnableUSB true 启用， false 不启用
     */

    public void enableUSBCamera(boolean isEnableUSB) {
        this.isEnableUSB = isEnableUSB;
    }

    /**
     * 切换摄像头，如果是USB摄像头，需先调用方法enableUSBCamera(boolean isEnable)
     *
     * @param jsRtcCameraType {@link JSRtcCameraType}
     */
    public void setupCamera(JSRtcCameraType jsRtcCameraType) {
        if (!isEnableUSB && JSRtcCameraType.JSRTC_CAMERA_USB.equals(jsRtcCameraType)) {
            if (null != jsRtcCallback) {
                jsRtcCallback.onJSRtcError("\u8bf7\u8c03\u7528enableUSBCamera(boolean isEnable)\u65b9\u6cd5\uff0c\u542f\u7528USB\u6444\u50cf\u5934");
            }
            return;
        }
        JanusEngine.getInstance().switchCamera(jsRtcCameraType);
    }

    /**
     * 设置模式
     *
     * @param jsRtcPattern {@link JSRtcPattern}
     */
    public void setupJSRtcPattern(JSRtcPattern jsRtcPattern) {
        this.jsRtcPattern = jsRtcPattern;
    }

    /**
     * 设置一对多模式下，MoreView
     *
     * @param moreView
     */

    public void setupMoreVideoCanvas(RelativeLayout moreView) {
        this.moreView = moreView;
    }

    /**
     * 设置本地摄像头显示区域
     *
     * @param localRenderer
     */

    public void setupLocalVideoCanvas(VideoView localRenderer) {
        this.localView = localRenderer;
    }

    /**
     * 设置远端摄像头显示区域
     *
     * @param remoteRenderer
     */

    public void setupRemoteVideoCanvas(VideoView remoteRenderer) {
        this.remoteView = remoteRenderer;
    }

    /**
     * 设置是否启用闪光灯
     *
     * @param isEnableFlash
     */

    public void setupFlashlight(boolean isEnableFlash) {
        JanusEngine janusEngine = JanusEngine.getInstance();
        janusEngine.setFlashlight(isEnableFlash);
    }


    /**
     * JSRtcBuilder
     *
     * @param jsRtcBuilder
     */
    public void setupJSRtcBuilder(JSRtcBuilder jsRtcBuilder) {
        if (JSRtcPattern.ONE_TO_MORE.equals(jsRtcPattern)) {
            this.builder = jsRtcBuilder;
            if (null != builder) {

                settingJSSurfaceViewPosition(0, 0, jsRtcVideoViewMap, this.moreView, builder.getModelType());
                JanusEngine janusEngine = JanusEngine.getInstance();
                janusEngine.switchMode(jsRtcBuilder);
            } else {
                Log.e(TAG, "\u5207\u6362\u6a21\u5f0f\u5931\u8d25");
            }
        } else {
            Log.d(TAG, "\u6682\u65f6\u53ea\u652f\u6301\u4e00\u5bf9\u591a\u6a21\u5f0f");
        }

    }

    /**
     * JoinChannel
     *
     * @param jsRtcBuilder
     */

    public void joinChannel(JSRtcBuilder jsRtcBuilder) {
        this.builder = jsRtcBuilder;
        JanusEngine janusEngine = JanusEngine.getInstance();
        janusEngine.joinRoom(jsRtcBuilder);
    }

    /**
     * 退出频道(角色)
     */

    public void leaveChannel(String chatIndex) {
        if (JSRtcPattern.ONE_TO_ONE.equals(jsRtcPattern)) {

        } else if (JSRtcPattern.ONE_TO_MORE.equals(jsRtcPattern)) {
            if (jsRtcVideoViewMap != null) {
                VideoView videoView = jsRtcVideoViewMap.get(chatIndex);
                if (videoView != null) {
                    if (videoView.getVideoSink() instanceof RemoteProxySink) {
                        ((RemoteProxySink) videoView.getVideoSink()).setTarget(null);
                    } else if (videoView.getVideoSink() instanceof LocalProxySink) {
                        ((LocalProxySink) videoView.getVideoSink()).setTarget(null);
                    }
                    JanusEngine.getInstance().unpublishStream(chatIndex);
                    videoView.release();
                    jsRtcVideoViewMap.remove(chatIndex);
                    moreView.removeView(videoView);
                }
            }
        }
        // Re-places the remaining tiles; this step reads builder and moreView even in one-to-one
        // mode.
        if (isAutomaticLayout) {
            settingJSSurfaceViewPosition(0, 0, jsRtcVideoViewMap, moreView, builder.getModelType());
        }
    }


    /**
     * 适用于一对一模式，隐藏静音。
     *
     * @param isEnableLocalAudio true：开启音频，false：禁用音频，隐藏静音。
     */

    public void enableLocalAudio(boolean isEnableLocalAudio) {
        this.isEnableLocalAudio = isEnableLocalAudio;
        if (JSRtcPattern.ONE_TO_ONE.equals(jsRtcPattern)) {
            if (localView != null && localView.getStream() != null) {
                if (localView.getStream().audioTracks != null && localView.getStream().audioTracks.size() > 0) {
                    localView.getStream().audioTracks.get(0).setEnabled(isEnableLocalAudio);
                }
            }

        } else if (JSRtcPattern.ONE_TO_MORE.equals(jsRtcPattern)) {
            if (builder == null || TextUtils.isEmpty(builder.getChatIndex())) {
                return;
            }
            if (jsRtcVideoViewMap != null && jsRtcVideoViewMap.size() > 0) {
                VideoView videoView = jsRtcVideoViewMap.get(builder.getChatIndex());
                if (videoView != null && videoView.getStream() != null) {
                    if (videoView.getStream().audioTracks != null && videoView.getStream().audioTracks.size() > 0) {
                        videoView.getStream().audioTracks.get(0).setEnabled(isEnableLocalAudio);
                    }
                }
            }

        }
    }

    /**
     * 适用于一对一模式，隐藏画面。
     *
     * @param isEnableLocalVideo true：开启视频，false：禁用视频，隐藏画面。
     */

    public void enableLocalVideo(boolean isEnableLocalVideo) {
        this.isEnableLocalVideo = isEnableLocalVideo;
        if (JSRtcPattern.ONE_TO_ONE.equals(jsRtcPattern)) {
            if (localView != null && localView.getStream() != null) {
                if (localView.getStream().videoTracks != null && localView.getStream().videoTracks.size() > 0) {
                    localView.getStream().videoTracks.get(0).setEnabled(isEnableLocalVideo);
                }
            }

        } else if (JSRtcPattern.ONE_TO_MORE.equals(jsRtcPattern)) {
            if (builder == null || TextUtils.isEmpty(builder.getChatIndex())) {
                return;
            }
            if (jsRtcVideoViewMap != null && jsRtcVideoViewMap.size() > 0) {
                VideoView videoView = jsRtcVideoViewMap.get(builder.getChatIndex());
                if (videoView != null && videoView.getStream() != null) {
                    if (videoView.getStream().videoTracks != null && videoView.getStream().videoTracks.size() > 0) {
                        videoView.getStream().videoTracks.get(0).setEnabled(isEnableLocalVideo);
                    }
                }
            }

        }
    }

    /**
     * 适用于一对多模式，远端用户静音。
     *
     * @param chatIndex 用户id。
     * @param isEnable  true：开启声音，false：静音
     */

    public void enableSilent(String chatIndex, boolean isEnable) {
        if (jsRtcVideoViewMap != null && jsRtcVideoViewMap.size() > 0) {
            VideoView videoView = jsRtcVideoViewMap.get(chatIndex);
            if (videoView != null && !videoView.getChatIndex().equals(builder.getBeObservedUserId())) {
                if (videoView.getStream() != null) {
                    if (videoView.getStream().audioTracks != null && videoView.getStream().audioTracks.size() > 0) {
                        Log.d(TAG, "chatIndex:" + videoView.getChatIndex());
                        videoView.getStream().audioTracks.get(0).setEnabled(isEnable);
                    }
                }
            }
        }
    }


    /**
     * 适用于一对多模式，所有远端用户静音。
     *
     * @param isEnableAudioAll true：开启声音，false：静音
     */

    public void enableSilentAll(boolean isEnableAudioAll) {
        this.isEnableAudioAll = isEnableAudioAll;
        if (jsRtcVideoViewMap != null && jsRtcVideoViewMap.size() > 0) {
            for (VideoView videoView : jsRtcVideoViewMap.values()) {
                if (null != builder && null != videoView && !videoView.getChatIndex().equals(builder.getBeObservedUserId())) {
                    if (videoView.getStream() != null) {
                        if (videoView.getStream().audioTracks != null && videoView.getStream().audioTracks.size() > 0) {
                            Log.d(TAG, "chatIndex:" + videoView.getChatIndex());
                            videoView.getStream().audioTracks.get(0).setEnabled(isEnableAudioAll);
                        }
                    }
                }
            }
        }
    }

    /**
     * SDK 销毁
     */

    public void destroy() {
        JanusEngine.getInstance().release();
        if (null != jsRtcVideoViewMap) {
            for (VideoView videoView : jsRtcVideoViewMap.values()) {
                if (videoView.getVideoSink() instanceof RemoteProxySink) {
                    ((RemoteProxySink) videoView.getVideoSink()).setTarget(null);
                } else if (videoView.getVideoSink() instanceof LocalProxySink) {
                    ((LocalProxySink) videoView.getVideoSink()).setTarget(null);
                }
                videoView.release();
            }
            jsRtcVideoViewMap.clear();
        }
        if (JSRtcPattern.ONE_TO_MORE.equals(jsRtcPattern)) {
            if (null != moreView) {
                moreView.removeAllViews();
            }
        }

        if (rootEglBase != null) {
            rootEglBase.release();
            rootEglBase = null;
        }
        isFirstFrame = false;
    }


    /**
     * Maps the local chat index to the fixed localView; interception is turned off so frames go
     * straight to the renderer, and the stored audio and video flags are applied to the first
     * tracks.
     */
    private void oneToOneLocalVideo(StreamModel info) {
        if (info != null && info.getStream() != null) {
            jsRtcVideoViewMap.put(info.getChatIndex(), localView);
            SurfaceViewRenderer surfaceViewRenderer = localView.getSurfaceViewRenderer();// localRenderView
            LocalProxySink videoSink = new LocalProxySink();
            videoSink.setTarget(surfaceViewRenderer);
            videoSink.setInterceptEnabled(false);
            localView.setVideoSink(videoSink);
            localView.setStream(info.getStream());
            if (info.getStream().videoTracks != null && info.getStream().videoTracks.size() > 0) {
                info.getStream().videoTracks.get(0).addSink(videoSink);
                info.getStream().videoTracks.get(0).setEnabled(isEnableLocalVideo);
            }
            if (info.getStream().audioTracks != null && info.getStream().audioTracks.size() > 0) {
                info.getStream().audioTracks.get(0).setEnabled(isEnableLocalAudio);
            }
        }
    }

    /**
     * onUserJoined fires even when the stream is null. A tile already mapped to the same chat
     * index is reused; otherwise a grid tile is created and added. A new sink is attached on each
     * call, and the stored flags are applied.
     */
    private void oneToMoreLocalVideo(StreamModel info) {
        if (null != jsRtcCallback && info != null) {
            jsRtcCallback.onUserJoined(info);
        }
        if (info != null && info.getStream() != null) {
            VideoView oneToMoreLocalView = jsRtcVideoViewMap.get(info.getChatIndex());
            if (oneToMoreLocalView == null) {
                oneToMoreLocalView = addJSSurfaceView(builder, moreView);
                oneToMoreLocalView.setChatIndex(info.getChatIndex());
                jsRtcVideoViewMap.put(info.getChatIndex(), oneToMoreLocalView);
            }
            SurfaceViewRenderer surfaceViewRenderer = oneToMoreLocalView.getSurfaceViewRenderer();
            LocalProxySink videoSink = new LocalProxySink();
            videoSink.setTarget(surfaceViewRenderer);
            oneToMoreLocalView.setStream(info.getStream());
            oneToMoreLocalView.setVideoSink(videoSink);
            if (info.getStream().videoTracks != null && info.getStream().videoTracks.size() > 0) {
                info.getStream().videoTracks.get(0).addSink(videoSink);
                info.getStream().videoTracks.get(0).setEnabled(isEnableLocalVideo);
            }
            if (info.getStream().audioTracks != null && info.getStream().audioTracks.size() > 0) {
                info.getStream().audioTracks.get(0).setEnabled(isEnableLocalAudio);
            }
            if (isAutomaticLayout) {
                settingJSSurfaceViewPosition(0, 0, jsRtcVideoViewMap, moreView, builder.getModelType());
            }
        } else {
            Log.e(TAG, "\u672c\u5730\u64ad\u653e\u753b\u9762\u5931\u8d25");
        }
    }

    /**
     * Sink reports each frame, tagged with the chat index, to the stream's callbacks before
     * rendering it; audio follows isEnableAudioAll, and the video track's enabled state is left
     * unchanged.
     */
    private void oneToOneRemoteVideo(StreamModel info) {
        if (info != null && info.getStream() != null) {
            jsRtcVideoViewMap.put(info.getChatIndex(), remoteView);
            SurfaceViewRenderer surfaceViewRenderer = remoteView.getSurfaceViewRenderer();// remoteRenderView
            RemoteProxySink videoSink = new RemoteProxySink();
            videoSink.setChatIndex(info.getChatIndex());
            videoSink.setFrameObserver(info.getCallbacks());
            videoSink.setTarget(surfaceViewRenderer);
            remoteView.setVideoSink(videoSink);
            remoteView.setStream(info.getStream());
            if (info.getStream().videoTracks != null && info.getStream().videoTracks.size() > 0) {
                info.getStream().videoTracks.get(0).addSink(videoSink);
            }
            if (info.getStream().audioTracks != null && info.getStream().audioTracks.size() > 0) {
                info.getStream().audioTracks.get(0).setEnabled(isEnableAudioAll);
            }
        }
    }


    /**
     * 一对多适配添加SurfaceView
     *
     * @param builder
     * @param moreView
     * @return
     */
    private VideoView addJSSurfaceView(JSRtcBuilder builder, RelativeLayout moreView) {
        final VideoView renderer = new VideoView(mContext, this.rootEglBase);

        // Double-click toggle: a click outside the window resets count to 1 and stamps lastTime. A
        // click within TIME while count is 1 toggles and sets count to 0; further clicks within
        // TIME of it do nothing. Example: clicks at 0 ms and 400 ms toggle, one at 900 ms is
        // ignored, one at 2000 ms starts a new pair. The state is shared, so quick clicks on two
        // different tiles also count as a pair.
        renderer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long curr = System.currentTimeMillis();
                if (curr - lastTime <= TIME && count > 0) {
                    count--;
                    lastTime = curr;

                    VideoView video = (VideoView) view;
                    // First toggle enlarges this tile and hides the rest; the second restores the
                    // grid.
                    if (!video.isMaxScreen()) {
                        fullScreen(jsRtcVideoViewMap, video, JSRtcEx.this.moreView);
                        video.setMaxScreen(true);
                    } else {
                        settingJSSurfaceViewPosition(0, 0, jsRtcVideoViewMap, JSRtcEx.this.moreView, builder.getModelType());
                        video.setMaxScreen(false);
                    }
                } else {
                    if ((curr - lastTime) > TIME) {
                        count = 1;
                        lastTime = curr;
                    }
                }
            }
        });
        renderer.setMargins(2,2,2,2);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.width = builder.getDisplay().getWidth() / 3;
        layoutParams.height = builder.getDisplay().getHeight() / 3;
        layoutParams.setMargins(layoutParams.width * (jsRtcVideoViewMap.size() % 3), layoutParams.height * (jsRtcVideoViewMap.size() / 3), 0, 0);
        moreView.addView(renderer, layoutParams);
        return renderer;
    }

    /**
     * 拿到音视频远程流，显示
     */
    private void oneToMoreRemoteVideo(StreamModel info) {
        if (null != jsRtcCallback && info != null) {
            jsRtcCallback.onUserJoined(info);
        }
        if (info != null && info.getStream() != null && info.getStream().videoTracks != null
                && info.getStream().videoTracks.size() > 0) {
            VideoView videoView = jsRtcVideoViewMap.get(info.getChatIndex());
            if (VideoType.capture.equals(builder.getModelType()) || VideoType.task_video.equals(builder.getModelType())
                    || VideoType.event_video.equals(builder.getModelType()) || VideoType.view_emulate.equals(builder.getModelType())
                    || VideoType.push_share.equals(builder.getModelType()) || VideoType.command_audio.equals(builder.getModelType())
                    || VideoType.command_video.equals(builder.getModelType()) || VideoType.forced_inspect.equals(builder.getModelType())
                    || VideoType.a_key_helper.equals(builder.getModelType()) || VideoType.a_key_helper_police.equals(builder.getModelType())
                    || VideoType.single_command.equals(builder.getModelType()) || VideoType.push_desktop.equals(builder.getModelType())) {
                if (videoView == null) {
                    videoView = fullScreenJSSurfaceView(moreView, info);
                    videoView.setChatIndex(info.getChatIndex());
                    jsRtcVideoViewMap.put(info.getChatIndex(), videoView);
                }

            } else if (VideoType.group_video.equals(builder.getModelType()) || VideoType.single_video.equals(builder.getModelType())) {
                if (videoView == null) {
                    videoView = addJSSurfaceView(builder, moreView);
                    videoView.setChatIndex(info.getChatIndex());
                    jsRtcVideoViewMap.put(info.getChatIndex(), videoView);
                }
            }
            // An existing tile for this chat index is reused; a fresh sink is attached to the
            // stream's first video track each time.
            if (videoView != null) {
                SurfaceViewRenderer surfaceViewRenderer = videoView.getSurfaceViewRenderer();// remoteRenderView
                RemoteProxySink videoSink = new RemoteProxySink();
                videoSink.setChatIndex(info.getChatIndex());
                videoSink.setFrameObserver(info.getCallbacks());
                videoSink.setTarget(surfaceViewRenderer);
                videoView.setStream(info.getStream());
                videoView.setVideoSink(videoSink);
                info.getStream().videoTracks.get(0).addSink(videoSink);

                if (info.getStream().audioTracks != null && info.getStream().audioTracks.size() > 0) {
                    info.getStream().audioTracks.get(0).setEnabled(isEnableAudioAll);
                }

                if (isAutomaticLayout) {
                    settingJSSurfaceViewPosition(0, 0, jsRtcVideoViewMap, moreView, builder.getModelType());
                }
            }
        } else {
            Log.e(TAG, "\u8fdc\u7aef\u64ad\u653e\u753b\u9762\u5931\u8d25");
        }
    }

    /**
     * Builds a tile whose click handling matches addJSSurfaceView. It stays MATCH_PARENT only for
     * offline_capture; for other types it starts at 1x1 pixel until a layout pass or fullScreen
     * resizes it.
     */
    private VideoView fullScreenJSSurfaceView(RelativeLayout moreView, StreamModel info) {
        VideoView renderer = new VideoView(this.mContext, this.rootEglBase);
        //双击切换大小屏监听
        renderer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long curr = System.currentTimeMillis();
                if (curr - lastTime <= TIME && count > 0) {
                    count--;
                    lastTime = curr;

                    VideoView video = (VideoView) view;
                    if (!video.isMaxScreen()) {
                        video.setMaxScreen(true);
                        fullScreen(jsRtcVideoViewMap, video, JSRtcEx.this.moreView);
                    } else {
                        video.setMaxScreen(false);
                        settingJSSurfaceViewPosition(0, 0, jsRtcVideoViewMap, JSRtcEx.this.moreView, builder.getModelType());
                    }
                } else {
                    if ((curr - lastTime) > TIME) {
                        count = 1;
                        lastTime = curr;
                    }
                }
            }
        });

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (!builder.getModelType().equals(VideoType.offline_capture)) {
            layoutParams.width = 1;
            layoutParams.height = 1;
        }

        Log.i("JSRtcEx_lixp", "fullScreenJSSurfaceView: info = " + info);
        // The cover is added only when role and isShowRole are both non-null and isShowRole is not
        // "0": role "zbr" passes true and role "police" passes false, and any other role gets no
        // cover.
        if (null != info && null != info.getRole() && null != info.getIsShowRole()) {
            if (!"0".equals(info.getIsShowRole()) && "zbr".equals(info.getRole())) {
                renderer = crowdHideWatch(renderer, info, true);
            } else if (!"0".equals(info.getIsShowRole()) && "police".equals(info.getRole())) {
                renderer = crowdHideWatch(renderer, info, false);
            }
            Log.i("JSRtcEx_lixp", "fullScreenJSSurfaceView: info.getRole = " + info.getRole());
        }
        moreView.addView(renderer, layoutParams);

        // Puts this SurfaceView's surface above other media surfaces in the window, so the tile is
        // drawn over tiles created earlier.
        renderer.getSurfaceViewRenderer().setZOrderMediaOverlay(true);
        return renderer;
    }

    /**
     * Lays a full-size background image and a bottom-aligned name label over the renderer, which
     * hides its video; the flag only chooses which of the two drawables is used. The same renderer
     * is returned.
     */
    private VideoView crowdHideWatch(VideoView renderer, StreamModel info, boolean isWomen) {
        ImageView imageView = new ImageView(mContext);
        if (isWomen) {
            imageView.setBackground(mContext.getResources().getDrawable(R.mipmap.alarm_center_women_bg));
        } else {
            imageView.setBackground(mContext.getResources().getDrawable(R.mipmap.alarm_center_men_bg));
        }
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        renderer.addView(imageView);

        TextView textView = new TextView(mContext);
        textView.setText("\u63a5\u8b66\u5458\uff1a" + info.getUserName());
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setSingleLine(true);
        textView.setMaxEms(8);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(Color.WHITE);
        // setTextSize takes sp, so 36 px is divided by scaledDensity; with scaledDensity 3.0 this
        // gives 12 sp, which draws at 36 px.
        textView.setTextSize(px2sp(mContext, 36));

        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setLayoutParams(textLayoutParams);
        renderer.addView(textView);

        return renderer;
    }

    /**
     * Pixel to scaled-pixel conversion; it divides by the font scale density.
     */
    private static float px2sp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return pxValue / scale;
    }

    /**
     * 设置SurfaceView布局
     *
     * @param moreView
     */
    private void settingJSSurfaceViewPosition(int width, int height, Map<String, VideoView> jsRtcVideoViewMap, RelativeLayout moreView, VideoType videoType) {
        if (jsRtcVideoViewMap != null && jsRtcVideoViewMap.size() > 0) {
            int index = 0;
            int size = jsRtcVideoViewMap.size();
            for (final VideoView videoView : jsRtcVideoViewMap.values()) {
                videoView.getSurfaceViewRenderer().setVisibility(View.VISIBLE);
                videoView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                int stream_width = "1".equals(Config.streamType) ? Config.videoWidth : Config.videoHeight;
                int stream_height = "1".equals(Config.streamType) ? Config.videoHeight : Config.videoWidth;

                // Example with width 1080 and a 1.333 ratio: one tile is 1080x1440. Three tiles
                // are 540x720 each, at margins (0,0), (540,0) and, for the third one centred
                // below, (270,720).
                if (size == 1) {
                    layoutParams.width = moreView.getWidth();
                    layoutParams.height = (int) ((float) moreView.getWidth() / stream_height * stream_width);
                    layoutParams.setMargins(0, 0, 0, 0);
                } else if (size == 2) {
                    layoutParams.width = moreView.getWidth() / 2;
                    layoutParams.height = (int) ((float) moreView.getWidth() / stream_height * stream_width) / 2;
                    layoutParams.setMargins(index * layoutParams.width, layoutParams.height / 2, 0, 0);
                } else if (size == 3) {
                    layoutParams.width = moreView.getWidth() / 2;
                    layoutParams.height = (int) ((float) moreView.getWidth() / stream_height * stream_width) / 2;
                    layoutParams.setMargins(index == 2 ? moreView.getWidth() / 4 : (moreView.getWidth() / 2 * index), index == 2 ? layoutParams.height : 0, 0, 0);
                } else if (size == 4) {
                    layoutParams.width = moreView.getWidth() / 2;
                    layoutParams.height = (int) ((float) moreView.getWidth() / stream_height * stream_width) / 2;
                    layoutParams.setMargins((index % 2) * layoutParams.width, (index / 2) * layoutParams.height, 0, 0);
                } else if (size == 5 || size == 6 || size > 6) {
                    layoutParams.width = moreView.getWidth() / 3;
                    layoutParams.height = (int) ((float) moreView.getWidth() / stream_height * stream_width) / 3;
                    layoutParams.setMargins((index % 3) * layoutParams.width, (index / 3) * layoutParams.height, 0, 0);
                }
                // For push_desktop, the renderer inside each tile is laid out against the whole
                // container; otherwise against the tile's own size. In both cases it uses the
                // frame width and height passed in.
                if (VideoType.push_desktop.equals(builder.getModelType())) {
                    videoView.layoutRenderer(width, height, moreView.getWidth(), moreView.getHeight());
                }else{
                    videoView.layoutRenderer(width, height, layoutParams.width, layoutParams.height);
                }
                videoView.setLayoutParams(layoutParams);
                index++;
            }
        }
    }

    /**
     * Chooses the handler by pattern; any other pattern value ignores the stream.
     */
    @Override
    public void localVideo(StreamModel info) {
        if (JSRtcPattern.ONE_TO_ONE.equals(jsRtcPattern)) {
            oneToOneLocalVideo(info);
        } else if (JSRtcPattern.ONE_TO_MORE.equals(jsRtcPattern)) {
            oneToMoreLocalVideo(info);
        }
    }

    /**
     * Captures the local tile (localView, or in one-to-more mode the tile for builder's chat
     * index) through a frame listener at scale 1, so the next rendered frame arrives as a
     * full-size bitmap.
     */
    public void photograph(final String path, final String fileName) {
        VideoView renderer = null;
        if (JSRtcPattern.ONE_TO_ONE.equals(jsRtcPattern)) {
            renderer = localView;
        } else if (JSRtcPattern.ONE_TO_MORE.equals(jsRtcPattern)) {
            if (builder != null && !TextUtils.isEmpty(builder.getChatIndex())) {
                if (jsRtcVideoViewMap != null && jsRtcVideoViewMap.size() > 0) {
                    renderer = jsRtcVideoViewMap.get(builder.getChatIndex());
                }
            }
        }
        if (renderer != null) {
            renderer.getSurfaceViewRenderer().addFrameListener(new EglRenderer.FrameListener() {
                @Override
                public void onFrame(Bitmap bitmap) {
                    try {
                        if (bitmap != null) {
                            // An empty path falls back to Config.imgPath and an empty name to the
                            // current millis plus ".png"; a null bitmap or an exception from
                            // saving falls through to the error callback.
                            String url = BitmapUtils.saveBitmap(TextUtils.isEmpty(path) ? Config.imgPath : path, bitmap,
                                    TextUtils.isEmpty(fileName) ? System.currentTimeMillis() + ".png" : fileName);
                            if (null != jsRtcCallback) {
                                jsRtcCallback.onScreenshotsSuccess(url);
                            }
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (null != jsRtcCallback) {
                        jsRtcCallback.onJSRtcError("\u62cd\u7167\u5931\u8d25");
                    }
                }
            }, 1);
        } else {
            if (null != jsRtcCallback) {
                jsRtcCallback.onJSRtcError("\u62cd\u7167\u5931\u8d25");
            }
        }
    }

    /**
     * Chooses the remote handler by pattern, as localVideo does.
     */
    @Override
    public void remoteVideo(StreamModel info) {
        if (JSRtcPattern.ONE_TO_ONE.equals(jsRtcPattern)) {
            oneToOneRemoteVideo(info);
        } else if (JSRtcPattern.ONE_TO_MORE.equals(jsRtcPattern)) {
            oneToMoreRemoteVideo(info);
        }
    }

    /**
     * onUserLeave fires first. The entry is removed before its sink is detached and its view
     * released. Unlike leaveChannel, there is no unpublish and no relayout here.
     */
    @Override
    public void removeVideo(StreamModel info) {
        if (null != jsRtcCallback && info != null) {
            jsRtcCallback.onUserLeave(info.getChatIndex());
        }
        if (info != null && !TextUtils.isEmpty(info.getChatIndex())) {
            if (jsRtcVideoViewMap != null) {
                VideoView videoView = jsRtcVideoViewMap.get(info.getChatIndex());
                if (videoView != null) {
                    jsRtcVideoViewMap.remove(info.getChatIndex());
                    if (videoView.getVideoSink() instanceof RemoteProxySink) {
                        ((RemoteProxySink) videoView.getVideoSink()).setTarget(null);
                    } else if (videoView.getVideoSink() instanceof LocalProxySink) {
                        ((LocalProxySink) videoView.getVideoSink()).setTarget(null);
                    }
                    videoView.release();
                    moreView.removeView(videoView);
                }
            }
        }
    }


    /**
     * View changes must run on the UI thread, so the size update is posted there. The map lookup
     * happens inside the runnable, so a tile removed in the meantime is skipped.
     */
    @Override
    public void onRemoteFrame(final String chatIndex, final VideoFrame frame) {
        if (jsRtcVideoViewMap != null && jsRtcVideoViewMap.size() > 0) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VideoView videoView = jsRtcVideoViewMap.get(chatIndex);
                    if (null != videoView) {
                        videoView.setFrameSize(frame.getRotatedWidth(), frame.getRotatedHeight());
                    }
                }
            });
        }
    }

    /**
     * The first non-null local frame with automatic layout triggers one relayout. The flag is set
     * before posting, so later frames do not queue more. For push_desktop, the frame's rotated
     * size is passed through to the renderers.
     */
    @Override
    public void onLocalFrame(String chatIndex, final VideoFrame frame) {
        if (frame != null && !isFirstFrame && isAutomaticLayout) {
            isFirstFrame = true;
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (VideoType.push_desktop.equals(builder.getModelType())) {
                        settingJSSurfaceViewPosition(frame.getRotatedWidth(), frame.getRotatedHeight(), jsRtcVideoViewMap, moreView, builder.getModelType());
                    } else {
                        settingJSSurfaceViewPosition(0, 0, jsRtcVideoViewMap, moreView, builder.getModelType());
                    }
                }
            });
        }
    }

    /**
     * All methods are synchronized, so once setTarget(null) returns, no frame still in onFrame can
     * reach the old renderer. The observer sees each frame before it is rendered, and exceptions
     * from rendering are logged rather than thrown back to the track.
     */
    private static class RemoteProxySink implements VideoSink {
        private VideoSink target;
        private FrameObserver frameobserver;
        private String chatIndex;

        synchronized public void setFrameObserver(FrameObserver frameobserver) {
            this.frameobserver = frameobserver;
        }

        synchronized public void setChatIndex(String chatIndex) {
            this.chatIndex = chatIndex;
        }

        synchronized public void setTarget(VideoSink target) {
            this.target = target;
        }

        @Override
        synchronized public void onFrame(VideoFrame frame) {
            if (this.target == null) {
                Log.e(TAG, "RemoteProxyVideoSink : Dropping frame in proxy because target is null."
                        + System.currentTimeMillis());
                return;
            }
            if (frameobserver != null) {
                frameobserver.onVideoFrame(chatIndex, frame);
            }
            try {
                this.target.onFrame(frame);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "RemoteProxyVideoSink:" + e.getMessage());
            }
        }
    }

    /**
     * Null frames and frames without a target are dropped. When an interceptor is present and
     * interception is enabled, frames go to it instead of the renderer; otherwise rendering errors
     * are logged.
     */
    private static class LocalProxySink implements VideoSink {
        private VideoSink target;
        private FrameInterceptor interceptor;
        private boolean interceptEnabled = false;

        synchronized public void setTarget(VideoSink target) {
            this.target = target;
        }

        synchronized public void setInterceptEnabled(boolean interceptEnabled) {
            this.interceptEnabled = interceptEnabled;
        }

        @Override
        synchronized public void onFrame(VideoFrame frame) {
            if (target == null || frame == null) {
                Log.e(TAG, "Dropping frame in proxy because target is null." + System.currentTimeMillis());
                return;
            }
            if (interceptor != null && interceptEnabled) {
                interceptor.onFrame(frame);
                return;
            }

            try {
                target.onFrame(frame);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, e.getMessage());
            }

        }
    }

    /**
     * Returns the live map itself, so changes made by callers affect layout and lookups here.
     */
    public Map<String, VideoView> getJsRtcVideoViewMap() {
        return jsRtcVideoViewMap;
    }

    /**
     * Stores the given value on the tile for this chat index; unknown chat indexes are ignored.
     */
    public void hasConfigIPC(String chatIndex, String hasConfigIPC) {
        if (jsRtcVideoViewMap != null && jsRtcVideoViewMap.size() > 0) {
            VideoView videoView = jsRtcVideoViewMap.get(chatIndex);
            if (videoView != null) {
                videoView.setHasConfigIPC(hasConfigIPC);
            }
        }
    }

    /**
     * Fetches the AudioManager if it is missing. If the speakerphone is on, setupSpeekModle
     * switches it off and sets communication mode; otherwise nothing changes.
     */
    public void initAudioManager() {
        if (null == audioManager) {
            audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager.isSpeakerphoneOn()) {
            setupSpeekModle();
        }
    }
    /**
     * 最大化
     *
     * @param remoteSamplesViews
     * @param current
     */
    private void fullScreen(Map<String, VideoView> remoteSamplesViews, VideoView current, RelativeLayout view_moreParticipants) {
        if (remoteSamplesViews != null && remoteSamplesViews.size() > 0) {
            int streamWeight = "1".equals(Config.streamType) ? Config.videoWidth : Config.videoHeight;
            int streamHeight = "1".equals(Config.streamType) ? Config.videoHeight : Config.videoWidth;
            for (VideoView videoView : remoteSamplesViews.values()) {
                RelativeLayout.LayoutParams videoViewLparams = null;
                if (current.getChatIndex().equals(videoView.getChatIndex())) {
                    videoViewLparams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                    videoViewLparams.width = view_moreParticipants.getWidth();
                    videoViewLparams.height = (int) ((float) view_moreParticipants.getWidth() / streamHeight * streamWeight);
                } else {
                    videoView.getSurfaceViewRenderer().setVisibility(View.INVISIBLE);
                    videoView.setVisibility(View.INVISIBLE);
                    videoViewLparams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                    videoViewLparams.width = 1;
                    videoViewLparams.height = 1;
                }
                videoViewLparams.setMargins(0, 0, 0, 0);
                videoView.setLayoutParams(videoViewLparams);
            }
        }

    }
}
