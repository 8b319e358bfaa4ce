/*
 * Submits a personnel registration form with an attached photo file. It also turns album picks and
 * camera results into name/path pairs for an IPersonnelRegistrationFragment view. Unlike the chat
 * presenter, picked or captured images are not uploaded here. They are only reported through
 * onAddImageInfo, and the view later passes a File to requesPersonRegist.
 */
package com.lantatia.video.presenter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.lantatia.video.comm.mvp.BasePresenter;
import com.lantatia.video.data.api.HomeApi;
import com.lantatia.video.framework.zhixin.utils.ToastUtil;
import com.lantatia.video.ui.iview.IPersonnelRegistrationFragment;

import ralritix.janusclientapi.config.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.functions.Action1;

public class PersonnelRegistrationPresenter extends BasePresenter<IPersonnelRegistrationFragment> {

    /**
     * Sends every form field and the photo file in one HomeApi call. The raw response string goes
     * to onPersonRegistSucceed unparsed.
     */
    public void requesPersonRegist(String name, String sex, String idcard, String phone, String address, String localId, String location, File file) {
        HomeApi.requesPersonRegist(name, sex, idcard, phone, address, localId, location, file).subscribe(new Action1<String>() {
            @Override
            public void call(String result) {
                if (getMvpView() != null)
                    getMvpView().onPersonRegistSucceed(result);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (getMvpView() != null)
                    getMvpView().onPersonRegistFailure(throwable.getMessage());
            }
        });
    }

    /**
     * 相册
     */
    public void uploadPhoto(Context context, Intent data) {
        // Looks up the filesystem path of the picked image through the MediaStore DATA column.
        if (data != null) {
            Uri uri = data.getData();
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            String path = null;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndex(proj[0]));
                }
                cursor.close();
            }
            // A null path covers both a missing cursor and an empty one, and either case shows a
            // toast.
            if (path == null) {
                ToastUtil.showShort(context, "图片获取失败");
            } else if (getMvpView() != null) {
                // The display name is the current epoch milliseconds plus ".jpg", while path
                // points to the original image. No copy is made.
                getMvpView().onAddImageInfo(System.currentTimeMillis() + ".jpg", path);
            }
        } else {
            ToastUtil.showShort(context, "图片获取失败");
        }
    }

    /**
     * 拍照
     */
    public void uploadTakePhoto(Context context, Intent data) {
        // Writes the camera bitmap as a JPEG under Config.imgPath and reports its name and path to
        // the view.
        if (data != null) {
            //如果是文件  直接获取文件路径就行     拍照后是bitmap类型
            //contentprovider拿出来的是 content://media/external/images/media/103304这种 所以直接decodeFile的时候就是为空了
            Uri uri = data.getData();
            Bitmap bm = null;
            if (uri != null) {
                bm = BitmapFactory.decodeFile(uri.getPath());
            }
            // If the URI path did not decode, the bitmap is taken from the Intent extras under the
            // key "data" instead.
            if (bm == null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    bm = (Bitmap) bundle.get("data");
                } else {
                    Toast.makeText(getMvpView().getContext(), "拍照失败", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            FileOutputStream fos = null;
            try {
                String imgPath = Config.imgPath;
                File localfile = new File(imgPath);
                if (!localfile.exists()) {
                    localfile.mkdirs();
                }
                // The name is "task_" followed by the year, a dash, month, day and seconds, a
                // dash, milliseconds and ".jpg". The same string is both the file name on disk and
                // the name given to the view.
                SimpleDateFormat s = new SimpleDateFormat("yyyy-MMddss-SSS");
                String nametag = "task_";
                String name = nametag + s.format(new Date()) + ".jpg";//保存照片名字  现在的时间
                File file = new File(imgPath, name);//定义定义文件名
                fos = new FileOutputStream(file); //定义写文件内容的
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);//写文件的内容，定义 的图片的格式和画质是多少
                String path = file.getPath();
                if (getMvpView() != null) {
                    getMvpView().onAddImageInfo(name, path);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShort(context, "拍照失败");
            } finally {
                try {
                    if (fos != null)
                        fos.close();
                } catch (Exception s) {
                    s.printStackTrace();
                }
            }
        } else {
            ToastUtil.showShort(context, "拍照失败");
        }
    }
}
