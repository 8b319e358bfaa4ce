package com.lantatia.video.dto;

/**
 * Posted by the main tabs once the logged-in user is set up. It is a UserInfoRefreshEvent, and
 * sticky, so the home tab, made after it, still loads the user's data.
 */
public class LoginReadyEvent extends UserInfoRefreshEvent {
}
