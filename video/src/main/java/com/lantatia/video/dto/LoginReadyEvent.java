package com.lantatia.video.dto;

/**
 * Posted by the main tabs once the logged-in user is set up.
 */
public class LoginReadyEvent {
}
