package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush SDK's JPushInterface (the SDK is not served by any registry here).
 * The page-statistics calls the app makes; with no push service there is nothing to report to.
 */
public class JPushInterface {

    public static void onFragmentResume(Context context, String pageName) {
    }

    public static void onFragmentPause(Context context, String pageName) {
    }
}
