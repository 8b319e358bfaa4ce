/*
 * Sets a static instance in onCreate, initialises OkGo with it and tracks activities through
 * lifecycle callbacks. An activity is added when it is created and removed when it is destroyed,
 * so the list holds the live ones. finishAll walks that list to close every activity. getInstance
 * and getContext return null until onCreate has run.
 */
package com.dorvitro.jzt;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

/**
 * The app: keeps the list of live activities (finishAll closes them all) and sets up the HTTP
 * client that the requests go through.
 */
public class MyApplication extends Application {

    /**
     * Shared static list in creation order, written only by the lifecycle callbacks below and read
     * by finishAll.
     */
    public static List<Activity> activities = new ArrayList<>();

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup, so that code running during or after onCreate can reach
        // the application through getInstance or getContext.
        instance = this;
        // The HTTP client is set up once, here, with the application context before any request is
        // made.
        OkGo.getInstance().init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /** Closes every live activity, which ends the app. */
    public static void finishAll() {
        // Loops over a copy because finishing can lead to onActivityDestroyed removing entries
        // from the shared list during the loop. Activities that are already finishing are skipped.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Whether a network connection is up. */
    public boolean isNetworkActive() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // There is no active network info when nothing is connected, which gives false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
