package ralritix.janusclientapi;

/**
 * The Janus plugins a handle can attach to, by the package name Janus knows them under.
 */
public enum PluginType {
    JANUS_VIDEO_ROOM("janus.plugin.videoroom");

    private final String pluginName;

    PluginType(String pluginName) {
        this.pluginName = pluginName;
    }

    public String getPluginName() {
        return pluginName;
    }
}
