/*
 * Turns a gallery pick or a camera result into a local image file and uploads it with
 * HomeApi.requesUploadChatImg. Both entry points end in requesUploadFile, which runs only when
 * AppConfig.userInfo is non-null. Their url argument is passed through as the upload's type and
 * comes back unchanged in onUploadImgSucceed. Failures appear as short toasts on the given context
 * or as onRequestFailure on the ITextChatFragment view.
 */
package com.lantatia.video.presenter;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.lantatia.video.comm.mvp.BasePresenter;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.data.api.HomeApi;
import com.lantatia.video.framework.zhixin.utils.ToastUtil;
import com.lantatia.video.log.LogUtil;
import com.lantatia.video.model.UploadInfo;
import com.lantatia.video.ui.iview.ITextChatFragment;

import ralritix.janusclientapi.config.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class TextChatPresenter extends BasePresenter<ITextChatFragment> {

    /**
     * 上传图片文件
     *
     * @param context  上下文
     * @param fileName 文件路径
     * @param type     类型
     */
    public void requesUploadFile(final Context context, final String fileName, final String type) {
        // Existence is checked before any request is made. A missing file only produces a toast,
        // and the view gets no callback.
        final File uploadFile = new File(fileName);
        if (!uploadFile.exists()) {
            ToastUtil.showShort(context, "文件不存在");
            return;
        }

        HomeApi.requesUploadChatImg(uploadFile)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        // Success requires a non-empty "src" in the response JSON, while "name"
                        // may be empty. A missing "src" or malformed JSON is reported as a failure.
                        UploadInfo uploadInfo = null;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String src = jsonObject.optString("src","");
                            String name = jsonObject.optString("name","");

                            if(getMvpView() != null && !TextUtils.isEmpty(src)) {
                                uploadInfo = new UploadInfo();
                                uploadInfo.setName(name);
                                uploadInfo.setUrl(src);
                                getMvpView().onUploadImgSucceed(uploadInfo, uploadFile, type);
                            } else if (getMvpView() != null) {
                                getMvpView().onRequestFailure("图片上传失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (getMvpView() != null) {
                                getMvpView().onRequestFailure("图片上传失败");
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The exception text is only logged, and the view always receives the same
                        // fixed failure message.
                        LogUtil.logInfo("uploadFile", "" + throwable.getMessage());
                        if (getMvpView() != null) {
                            getMvpView().onRequestFailure("图片上传失败");
                        }
                    }
                });

    }

    /**
     * Looks up the file path of the picked URI in the MediaStore DATA column. A column index below
     * 0 or an empty cursor leaves fileName null, which falls through to the failure toast, and the
     * finally block closes the cursor on every path.
     */
    public void uploadPhotoAlbum(Context c, Intent data, String url) {
        if (data != null) {
            // 得到图片的全路径
            Uri uri = data.getData();
            ContentResolver cr = c.getContentResolver();
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = cr.query(uri, proj, null, null, null);
            String fileName = null;
            if (cursor != null) {
                try {
                    int index = cursor.getColumnIndex(proj[0]);
                    if (index >= 0 && cursor.moveToFirst()) {
                        fileName = cursor.getString(index);
                    }
                } finally {
                    cursor.close();
                }
            }
            // A path alone is not enough: with no logged-in user the method also ends at the
            // failure toast below.
            if (AppConfig.userInfo != null && fileName != null) {
                requesUploadFile(c, fileName, url);
                return;
            }
        }
        ToastUtil.showShort(c, "图片上传失败");
    }

    /**
     * Returns the path of the saved JPEG, or "" when no image could be obtained or saving failed.
     * The file is still written and its path returned when no user is logged in, although the
     * upload is then skipped.
     */
    public String uploadPhotograph(Context c, Intent data, String url) {
        FileOutputStream b = null;
        if (data != null) {
            //得到缩略图路径
            Uri uri = data.getData();
            Bitmap thumbnail = null;
            if (uri != null) {
                thumbnail = BitmapFactory.decodeFile(uri.getPath());
            }
            if (thumbnail == null) {
                Bundle bundle = data.getExtras();
                // 没有路径时从附加数据中取照片
                if (bundle == null) {
                    Toast.makeText(c, "拍照失败", Toast.LENGTH_LONG).show();
                    return "";
                } else
                    thumbnail = (Bitmap) bundle.get("data");
            }
            try {
                /**
                 * 把bitmap以JPEG格式写入文件后上传
                 * */
                String SAVE_IMG_DIR = Config.imgPath;
                File dirFile = new File(SAVE_IMG_DIR);
                if (!dirFile.exists()) {
                    // The result of mkdirs is not checked. If the directory still does not exist,
                    // the FileOutputStream constructor throws, which ends in the same catch.
                    dirFile.mkdirs();
                }
                String filename;
                //图片名字
                SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy-MMddss-SSS");
                filename = "img_" + timeStampFormat.format(new Date()) + ".jpg";
                File file = new File(SAVE_IMG_DIR, filename);
                b = new FileOutputStream(file);
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件
                String imgpath = file.getPath();

                if (AppConfig.userInfo != null) {
                    requesUploadFile(c, imgpath, url);
                } else {
                    ToastUtil.showShort(c, "图片上传失败");
                }
                // The finally block closes the stream after this return value has been computed
                // but before the method returns.
                return file.getPath();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShort(c, "拍照失败");
            } finally {
                try {
                    if (b != null) {
                        b.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return "";
        } else {
            ToastUtil.showShort(c, "图片上传失败");
            return "";
        }
    }
}
