/*
 * Stand-in for org.webrtc.VideoSource (native in the AAR, see stubs/webrtc): frames a capturer hands to its
 * CapturerObserver go to the tracks made from this source.
 */
package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoSource extends MediaSource {
  private final List<VideoTrack> tracks = new CopyOnWriteArrayList<>();
  private volatile boolean capturing;

  private final CapturerObserver capturerObserver = new CapturerObserver() {
    @Override
    public void onCapturerStarted(boolean success) {
      capturing = success;
    }

    @Override
    public void onCapturerStopped() {
      capturing = false;
    }

    @Override
    public void onFrameCaptured(VideoFrame frame) {
      for (VideoTrack track : tracks) {
        track.deliver(frame);
      }
    }
  };

  void addTrack(VideoTrack track) {
    tracks.add(track);
  }

  public CapturerObserver getCapturerObserver() {
    return capturerObserver;
  }

  @Override
  public void dispose() {
    tracks.clear();
    super.dispose();
  }
}
