/*
 * Uploads chat files and runs the group-chat requests for an IGroupChatFragment view: the member
 * list, a room-existence check and meeting creation. Each request subscribes to a HomeApi or
 * MessageApi observable and forwards the result or a failure message to the view, checking first
 * that getMvpView() is non-null. Album picks and camera results are turned into a local file path
 * and sent through requesUploadFile. Album picks use the MediaStore DATA column. Camera results
 * are written as JPEG files under Config.imgPath. Either kind is uploaded only when
 * AppConfig.userInfo is set.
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
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lantatia.video.comm.mvp.BasePresenter;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.data.api.HomeApi;
import com.lantatia.video.data.api.MessageApi;
import com.lantatia.video.framework.zhixin.utils.ToastUtil;
import com.lantatia.video.model.ChatMsgInfo;
import com.lantatia.video.model.MemberInfo;
import com.lantatia.video.model.UploadInfo;
import com.lantatia.video.ui.iview.IGroupChatFragment;

import ralritix.janusclientapi.config.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class GroupChatPresenter extends BasePresenter<IGroupChatFragment> {
    private static final String TAG = "GroupChatPresenter";

    /**
     * Uploads the file at path and reports the server's src/name pair back to the view. type is
     * not sent to the server; it is handed back unchanged in onUploadImgSucceed so the view can
     * tell uploads apart.
     */
    public void requesUploadFile(final String path, final String type) {
        File file = new File(path);
        // Checked before any network call so a missing file only shows a toast and never reaches
        // HomeApi.
        if (!file.exists()) {
            ToastUtil.showShort(getMvpView().getContext(), "文件不存在");
            return;
        }
        HomeApi.requesUploadChatImg(file).subscribe(new Action1<String>() {
            @Override
            public void call(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Absent keys become empty strings, so a response without "src" takes the
                    // failure branch below instead of throwing.
                    String url = object.optString("src", "");
                    String name = object.optString("name", "");
                    // A response counts as a success only when its URL is non-empty; a name may
                    // still be empty.
                    if (getMvpView() != null && !TextUtils.isEmpty(url)) {
                        UploadInfo info = new UploadInfo();
                        info.setName(name);
                        info.setUrl(url);
                        // The same File object that was uploaded is passed back with the
                        // UploadInfo.
                        getMvpView().onUploadImgSucceed(info, file, type);
                    } else if (getMvpView() != null) {
                        getMvpView().onRequestFailure("图片上传失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getMvpView() != null) {
                        getMvpView().onRequestFailure("图片上传失败");
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                Log.d("uploadFile", "" + e.getMessage());
                e.printStackTrace();
                if (getMvpView() != null) {
                    getMvpView().onRequestFailure("图片上传失败");
                }
            }
        });
    }

    /**
     * Fetches the members for userId and passes the list to the view. On error the view gets the
     * throwable's message, prefixed with an empty string so a null message arrives as the text
     * "null".
     */
    public void requesUserList(String userId) {
        HomeApi.requesUserList(userId).subscribe(new Action1<List<MemberInfo>>() {
            @Override
            public void call(List<MemberInfo> infos) {
                if (getMvpView() != null)
                    getMvpView().onMemberListSucceed(infos);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (getMvpView() != null)
                    getMvpView().onRequestFailure("" + throwable.getMessage());
            }
        });
    }

    /**
     * Checks whether roomId still exists and keeps entity so the view can continue with it. A
     * non-empty response means the room exists. An empty response calls onRoomInexistence with
     * true, and a request error calls it with false, so the flag separates "server said no" from
     * "could not ask".
     */
    public void requesqueryRoomInfo(final ChatMsgInfo entity, String roomId) {
        HomeApi.requesqueryRoomInfo(roomId).subscribe(new Action1<String>() {
            @Override
            public void call(String result) {
                if (getMvpView() != null) {
                    if (!TextUtils.isEmpty(result))
                        getMvpView().onRoomExist(entity);
                    else
                        getMvpView().onRoomInexistence(true, "会话已结束");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (getMvpView() != null)
                    getMvpView().onRoomInexistence(false, "会话已结束");
            }
        });
    }

    /**
     * Creates a meeting and returns its meetId and roomId to the view. isAudio is not sent to the
     * server; it is only passed through to onCreateMeetingSucceed.
     */
    public void requestCreateMeeting(String title, String account, String userIds, final boolean isAudio, String busName) {
        MessageApi.requestCreateMeeting(title, account, userIds, busName).subscribe(new Action1<String>() {
            @Override
            public void call(String result) {
                if (getMvpView() != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // Missing keys yield empty strings that still reach
                        // onCreateMeetingSucceed. Only unparsable JSON is reported as a failure.
                        String roomId = object.optString("roomId", "");
                        String meetId = object.optString("meetId", "");
                        getMvpView().onCreateMeetingSucceed(isAudio, meetId, roomId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getMvpView().onRequestFailure(e.getMessage());
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A null throwable is skipped silently, since reading its message would throw.
                if (getMvpView() != null && throwable != null)
                    getMvpView().onRequestFailure(throwable.getMessage());
            }
        });
    }

    /**
     * 相册上传图片
     */
    public void uploadPhotoAlbum(Context context, Intent data, String type) {
        // Resolves the picked image URI to a filesystem path through the content resolver and
        // uploads it.
        if (data != null) {
            Uri uri = data.getData();
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            String path = null;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // path stays null when the query returns no cursor or no rows.
                    path = cursor.getString(cursor.getColumnIndex(proj[0]));
                }
                cursor.close();
            }
            // Needs both a resolved path and a logged-in user. Otherwise control falls out of the
            // if and reaches the shared failure toast below, just as a null Intent does.
            if (path != null && AppConfig.userInfo != null) {
                requesUploadFile(path, type);
                return;
            }
        }
        ToastUtil.showShort(context, "图片上传失败");
    }

    /**
     * 拍照上传
     */
    public String uploadPhotograph(Context context, Intent data, String type) {
        // Saves the camera result as a JPEG and uploads it. Returns the saved file path, or an
        // empty string when data is null, when no bitmap source exists, or when writing throws.
        Log.i("GroupChatPresenter_lixp", "uploadPhotograph: data = " + data + ", type = " + type);
        //联系后台接口：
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
                    return "";
                }
            }
            FileOutputStream fos = null;
            try {
                String imgPath = Config.imgPath;
                File localfile = new File(imgPath);
                if (!localfile.exists()) {
                    localfile.mkdirs();
                }
                // The file name is "img_" followed by the four-digit year, a dash, month, day and
                // seconds, a dash, milliseconds and ".jpg". It has no hour or minute fields.
                SimpleDateFormat s = new SimpleDateFormat("yyyy-MMddss-SSS");
                String nametag = "img_";
                String name = nametag + s.format(new Date()) + ".jpg";//保存照片名字  现在的时间
                File file = new File(imgPath, name);//定义定义文件名
                fos = new FileOutputStream(file); //定义写文件内容的
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);//写文件的内容，定义 的图片的格式和画质是多少
                String path = file.getPath();
                // The file is kept on disk even when no user is logged in; only the upload is
                // skipped.
                if (AppConfig.userInfo != null) {
                    requesUploadFile(path, type);
                } else {
                    ToastUtil.showShort(context, "图片上传失败");
                }
                // The finally block still closes the stream before this value is returned. The
                // path is returned whether or not the upload was started.
                return file.getPath();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null)
                        fos.close();
                } catch (Exception s) {
                    s.printStackTrace();
                }
            }
        } else {
            ToastUtil.showShort(context, "图片上传失败");
        }
        return "";
    }

    /**
     * 拍照上传
     */
    public void uploadPhotograph(Context context, String filePath, String type) {
        // Uploads an image that is already stored at filePath, for example one saved by the Intent
        // variant above.
        Log.i("GroupChatPresenter_lixp", "uploadPhotograph: filePath = " + filePath);
        // 联系后台接口：
        if (filePath != null) {
            FileInputStream fis = null;
            Bitmap bm = null;
            try {
                // Opening the stream first means a missing file lands in the FileNotFoundException
                // branch before any upload is attempted. The decoded bitmap is only logged
                // afterwards.
                fis = new FileInputStream(filePath);
                bm = BitmapFactory.decodeStream(fis);
                // As in the other upload paths, a null AppConfig.userInfo stops the upload and
                // shows a toast.
                if (AppConfig.userInfo != null) {
                    requesUploadFile(filePath, type);
                } else {
                    ToastUtil.showShort(context, "userInfo == null 图片上传失败");
                }
            } catch (FileNotFoundException e) {
                Log.e("GroupChatPresenter_lixp", "uploadTakePhoto: " + e.getLocalizedMessage());
                e.printStackTrace();
                ToastUtil.showShort(context, "No such file or directory 图片上传失败");
            } finally {
                try {
                    if (fis != null) fis.close();
                } catch (IOException e) {
                    Log.e("GroupChatPresenter_lixp", "uploadTakePhoto: " + e.getLocalizedMessage());
                    e.printStackTrace();
                }
            }

            Log.i("GroupChatPresenter_lixp", "onActivityResult: bm = " + bm);
        } else {
            ToastUtil.showShort(context, "图片上传失败");
        }
    }


}
