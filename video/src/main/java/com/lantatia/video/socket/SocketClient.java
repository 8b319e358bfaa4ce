package com.lantatia.video.socket;

import android.util.Log;

import com.lantatia.video.dto.PlaceholderX;
import com.lantatia.video.dto.StringStub;
import com.lantatia.video.dto.TextHolder;
import com.lantatia.video.dto.TripleStringStub;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * One WebSocket connection to the chat server over OkHttp. It posts on EventBus: PlaceholderX when
 * connected, TextHolder for each text received, StringStub when the connection fails or closes,
 * and TripleStringStub when a text cannot be sent. Reconnecting is left to WebSocketManager,
 * which calls disconnect() to start a new attempt.
 */
public class SocketClient extends WebSocketListener {
    public static final int STATE_IDLE = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    private static final String TAG = "SocketClient";

    private final OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .build();
    private final BaseSocketService service;
    private String url;
    private volatile int state = STATE_IDLE;
    private WebSocket webSocket;
    private boolean closed = false;

    SocketClient(BaseSocketService service) {
        this.service = service;
    }

    /**
     * 0 idle (not connected, may retry), 1 connecting, 2 connected.
     */
    public int getState() {
        return state;
    }

    public boolean isConnected() {
        return state == STATE_CONNECTED;
    }

    public void sendMessage(String text) {
        WebSocket socket = webSocket;
        if (state != STATE_CONNECTED || socket == null || !socket.send(text)) {
            EventBus.getDefault().post(new TripleStringStub(url, text, "not connected"));
        }
    }

    /**
     * Drops the current connection, if any, and connects anew.
     */
    public synchronized void disconnect() {
        if (webSocket != null) {
            webSocket.cancel();
            webSocket = null;
        }
        state = STATE_IDLE;
        connect();
    }

    synchronized void connect() {
        if (closed) {
            return;
        }
        // the address is taken anew on each attempt: it follows the server settings and the user
        url = service.getConnectUrl();
        Log.i(TAG, "connect " + url);
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            state = STATE_IDLE;
            EventBus.getDefault().post(new StringStub("bad address " + url));
            return;
        }
        state = STATE_CONNECTING;
        webSocket = client.newWebSocket(request, this);
    }

    /**
     * Closes the connection for good; the service calls it when it is destroyed.
     */
    synchronized void close() {
        closed = true;
        if (webSocket != null) {
            webSocket.close(1000, "bye");
            webSocket = null;
        }
        state = STATE_IDLE;
    }

    @Override
    public void onOpen(WebSocket socket, Response response) {
        if (socket != webSocket) {
            return;
        }
        state = STATE_CONNECTED;
        EventBus.getDefault().post(new PlaceholderX());
    }

    @Override
    public void onMessage(WebSocket socket, String text) {
        if (socket == webSocket) {
            EventBus.getDefault().post(new TextHolder(text));
        }
    }

    @Override
    public void onClosing(WebSocket socket, int code, String reason) {
        socket.close(1000, null);
        lost(socket, "closed: " + code + " " + reason);
    }

    @Override
    public void onFailure(WebSocket socket, Throwable t, Response response) {
        lost(socket, String.valueOf(t.getMessage()));
    }

    private synchronized void lost(WebSocket socket, String why) {
        if (socket != webSocket) {
            return;
        }
        webSocket = null;
        state = STATE_IDLE;
        Log.e(TAG, "connection lost: " + why);
        if (!closed) {
            EventBus.getDefault().post(new StringStub(why));
        }
    }
}
