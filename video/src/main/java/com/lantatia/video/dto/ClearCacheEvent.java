package com.lantatia.video.dto;

/**
 * Posted when the settings screen has deleted the image and audio caches.
 */
public class ClearCacheEvent {
}
