/*
 * A RelativeLayout that hosts a WebRTC SurfaceViewRenderer inside a dark inner container and sizes
 * it to fit a video frame's aspect ratio within the display. The constructor builds the views and
 * initialises the renderer against the given EGL context. layoutRenderer computes the fitted size
 * and centring margins, and setFrameSize drives it with this view's own size, but only while
 * hasConfigIPC is "1". The stream, sink, builder and chat index are only stored for callers, and
 * release tears down the renderer and empties the container.
 */
package ralritix.janusclientapi.render;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import ralritix.janusclientapi.model.JSRtcBuilder;

import org.webrtc.EglBase;
import org.webrtc.MediaStream;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoSink;

public class VideoView extends RelativeLayout {

    private String logTag = "JSSurfaceView";

    private RelativeLayout container;

    private SurfaceViewRenderer renderer;

    private VideoSink videoSink;

    private EglBase eglBase;

    private MediaStream stream;

    private JSRtcBuilder builder;

    private String chatIndex = "";

    private int frameWidth = 0; //视频帧宽度

    private int frameHeight = 0; //视频帧高度

    private int marginLeft = 0;

    private int marginTop = 0;

    private int marginRight  = 0;

    private int marginBottom = 0;

    /**
     * Only the exact string "1" counts as enabled; every check uses equals, so any other value
     * behaves as disabled.
     */
    private String hasConfigIPC = "0";  //是否已经设置了IPC。1：启用；0：禁用

    private boolean maxScreen = false; ////最大化屏幕

    public VideoView(Context context,EglBase eglBase) {
        super(context);
        this.eglBase = eglBase;
        initViews();
    }

    /**
     * 请保持在主线程调用
     */
    private void initViews() {
        container = new RelativeLayout(this.getContext());
        container.setBackgroundColor(0xFF222222);
        this.addView(container);

        LayoutParams wrapLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // All margins are still zero here, since initViews runs from the constructor before any
        // setter can change them.
        wrapLayoutParams.setMargins(marginLeft,marginTop,marginRight,marginBottom);
        /*创建renderer*/
        renderer = new SurfaceViewRenderer(getContext());
        renderer.setMirror(false);
        container.addView(renderer, wrapLayoutParams);
        // If init throws, the error is only logged and the renderer stays attached to the
        // container.
        try {
            /*初始化renderer*/
            renderer.init(eglBase.getEglBaseContext(), null);
            renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
            renderer.setEnableHardwareScaler(true);
        } catch (Exception e) {
            Log.e(logTag,"创建音视频界面失败："+e.getMessage());
        }
    }

    /**
     * Nothing is stored unless IPC is enabled, so a size rejected now still counts as a change on
     * a later call.
     */
    public void setFrameSize(int width,int height) {
        if (frameWidth!=width || frameHeight!=height){
            if ("1".equals(hasConfigIPC)) {
                frameWidth = width;
                frameHeight = height;
                layoutRenderer(width, height, getWidth(), getHeight());
            }
        }
    }

    /**
     * 设置容器边距
     */
    public void setMargins(int left,int top,int right,int bottom){

        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;

        /*修改渲染窗口属性*/
        if(renderer != null){
            // The cast holds because the renderer was added to the RelativeLayout container with
            // RelativeLayout params.
            LayoutParams layoutParams = (LayoutParams) renderer.getLayoutParams();
            layoutParams.setMargins(marginLeft,marginTop,marginRight,marginBottom);
            renderer.setLayoutParams(layoutParams);
        }
    }

    /**
     * 是否是最大窗口
     */
    public boolean isMaxScreen(){
        return  maxScreen;
    }

    /**
     * 释放资源
     */
    public void release() {

        /*释放surfaceViewRenderer*/
        if (this.renderer != null) {
            // The field is nulled so that setMargins and layoutRenderer skip their layout changes,
            // and getSurfaceViewRenderer returns null afterwards.
            this.renderer.release();
            this.renderer = null;
        }

        /*移除视频sink*/
        if(videoSink != null){
            // Only the reference is dropped; no method is called on the sink.
            videoSink = null;
        }

        /*清理容器*/
        if (this.container != null) {
            this.container.removeAllViews();
        }
    }

    public void layoutRenderer(int frameWidth , int frameHeight ,int displayWidth, int displayHeigh){

        // With IPC enabled and a size recorded by setFrameSize, the stored frame size overrides
        // the passed one.
        if(this.frameWidth != 0 && this.frameHeight != 0 && "1".equals(hasConfigIPC)){
            frameWidth = this.frameWidth;
            frameHeight = this.frameHeight;
        }

        // A zero dimension would make the ratio meaningless, so layout is skipped and the renderer
        // keeps its current params.
        if(frameWidth == 0|| frameHeight == 0) {
            return;
        }

        int mWidth = 0;
        int mHeight = 0;

        float displayW = (float) displayWidth;
        float displayH = (float) displayHeigh;
        float frameRadio = (float) frameWidth / (float) frameHeight; ////视频点帧比率
        // Example: a 640x480 frame (ratio 1.333) on a 1920x1080 display gives fitWidth 1440, which
        // fits, so the renderer is 1440x1080 with left and right margins of 240.
        float fitWidth = frameRadio * displayH; //按显示高度缩放后的宽度

        if(fitWidth <= displayW){
            mWidth = (int) fitWidth;
            mHeight = (int) displayH;
            marginLeft = (int) ((displayW - mWidth)/2.0f);
            marginTop = 0;
            marginRight = marginLeft;
            marginBottom = 0;
        }else {
            mHeight = (int) (displayW / frameRadio);
            marginLeft = 0;
            marginTop = (int) ((displayH - mHeight)/2.0f);
            marginRight = 0;
            marginBottom = marginTop;
            mWidth = (int) displayW;
        }

        /*绘制视频窗口*/
        if (renderer != null) {
            LayoutParams videoRendererHelperLayoutParams = (LayoutParams) renderer.getLayoutParams();
            videoRendererHelperLayoutParams.width = mWidth;
            videoRendererHelperLayoutParams.height = mHeight;
            videoRendererHelperLayoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);

            renderer.setLayoutParams(videoRendererHelperLayoutParams);
        }
    }

    public JSRtcBuilder getBuilder() {
        return builder;
    }

    public String getChatIndex() {
        return chatIndex;
    }

    public MediaStream getStream() {
        return stream;
    }

    public SurfaceViewRenderer getSurfaceViewRenderer() {
        return renderer;
    }

    public VideoSink getVideoSink() {
        return videoSink;
    }

    public void setBuilder(JSRtcBuilder builder) {
        this.builder = builder;
    }

    public void setChatIndex(String chatIndex) {
        this.chatIndex = chatIndex;
    }

    public void setHasConfigIPC(String hasConfigIPC){
        this.hasConfigIPC = hasConfigIPC;
    }

    public void setMaxScreen(boolean maxScreen){
        this.maxScreen = maxScreen;
        // Clearing the stored size makes the next setFrameSize see a change and relayout, and
        // stops layoutRenderer from overriding its arguments until then.
        this.frameWidth = 0;
        this.frameHeight = 0;
    }

    public void setStream(MediaStream stream) {
        this.stream = stream;
    }

    public void setVideoSink(VideoSink videoSink) {
        this.videoSink = videoSink;
    }
}
