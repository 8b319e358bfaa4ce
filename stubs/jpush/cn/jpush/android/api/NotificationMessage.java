package cn.jpush.android.api;

/**
 * Stand-in for the JPush SDK's NotificationMessage: a message the push service delivered.
 */
public class NotificationMessage {
}
