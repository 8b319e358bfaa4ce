/*
 * Holds twelve independent String settings, each read and written only through its own getter and
 * setter pair. Nothing here is computed, checked or given a default. Every field stays null until
 * its setter is called, and a getter returns exactly the last value stored, including null or an
 * empty string. No setter depends on another, so they may be called in any order.
 */
package ralritix.janusclientapi.model;

public class ConfigInfo {
    /**
     * Every field is a String, videoport and framerate included, so any conversion to a number
     * happens in callers. A value that is blank or not numeric is stored as given, with no error
     * raised here.
     */
    private String januspost;
    private String janushost;
    private String websockethost;
    private String websocketpost;
    private String httphost;
    private String httppost;
    private String loginurl;
    private String videohost;
    private String videoport;
    private String framerate;
    private String belongOrg;
    private String freespace;

    public String getBelongOrg() {
        return belongOrg;
    }

    public String getFramerate() {
        return framerate;
    }

    public String getFreespace() {
        return freespace;
    }

    public String getHttphost() {
        return httphost;
    }

    public String getHttppost() {
        return httppost;
    }

    public String getJanushost() {
        return janushost;
    }

    public String getJanuspost() {
        return januspost;
    }

    public String getLoginurl() {
        return loginurl;
    }

    public String getVideohost() {
        return videohost;
    }

    public String getVideoport() {
        return videoport;
    }

    public String getWebsockethost() {
        return websockethost;
    }

    public String getWebsocketpost() {
        return websocketpost;
    }

    public void setBelongOrg(String belongOrg) {
        this.belongOrg = belongOrg;
    }

    public void setFramerate(String framerate) {
        this.framerate = framerate;
    }

    public void setFreespace(String freespace) {
        this.freespace = freespace;
    }

    public void setHttphost(String httphost) {
        this.httphost = httphost;
    }

    public void setHttppost(String httppost) {
        this.httppost = httppost;
    }

    public void setJanushost(String janushost) {
        this.janushost = janushost;
    }

    public void setJanuspost(String januspost) {
        this.januspost = januspost;
    }

    public void setLoginurl(String loginurl) {
        this.loginurl = loginurl;
    }

    public void setVideohost(String videohost) {
        this.videohost = videohost;
    }

    public void setVideoport(String videoport) {
        this.videoport = videoport;
    }

    public void setWebsockethost(String websockethost) {
        this.websockethost = websockethost;
    }

    public void setWebsocketpost(String websocketpost) {
        this.websocketpost = websocketpost;
    }
}
