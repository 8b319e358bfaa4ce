package com.lantatia.video.dto;

/**
 * A change of the app's state, received by the main tabs.
 */
public class StatusEvent {
}
