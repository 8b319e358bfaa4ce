package com.lantatia.video.dto;

/**
 * An external (USB) camera was connected or removed; AppConfig.isUsbDevice tells which.
 */
public class UsbCameraEvent {
}
