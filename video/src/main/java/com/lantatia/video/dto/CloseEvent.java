package com.lantatia.video.dto;

/**
 * Closes the group chat screen.
 */
public class CloseEvent {
}
