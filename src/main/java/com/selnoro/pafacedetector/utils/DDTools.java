/*
 * Static helpers for a network check, reading a bundled script from assets, the 30-second gate
 * used by ADTaskQueue, opening a URL in PageWebViewActivity, loading the user profile, and saving
 * or loading cached JPEG bitmaps. getUserinfo stores the profile and then calls bindGetui to map
 * the user id to the push client id. The two bitmap methods build paths the same way, so a name
 * saved by one is read by the other.
 */
package com.selnoro.pafacedetector.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.selnoro.Config;
import com.selnoro.pafacedetector.entity.WebBackEntity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.braratra.activity.PageWebViewActivity;
import com.braratra.request.BaseParam;
import com.braratra.utils.SharePreferenceUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DDTools {

    public static boolean isNetworkAvailable(Activity activity) {
        Context context = activity.getApplicationContext();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            // 获取NetworkInfo对象
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();

            // Returns true at the first network in CONNECTED state; with no networks it returns
            // false.
            if (networkInfo != null && networkInfo.length > 0) {
                for (int i = 0; i < networkInfo.length; i++) {
                    // 判断当前网络状态是否为连接状态
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static String getJSFile(Context context) {
        String result = "";
        try {
            InputStream is = context.getAssets().open("test.min.js");
            //创建byte数组
            byte[] buffer = new byte[1024];
            //ByteArrayOutputStream流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int len;
            // read returns -1 at the end of the stream, which ends the loop. On a missing asset or
            // a read error the result stays the empty string.
            while ((len = is.read(buffer)) > 0) {
                baos.write(buffer, 0, len);
            }
            result = baos.toString();
            //关闭输入流
            is.close();
            baos.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public interface Success {
        void onSuccess();
    }

    public static long lastClick;

    public static boolean can30sClick() {
        long now = BaseParam.getTime();
        // Passes only when more than 30 units of BaseParam.getTime() have elapsed since the last
        // pass, and records the time only on a pass. After a pass at 100, a call at 125 is refused
        // and a call at 131 passes and sets lastClick to 131.
        if (now - lastClick > 30) {
            lastClick = now;
            return true;
        }
        return false;
    }

    public static void createWeb(Activity activity, String url) {
        Intent intent5 = new Intent(activity, PageWebViewActivity.class);
        intent5.putExtra("url", url);
        intent5.putExtra("title", "");
        intent5.putExtra("param", "");
        intent5.putExtra("showHeader", "2");
        // Starting from the application context requires FLAG_ACTIVITY_NEW_TASK.
        intent5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.getApplicationContext().startActivity(intent5);
    }

    public static void getUserinfo(Context activity, Success success) {
        long str = System.currentTimeMillis();
        // The saved token, or an empty one if none is saved, becomes the Bearer header.
        String token = SharePreferenceUtils.getString(activity.getApplicationContext(), "token", "");
        OkGo.<String>get(Config.GetBaseUrl() + "app/user/detail")
                .headers("Authorization", "Bearer " + token)
                .headers("Content-type", "application/json")
                .tag("userInfo")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A parse failure or a missing data, user or profile section shows a toast
                        // and skips the mapping and success. onError does nothing, so a network
                        // failure never calls success.
                        try {
                            String s = response.body();
                            Gson gson = new Gson();
                            WebBackEntity entity = gson.fromJson(s, WebBackEntity.class);
                            String suser = gson.toJson(entity.getData().getTblUser());
                            String suserOther = gson.toJson(entity.getData().getTblUserProfile());
                            SharePreferenceUtils.putString(activity.getApplicationContext(), "user", suser);
                            SharePreferenceUtils.putString(activity.getApplicationContext(), "userOther", suserOther);
                            // The mapping request is sent after the user and profile are stored,
                            // and success runs without waiting for it.
                            bindGetui(entity.getData().getTblUser().getUserId(), activity);
                            success.onSuccess();
                        } catch (Exception e) {
                            Toast.makeText(activity, "获取用户信息失败", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                    }
                });
    }

    public static void bindGetui(String userId, Context context) {
        // The client id is read from the push SDK at call time, and the response is ignored on
        // success and on error.
        String cid = PushManager.getInstance().getClientid(context);
        String basUrl = Config.GetBaseUrl() + "message/push/mapping?uid=" + userId
                + "&cid=" + cid;
        OkGo.<String>post(basUrl)
                .headers("Content-type", "application/json")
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


    public static boolean saveBitmapTofile(Context context, Bitmap bitmap, String bitName) {
        if (bitmap == null || bitName == null) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            // The cache path has no trailing separator, so bitName needs a leading "/", as in
            // "/face.jpg"; otherwise the file lands beside the cache directory.
            fos = new FileOutputStream(context.getCacheDir().getPath() + bitName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        // Always writes JPEG at quality 100, and the result reflects compress even if flush or
        // close fails.
        boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        try {
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    public static Bitmap getBitmapFormfile(Context context, String bitName) {
        // Returns null when the file is missing or cannot be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(context.getCacheDir().getPath() + bitName);
        return bitmap;
    }

}
