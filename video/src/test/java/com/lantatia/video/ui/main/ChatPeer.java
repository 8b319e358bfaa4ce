/*
 * Plays a second chat user against the test server's chat WebSocket, connecting at
 * /websocket/<userId> the way another phone would. The constructor blocks until onOpen counts the
 * latch down, or for at most 10 seconds, so send can be called right after construction. onMessage
 * runs on OkHttp's reader thread: it echoes back each message that carries msgHisId and then
 * queues every parsed message. next drains that queue from the test thread inside
 * AppDriver.waitFor and keeps the first message of the asked requestType.
 */
package com.lantatia.video.ui.main;

import static com.lantatia.video.ui.main.AppDriver.waitFor;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The other user of a chat, connected to the chat server as another phone would be: it sends what
 * that user sends and acknowledges what it gets, as the app does.
 */
class ChatPeer extends WebSocketListener {
    final String userId;
    /**
     * Filled by onMessage on the socket thread and emptied by next on the test thread, so it is a
     * concurrent queue and needs no further locking.
     */
    private final LinkedBlockingQueue<JsonObject> received = new LinkedBlockingQueue<>();
    private final CountDownLatch open = new CountDownLatch(1);
    private final WebSocket socket;

    ChatPeer(int port, String userId) throws InterruptedException {
        this.userId = userId;
        // The user id is the last path segment of the URL; passing this as the listener routes the
        // open and message events to the methods below.
        socket = new OkHttpClient().newWebSocket(new Request.Builder().url("ws://127.0.0.1:" + port + "/websocket/" + userId).build(), this);
        // Waits for onOpen so that messages sent straight after construction go over an open
        // socket.
        open.await(10, TimeUnit.SECONDS);
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        open.countDown();
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        JsonObject message = JsonParser.parseString(text).getAsJsonObject();
        // Sending the same text straight back is how a received message is acknowledged; the
        // message is still queued afterwards, so next sees acknowledged messages too.
        if (message.has("msgHisId")) {
            webSocket.send(text);
        }
        received.add(message);
    }

    /** The next message of that requestType, waiting while the app's main thread runs. */
    JsonObject next(String requestType) throws Exception {
        // A one-slot array because the lambda may only capture effectively final locals; it
        // carries the match out of waitFor.
        JsonObject[] found = new JsonObject[1];
        waitFor(() -> {
            JsonObject message;
            // Each poll removes the message, so messages of other types polled before a match are
            // dropped for good, while a match stops the drain and leaves later messages for the
            // next call.
            while ((message = received.poll()) != null) {
                if (requestType.equals(message.get("requestType").getAsString())) {
                    found[0] = message;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** A message from this user, as the chat screens build it. */
    void send(String requestType, String roomId, String toId, String toType, String content) {
        // The mine and to objects follow the shape the app's chat screens send; roomId is empty
        // except in the in-call chat, where it is the call room.
        JsonObject mine = new JsonObject();
        mine.addProperty("id", userId);
        mine.addProperty("username", "李四");
        mine.addProperty("avatar", "");
        mine.addProperty("content", content);
        JsonObject to = new JsonObject();
        to.addProperty("id", toId);
        to.addProperty("type", toType);
        JsonObject message = new JsonObject();
        message.addProperty("requestType", requestType);
        // sendTime is the epoch time in milliseconds, carried as a string.
        message.addProperty("sendTime", String.valueOf(System.currentTimeMillis()));
        message.addProperty("roomId", roomId);
        message.add("mine", mine);
        message.add("to", to);
        socket.send(message.toString());
    }

    String content(JsonObject message) {
        // Both the app's messages and send put the text under mine.content; a message without a
        // mine object fails here.
        return message.getAsJsonObject("mine").get("content").getAsString();
    }

    void close() {
        // Code 1000 is the WebSocket normal closure.
        socket.close(1000, null);
    }
}
