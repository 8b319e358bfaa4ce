/*
 * Holds six String fields plus a FromInfo in mine and a ToInfo in to. setWebSocketInfo copies
 * another instance's values into this one.
 */
package com.lantatia.video.model;

public class WebSocketInfo {
    private String busId;
    private FromInfo mine;
    private String optId;
    private String requestType;
    private String roomId;
    private String sendTime;
    private ToInfo to;
    private String type;

    public String getBusId() {
        return busId;
    }

    public FromInfo getMine() {
        return mine;
    }

    public String getOptId() {
        return optId;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSendTime() {
        return sendTime;
    }

    public ToInfo getTo() {
        return to;
    }

    public String getType() {
        return type;
    }

    public void setBusId(String busId) {
        this.busId = busId;
    }

    public void setMine(FromInfo mine) {
        this.mine = mine;
    }

    public void setOptId(String optId) {
        this.optId = optId;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setTo(ToInfo to) {
        this.to = to;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Copies all eight fields from info, overwriting this object's values even with nulls. mine
     * and to are copied as references, so both objects then share the same FromInfo and ToInfo. A
     * null info throws NullPointerException on the first getter call. Any new field must also be
     * added here, or it will not be copied.
     */
    public void setWebSocketInfo(WebSocketInfo info) {
        requestType = info.getRequestType();
        sendTime = info.getSendTime();
        roomId = info.getRoomId();
        type = info.getType();
        mine = info.getMine();
        to = info.getTo();
        optId = info.getOptId();
        busId = info.getBusId();

    }
}
