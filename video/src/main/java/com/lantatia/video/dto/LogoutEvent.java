package com.lantatia.video.dto;

/**
 * Posted when the user logs out (or is logged out); the main tabs and the splash close.
 */
public class LogoutEvent {
}
