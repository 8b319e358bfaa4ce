package ralritix.janusclientapi;

import java.util.List;

import org.webrtc.PeerConnection;

/**
 * Settings and session-wide events of a Janus connection.
 */
public interface JanusEventListener {

    /** The session was destroyed on the server. */
    void onDestroyed();

    Boolean isLoggingEnabled();

    /** A lost connection was made again under a new session: the handles must be attached anew. */
    void onRestart();

    /** How many times a lost connection is made again before it is given up. */
    Integer getMaxRetries();

    String getServerUrl();

    List<PeerConnection.IceServer> getIceServers();

    void onWebRtcError(String message);
}
