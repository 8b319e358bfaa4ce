/*
 * Runs the inherited face-liveness capture with comparison mode on, then uploads the captured
 * image and hands the returned file URL back to the caller as the activity result. Control enters
 * through the base class callbacks onCollectCompletion and onEnd. On success code 1, onEnd parses
 * the JSON message, and getData posts the image as a base64 data URI with the token stored in
 * shared preferences. returnH5Activity then finishes with result code 1001. Failures show either a
 * toast chosen by the end code or a message dialog whose confirm button closes the activity.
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
import com.hjq.gson.factory.GsonFactory;
import com.dorvitro.jzt.Config;
import com.dorvitro.jzt.entity.FaceCallbackBean;
import com.dorvitro.jzt.entity.FaceTripartitePicBean;
import com.dorvitro.jzt.webview.dialog.LoadingDialog;
import com.dorvitro.jzt.webview.request.BaseParam;
import com.dorvitro.jzt.webview.utils.SharePreferenceUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class FaceTripartiteExpActivity extends FaceLivenessActivity {
    /**
     * Holds the dialog last built by showMessageDialog; each call replaces it, so at most one is
     * kept.
     */
    private DefaultDialog mDefaultDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set ahead of super.onCreate, so the value is already in place when the base class's
        // onCreate runs.
        super.isCompare = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCollectCompletion(FaceStatusNewEnum status, String message,
                                    HashMap<String, ImageInfo> base64ImageCropMap,
                                    HashMap<String, ImageInfo> base64ImageSrcMap, int currentLiveness) {
        super.onCollectCompletion(status, message, base64ImageCropMap, base64ImageSrcMap, currentLiveness);
        // The OK branch does nothing here; the upload path starts from onEnd instead.
        if (status == FaceStatusNewEnum.OK && mIsCompletion) {

        } else if (status == FaceStatusNewEnum.DetectRemindCodeTimeout) {
            // mViewBg may be null, so it is only made visible when present, before the timeout
            // dialog appears.
            if (mViewBg != null) {
                mViewBg.setVisibility(View.VISIBLE);
            }
            showMessageDialog("活体检测", "采集超时");
        }
    }

    @Override
    public void onBegin() {
        super.onBegin();
    }

    @Override
    public void onEnd(int code, String msg) {
        System.out.println("DDBJT\t" + code);
        // Code 1 is the success path: msg is JSON parsed into FaceCallbackBean, and its dec_image
        // string is uploaded. An exception here is only printed, which leaves the activity open
        // with no dialog.
        if (code == 1) {
            try {
                FaceCallbackBean faceCallbackBean = GsonFactory.getSingletonGson().fromJson(msg, FaceCallbackBean.class);
                getData(faceCallbackBean.getDec_image());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            String errMsg;
            // Codes -1 through -14 each map to a fixed message. Any other code that is not 1,
            // including 0, falls through to the default text.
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
        // super.onEnd runs after the local handling in both branches, so by then the toast is
        // shown or the upload has been started.
        super.onEnd(code, msg);
    }

    /**
     * Wraps the base64 image as a data URI, so "abc" becomes "data:img/jpg;base64,abc". It posts
     * the image as JSON {"file": ...} with the bearer token from shared preferences. The loading
     * dialog stays up until one of the two callbacks dismisses it.
     */
    private void getData(String fileData) {
        Map<String, Object> data = new HashMap<>();
        data.put("file", "data:img/jpg;base64," + fileData);

        JSONObject obj = new JSONObject(data);
        LoadingDialog checkDialog = LoadingDialog.showDialog(this);
        checkDialog.show();
        // The HTTP client is initialised with the application before each request is built.
        OkGo.getInstance().init(this.getApplication());
        OkGo.<String>post(Config.GetFileBaseUrl() + BaseParam.uploadJpg)
                .headers("Authorization", "Bearer " + SharePreferenceUtils.getString(this, "token"))
                .headers("Content-type", "application/json")
                .tag(this)
                .upJson(obj)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String backResult = response.body();
                        Gson gson = new Gson();
                        FaceTripartitePicBean faceTripartitePicBean = gson.fromJson(backResult, FaceTripartitePicBean.class);
                        // Only code 0 with non-null data counts as success, and the uploaded
                        // file's URL is then returned to the caller. Any other response shows the
                        // server's msg in a dialog, which finishes the activity once confirmed.
                        if (faceTripartitePicBean.getCode() == 0 && faceTripartitePicBean.getData() != null) {
                            returnH5Activity(faceTripartitePicBean.getData().getUrl());
                        } else {
                            showMessageDialog("认证失败", faceTripartitePicBean.getMsg());
                        }
                        checkDialog.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        String backResult = response.body();
                        // The loading dialog is dismissed first so it does not sit over the
                        // failure dialog.
                        checkDialog.dismiss();
                        showMessageDialog("认证失败", "图片上传失败");
                    }
                });
    }

    /**
     * Puts the URL under the "result" extra of a new intent, sets result code 1001 and closes the
     * activity.
     */
    private void returnH5Activity(String url) {
        Intent intent = new Intent();
        intent.putExtra("result", url);
        setResult(1001, intent);
        finish();
    }

    /**
     * Clears mImageLayout and adds one 300x300 ImageView for each base64 entry, decoded through
     * base64ToBitmap. The order follows the HashMap's entry set.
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
     * Passes flag 2 to Base64Utils.decode and builds a bitmap from the whole byte array.
     * BitmapFactory returns null if the bytes are not a decodable image.
     */
    private static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64Utils.decode(base64Data, 2);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Dismisses and drops any existing dialog, then builds a new one with the given title and
     * message and shows it. Its confirm button dismisses the dialog and finishes the activity, so
     * acknowledging any message ends the capture screen.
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
}
