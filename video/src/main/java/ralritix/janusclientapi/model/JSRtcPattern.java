/*
 * Two session patterns: ONE_TO_ONE for a pair, ONE_TO_MORE for a group.
 */
package ralritix.janusclientapi.model;

public enum JSRtcPattern {
    /**
     * 点对点
     */
    ONE_TO_ONE,
    /**
     * 群聊
     */
    ONE_TO_MORE
}
