package com.lantatia.video.dto;

/**
 * Posted when the user leaves the app from the main tabs.
 */
public class AppExitEvent {
}
