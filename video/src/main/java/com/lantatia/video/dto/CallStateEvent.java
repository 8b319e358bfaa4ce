package com.lantatia.video.dto;

/**
 * Posted by the call screen when a call starts or ends.
 */
public class CallStateEvent {
}
