/*
 * Stand-in for org.webrtc.MediaStream (native in the AAR, see stubs/webrtc): an id and its track lists.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaStream {
  public final List<AudioTrack> audioTracks = new ArrayList<>();
  public final List<VideoTrack> videoTracks = new ArrayList<>();
  private final String id;

  MediaStream(String id) {
    this.id = id;
  }

  public boolean addTrack(AudioTrack track) {
    return audioTracks.add(track);
  }

  public boolean addTrack(VideoTrack track) {
    return videoTracks.add(track);
  }

  /**
   * Repeat calls pass here, but the library throws IllegalStateException once a stream is
   * disposed.
   */
  public void dispose() {
    for (AudioTrack track : audioTracks) {
      track.dispose();
    }
    for (VideoTrack track : videoTracks) {
      track.dispose();
    }
    audioTracks.clear();
    videoTracks.clear();
  }

  public String getId() {
    return id;
  }

  @Override
  public String toString() {
    return "[" + id + ":A=" + audioTracks.size() + ":V=" + videoTracks.size() + "]";
  }
}
