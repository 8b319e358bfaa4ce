/*
 * Stand-in for org.webrtc.PeerConnection of io.github.webrtc-sdk:android, whose native library cannot load
 * on this JVM; see README, stubs/webrtc. It writes SDP offers and answers as text from its local streams,
 * the constraints and the remote description, makes the remote stream that a remote description sends,
 * gathers one host candidate, and counts as connected once both descriptions are set. No media flows.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PeerConnection {

  /** Only passed through: this stand-in reaches no STUN or TURN server. */
  public static class IceServer {
  }

  public static class RTCConfiguration {
    public List<IceServer> iceServers;

    public RTCConfiguration(List<IceServer> iceServers) {
      this.iceServers = iceServers;
    }
  }

  public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

  public enum IceGatheringState { NEW, GATHERING, COMPLETE }

  public interface Observer {
    void onIceConnectionChange(IceConnectionState newState);

    void onIceGatheringChange(IceGatheringState newState);

    void onIceCandidate(IceCandidate candidate);

    void onAddStream(MediaStream stream);

    void onRemoveStream(MediaStream stream);
  }

  private static final Random RANDOM = new Random();
  private static final String[] KINDS = {MediaStreamTrack.AUDIO_TRACK_KIND, MediaStreamTrack.VIDEO_TRACK_KIND};

  private final Observer observer;
  private final List<MediaStream> localStreams = new ArrayList<>();
  private final long sessionId = Math.abs(RANDOM.nextLong() >> 2);
  private final String ufrag = Long.toString(Math.abs(RANDOM.nextLong()), 36).substring(0, 4);
  private final String pwd = Long.toString(Math.abs(RANDOM.nextLong()), 36) + Long.toString(Math.abs(RANDOM.nextLong()), 36);
  private SessionDescription localDescription;
  private SessionDescription remoteDescription;
  private MediaStream remoteStream;
  private IceConnectionState iceState = IceConnectionState.NEW;
  private IceGatheringState gatheringState = IceGatheringState.NEW;

  PeerConnection(Observer observer) {
    this.observer = observer;
  }

  public boolean addStream(MediaStream stream) {
    return localStreams.add(stream);
  }

  public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
    List<String[]> sections = new ArrayList<>();
    for (String kind : KINDS) {
      boolean send = localTrack(kind) != null;
      boolean recv = "true".equals(constraint(constraints,
          "OfferToReceive" + Character.toUpperCase(kind.charAt(0)) + kind.substring(1)));
      if (send || recv) {
        sections.add(new String[] {kind, direction(send, recv)});
      }
    }
    // The offer reaches onCreateSuccess before this method returns, on the calling thread, but the
    // library reports it later from its own signaling thread.
    sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, write(sections, "actpass")));
  }

  public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
    if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
      sdpObserver.onCreateFailure("CreateAnswer called without a remote offer");
      return;
    }
    List<String[]> sections = new ArrayList<>();
    for (String[] remote : parse(remoteDescription.description)) {
      boolean remoteSends = remote[1].equals("sendrecv") || remote[1].equals("sendonly");
      boolean remoteReceives = remote[1].equals("sendrecv") || remote[1].equals("recvonly");
      sections.add(new String[] {remote[0], direction(remoteReceives && localTrack(remote[0]) != null, remoteSends)});
    }
    sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, write(sections, "active")));
  }

  public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
    localDescription = sdp;
    sdpObserver.onSetSuccess();
    gatheringState = IceGatheringState.GATHERING;
    observer.onIceGatheringChange(gatheringState);
    // One loopback host candidate with a random port is reported at once, and gathering completes
    // in the same call. The library gathers candidates from the network asynchronously.
    observer.onIceCandidate(new IceCandidate("0", 0, "candidate:1 1 udp 2122260223 127.0.0.1 "
        + (49152 + RANDOM.nextInt(16383)) + " typ host generation 0 ufrag " + ufrag));
    gatheringState = IceGatheringState.COMPLETE;
    observer.onIceGatheringChange(gatheringState);
    connectIfReady();
  }

  public IceGatheringState iceGatheringState() {
    return gatheringState;
  }

  public SessionDescription getLocalDescription() {
    return localDescription;
  }

  public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
    List<String[]> sections = parse(sdp.description);
    // Only a missing m= line fails here, but the library rejects any SDP it cannot parse.
    if (sections.isEmpty()) {
      sdpObserver.onSetFailure("SessionDescription has no media section");
      return;
    }
    remoteDescription = sdp;
    MediaStream stream = null;
    for (String[] section : sections) {
      if (section[1].equals("sendrecv") || section[1].equals("sendonly")) {
        if (stream == null) {
          stream = new MediaStream(section[2] != null ? section[2] : "default");
        }
        String trackId = section[3] != null ? section[3] : stream.getId() + section[0];
        if (section[0].equals(MediaStreamTrack.AUDIO_TRACK_KIND)) {
          stream.addTrack(new AudioTrack(trackId));
        } else {
          stream.addTrack(new VideoTrack(trackId));
        }
      }
    }
    if (stream != null && remoteStream == null) {
      remoteStream = stream;
      // onAddStream fires at most once per connection, and this stub never calls onRemoveStream.
      observer.onAddStream(stream);
    }
    sdpObserver.onSetSuccess();
    connectIfReady();
  }

  public void close() {
    if (iceState != IceConnectionState.CLOSED) {
      setIceState(IceConnectionState.CLOSED);
    }
  }

  public void dispose() {
    close();
    if (remoteStream != null) {
      remoteStream.dispose();
    }
    localStreams.clear();
  }

  private void connectIfReady() {
    // The state jumps to CONNECTED once both descriptions are set, with no connectivity checks, so
    // FAILED or DISCONNECTED never occur. The library reaches CONNECTED only after ICE checks
    // succeed.
    if (localDescription != null && remoteDescription != null && iceState == IceConnectionState.NEW) {
      setIceState(IceConnectionState.CHECKING);
      setIceState(IceConnectionState.CONNECTED);
    }
  }

  private void setIceState(IceConnectionState state) {
    iceState = state;
    observer.onIceConnectionChange(state);
  }

  private MediaStreamTrack localTrack(String kind) {
    for (MediaStream stream : localStreams) {
      List<? extends MediaStreamTrack> tracks = kind.equals(MediaStreamTrack.AUDIO_TRACK_KIND)
          ? stream.audioTracks : stream.videoTracks;
      if (!tracks.isEmpty()) {
        return tracks.get(0);
      }
    }
    return null;
  }

  private static String constraint(MediaConstraints constraints, String key) {
    if (constraints != null) {
      for (MediaConstraints.KeyValuePair pair : constraints.mandatory) {
        if (pair.getKey().equals(key)) {
          return pair.getValue();
        }
      }
    }
    return null;
  }

  private static String direction(boolean send, boolean recv) {
    return send ? (recv ? "sendrecv" : "sendonly") : (recv ? "recvonly" : "inactive");
  }

  /** {kind, direction} per section, in order, as SDP text with this side's ICE and DTLS role. */
  private String write(List<String[]> sections, String setup) {
    StringBuilder mids = new StringBuilder();
    for (int i = 0; i < sections.size(); i++) {
      mids.append(' ').append(i);
    }
    StringBuilder sdp = new StringBuilder("v=0\r\no=- " + sessionId + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
        + "a=group:BUNDLE" + mids + "\r\na=msid-semantic: WMS\r\n");
    for (int i = 0; i < sections.size(); i++) {
      String kind = sections.get(i)[0];
      boolean audio = kind.equals(MediaStreamTrack.AUDIO_TRACK_KIND);
      sdp.append("m=").append(kind).append(" 9 UDP/TLS/RTP/SAVPF ").append(audio ? 111 : 96).append("\r\n")
          .append("c=IN IP4 0.0.0.0\r\n")
          .append("a=ice-ufrag:").append(ufrag).append("\r\na=ice-pwd:").append(pwd).append("\r\n")
          .append("a=setup:").append(setup).append("\r\na=mid:").append(i).append("\r\n")
          .append("a=").append(sections.get(i)[1]).append("\r\na=rtcp-mux\r\n")
          .append(audio ? "a=rtpmap:111 opus/48000/2\r\n" : "a=rtpmap:96 VP8/90000\r\n");
      MediaStreamTrack track = localTrack(kind);
      if (track != null && sections.get(i)[1].startsWith("send")) {
        sdp.append("a=msid:").append(streamOf(track).getId()).append(' ').append(track.id()).append("\r\n");
      }
    }
    return sdp.toString();
  }

  private MediaStream streamOf(MediaStreamTrack track) {
    for (MediaStream stream : localStreams) {
      if (stream.audioTracks.contains(track) || stream.videoTracks.contains(track)) {
        return stream;
      }
    }
    return null;
  }

  /** {kind, direction, msid stream, msid track} per media section. */
  private static List<String[]> parse(String sdp) {
    List<String[]> sections = new ArrayList<>();
    String[] current = null;
    for (String line : sdp.split("\r?\n")) {
      if (line.startsWith("m=")) {
        current = new String[] {line.substring(2, line.indexOf(' ')), "sendrecv", null, null};
        sections.add(current);
      } else if (current != null && line.matches("a=(sendrecv|sendonly|recvonly|inactive)")) {
        current[1] = line.substring(2);
      } else if (current != null && line.startsWith("a=msid:")) {
        String[] ids = line.substring(7).split(" ");
        current[2] = ids[0];
        current[3] = ids.length > 1 ? ids[1] : null;
      }
    }
    return sections;
  }
}
