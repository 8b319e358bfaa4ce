/*
 * Stand-in for org.webrtc.AudioSource (native in the AAR, see stubs/webrtc): no microphone.
 */
package org.webrtc;

public class AudioSource extends MediaSource {
}
