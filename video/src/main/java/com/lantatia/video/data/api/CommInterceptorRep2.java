/*
 * Uses the same status check as CommInterceptorRep1 but returns the whole results value as JSON
 * text; a missing or JSON-null results yields an empty string.
 */
package com.lantatia.video.data.api;

import android.text.TextUtils;

import com.lantatia.video.download.builder.Processor;
import com.lantatia.video.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CommInterceptorRep2 implements Processor {
    private static final String TAG = "CommInterceptorRep";

    @Override
    public String proceed(String response) throws JSONException {
        LogUtil.logInfo(TAG, ">>>>" + response);
        JSONObject object = new JSONObject(response);
        String retStatus = object.optString("status");
        // Any status other than exactly "OK", including a missing one, throws with the same fixed
        // message.
        if (!retStatus.equals("OK")) {
            throw new JSONException("位置获取失败");
        }
        Object data = object.opt("results");

        if (data == null) return "";
        String dataStr = !TextUtils.isEmpty(data.toString()) && !data.toString().equals("null") ? data.toString() : "";
        return dataStr;
    }
}
