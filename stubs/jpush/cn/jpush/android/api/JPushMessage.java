package cn.jpush.android.api;

/**
 * Stand-in for the JPush SDK's JPushMessage: the result of an in-app message pull.
 */
public class JPushMessage {
}
