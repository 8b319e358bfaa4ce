/*
 * Checks that code is the string "00" and otherwise throws a JSONException holding message. On
 * success it returns the data text or an empty string, as CommInterceptorRep does for retCode.
 */
package com.lantatia.video.data.api;

import android.text.TextUtils;

import com.lantatia.video.download.builder.Processor;
import com.lantatia.video.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CommInterceptorRep3 implements Processor {
    private static final String TAG = "CommInterceptorRep";

    @Override
    public String proceed(String response) throws JSONException {
        LogUtil.logInfo(TAG, ">>>>" + response);
        JSONObject object = new JSONObject(response);
        String code = object.optString("code");
        String message = object.optString("message");
        // optString turns a missing code into an empty string and a numeric 0 into "0", so both
        // fail the "00" comparison and throw.
        if (!"00".equals(code)) {
            throw new JSONException(message.toString());
        }
        Object data = object.opt("data");

        if (data == null) return "";
        String dataStr = !TextUtils.isEmpty(data.toString()) && !data.toString().equals("null") ? data.toString() : "";
        return dataStr;
    }
}
