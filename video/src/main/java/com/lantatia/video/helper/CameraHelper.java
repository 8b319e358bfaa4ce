/*
 * Launches the system camera so it saves a JPEG where this class chooses, and keeps that location
 * in one shared instance for reading after the result returns. takePhoto makes a fresh name with
 * generateFilePath, then picks the target by API level. From Q it is a MediaStore row under a
 * Pictures subfolder. From N it is a MediaStore row whose DATA column holds filePath. Below N it
 * is a file Uri inside Config.imgPath. The camera answers through the fragment's onActivityResult
 * with the given request code.
 */
package com.lantatia.video.helper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import ralritix.janusclientapi.config.Config;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class CameraHelper {
    private static CameraHelper instance;
    /**
     * filePath and fileName describe the latest photo target; both stay empty until
     * generateFilePath runs, and each takePhoto replaces them.
     */
    private String filePath = "";
    private String fileName = "";

    /**
     * Returns the content Uri of a new external image row, or null when the insert fails; the
     * display name is the current fileName, generated first if empty.
     */
    private Uri createImageUri(Activity activity) {
        Uri uri = null;
        // 设置保存参数到ContentValues中
        ContentValues contentValues = new ContentValues();
        // 设置文件名
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, getFileName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            // RELATIVE_PATH exists only from Q, and getFilePath rebuilds this same folder, so both
            // point at one file.
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/preventpro");
        }
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG");
        uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        Log.i("CameraHelper_lixp","createImageUri: contentValues = " + contentValues + ", MediaStore.Images.Media.DATA = " + MediaStore.Images.Media.RELATIVE_PATH);
        Log.i("CameraHelper_lixp", "uri = " + uri);
        return uri;
    }

    /**
     * Used from N up to below Q: the row's DATA column fixes the absolute file path, and the
     * camera gets the row's content Uri. Any exception, including a fragment with no activity, is
     * printed and no camera starts.
     */
    private void takePhotoWithFilePath(Fragment fragment, String filePath, int requestCode){
        try {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
            contentValues.put(MediaStore.Images.Media.DATA, filePath);
            Uri mCameraTempUri = Objects.requireNonNull(fragment.getActivity()).getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Log.i("CameraHelper_lixp", "takePhotoBiggerThan7: mCameraTempUri = " + mCameraTempUri);
            // On a null insert the intent still starts, but without EXTRA_OUTPUT, so the photo
            // does not land at filePath.
            if (null != mCameraTempUri) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraTempUri);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            }
            fragment.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.getLocalizedMessage();
            e.printStackTrace();
        }
    }

    /**
     * 获取实例
     */
    public static CameraHelper getInstance() {
        if(instance == null){
            instance = new CameraHelper();
        }
        return instance;
    }

    /**
     * 生成照片文件名，唯一性
     */
    public void generateFilePath(){
        //文件夹路径
        filePath = Config.imgPath;

        // The pattern holds year, month, day, seconds and milliseconds, but no hours or minutes.
        fileName = "task_"+new SimpleDateFormat("yyyy-MMddss-SSS").format(new Date()) + ".jpg";

        // Plain string concatenation, so Config.imgPath must end with a separator for fileName to
        // become a child of that folder.
        filePath += fileName;
    }


    /**
     * 使用系统的Camera应用拍摄
     */
    public void takePhoto(Fragment fragment,int requestCode) {

        generateFilePath();

        Log.i("CameraHelper_lixp","localPhoto: fragment = " + fragment + ", mFilePath = " + filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri photoUri = createImageUri(fragment.getActivity());
            Log.i("CameraHelper_lixp", "highDefinitionPhotograph: photoUri = " + photoUri);
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // A null Uri means the MediaStore insert failed; then no camera starts and the
            // fragment gets no result.
            if (null != photoUri) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
                    //授权
                    List<ResolveInfo> resInfoList = fragment.getActivity().getPackageManager()
                            .queryIntentActivities(captureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        Log.i("CameraHelper_lixp", "highDefinitionPhotograph: photoUri = " + photoUri);
                        fragment.getActivity().grantUriPermission(packageName, photoUri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                }
                Log.i("CameraHelper_lixp", "highDefinitionPhotograph: 1 photoUri = " + photoUri);
                //把路径存进去
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        photoUri);
                // The write grant lets the camera app write into the content Uri this app owns.
                captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                fragment.startActivityForResult(captureIntent, requestCode);
            }
        }else{
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                //24及以上
                Log.i("CameraHelper_lixp", "highDefinitionPhotograph: mFilepath - " + filePath);
                takePhotoWithFilePath(fragment, new File(filePath).getAbsolutePath(), requestCode);
            }else{
                // 7.0以下系统使用这种方法
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                //存储照片的目录
                File path = new File(Config.imgPath);

                // With a file Uri the camera writes straight into this folder, so it must exist;
                // the mkdirs result is not checked.
                if(!path.exists()){
                    path.mkdirs();
                }
                // Reuses the fileName just generated, so this file equals filePath when
                // Config.imgPath ends with a separator.
                File file = new File(path, fileName);
                Uri uri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                Log.i("CameraHelper_lixp", "highDefinitionPhotograph: mUri = " + uri);
                fragment.startActivityForResult(intent, requestCode);
            }
        }
    }

    public String getFileName(){
        if(TextUtils.isEmpty(fileName)){
            generateFilePath();
        }
        Log.i("CameraHelper_lixp","getFileName: mFileName = " + fileName);
        return fileName;
    }

    public String getFilePath(){
        // From Q, filePath is rebuilt on each call from the public storage root, the folder
        // createImageUri uses and the current fileName, replacing what generateFilePath stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            filePath = Environment.getExternalStoragePublicDirectory("") + "/Pictures/preventpro/" + fileName;
        }
        if(TextUtils.isEmpty(filePath)){
            generateFilePath();
        }
        return filePath;
    }
}
