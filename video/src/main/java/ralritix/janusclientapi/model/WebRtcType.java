/*
 * Four media kinds used for the send and receive types in JSRtcBuilder.
 */
package ralritix.janusclientapi.model;

public enum WebRtcType {
    no,
    voice,
    video,
    voiceVideo
}
