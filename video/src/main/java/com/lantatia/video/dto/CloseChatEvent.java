package com.lantatia.video.dto;

/**
 * Closes the in-call chat screen.
 */
public class CloseChatEvent {
}
