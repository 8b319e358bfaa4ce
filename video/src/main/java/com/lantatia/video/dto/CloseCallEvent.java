package com.lantatia.video.dto;

/**
 * Ends the call on the call screen.
 */
public class CloseCallEvent {
}
