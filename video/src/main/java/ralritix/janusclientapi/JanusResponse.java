package ralritix.janusclientapi;

import org.json.JSONObject;

/**
 * What a plugin answered, as a handle applies it: the JSEP that came with the plugin's data.
 */
public class JanusResponse {
    private final JSONObject jsep;

    /**
     * @param data  the plugin's data
     * @param jsep  the SDP that came with it, or null
     * @param error whether the plugin answered with an error
     */
    public JanusResponse(JSONObject data, JSONObject jsep, boolean error) {
        this.jsep = jsep;
    }

    public JSONObject getJsep() {
        return jsep;
    }
}
