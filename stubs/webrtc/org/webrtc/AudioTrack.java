/*
 * Stand-in for org.webrtc.AudioTrack (native in the AAR, see stubs/webrtc): no audio device.
 */
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
  AudioTrack(String id) {
    super(id);
  }
}
