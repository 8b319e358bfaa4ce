package com.lantatia.video.data;

/**
 * A message goes either to a single friend or to a group, nothing else.
 */
public enum MsgRecipientType {
    FRIEND,//好友
    GROUP;//群
}
