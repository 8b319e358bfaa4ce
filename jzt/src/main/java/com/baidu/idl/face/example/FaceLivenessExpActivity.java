/*
 * Extends the base liveness screen with what happens after a face is collected. isCompare is read
 * from the intent before the base setup runs. onEnd takes the picture from a successful run and
 * then takes one of two paths. It either posts the picture to the server's compare call or hands
 * it straight back through returnH5Activity. Failures and timeouts go through showMessageDialog,
 * whose confirm button closes the screen. mDefaultDialog is the one field these methods share, and
 * only one message dialog is kept at a time.
 */
package com.baidu.idl.face.example;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.idl.face.example.widget.DefaultDialog;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.dorvitro.jzt.Config;
import com.dorvitro.jzt.entity.FaceCallbackBean;
import com.dorvitro.jzt.webview.dialog.LoadingDialog;
import com.dorvitro.jzt.webview.request.BaseParam;
import com.dorvitro.jzt.webview.utils.SharePreferenceUtils;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;


/**
 * 活体检测：页面以 person_id、person_name（及 token、username）打开（请求码 1004）。
 * isCompare（默认 true）时把采集的人脸与身份证照片比对，通过返回 "0"；否则直接返回人脸图片（base64）。
 * 结果以 resultCode 1001 和 extra "result" 返回。
 */
public class FaceLivenessExpActivity extends FaceLivenessActivity {

    private DefaultDialog mDefaultDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the field already holds the intent's value while the base
        // class sets itself up; a launch without the extra compares by default.
        super.isCompare = getIntent().getBooleanExtra("isCompare", true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCollectCompletion(FaceStatusNewEnum status, String message,
                                    HashMap<String, ImageInfo> base64ImageCropMap,
                                    HashMap<String, ImageInfo> base64ImageSrcMap, int currentLiveness) {
        super.onCollectCompletion(status, message, base64ImageCropMap, base64ImageSrcMap, currentLiveness);
        // Only the timeout status is handled here. It shows the background view again and reports
        // the timeout; every other status is left to the base class.
        if (status == FaceStatusNewEnum.DetectRemindCodeTimeout) {
            if (mViewBg != null) {
                mViewBg.setVisibility(View.VISIBLE);
            }
            showMessageDialog("活体检测", "采集超时");
        }
    }

    @Override
    public void onEnd(int code, String msg) {
        // Code 1 is the success case. msg is JSON read into FaceCallbackBean, and its dec_image is
        // the picture. Any other code only shows a toast with that code. super.onEnd runs after
        // either branch, which after compare means the request has only been started.
        if (code == 1) {
            String image = new Gson().fromJson(msg, FaceCallbackBean.class).getDec_image();
            if (isCompare) {
                compare(image);
            } else {
                returnH5Activity(image);
            }
        } else {
            Toast.makeText(this, "活体检测失败（" + code + "）", Toast.LENGTH_SHORT).show();
        }
        super.onEnd(code, msg);
    }

    /** Compares the face with the ID photo of person_id on the server. */
    private void compare(String image) {
        // The request body is built from the launching intent's extras, so an extra that is absent
        // goes in as a null value. The token falls back to the saved "token" preference when the
        // intent's token is null or empty.
        Intent intent = getIntent();
        Map<String, Object> data = new HashMap<>();
        data.put("agreement_id", "18");
        data.put("client_type", "1");
        data.put("device_id", "client_test");
        data.put("device_model", "android model");
        data.put("file_type", "jpg");
        data.put("person_id", intent.getStringExtra("person_id"));
        data.put("person_name", intent.getStringExtra("person_name"));
        data.put("username", intent.getStringExtra("username"));
        data.put("version", "v1.1.1");
        data.put("file_data", image);
        String token = intent.getStringExtra("token");
        if (TextUtils.isEmpty(token)) {
            token = SharePreferenceUtils.getString(this, "token");
        }
        final LoadingDialog checkDialog = LoadingDialog.showDialog(this);
        checkDialog.show();
        // The body is sent as JSON with the token as a Bearer header. tag(this) links the request
        // to this activity in OkGo.
        OkGo.<String>post(Config.GetBaseUrl() + BaseParam.jzt_id_compare)
                .headers("Authorization", "Bearer " + token)
                .headers("Content-type", "application/json")
                .tag(this)
                .upJson(new org.json.JSONObject(data))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        checkDialog.dismiss();
                        // A pass needs reply code 0, a non-null data object and a similarity
                        // strictly above the threshold. The threshold is ref_thres_e3 under the
                        // thousand benchmark and ref_thres_e4 otherwise. Example: similarity 80
                        // against a threshold of 75 returns "0", while 75 against 75 fails.
                        JSONObject reply = JSONObject.parseObject(response.body());
                        JSONObject result = reply.getJSONObject("data");
                        if (reply.getIntValue("code") == 0 && result != null) {
                            double threshold = Config.getFaceCompareBenchmark() == Config.FACE_COMPARE_BENCHMARK_THOUSAND
                                    ? result.getDoubleValue("ref_thres_e3") : result.getDoubleValue("ref_thres_e4");
                            if (result.getDoubleValue("similarity") > threshold) {
                                returnH5Activity("0");
                                return;
                            }
                        }
                        // Every case that did not pass ends here and shows the server's msg.
                        showMessageDialog("认证失败", reply.getString("msg"));
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed request shows a fixed message instead, because no reply text
                        // can be relied on.
                        checkDialog.dismiss();
                        showMessageDialog("认证失败", "认证失败");
                    }
                });
    }

    /**
     * The launching intent is reused, so the caller gets its own extras back along with "result"
     * under result code 1001.
     */
    private void returnH5Activity(String data) {
        Intent intent = getIntent();
        intent.putExtra("result", data);
        setResult(1001, intent);
        finish();
    }

    /**
     * Any dialog already showing is dismissed and dropped first, so the null check below always
     * passes and a fresh dialog is built each time. Its confirm button dismisses the dialog and
     * finishes the activity. Because the dialog is cancelable, Back closes it without finishing
     * the screen.
     */
    private void showMessageDialog(String title, String msg) {
        if (mDefaultDialog != null) {
            mDefaultDialog.dismiss();
            mDefaultDialog = null;
        }
        if (mDefaultDialog == null) {
            mDefaultDialog = new DefaultDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(msg)
                    .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mDefaultDialog.dismiss();
                            finish();
                        }
                    })
                    .create();
            mDefaultDialog.setCancelable(true);
        }
        mDefaultDialog.show();
    }
}
