/*
 * Stand-in for org.webrtc.MediaSource (native in the AAR, see stubs/webrtc): nothing to free.
 */
package org.webrtc;

public class MediaSource {
  public void dispose() {
  }
}
