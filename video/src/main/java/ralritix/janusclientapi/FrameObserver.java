package ralritix.janusclientapi;

import java.math.BigInteger;

import org.json.JSONObject;
import org.webrtc.MediaStream;
import org.webrtc.VideoFrame;

/**
 * What one plugin handle reports: its attachment, the plugin's events, its local and remote streams,
 * their frames and its end.
 */
public interface FrameObserver {

    void onConnectionFailed(String chatIndex);

    void onRemoteStreamAdded(String chatIndex, String userId, String userName, String avatar, String role,
                             String isShowRole, BigInteger handle, MediaStream stream, FrameObserver callbacks);

    void onLocalStreamAdded(String chatIndex, String userId, String userName, String avatar, BigInteger handle,
                            MediaStream stream);

    /**
     * @param msg  the plugin's data (plugindata.data)
     * @param jsep the SDP that came with it, or null
     */
    void onJsepReceived(String chatIndex, JSONObject msg, JSONObject jsep);

    void onVideoFrame(String chatIndex, VideoFrame frame);

    void onHandleAttached(JSONObject msg, JanusHandle handle);

    void onError(String error);

    void onRemoteStreamRemoved(String chatIndex, String userId, String userName, String avatar, BigInteger handle,
                               MediaStream stream);

    void onDetached();

    PluginType getPluginType();
}
