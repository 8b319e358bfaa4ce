package com.lantatia.video.dto;

/**
 * Posted when a call or command arrives while a PC desktop is being pushed to this device.
 */
public class PushDesktopInterrupt {
}
