/*
 * Logs a reply and throws a JSONException with a fixed message unless status is exactly "OK". It
 * then returns the formatted_address field of the result object, or an empty string.
 */
package com.lantatia.video.data.api;

import android.text.TextUtils;

import com.lantatia.video.download.builder.Processor;
import com.lantatia.video.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CommInterceptorRep1 implements Processor {
    private static final String TAG = "CommInterceptorRep";

    @Override
    public String proceed(String response) throws JSONException {
        LogUtil.logInfo(TAG, ">>>>" + response);
        JSONObject object = new JSONObject(response);
        String retStatus = object.optString("status");
        if (!retStatus.equals("OK")) {
            throw new JSONException("位置获取失败");
        }
        // optJSONObject gives null when result is missing or not an object. A JSON-null
        // formatted_address reads as the text "null", which is also turned into an empty string.
        JSONObject data = object.optJSONObject("result");

        if (data == null) return "";
        String dataStr = data.optString("formatted_address", "");
        return !TextUtils.isEmpty(dataStr.toString()) && !dataStr.toString().equals("null") ? dataStr.toString() : "";
    }
}
