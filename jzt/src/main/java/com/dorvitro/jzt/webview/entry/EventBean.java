package com.dorvitro.jzt.webview.entry;

/**
 * An app-wide event on the EventBus: its name (e.g. "finishAndLogin") and a parameter.
 */
public class EventBean {
    private String eventName;
    private String param;

    public EventBean(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }

    public String getParam() {
        return param;
    }
}
