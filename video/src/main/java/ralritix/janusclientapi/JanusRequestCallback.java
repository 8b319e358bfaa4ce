package ralritix.janusclientapi;

import org.json.JSONObject;

/**
 * Drives one SDP exchange of a handle: the remote JSEP to answer (null for an offer), the media wanted,
 * and where the local JSEP goes.
 */
public interface JanusRequestCallback {

    JSONObject getJsep();

    void onSuccess(JSONObject jsep);

    RequestOptions getMediaConstraints();

    void onCallbackError(String error);

    /** True: ICE candidates are sent as they come, after the SDP. */
    Boolean getTrickle();
}
