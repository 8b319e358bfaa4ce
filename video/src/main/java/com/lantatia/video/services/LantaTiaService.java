package com.lantatia.video.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's background service, started by MainTabActivity after login so that the process stays
 * alive for incoming messages while no screen is shown.
 */
public class LantaTiaService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
