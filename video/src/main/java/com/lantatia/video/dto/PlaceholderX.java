package com.lantatia.video.dto;

/**
 * Posted by the socket client once the WebSocket is connected.
 */
public class PlaceholderX {
}
