/*
 * Logs a raw {retCode, retMsg, data} reply and throws a JSONException carrying retMsg unless
 * retCode is 1000. A missing retCode reads as 0 and fails. Otherwise only the data text is
 * returned.
 */
package com.lantatia.video.data.api;

import android.text.TextUtils;

import com.lantatia.video.download.builder.Processor;
import com.lantatia.video.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CommInterceptorRep implements Processor {
    private static final String TAG = "CommInterceptorRep";

    @Override
    public String proceed(String response) throws JSONException {
        LogUtil.logInfo(TAG, ">>>>" + response);
        JSONObject object = new JSONObject(response);
        int retCode=object.optInt("retCode");
        String retMsg=object.optString("retMsg");
        if (retCode!=1000){
            throw new JSONException(retMsg.toString());
        }
        Object data = object.opt("data");
        // A JSON null arrives as JSONObject.NULL, whose text is "null", and is mapped to an empty
        // string just like a missing key.
        if (data==null)return "";
        String dataStr = !TextUtils.isEmpty(data.toString()) && !data.toString().equals("null") ? data.toString() : "";
        return dataStr;
    }
}
