/*
 * Sends one face image with a person's name and identity number to the identity comparison
 * endpoint and reports a similarity score and a threshold to a listener. The flow matches Compare:
 * check inputs, store credentials, build a Base64 JSON body, sign a SHA-256 hash of it in the
 * headers, then POST asynchronously through OkGo. The success callback reads code and msg
 * leniently and parses the scores whatever the code is. Results live in instance fields shared by
 * overlapping calls.
 */
package com.selnoro.pafacedetector.biap.data;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.selnoro.pafacedetector.biap.common.ApiConstants;
import com.selnoro.pafacedetector.biap.data.impl.OnIdCompareListener;
import com.selnoro.pafacedetector.biap.encrycpt.BiapEncrypt;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class IdCompare {

    /**
     * -1 stands for no server code; it is reset before each request.
     */
    private int mCode = -1;
    private String mMsg;
    private String mAppId,mAppKey,mUrl;
    private JSONObject mBodyJson; //POST请求体
    private HttpHeaders mHeaders; //构造请求header

    private float compareScore; //比对相似度
    private float thresScore; //参考阈值

    public void idCompare(byte[] idImg, String name, String idNumber, String appId, String appkey, String url, String sign, OnIdCompareListener listener) {
        // With a null listener nothing is reported. Otherwise the stored code and scores are
        // passed on, which are -1 and 0 on a fresh instance.
        if(idImg == null || TextUtils.isEmpty(name) || TextUtils.isEmpty(idNumber) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appkey) || TextUtils.isEmpty(appkey) || listener ==null){
            mMsg = "paramts can't be null";
            if (listener != null) {
                listener.onIdComapre(sign, mCode, mMsg, compareScore, thresScore);
            }
            return;
        }

        // Resets the code and scores so that a failed response reports -1 and 0.
        compareScore = 0;
        thresScore = 0;
        mCode = -1;

        // These are stored before initBody because generateHeader reads mAppId and mAppKey.
        mUrl = url;
        mAppId = appId;
        mAppKey = appkey;
        initBody(idImg, name,idNumber);

        // Requests are tagged "Bio", so an OkGo cancel by that tag also covers them.
        PostRequest<String> postRequest = OkGo.<String>post(mUrl + ApiConstants.METHOD_ID_COMPARE).tag("Bio");
        postRequest.headers(mHeaders).upJson(mBodyJson).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try{
                    String body = response.body();
                    JSONObject root = new JSONObject(body);
                    // optInt gives 0 when code is absent, and the listener cannot tell that apart
                    // from a real zero code. optString gives an empty string when msg is absent.
                    mCode = root.optInt("code");
                    mMsg = root.optString("msg");

                    // Throws when data is absent. Code and message are already updated, but the
                    // scores stay 0.
                    JSONObject dataObj = root.getJSONObject("data");

                    // The "0" defaults make missing fields score 0, while non-numeric text makes
                    // parseFloat throw. For example, data with only similarity "0.92" gives 0.92
                    // and 0.
                    String similarity= dataObj.optString("similarity","0");
                    String ref_thres= dataObj.optString("ref_thres","0");

                    compareScore = Float.parseFloat(similarity);

                    thresScore = Float.parseFloat(ref_thres);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // This is reached even after an exception, so the listener always gets a callback.
                listener.onIdComapre(sign, mCode, mMsg, compareScore, thresScore);
            }

            @Override
            public void onError(Response<String> response) {
                // Only the code is updated on error; the message stays at its earlier value.
                try{
                    String body = response.body();
                    JSONObject root = new JSONObject(body);
                    mCode = root.getInt("code");
                }catch (Exception e){
                    e.printStackTrace();
                }
                listener.onIdComapre(sign, mCode, mMsg, compareScore, thresScore);
            }
        });
    }

    private JSONObject initBody(byte[] img, String name, String idNumber){
        // DEFAULT flags add line breaks to the Base64 text, which JSON escapes inside the data
        // string.
        String imgData = android.util.Base64.encodeToString(img, android.util.Base64.DEFAULT); //转换为base64
        try {
            JSONObject root = new JSONObject();
            mBodyJson = root;
            JSONObject device = new JSONObject();
            JSONObject file = new JSONObject();
            UUID request_id = UUID.randomUUID();
            device.put("model", Build.MODEL);
            device.put("version", Build.VERSION.RELEASE);
            device.put("plat", "1");

            // The file gets a name built from the millisecond clock, unlike the type field Compare
            // sends.
            file.put("name", System.currentTimeMillis() + ".jpg");
            file.put("data", imgData);

            root.put("request_id", request_id);
            root.put("device", device);
            // Here person_id carries the identity number itself.
            root.put("person_id", idNumber);
            root.put("person_name", name);
            root.put("file", file);

            // The signature is computed over this exact text, so the body must stay unchanged
            // until it is sent.
            generateHeader(root.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mBodyJson;
    }

    private void generateHeader(String payload){
        String sha256Payload = BiapEncrypt.SHA(payload, "SHA-256");
        String uri = ApiConstants.METHOD_ID_COMPARE;

        String timestamp = Long.toString(System.currentTimeMillis());
        // 生成header
        mHeaders = new HttpHeaders();
        mHeaders.put("Content-Type", "application/json;charset=utf-8");
        mHeaders.put("X-Appid", mAppId);
        mHeaders.put("X-Deviceid", "test_client");
        mHeaders.put("X-Timestamp", timestamp);

        // Only the headers put so far are signed; Authorization is added after signing and the
        // signature is lowercased.
        String signature = BiapEncrypt.getSign(ApiConstants.POST, uri, "", mHeaders.headersMap, sha256Payload, mAppKey);
        signature = signature.toLowerCase();
        mHeaders.put("Authorization", signature);
    }
}
