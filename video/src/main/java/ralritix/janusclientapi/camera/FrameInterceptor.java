package ralritix.janusclientapi.camera;

import org.webrtc.VideoFrame;

/**
 * Takes the local frames in place of the renderer while interception is on.
 */
public interface FrameInterceptor {
    void onFrame(VideoFrame frame);
}
