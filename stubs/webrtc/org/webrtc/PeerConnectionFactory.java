/*
 * Stand-in for org.webrtc.PeerConnectionFactory of io.github.webrtc-sdk:android, whose native library
 * (libjingle_peerconnection_so) cannot load on this JVM; see README, stubs/webrtc. It makes the plain Java
 * peer connections, streams, sources and tracks of this folder. No media engine, no codecs, no network.
 */
package org.webrtc;

import android.content.Context;

public class PeerConnectionFactory {
  private static volatile boolean initialized;

  public static class InitializationOptions {
    private InitializationOptions() {
    }

    public static Builder builder(Context applicationContext) {
      return new Builder();
    }

    public static class Builder {
      Builder() {
      }

      public Builder setFieldTrials(String fieldTrials) {
        return this;
      }

      public Builder setEnableInternalTracer(boolean enableInternalTracer) {
        return this;
      }

      public InitializationOptions createInitializationOptions() {
        return new InitializationOptions();
      }
    }
  }

  public static class Builder {
    private Builder() {
    }

    public PeerConnectionFactory createPeerConnectionFactory() {
      if (!initialized) {
        throw new IllegalStateException(
            "PeerConnectionFactory.initialize was not called before creating a PeerConnectionFactory.");
      }
      return new PeerConnectionFactory();
    }
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only sets a flag here, unlike the real initialize, which loads the native library and applies
   * the options.
   */
  public static void initialize(InitializationOptions options) {
    initialized = true;
  }

  public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration rtcConfig,
      PeerConnection.Observer observer) {
    // rtcConfig is ignored here; the real factory applies it to the connection.
    return new PeerConnection(observer);
  }

  public MediaStream createLocalMediaStream(String label) {
    return new MediaStream(label);
  }

  public AudioSource createAudioSource(MediaConstraints constraints) {
    return new AudioSource();
  }

  public AudioTrack createAudioTrack(String id, AudioSource source) {
    return new AudioTrack(id);
  }

  public VideoSource createVideoSource(boolean isScreencast) {
    return new VideoSource();
  }

  public VideoTrack createVideoTrack(String id, VideoSource source) {
    VideoTrack track = new VideoTrack(id);
    source.addTrack(track);
    return track;
  }

  public void dispose() {
  }
}
