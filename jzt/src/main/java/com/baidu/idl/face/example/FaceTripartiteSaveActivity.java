/*
 * Runs face-liveness capture and compares the captured face against the identity passed in the
 * launching intent. On a match it submits face authentication, caches the refreshed user profile
 * and returns "0" to the caller. After onEnd reports success code 1, getData posts the image with
 * the person's id, name and username. If the returned similarity beats the configured threshold,
 * getAuth posts the authentication record and then fetches user details. It stores those details
 * in shared preferences, and returnH5Activity finishes with result code 1001. The intent field is
 * assigned in getData and reused later, so getData must run before getAuth or returnH5Activity.
 * Server errors and rejected comparisons show a dialog whose confirm button finishes the activity.
 */
package com.baidu.idl.face.example;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.idl.face.example.widget.DefaultDialog;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.baidu.idl.face.platform.utils.Base64Utils;
import com.google.gson.Gson;
import com.dorvitro.jzt.Config;
import com.dorvitro.jzt.entity.FaceCallbackBean;
import com.dorvitro.jzt.entity.ServiceBackEntity;
import com.dorvitro.jzt.entity.TblUserEntity;
import com.dorvitro.jzt.entity.WebBackEntity;
import com.dorvitro.jzt.utils.DeviceInfoUtil;
import com.dorvitro.jzt.webview.dialog.LoadingDialog;
import com.dorvitro.jzt.webview.request.BaseParam;
import com.dorvitro.jzt.webview.utils.CardUtils;
import com.dorvitro.jzt.webview.utils.SharePreferenceUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class FaceTripartiteSaveActivity extends FaceLivenessActivity {

    /**
     * Dialog last created by showMessageDialog; it is dropped and rebuilt on each call.
     */
    private DefaultDialog mDefaultDialog;
    /**
     * The launching intent, captured in getData, which supplies the person_id, person_name,
     * username, password and token extras. The same object is later reused as the result intent.
     * It is null until getData runs.
     */
    private Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCollectCompletion(FaceStatusNewEnum status, String message,
                                    HashMap<String, ImageInfo> base64ImageCropMap,
                                    HashMap<String, ImageInfo> base64ImageSrcMap, int currentLiveness) {
        super.onCollectCompletion(status, message, base64ImageCropMap, base64ImageSrcMap, currentLiveness);
        // The OK branch does nothing here; the comparison starts from onEnd.
        if (status == FaceStatusNewEnum.OK && mIsCompletion) {

        } else if (status == FaceStatusNewEnum.DetectRemindCodeTimeout) {
            // The background view may be absent, so it is checked before being revealed under the
            // timeout dialog.
            if (mViewBg != null) {
                mViewBg.setVisibility(View.VISIBLE);
            }
            showMessageDialog("活体检测", "采集超时");
        }
    }

    @Override
    public void onEnd(int code, String msg) {
        // Success code 1 parses msg with a fresh Gson and sends its dec_image on for comparison.
        // No try block surrounds this, so a parse exception leaves onEnd before super.onEnd is
        // reached.
        if (code == 1) {
            getData(new Gson().fromJson(msg, FaceCallbackBean.class).getDec_image());
        } else {
            String errMsg;
            // Codes -1 through -14 each map to a fixed toast text. Any other code that is not 1
            // falls through to the default text.
            switch (code) {
                case -1:
                    errMsg = "已经有⼀个采集验证流程在运⾏";
                    break;
                case -2:
                    errMsg = "云端验证过程异常";
                    break;
                case -3:
                    errMsg = "\u2edb控验证失败";
                    break;
                case -4:
                    errMsg = "更严格情形下的\u2edb控验证失败";
                    break;
                case -5:
                    errMsg = "摄像头异常";
                    break;
                case -6:
                    errMsg = "流程被取消";
                    break;
                case -7:
                    errMsg = "线程异常";
                    break;
                case -8:
                    errMsg = "筛选图像异常";
                    break;
                case -9:
                    errMsg = "采集前流程异常";
                    break;
                case -10:
                    errMsg = "活体验证步骤异常";
                    break;
                case -11:
                    errMsg = "预览异常";
                    break;
                case -12:
                    errMsg = "采集后流程异常";
                    break;
                case -13:
                    errMsg = "未初始化安全增强级采集SDK";
                    break;
                case -14:
                    errMsg = "未同意隐私协议";
                    break;
                default:
                    errMsg = "未知异常";
                    break;
            }
            Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
        }
        super.onEnd(code, msg);
    }

    /**
     * Builds the compare request from fixed agreement, client, device and version fields, the
     * identity extras of the launching intent, and the raw base64 image under file_data. The
     * bearer token comes from the intent's "token" extra rather than from shared preferences.
     */
    private void getData(String fileData) {
        intent = getIntent();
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
        data.put("file_data", fileData);

        JSONObject obj = new JSONObject(data);
        LoadingDialog checkDialog = LoadingDialog.showDialog(this);
        checkDialog.show();
        // The HTTP client is initialised with the application before each request, here and in
        // getAuth.
        OkGo.getInstance().init(this.getApplication());
        OkGo.<String>post(Config.GetBaseUrl() + BaseParam.jzt_id_compare)
                .headers("Authorization", "Bearer " + intent.getStringExtra("token"))
                .headers("Content-type", "application/json")
                .tag(this)
                .upJson(obj)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String backResult = response.body();
                        Gson gson = new Gson();
                        ServiceBackEntity serviceBackEntity = gson.fromJson(backResult, ServiceBackEntity.class);

                        // Similarity and both reference thresholds arrive as strings and are
                        // parsed as doubles, so a non-numeric value throws NumberFormatException.
                        // For example, similarity 85.2 against ref_thres_e3 80.0 passes under the
                        // thousand benchmark, while 80.0 against 80.0 fails because the test is
                        // strictly greater.
                        if (serviceBackEntity.getCode() == 0 && serviceBackEntity.getData() != null) {
                            double similarity = Double.parseDouble(serviceBackEntity.getData().getSimilarity());
                            double refThres_e3 = Double.parseDouble(serviceBackEntity.getData().getRef_thres_e3());
                            double refThres_e4 = Double.parseDouble(serviceBackEntity.getData().getRef_thres_e4());

                            // The configured benchmark picks the threshold: the thousand benchmark
                            // uses ref_thres_e3 and the ten-thousand benchmark uses ref_thres_e4.
                            // If it equals neither constant, no branch runs and only the loading
                            // dialog is dismissed.
                            if (Config.getFaceCompareBenchmark() == Config.FACE_COMPARE_BENCHMARK_THOUSAND) {
                                if (similarity > refThres_e3) {
                                    getAuth();
                                } else {
                                    showMessageDialog("认证失败", serviceBackEntity.getMsg());
                                }
                            } else if (Config.getFaceCompareBenchmark() == Config.FACE_COMPARE_BENCHMARK_TENTHOUSAND) {
                                if (similarity > refThres_e4) {
                                    getAuth();
                                } else {
                                    showMessageDialog("认证失败", serviceBackEntity.getMsg());
                                }
                            }
                        } else {
                            // Reached when the code is not 0 or data is null; the server's msg is
                            // shown.
                            showMessageDialog("认证失败", serviceBackEntity.getMsg());
                        }
                        checkDialog.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        String backResult = response.body();
                        // The loading dialog is closed before the failure dialog opens.
                        checkDialog.dismiss();
                        showMessageDialog("认证失败", "认证失败");
                    }
                });
    }

    /**
     * Adds "result" to the launching intent captured in getData and returns it with code 1001.
     * Calling this before getData would hit a null intent.
     */
    private void returnH5Activity(String data) {
        intent.putExtra("result", data);
        setResult(1001, intent);
        finish();
    }

    /**
     * Shows every base64 entry as a 300x300 image, after removing any images already in
     * mImageLayout. The order follows the HashMap's entry set.
     */
    private void saveImage(HashMap<String, String> base64ImageCropMap) {
        Set<Map.Entry<String, String>> imgSet = base64ImageCropMap.entrySet();
        mImageLayout.setVisibility(View.VISIBLE);
        mImageLayout.removeAllViews();
        for (Map.Entry<String, String> entry : imgSet) {
            String base64 = entry.getValue();
            Bitmap bitmap = base64ToBitmap(base64);
            ImageView imageView = new ImageView(this);
            imageView.setImageBitmap(bitmap);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(300, 300);
            mImageLayout.addView(imageView, layoutParams);
        }
    }

    /**
     * Decodes the base64 string with flag 2, then builds a bitmap from all the bytes. The result
     * is null when the bytes are not an image.
     */
    private static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64Utils.decode(base64Data, 2);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Replaces any existing dialog with a new one showing title and msg. Pressing confirm
     * dismisses it and finishes the activity, which ends the flow wherever the failure happened.
     */
    private void showMessageDialog(String title, String msg) {
        if (mDefaultDialog != null) {
            mDefaultDialog.dismiss();
            mDefaultDialog = null;
        }
        if (mDefaultDialog == null) {
            DefaultDialog.Builder builder = new DefaultDialog.Builder(this);
            builder.setTitle(title)
                    .setMessage(msg)
                    .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mDefaultDialog.dismiss();
                            finish();
                        }
                    });
            mDefaultDialog = builder.create();
            mDefaultDialog.setCancelable(true);
        }
        mDefaultDialog.dismiss();
        mDefaultDialog.show();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Takes sex and birth date from the ID number through CardUtils: a 15-character ID uses
     * identityCard15, and any other length uses identityCard18. These are sent to face_auth
     * together with the name, ID, password and device id. A null person_id extra fails at the
     * length check.
     */
    private void getAuth() {
        Map<String, Object> data = new HashMap<>();
        String personId = intent.getStringExtra("person_id");

        Map<String, String> personInfo;
        if (personId.length() == 15) {
            personInfo = CardUtils.identityCard15(personId);
        } else {
            personInfo = CardUtils.identityCard18(personId);
        }

        String sex = personInfo.get("sex");
        String date = personInfo.get("date");

        data.put("cerType", "1");
        data.put("realName", intent.getStringExtra("person_name"));
        data.put("cardId", personId);
        // Fixed request fields sent with every authentication: cerType "1", isAuthorized "2" and a
        // fixed authType label.
        data.put("isAuthorized","2");
        data.put("password", intent.getStringExtra("password"));
        data.put("authType", "人脸识别认证");
        data.put("deviceId", DeviceInfoUtil.getDeviceId(this));
        data.put("sex", sex);
        data.put("birthday", date);

        JSONObject obj = new JSONObject(data);
        LoadingDialog checkDialog = LoadingDialog.showDialog(this);
        checkDialog.show();
        OkGo.getInstance().init(this.getApplication());
        OkGo.<String>post(Config.GetBaseUrl() + BaseParam.face_auth)
                .headers("Authorization", "Bearer " + intent.getStringExtra("token"))
                .headers("Content-type", "application/json")
                .tag(this)
                .upJson(obj)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ServiceBackEntity authBack = new Gson().fromJson(response.body(), ServiceBackEntity.class);
                        // Any non-zero code stops the chain here: the failure dialog is shown and
                        // no detail request is made.
                        if (authBack.getCode() != 0) {
                            checkDialog.dismiss();
                            showMessageDialog("认证失败", authBack.getMsg());
                            return;
                        }
                        // 获取用户详细信息
                        OkGo.getInstance().init(getApplication());
                        // The detail request is nested in the auth success callback, so it runs
                        // only after the auth call is accepted. One loading dialog spans both
                        // requests and is dismissed by whichever callback ends the chain.
                        OkGo.<String>get(Config.GetBaseUrl() + BaseParam.face_detail)
                                .headers("Authorization", "Bearer " +
                                        intent.getStringExtra("token"))
                                .headers("Content-type", "application/json")
                                .tag(this)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        String backResult = response.body();
                                        Gson gson = new Gson();
                                        WebBackEntity webBackEntity = gson.fromJson(backResult, WebBackEntity.class);
                                        // The tblUser and tblUserProfile parts are stored as JSON
                                        // under "user" and "userOther". isAuthorized and authType
                                        // are then cached through saveValidate before "0" is
                                        // returned.
                                        String userJson = gson.toJson(webBackEntity.getData().getTblUser());
                                        String userOtherJson = gson.toJson(webBackEntity.getData().getTblUserProfile());
                                        SharePreferenceUtils.putString(getApplication()
                                                .getApplicationContext(), "user", userJson);
                                        SharePreferenceUtils.putString(getApplication()
                                                .getApplicationContext(), "userOther", userOtherJson);
                                        TblUserEntity tblUserEntity = webBackEntity.getData().getTblUser();
                                        saveValidate(tblUserEntity.getIsAuthorized(), tblUserEntity.getAuthType());
                                        checkDialog.dismiss();
                                        returnH5Activity("0");
                                    }

                                    @Override
                                    public void onError(Response<String> response) {
                                        checkDialog.dismiss();
                                        // A failed detail fetch shows the same generic failure as
                                        // a failed auth call, even though the auth call itself
                                        // succeeded.
                                        showMessageDialog("认证失败", "认证失败");
                                    }
                                });
                    }

                    @Override
                    public void onError(Response<String> response) {
                        checkDialog.dismiss();
                        showMessageDialog("认证失败", "认证失败");
                    }
                });
    }

    /**
     * Builds the string by hand and appends values without quotes. For example, isAuthorized "2"
     * and authType "A" give {"isAuthorized": 2,"authType": A}, stored under "validate". A null
     * value is appended as the text null.
     */
    private void saveValidate(String isAuthorized, String authType) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"isAuthorized\"").append(": ").append(isAuthorized);
        sb.append(",");
        sb.append("\"authType\"").append(": ").append(authType);
        sb.append("}");
        SharePreferenceUtils.putString(getApplicationContext(), "validate", sb.toString());
    }
}
