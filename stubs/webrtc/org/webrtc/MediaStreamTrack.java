/*
 * Stand-in for org.webrtc.MediaStreamTrack of io.github.webrtc-sdk:android, whose native library cannot
 * load on this JVM (see README, stubs/webrtc). A plain Java track: it keeps its id and enabled state.
 */
package org.webrtc;

public class MediaStreamTrack {
  public static final String AUDIO_TRACK_KIND = "audio";
  public static final String VIDEO_TRACK_KIND = "video";

  private final String id;
  private boolean enabled = true;
  private boolean disposed;

  MediaStreamTrack(String id) {
    this.id = id;
  }

  public String id() {
    return id;
  }

  public synchronized boolean enabled() {
    return enabled;
  }

  public synchronized boolean setEnabled(boolean enable) {
    if (disposed) {
      throw new IllegalStateException("MediaStreamTrack has been disposed.");
    }
    enabled = enable;
    return true;
  }

  public synchronized void dispose() {
    disposed = true;
  }
}
