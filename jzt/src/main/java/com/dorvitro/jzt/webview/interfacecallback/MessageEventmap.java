package com.dorvitro.jzt.webview.interfacecallback;

/**
 * EventBus event: the map app picked in the map chooser.
 */
public class MessageEventmap {
    private final String message;

    public MessageEventmap(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
