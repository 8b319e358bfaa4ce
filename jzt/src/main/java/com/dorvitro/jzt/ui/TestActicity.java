/*
 * Activity that, when created, downloads one fixed URL on a background AsyncTask into a Download
 * folder, adds the file to the system image store and shows the outcome in a toast. The task uses
 * external storage when it is mounted and app-internal storage otherwise. It names the file by
 * timestamp when the URL has an image suffix and uses a fixed apk name otherwise, then streams the
 * HTTP body to disk. The success or failure text is stored in resulturl and also handed to
 * onPostExecute on the main thread.
 */
package com.dorvitro.jzt.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvitro.jzt.R;
import com.dorvitro.jzt.utils.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public class TestActicity extends AppCompatActivity {
    private String imgurl = "http://images.example/image/ad/20220913/b9d8bc6add47484783f9ab8c5c88c0fb/aae0abe0824e4a63a87b300db485738b.jpg";
    /**
     * Written from the background thread with the same message the task returns.
     */
    private String resulturl ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aa);
        // Runs with no arguments; doInBackground ignores params and reads imgurl.
        new TestActicity.SaveImage().execute();
        LogUtils.e("启动下载--","11111111");
    }


    private class SaveImage extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String result;
            LogUtils.e("开始下载--","11111111");
            try {
                String extr = "";
                if (SDisExists()) {
                    extr = Environment.getExternalStorageDirectory().getAbsolutePath();
                } else {
                    extr = getFilesDir().getAbsolutePath();
                }
                File extDirectory = new File(extr + "/Download");
                // Creates the folder and any missing parents on the first run.
                if (!extDirectory.exists()) {
                    extDirectory.mkdirs();
                }
                File file;
                LogUtils.e("判断文件后缀------","1111111111---"+ isImageFile(imgurl));
                // The fixed URL ends in ".jpg", so the file becomes root + "/Download/" + current
                // millis + ".jpg".
                if (isImageFile(imgurl)){
                    file = new File(extr + "/Download/"
                            + new Date().getTime() + ".jpg");//图片
                }else {
                    // Any other URL writes to the same apk path on every run, replacing the
                    // earlier file.
                    file = new File(extr + "/Download/jzt_app.apk");//apk
                }
                URL url = new URL(imgurl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(20000);
                InputStream inputStream = null;
                // For any status other than 200 the stream stays null, so the read loop throws and
                // the outer catch returns the failure text.
                if (conn.getResponseCode() == 200) {
                    inputStream = conn.getInputStream();
                }
                // Copies 4096-byte chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[4096];
                int len = 0;
                FileOutputStream outStream = new FileOutputStream(file);
                try {
                    while ((len = inputStream.read(buffer)) != -1) {
                        outStream.write(buffer, 0, len);
                    }
                } finally {
                    try {
                        outStream.close();
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        conn.disconnect();
                    }
                }
                try {
                    // Adds a copy to the system image store, titled with the current millis; a
                    // FileNotFoundException only prints a trace, and success is still reported.
                    MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), String.valueOf(new Date().getTime()), null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                result = "图片已保存至："+file.getAbsolutePath();
                resulturl = result;
                LogUtils.e("下载成功！----","11111111111111");
            } catch (Exception e) {
                LogUtils.e("下载失败！-----","11111111111111111");
                result = "保存失败！" + e.getLocalizedMessage();
                resulturl = result;
            }
            return result;
        }

        // onPostExecute显示结果
        @Override
        protected void onPostExecute(String result) {
            LogUtils.e("下载完成----","11111111" + result);
            Toast.makeText(TestActicity.this, result, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 判断是否是图片文件
     */
    public static boolean isImageFile(String filePath) {
        // Checks only all-lower or all-upper suffixes, so ".Jpg" is not an image, and a null path
        // throws.
        return filePath.endsWith(".png") || filePath.endsWith(".PNG")
                || filePath.endsWith(".JPG") || filePath.endsWith(".jpg")
                || filePath.endsWith(".jpeg") || filePath.endsWith(".JPEG");
    }

    /**
     * 检测sdcard是否存在
     */
    public boolean SDisExists() {
        // True only in the MEDIA_MOUNTED state; read-only or removed storage falls back to
        // internal files.
        String SDStatus = Environment.getExternalStorageState();
        if (SDStatus.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }
}
