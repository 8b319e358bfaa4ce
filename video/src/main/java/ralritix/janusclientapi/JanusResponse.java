package ralritix.janusclientapi;

import org.json.JSONObject;

/**
 * What a plugin answered: its data, the JSEP that came with it (or null), and whether it is an error.
 */
public class JanusResponse {
    private final JSONObject data;
    private final JSONObject jsep;
    private final boolean error;

    public JanusResponse(JSONObject data, JSONObject jsep, boolean error) {
        this.data = data;
        this.jsep = jsep;
        this.error = error;
    }

    public JSONObject getData() {
        return data;
    }

    public JSONObject getJsep() {
        return jsep;
    }

    public boolean isError() {
        return error;
    }
}
