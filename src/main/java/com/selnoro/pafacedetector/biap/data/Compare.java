/*
 * Sends two face images to the comparison endpoint and reports a similarity score and a reference
 * threshold to a listener. faceCompare checks its inputs and stores the credentials. It then has
 * initBody build the JSON body with both images in Base64. initBody calls generateHeader, which
 * signs a SHA-256 hash of that exact body text with the app key. The POST runs asynchronously
 * through OkGo, and both the success and error callbacks end in a single listener call. Code,
 * message and scores live in instance fields, so overlapping calls on one Compare share them.
 */
package com.selnoro.pafacedetector.biap.data;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.selnoro.pafacedetector.biap.common.ApiConstants;
import com.selnoro.pafacedetector.biap.data.impl.OnFaceCompareListener;
import com.selnoro.pafacedetector.biap.encrycpt.BiapEncrypt;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Compare {

    /**
     * -1 means no code came back from the server; faceCompare resets it before each request.
     */
    private int mCode = -1;
    private String mMsg;
    private String mAppId,mAppKey,mUrl;
    private JSONObject mBodyJson; //POST请求体
    private HttpHeaders mHeaders; //构造请求header

    private float mSimilarity;
    private float mRefThres;

    /**
     * 比对两张图片相似度
     * @param img1  图片1
     * @param img2  图片2
     * @param listener
     */
    public void faceCompare(byte[] img1, byte[] img2, String appId, String appkey, String url, String sign, OnFaceCompareListener listener) {
        // With a null listener nothing is reported. Otherwise this path passes the stored code and
        // scores, which are -1 and 0 on a fresh instance.
        if(img1 == null || img2 == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appkey) || listener == null){
            mMsg = "paramts can't be null";
            if (listener != null) {
                listener.onFaceCompare(sign, mCode, mMsg, mSimilarity, mRefThres);
            }
            return;
        }

        // These must be stored before initBody, because generateHeader reads mAppId and mAppKey.
        mUrl = url;
        mAppId = appId;
        mAppKey = appkey;

        // Resetting here means a response that fails to parse reports -1 and zeros instead of the
        // previous call's results.
        mSimilarity = 0;
        mRefThres = 0;
        mCode = -1;

        initBody(img1, img2);
        // The tag lets pending requests be cancelled as a group through OkGo's tag-based cancel.
        PostRequest<String> postRequest = OkGo.<String>post(mUrl + ApiConstants.METHOD_FACE_COMPARE).tag("Compare");
        postRequest.headers(mHeaders).upJson(mBodyJson).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try{
                    String body = response.body();
                    JSONObject root = new JSONObject(body);
                    // A missing code or msg throws here, and the catch leaves the fields as they
                    // were. For example, with code 0 and data similarity "0.87" and ref_thres
                    // "0.6", the listener receives 0.87 and 0.6.
                    mCode = root.getInt("code");
                    mMsg = root.getString("msg");
                    if(mCode == 0){//成功
                        JSONObject dataObj = root.getJSONObject("data");

                        String similarity= dataObj.getString("similarity");

                        mSimilarity = Float.parseFloat(similarity);

                        String refThres= dataObj.getString("ref_thres");

                        mRefThres = Float.parseFloat(refThres);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // This runs after the catch, so the listener is called even when parsing failed,
                // with whatever the fields hold.
                listener.onFaceCompare(sign, mCode, mMsg, mSimilarity, mRefThres);
            }

            @Override
            public void onError(Response<String> response) {
                // Only the code is refreshed here; the message passed on is whatever mMsg already
                // held on this instance.
                try{
                    String body = response.body();
                    JSONObject root = new JSONObject(body);
                    mCode = root.getInt("code");
                }catch (Exception e){
                    e.printStackTrace();
                }
                listener.onFaceCompare(sign, mCode, mMsg, mSimilarity, mRefThres);
            }
        });
    }

    /**
     * 组装业务数据
     * @param img1
     * @param img2
     * @return
     */
    private JSONObject initBody(byte[] img1, byte[] img2){
        // Base64.DEFAULT wraps lines, so the encoded text contains newlines that JSON escapes.
        String file1Data = android.util.Base64.encodeToString(img1, android.util.Base64.DEFAULT); //转换为base64
        String file2Data = android.util.Base64.encodeToString(img2, android.util.Base64.DEFAULT); //转换为base64

        // This is the current time in milliseconds, so two calls in the same millisecond send the
        // same person_id.
        String person_id = Long.toString(System.currentTimeMillis());

        try {
            JSONObject jsonParams = new JSONObject();
            mBodyJson = jsonParams;
            JSONObject device = new JSONObject();
            JSONObject file1 = new JSONObject();
            JSONObject file2 = new JSONObject();
            UUID request_id = UUID.randomUUID();
            device.put("model", Build.MODEL);
            device.put("version", Build.VERSION.RELEASE);
            device.put("plat", "1");

            file1.put("type", "jpg");
            file1.put("data", file1Data);

            file2.put("type", "jpg");
            file2.put("data", file2Data);

            jsonParams.put("request_id", request_id);//唯一标志符
            jsonParams.put("device", device);
            jsonParams.put("person_id", person_id);//唯一标志符

            jsonParams.put("file1",file1);
            jsonParams.put("file2",file2);

            // 构造Header
            generateHeader(jsonParams.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // faceCompare ignores this return value and reads mBodyJson instead.
        return mBodyJson;
    }

    private void generateHeader(String payload){
        String sha256Payload = BiapEncrypt.SHA(payload, "SHA-256");
        String uri = ApiConstants.METHOD_FACE_COMPARE;

        String timestamp = Long.toString(System.currentTimeMillis());
        // 生成header
        mHeaders = new HttpHeaders();
        mHeaders.put("Content-Type", "application/json;charset=utf-8");
        mHeaders.put("X-Appid", mAppId);
        mHeaders.put("X-Deviceid", "test_client");
        mHeaders.put("X-Timestamp", timestamp);

        // The signature covers the method, the path, an empty query and the headers set so far,
        // together with the body hash. Authorization is added only afterwards, so it is not part
        // of what is signed.
        String signature = BiapEncrypt.getSign(ApiConstants.POST, uri, "", mHeaders.headersMap, sha256Payload, mAppKey);
        signature = signature.toLowerCase();
        mHeaders.put("Authorization", signature);
    }
}
