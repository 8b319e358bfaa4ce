/*
 * Drives one Janus plugin handle. sendMessage forwards plugin requests through the
 * RtcSessionManager. createOffer and createAnswer build the handle's single PeerConnection on
 * first use, add the local stream when audio or video is to be sent, and run the SDP steps. The
 * finished local description goes back to the request callback as {type, sdp}: at once with
 * trickle on, with candidates following through session.trickle, or after ICE gathering completes
 * with trickle off. Remote answers arrive through handleRemoteJsep, remote streams and ICE failure
 * go to the FrameObserver, and close always disposes the connection on the main thread.
 */
package ralritix.janusclientapi;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import ralritix.janusclientapi.helper.RtcSessionManager;

import java.math.BigInteger;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * One plugin handle of a Janus session: its messages, and the peer connection that carries its media.
 */
public class JanusHandle {
    private static final String TAG = "JanusHandle";
    private final RtcSessionManager session;
    private final BigInteger id;
    private final FrameObserver observer;
    private PeerConnection peerConnection;
    private MediaStream remoteStream;
    /**
     * prepareConnection sets this from each request. It stays true unless a request's getTrickle()
     * is exactly FALSE.
     */
    private boolean trickle = true;
    /**
     * With trickle off, the request whose local description waits for candidate gathering to complete.
     */
    private JanusRequestCallback pendingCallback;
    /**
     * Who the remote stream belongs to, as given to createAnswer.
     */
    private String chatIndex;
    private String userId;
    private String userName;
    private String avatar;
    private String role;
    private String isShowRole;

    public JanusHandle(RtcSessionManager session, BigInteger id, FrameObserver observer) {
        this.session = session;
        this.id = id;
        this.observer = observer;
    }

    public BigInteger getId() {
        return id;
    }

    public FrameObserver getObserver() {
        return observer;
    }

    public String getChatIndex() {
        return chatIndex;
    }

    /**
     * Sends {"janus":"message","body":...,"jsep":...}. The ack and the plugin's event go to the request's
     * callback; the event also goes to the observer.
     */
    public void sendMessage(JanusRequest request) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("janus", "message");
            msg.put("body", request.getMessage());
            // The jsep is added only when the request carries one; plain plugin messages go
            // without it.
            if (request.getJsep() != null) {
                msg.put("jsep", request.getJsep());
            }
        } catch (JSONException e) {
            // A JSON failure is reported to the observer and nothing is sent.
            observer.onError(e.getMessage());
            return;
        }
        session.send(msg, this, request.getCallback());
    }

    public void createOffer(final JanusRequestCallback callback) {
        // Reuses the existing connection, so a later offer renegotiates on it instead of creating
        // a new one.
        final PeerConnection pc = prepareConnection(callback);
        pc.createOffer(new SdpAdapter(callback) {
            @Override
            public void onCreateSuccess(SessionDescription sdp) {
                setLocal(pc, sdp, callback);
            }
        }, constraints(callback.getMediaConstraints()));
    }

    public void createAnswer(String chatIndex, String userId, String userName, String avatar, String role,
                             String isShowRole, final JanusRequestCallback callback) {
        // These are stored before the remote offer is applied, because onAddStream can fire during
        // setRemoteDescription and reports these values.
        this.chatIndex = chatIndex;
        this.userId = userId;
        this.userName = userName;
        this.avatar = avatar;
        this.role = role;
        this.isShowRole = isShowRole;
        final PeerConnection pc = prepareConnection(callback);
        SessionDescription offer;
        try {
            // Reads the offer from the callback's jsep. If the offer is malformed, the error goes
            // to onCallbackError, and the connection prepared above is kept.
            offer = toSdp(callback.getJsep());
        } catch (JSONException e) {
            callback.onCallbackError(e.getMessage());
            return;
        }
        // An answer can only be created once the remote offer is set, so createAnswer runs inside
        // onSetSuccess.
        pc.setRemoteDescription(new SdpAdapter(callback) {
            @Override
            public void onSetSuccess() {
                pc.createAnswer(new SdpAdapter(callback) {
                    @Override
                    public void onCreateSuccess(SessionDescription sdp) {
                        setLocal(pc, sdp, callback);
                    }
                }, constraints(callback.getMediaConstraints()));
            }
        }, offer);
    }

    /**
     * Applies the plugin's answer to the offer this handle sent.
     */
    public void handleRemoteJsep(JanusResponse response) {
        // Does nothing when no connection exists or the response carries no SDP, such as a plain
        // ack.
        if (peerConnection == null || response.getJsep() == null) {
            return;
        }
        try {
            // The null callback makes SdpAdapter send failures to the observer.
            peerConnection.setRemoteDescription(new SdpAdapter(null), toSdp(response.getJsep()));
        } catch (JSONException e) {
            observer.onError(e.getMessage());
        }
    }

    /**
     * The server hung up this handle's media: the remote stream goes, and so does the connection.
     */
    public void hangup() {
        // The field is cleared before notifying, so a second hangup does not report the same
        // stream again.
        if (remoteStream != null) {
            MediaStream stream = remoteStream;
            remoteStream = null;
            observer.onRemoteStreamRemoved(chatIndex, userId, userName, avatar, id, stream);
        }
        close();
    }

    /**
     * Ends the peer connection without telling the observer. Ending it disposes its remote stream, which the
     * app uses on the main thread, so a close from the socket's thread (the server hung up) is done there.
     */
    public void close() {
        // Off the main thread, close posts itself to the main thread and returns at once, so
        // peerConnection can still be set when the call returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::close);
            return;
        }
        if (peerConnection != null) {
            peerConnection.dispose();
            peerConnection = null;
        }
    }

    private PeerConnection prepareConnection(JanusRequestCallback callback) {
        // A null trickle value counts as on; only an explicit FALSE turns trickle off.
        trickle = !Boolean.FALSE.equals(callback.getTrickle());
        if (peerConnection == null) {
            peerConnection = session.createPeerConnection(new ConnectionObserver());
            RequestOptions options = callback.getMediaConstraints();
            // The local stream is added only when the connection is first created; later requests
            // with other options do not change it.
            if (options.isSendAudio() || Boolean.TRUE.equals(options.getVideo())) {
                peerConnection.addStream(session.attachLocalStream(this, options.getVideo()));
            }
        }
        return peerConnection;
    }

    private void setLocal(PeerConnection pc, final SessionDescription sdp, final JanusRequestCallback callback) {
        pc.setLocalDescription(new SdpAdapter(callback) {
            @Override
            public void onSetSuccess() {
                // With trickle off, the SDP must carry all candidates. While gathering still runs,
                // the callback is parked and onIceGatheringChange sends the description later. A
                // second parked request replaces the first.
                if (!trickle && pc.iceGatheringState() != PeerConnection.IceGatheringState.COMPLETE) {
                    pendingCallback = callback;
                    return;
                }
                // With trickle off, the connection's current local description is sent; unlike
                // sdp, it includes the gathered candidates.
                sendJsep(trickle ? sdp : pc.getLocalDescription(), callback);
            }
        }, sdp);
    }

    private static void sendJsep(SessionDescription sdp, JanusRequestCallback callback) {
        JSONObject jsep = new JSONObject();
        try {
            // canonicalForm gives the lower-case type name, "offer" or "answer".
            jsep.put("type", sdp.type.canonicalForm());
            jsep.put("sdp", sdp.description);
        } catch (JSONException e) {
            callback.onCallbackError(e.getMessage());
            return;
        }
        callback.onSuccess(jsep);
    }

    private static MediaConstraints constraints(RequestOptions options) {
        MediaConstraints constraints = new MediaConstraints();
        // These constraints only say whether to receive audio and video; sending depends on the
        // stream added in prepareConnection.
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio",
                String.valueOf(options.isReceiveAudio())));
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo",
                String.valueOf(options.isReceiveVideo())));
        return constraints;
    }

    private static SessionDescription toSdp(JSONObject jsep) throws JSONException {
        // getString throws JSONException when type or sdp is missing; each caller turns that into
        // an error report.
        return new SessionDescription(SessionDescription.Type.fromCanonicalForm(jsep.getString("type")),
                jsep.getString("sdp"));
    }

    private class ConnectionObserver implements PeerConnection.Observer {
        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState state) {
            // Only FAILED is reported; other states such as DISCONNECTED are not passed on.
            if (state == PeerConnection.IceConnectionState.FAILED) {
                observer.onConnectionFailed(chatIndex);
            }
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState state) {
            // The parked callback is cleared before sending so it fires once. The peerConnection
            // check skips the send when close has already run.
            if (!trickle && state == PeerConnection.IceGatheringState.COMPLETE && pendingCallback != null
                    && peerConnection != null) {
                JanusRequestCallback pending = pendingCallback;
                pendingCallback = null;
                sendJsep(peerConnection.getLocalDescription(), pending);
            }
            // With trickle on, {"completed": true} tells Janus that no more candidates will
            // follow.
            if (trickle && state == PeerConnection.IceGatheringState.COMPLETE) {
                JSONObject completed = new JSONObject();
                try {
                    completed.put("completed", true);
                } catch (JSONException ignored) {
                }
                session.trickle(JanusHandle.this, completed);
            }
        }

        @Override
        public void onIceCandidate(IceCandidate candidate) {
            // With trickle off, candidates are not sent one by one; they reach Janus inside the
            // SDP.
            if (trickle) {
                JSONObject json = new JSONObject();
                try {
                    json.put("candidate", candidate.sdp);
                    json.put("sdpMid", candidate.sdpMid);
                    json.put("sdpMLineIndex", candidate.sdpMLineIndex);
                } catch (JSONException ignored) {
                }
                session.trickle(JanusHandle.this, json);
            }
        }

        @Override
        public void onAddStream(MediaStream stream) {
            // Kept so hangup can report its removal; a later added stream replaces this one.
            remoteStream = stream;
            observer.onRemoteStreamAdded(chatIndex, userId, userName, avatar, role, isShowRole, id, stream, observer);
        }

        @Override
        public void onRemoveStream(MediaStream stream) {
        }
    }

    /**
     * Failures go to the request's callback, or to the observer when there is none.
     */
    private class SdpAdapter implements SdpObserver {
        private final JanusRequestCallback callback;

        SdpAdapter(JanusRequestCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onCreateSuccess(SessionDescription sdp) {
        }

        @Override
        public void onSetSuccess() {
        }

        @Override
        public void onCreateFailure(String error) {
            fail(error);
        }

        @Override
        public void onSetFailure(String error) {
            fail(error);
        }

        private void fail(String error) {
            Log.e(TAG, "SDP: " + error);
            // handleRemoteJsep passes a null callback, so its failures reach observer.onError.
            if (callback != null) {
                callback.onCallbackError(error);
            } else {
                observer.onError(error);
            }
        }
    }
}
