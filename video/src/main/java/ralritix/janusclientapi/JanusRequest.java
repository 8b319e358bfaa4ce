package ralritix.janusclientapi;

import ralritix.janusclientapi.helper.JsonCallback;

import org.json.JSONObject;

/**
 * A message for a plugin: {"message":{...}} with an optional "jsep", and who gets the replies.
 */
public class JanusRequest {
    private final JSONObject message;
    private final JSONObject jsep;
    private final JsonCallback callback;

    public JanusRequest(JSONObject obj, JsonCallback callback) {
        this.message = obj.optJSONObject("message");
        this.jsep = obj.optJSONObject("jsep");
        this.callback = callback;
    }

    public JSONObject getMessage() {
        return message;
    }

    public JSONObject getJsep() {
        return jsep;
    }

    public JsonCallback getCallback() {
        return callback;
    }
}
