/*
 * Static helpers for the web screens: reading a bundled script, throttling ad actions, opening a
 * web page, caching bitmaps, and loading the user's profile and then binding the push client id to
 * it. getUserinfo and bindGetui both send the bearer token stored under "token" in shared
 * preferences. getUserinfo calls bindGetui only after it has saved the profile.
 */
package com.dorvitro.jzt.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.dorvitro.jzt.Config;
import com.dorvitro.jzt.entity.WebBackEntity;
import com.dorvitro.jzt.webview.activity.PageWebViewActivity;
import com.dorvitro.jzt.webview.request.BaseParam;
import com.dorvitro.jzt.webview.utils.SharePreferenceUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DDTools {
    /**
     * Time of the last allowed action, in BaseParam.getTime() units; it starts at 0.
     */
    public static long lastClick;

    /**
     * Reads the asset test.min.js into memory in 1024-byte chunks and decodes it with the platform
     * default charset. An IOException while opening or reading returns an empty string.
     */
    public static String getJSFile(Context context) {
        String Result = "";
        try {
            InputStream is = context.getAssets().open("test.min.js");
            int len = 1024;
            byte[] buf = new byte[len];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // read returns -1 at end of stream, which ends the loop; each read's count limits how
            // many bytes are copied.
            while ((len = is.read(buf)) > 0) {
                bos.write(buf, 0, len);
            }
            Result = bos.toString();
            is.close();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Result;
    }

    public static boolean can30sClick() {
        long now = BaseParam.getTime();
        // Passes only when more than 30 units have passed since the last pass, and records the new
        // time. For example, with lastClick at 100, now = 131 passes and stores 131, while now =
        // 130 fails and keeps 100.
        if (now - lastClick > 30) {
            lastClick = now;
            return true;
        }
        return false;
    }

    public static void createWeb(Activity context, String url) {
        Intent intent = new Intent(context, PageWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "");
        intent.putExtra("param", "");
        intent.putExtra("showHeader", "2");
        // Starting from the application context leaves no caller task, so Android requires
        // FLAG_ACTIVITY_NEW_TASK here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(intent);
    }

    /**
     * Called by getUserinfo after the profile is stored and the push binding request is sent.
     */
    public interface Success {
        void onSuccess();
    }

    /**
     * Fetches the profile by GET and stores the user and profile objects as JSON under "user" and
     * "userOther". It then binds push and calls success. Any exception in that chain shows a toast
     * and skips success, and an HTTP error calls nothing.
     */
    public static void getUserinfo(Context context, Success success) {
        //时间戳
        System.currentTimeMillis();
        String token = SharePreferenceUtils.getString(context.getApplicationContext(), "token", "");
        OkGo.<String>get(Config.GetBaseUrl() + BaseParam.face_detail)
                .headers("Authorization", "Bearer " + token)
                .headers("Content-type", "application/json")
                .tag("userInfo")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String result = response.body();
                            Gson gson = new Gson();
                            WebBackEntity backEntity = gson.fromJson(result, WebBackEntity.class);
                            //用户信息
                            String userBeanStr = gson.toJson(backEntity.getData().getTblUser());
                            //用户额外信息
                            String userOtherStr = gson.toJson(backEntity.getData().getTblUserProfile());
                            SharePreferenceUtils.putString(context.getApplicationContext(), "user", userBeanStr);
                            SharePreferenceUtils.putString(context.getApplicationContext(), "userOther", userOtherStr);

                            // The user id is only known once the response is parsed, so binding
                            // happens here.
                            bindGetui(backEntity.getData().getTblUser().getUserId(), context);

                            success.onSuccess();
                        } catch (Exception e) {
                            Toast.makeText(context, "获取用户信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {

                    }
                });
    }

    /**
     * 绑定个推
     *
     * @param userId
     * @param context
     */
    public static void bindGetui(String userId, Context context) {
        // Sends uid and the push client id as query parameters of a POST; both callbacks are
        // empty, so the result is not observed.
        String token = SharePreferenceUtils.getString(context.getApplicationContext(), "token", "");
        String getuiCID = PushManager.getInstance().getClientid(context);
        OkGo.<String>post(Config.GetBaseUrl() +
                BaseParam.mapping + "?" + "uid=" + userId + "&cid=" + getuiCID)
                .headers("Content-type", "application/json")
                .headers("Authorization", "Bearer " + token)
                .tag("mapping")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }

                    @Override
                    public void onError(Response<String> response) {
                    }
                });
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to the cache directory path with fileName appended
     * directly and no separator, so "/a.jpg" gives <cache>/a.jpg. Returns false for a null input
     * or an unopenable file, else the result of compress.
     */
    public static boolean saveBitmapTofile(Context context, Bitmap bitmap, String fileName) {
        if (bitmap != null && fileName != null) {
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(context.getCacheDir().getPath() + fileName);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            try {
                return bitmap.compress(format, 100, fileOutputStream);
            } finally {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Uses the same path rule as saveBitmapTofile; BitmapFactory.decodeFile returns null when the
     * file is missing or cannot be decoded.
     */
    public static Bitmap getBitmapFormfile(Context context, String fileName) {
        return BitmapFactory.decodeFile(context.getCacheDir().getPath() + fileName);
    }

}
