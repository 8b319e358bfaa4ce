package com.lantatia.video.dto;

/**
 * Asks the home and personal screens to load the user's data again.
 */
public class UserInfoRefreshEvent {
}
