/*
 * The service's lifetime bounds the socket. onCreate builds the client and starts the first
 * connect, every bind returns the same WebSocketBinder to reach that client, and onDestroy closes
 * it.
 */
package com.lantatia.video.socket;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * A bound service that holds one SocketClient, connected from onCreate to onDestroy. Subclasses
 * give the address.
 */
public abstract class BaseSocketService extends Service {
    private SocketClient socketClient;
    private final WebSocketBinder binder = new WebSocketBinder();

    protected abstract String getConnectUrl();

    @Override
    public void onCreate() {
        super.onCreate();
        socketClient = new SocketClient(this);
        socketClient.connect();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // close() marks the client closed, so connect() refuses any later attempt and a lost
        // connection is no longer reported.
        socketClient.close();
        super.onDestroy();
    }

    public class WebSocketBinder extends Binder {
        public SocketClient getSocketClient() {
            return socketClient;
        }
    }
}
