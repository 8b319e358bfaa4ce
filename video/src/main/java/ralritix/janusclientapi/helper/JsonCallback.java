/*
 * Receives a JSON message; JanusEngine implements it and only logs it.
 */
package ralritix.janusclientapi.helper;

import org.json.JSONObject;

public interface JsonCallback {
    void onMessage(JSONObject message);
}
