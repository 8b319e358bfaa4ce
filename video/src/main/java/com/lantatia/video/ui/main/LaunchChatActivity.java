/*
 * Runs a text-and-image chat screen tied to a call room. The starting intent supplies the room id,
 * the call type, optional message and group records, and earlier messages, which fill a
 * RecyclerView list. Typed text and uploaded pictures become JSON packets sent through the shared
 * WebSocket manager. They are added to the same list the adapter draws and posted again on
 * EventBus as ChatPacket objects. Incoming ChatPacket events are filtered by room, sender and call
 * type before they are added. Sending a picture runs the picker or camera result, then the HomeApi
 * upload, then an img[url] message, and a CloseChatEvent ends the screen.
 */
package com.lantatia.video.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lantatia.video.R;
import com.lantatia.video.log.LogUtil;
import com.lantatia.video.comm.BaseActivity;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.dto.ChatPacket;
import com.lantatia.video.dto.CloseChatEvent;
import com.lantatia.video.data.ChatType;
import com.lantatia.video.data.api.HomeApi;
import com.lantatia.video.framework.zhixin.utils.ToastUtil;
import com.lantatia.video.helper.OpenViewHelper;
import com.lantatia.video.helper.WebSocketManager;
import com.lantatia.video.model.ChatMsgInfo;
import com.lantatia.video.model.GroupInfo;
import com.lantatia.video.model.MessageInfo;
import com.lantatia.video.model.UploadInfo;
import com.lantatia.video.model.WebSocketInfo;
import com.lantatia.video.ui.adapter.ChatMultiAdapter;
import com.lantatia.video.utils.CommonUtils;
import com.lantatia.video.utils.ImageUtil;
import com.lantatia.video.utils.StatusBarUtil2;

import ralritix.janusclientapi.config.Config;
import ralritix.janusclientapi.model.VideoType;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Acts as its own click listener for the header and picture buttons, and as the adapter's
 * child-click listener for opening image previews.
 */
public class LaunchChatActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {
    /**
     * Tag used only for the Logcat line written when a picker or camera result comes back without
     * RESULT_OK.
     */
    private static String TAG = "LaunchChatActivity";

    private RecyclerView recyclerView;
    private EditText inputEdit;

    /**
     * Built in onCreate around the chatMsgList instance read from the intent; every later add to
     * that list is made visible through notifyDataSetChanged.
     */
    private ChatMultiAdapter chatAdapter;
    //调用界面消息数据
    private MessageInfo messageInfo;
    //调用界面群组数据
    private GroupInfo groupInfo;
    //群组会话信息列表(通话列表)
    private List<ChatMsgInfo> chatMsgList = new ArrayList<>();
    //群组通讯会话roomID
    private String roomId = "";
    //通信类型
    private String videoType = "";
    /**
     * Copied into messageInfo as busId in onCreate, and from there into every outgoing JSON
     * packet.
     */
    private String taskEventId = "";

    //图库
    private static final int REQUEST_SELECTFILE_CODE = 3;
    //camera
    private static final int REQUEST_CAMERA_CODE = 2;
    //文件读写权限
    private static final int PERMISSION_WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 7;

    //封装发过去的会话消息数据
    private MessageInfo buildMessageInfo(boolean isTmpGroup, WebSocketInfo webSocketInfo, String content) {
        // Mixes two sources: identity, group and info type come from the screen's messageInfo,
        // while chat index and avatar come from the "to" block of the packet just sent. That
        // avatar is always empty, because buildSendJson writes an empty string there.
        MessageInfo messageInfo1 = new MessageInfo();
        if (AppConfig.userInfo != null) {
            messageInfo1.setCurrUserId(AppConfig.userInfo.getUserId());
        }
        messageInfo1.setChatIndex(webSocketInfo.getTo().getChatIndex());
        //发送人ID
        messageInfo1.setUserId(messageInfo.getUserId());
        messageInfo1.setUserName(messageInfo.getUserName());
        //消息的群组id:加入的临时群组
        messageInfo1.setGroupId(messageInfo.getGroupId());
        messageInfo1.setAvatar(webSocketInfo.getTo().getAvatar());
        messageInfo1.setInfoType(messageInfo.getInfoType());
        // Falls back to the current epoch milliseconds as text when the parsed packet carries no
        // sendTime.
        messageInfo1.setSendTime(TextUtils.isEmpty(webSocketInfo.getSendTime()) ? System.currentTimeMillis() + "" : webSocketInfo.getSendTime());
        messageInfo1.setContent(content);
        return messageInfo1;
    }

    //封装发送的消息
    private String buildSendJson(String content, String userId, String userName, String groupId, String sgi, String sgn, String infoType, String requestType, String sendTime) {
        // Stays empty if any put throws JSONException, so the caller then sends and parses an
        // empty string.
        String textJson = "";
        try {
            JSONObject jsonNotice = new JSONObject();
            jsonNotice.put("requestType", requestType);
            jsonNotice.put("sendTime", sendTime);
            // busId is added only when a message record exists; onCreate fills it from the
            // TaskEventId extra.
            if (messageInfo != null) {
                jsonNotice.put("busId", messageInfo.getBusId());
            }
            JSONObject mine = new JSONObject();
            // Without a logged-in user the "mine" block is sent empty, with not even the content.
            if (AppConfig.userInfo != null) {
                mine.put("id", AppConfig.userInfo.getUserId());
                mine.put("username", AppConfig.userInfo.getRealName());
                mine.put("avatar", AppConfig.userInfo.getAvatar());
                mine.put("content", content);
            }
            JSONObject to = new JSONObject();
            to.put("id", userId);
            to.put("groupId", groupId);
            to.put("username", userName);
            // The receiver's avatar is always sent empty; sgi and sgn carry the group id and group
            // name from groupInfo, or empty strings when there is none.
            to.put("avatar", "");
            to.put("type", infoType);
            to.put("sgi", sgi);
            to.put("sgn", sgn);
            // roomId repeats groupId, so the single-call image path, which passes an empty
            // groupId, sends an empty roomId as well.
            jsonNotice.put("roomId", groupId);
            jsonNotice.put("mine", mine);
            jsonNotice.put("to", to);
            textJson = jsonNotice.toString();
            LogUtil.logInfo("sendtext", textJson + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return textJson;
    }

    //发送消息
    private void sendChatMessage(boolean isTmpGroup, String userId, String userName, String groupId, String infoType, String url, String requestType, String sgi, String sgn, int sendState, String content) {
        String json;
        // Nothing happens at all without a logged-in user: no packet, no list entry, no event.
        if (AppConfig.userInfo != null) {
            // One timestamp is shared by the list item and the JSON packet, so the local copy and
            // the one sent out carry the same sendTime.
            String sendTime = System.currentTimeMillis() + "";

            ChatMsgInfo chatMsgInfo = new ChatMsgInfo();
            // sendState becomes the list item type; callers in this class pass 6 for an image
            // message and 2 for a text message.
            chatMsgInfo.setItemType(sendState);
            chatMsgInfo.setSendTime(sendTime);
            chatMsgInfo.setUserId(AppConfig.userInfo.getUserId());
            chatMsgInfo.setUserName(AppConfig.userInfo.getUserName());
            chatMsgInfo.setRequestType(requestType);
            chatMsgInfo.setUrl(url);

            chatMsgInfo.setRoomId(groupId);
            chatMsgInfo.setContent(content);
            chatMsgInfo.setCurrUserId(AppConfig.userInfo.getUserId());
            // The list item is filled with the current user's id as sender. The EventBus handler
            // later drops packets from that user, so the local copy is not added twice.
            chatMsgInfo.setJoin(true);
            json = buildSendJson(content, userId, userName, groupId, sgi, sgn, infoType, requestType, sendTime);

            //消息发送
            WebSocketManager.getInstance().sendText2(json);

            chatMsgList.add(chatMsgInfo);
            // Show flags are recomputed over the whole list on each add, because whether a
            // timestamp is shown depends on the last message that showed one.
            markShowTimes(chatMsgList);
            chatAdapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);

            //封装发送的消息
            WebSocketInfo webSocketInfo = new Gson().fromJson(json, WebSocketInfo.class);
            // This screen is also subscribed to ChatPacket and receives this post, but its sender
            // filter skips it.
            EventBus.getDefault().post(new ChatPacket(buildMessageInfo(isTmpGroup, webSocketInfo, content), chatMsgInfo, webSocketInfo));
        }
    }

    //解析图片路径
    private String findImgUrl(String content) {
        // Strips a leading "img[" and a trailing character, matching the content format built in
        // sendUploadedImage. For example, "img[x.jpg]" gives "x.jpg". Empty or null content, or
        // content without "img[", gives "".
        if (!TextUtils.isEmpty(content)) {
            if (content.lastIndexOf("img[") >= 0) {
                // Content that is exactly "img[" would make the end index smaller than the start
                // index, so only longer content is cut.
                if (content.length() > 4) {
                    return content.substring(4, content.length() - 1);
                }
            }
        }
        return "";
    }

    //选择图库图片
    private void photo() {
        // When storage write permission is missing, it is requested and the method returns, so the
        // album is not opened in this call.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
            return;
        }
        openAlbum();
    }

    //选择camera图片
    private void getCamera() {
        // Same permission gate as photo(), using the same request code; after a request the camera
        // is not started in this call.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
            return;
        }
        openCamera();
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // The result comes back to onActivityResult under REQUEST_SELECTFILE_CODE.
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_SELECTFILE_CODE);
    }

    //打开摄像头：调用系统相机
    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle the capture intent, nothing opens and no message is shown.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, REQUEST_CAMERA_CODE);
        }
    }

    //相册返回：上传文件
    public void onPickedImage(final Context context, Intent intent, final String type) {
        if (intent != null) {
            Uri uri = intent.getData();
            // Turns the picked content Uri into a file path through the MediaStore DATA column,
            // because the upload call takes a File.
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            String picturePath = null;
            try {
                int columnIndex = cursor.getColumnIndex(proj[0]);
                // A path is read only when the cursor has a first row and the column exists;
                // otherwise picturePath stays null and the failure toast below is shown.
                if (cursor.moveToFirst() && columnIndex >= 0) {
                    picturePath = cursor.getString(columnIndex);
                }
            } finally {
                // The cursor is closed even when reading the column throws.
                cursor.close();
            }
            // Both a logged-in user and a path are needed; a null intent, a missing path or no
            // user all fall through to the failure toast.
            if (AppConfig.userInfo != null && picturePath != null) {
                // 图片文件上传
                uploadImage(context, picturePath, type);
                return;
            }
        }
        ToastUtil.showShort(context, "图片上传失败");
    }

    //文件上传(com.lantatia.video.data.api.HomeApi)
    public void uploadImage(final Context context, String picturePath, final String type) {
        //本地路径
        final File newFile = new File(picturePath);
        // A missing local file only shows a toast; no upload is attempted.
        if (newFile.exists()) {
            // The upload reply is taken as JSON text. Its callbacks run on whatever scheduler the
            // HomeApi observable uses, and no scheduler is chosen here.
            HomeApi.requesUploadChatImg(newFile).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    try {
                        // A reply that is not valid JSON throws here, which is caught below and
                        // reported as a send failure.
                        JSONObject jsonObject = new JSONObject(s);
                        String url = jsonObject.optString("src", "");
                        String name = jsonObject.optString("name", "");
                        // Nothing is sent unless the server reply has a non-empty "src"; a reply
                        // without it fails like a failed upload.
                        if (!TextUtils.isEmpty(url)) {
                            UploadInfo uploadInfo = new UploadInfo();
                            uploadInfo.setName(name);
                            uploadInfo.setUrl(url);
                            // The File is passed along but sendUploadedImage does not read it.
                            sendUploadedImage(uploadInfo, newFile, type);
                        } else {
                            onSendFailed("图片上传失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onSendFailed("图片上传失败");
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // An upload error is logged with its message, then reported through the same
                    // failure toast as a bad reply.
                    LogUtil.logInfo("uploadFile", throwable.getMessage() + "");
                    onSendFailed("图片上传失败");
                }
            });
        } else {
            ToastUtil.showShort(context, "文件不存在");
        }
    }

    /** 发送的是远程文件 */
    public void sendUploadedImage(UploadInfo uploadInfo, File file, String filetype) {
        // Only the "IMG" type builds and sends a message; any other type skips straight to the
        // final toast.
        if ("IMG".equals(filetype)) {
            // Wraps the server's src as "img[<src>]". findImgUrl undoes this when a bubble is
            // tapped, and BASE_URL is then placed in front.
            String content = "img[" + uploadInfo.getUrl() + "]";
            String userName = messageInfo != null ? messageInfo.getUserName() : "聊天会话";
            String userId = "";
            // This local roomId shadows the field; the field is read below as this.roomId.
            String roomId = "";
            String tmpGroupId = "";
            String groupName = "";
            String infoType = "";
            String requestType = "";
            boolean isTmpGroup = false;
            if (groupInfo != null) {
                // With a group present, the group id and name go out as sgi and sgn, and the group
                // name replaces the receiver's display name.
                isTmpGroup = groupInfo != null;
                tmpGroupId = groupInfo.getGroupId();
                groupName = groupInfo.getGroupName();
                userName = groupInfo.getGroupName();
            }

            //设置当前群组对象
            if (messageInfo != null && !TextUtils.isEmpty(tmpGroupId)) {
                // Overwrites the shared messageInfo record with the group identity. The change
                // stays for later sends and is what the friend branch below reads as userId.
                messageInfo.setUserId(tmpGroupId);
                messageInfo.setUserName(groupName);
            }

            // Checked after the group step, so a missing record stops the send with a failure
            // toast and skips the success toast.
            if (messageInfo == null) {
                onSendFailed("图片上传失败");
                return;
            }

            // One-to-one calls send a friend message with requestType "100", addressed to
            // messageInfo's user id and with an empty room. Every other call type sends a group
            // message with requestType "200" to this.roomId.
            if (VideoType.single_audio.toString().equals(videoType) || VideoType.single_video.toString().equals(videoType)) {
                isTmpGroup = true;
                requestType = "100";
                roomId = "";
                infoType = ChatType.friend.toString();
                messageInfo.setInfoType(infoType);
                userId = messageInfo.getUserId();
            } else {
                infoType = ChatType.group.toString();
                requestType = "200";
                roomId = this.roomId;
                userId = this.roomId;
                messageInfo.setInfoType(infoType);
            }

            //发送消息
            sendChatMessage(isTmpGroup, userId, userName, roomId, infoType, uploadInfo.getUrl(), requestType, tmpGroupId, groupName, 6, content);
        }
        // Reached for every filetype once the IMG branch does not return early.
        ToastUtil.showShort(this, "图片上传成功");
    }

    //发送失败
    public void onSendFailed(String str) {
        // The str argument is not shown; the log line and the toast use fixed text.
        LogUtil.logError("sendtext", "发送失败");
        ToastUtil.showShort(this, "发送失败");
    }

    //camera回调
    public String saveCameraPhoto(Context context, Intent intent, String type) {
        FileOutputStream outStream = null;
        String imgPath = "";
        Bitmap bitmap = null;
        // A null intent shows the upload failure toast and returns "".
        if (intent != null) {
            Uri imageUri = intent.getData();
            if (imageUri != null) {
                // The result Uri's path is first tried as a file path on disk. If it cannot be
                // decoded, the Bitmap in the "data" extra is used, which the capture intent
                // returns when no output location was given.
                bitmap = BitmapFactory.decodeFile(imageUri.getPath());
            }
            if (bitmap == null) {
                Bundle bundleExtra = intent.getExtras();
                if (bundleExtra != null) {
                    bitmap = (Bitmap) bundleExtra.get("data");
                } else {
                    // Only a result with neither a decodable Uri nor any extras stops here with a
                    // toast; extras without a "data" bitmap go on to the try block.
                    Toast.makeText(context, "拍照失败", Toast.LENGTH_LONG).show();
                    return "";
                }
            }
            try {
                // Photos are written under the Janus client Config.imgPath directory, which is
                // created on first use.
                File dirFile = new File(Config.imgPath);
                //如果文件夹不存在则创建
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                // The file name pattern has year, month, day of month, seconds and milliseconds,
                // and no hour or minute fields.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MMddss-SSS");
                String imgName = "img_" + dateFormat.format(new Date()) + ".jpg";
                File file = new File(Config.imgPath, imgName);
                outStream = new FileOutputStream(file);
                // Saved as JPEG at quality 100 before the upload starts, so uploadImage finds an
                // existing file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                String picturePath = file.getPath();
                if (AppConfig.userInfo != null) {
                    uploadImage(context, picturePath, type);  // 上传文件
                } else {
                    ToastUtil.showShort(context, "图片上传失败");
                }
                // Returns the saved path so onActivityResult can announce it through ImageUtil.
                // The stream is closed in finally after this value is computed.
                return imgPath = file.getPath();
            } catch (Exception e) {
                // Any failure in the try block, including a null bitmap when the extras held no
                // "data" image, is caught here and the method returns "".
                e.printStackTrace();
            } finally {
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            ToastUtil.showShort(context, "图片上传失败");
        }
        return imgPath;
    }

    //start----------------------------------------页面生命周期，点击事件----------------------------------------------------------------------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and picker results go to their handlers only on RESULT_OK; a cancelled or failed
        // result logs once, and unknown request codes return without logging.
        switch (requestCode) {
            case REQUEST_CAMERA_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // saveCameraPhoto returns "" when saving fails, and that empty path is still
                    // passed to notifyImageSaved.
                    ImageUtil.notifyImageSaved(this, saveCameraPhoto(this, data, "IMG"));
                    return;
                }
                break;
            case REQUEST_SELECTFILE_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    onPickedImage(this, data, "IMG");
                    return;
                }
                break;
            default:
                return;
        }
        Log.d(TAG, "失败");
    }

    @Override
    public void onClick(View view) {
        // The add-function icon and the album entry both open the gallery; only lin_photograph
        // starts the camera.
        if (view.getId() == R.id.iv_tianjiagongneng) {
            photo();
        } else if (view.getId() == R.id.iv_chat_close) {
            // The keyboard is hidden before finishing so it does not stay open over the previous
            // screen.
            CommonUtils.hideSoftInput(this);
            finish();
        } else if (view.getId() == R.id.lin_album) {
            photo();
        } else if (view.getId() == R.id.lin_photograph) {
            getCamera();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //软键盘弹出时调整布局大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        LayoutInflater inflater = LayoutInflater.from(this);
        View vSelfView = inflater.inflate(R.layout.fragment_text_chat, null, false);
        setContentView(vSelfView);

        recyclerView = (RecyclerView) findViewById(R.id.group_chat_recyclerview);
        LinearLayout lin_chat_function = (LinearLayout) findViewById(R.id.lin_chat_function);
        inputEdit = (EditText) findViewById(R.id.et_sendmessage);

        findViewById(R.id.iv_chat_close).setOnClickListener(this);
        findViewById(R.id.lin_album).setOnClickListener(this);
        findViewById(R.id.lin_photograph).setOnClickListener(this);
        findViewById(R.id.iv_tianjiagongneng).setOnClickListener(this);

        // Registration is guarded so a second register call cannot throw, and onDestroy
        // unregisters to match.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        roomId = getIntent().getStringExtra("RoomId");
        messageInfo = (MessageInfo) getIntent().getSerializableExtra("MessageInfo");
        groupInfo = (GroupInfo) getIntent().getSerializableExtra("GroupInfo");
        // Replaces the list created at the field, so the adapter below must be built after this
        // step to hold the same instance the send and receive paths add to.
        chatMsgList = (List<ChatMsgInfo>) getIntent().getSerializableExtra("ChatMsgInfos");
        videoType = getIntent().getStringExtra("VideoType");
        taskEventId = getIntent().getStringExtra("TaskEventId");
        if (chatMsgList == null) {
            chatMsgList = new ArrayList<>();
        }
        // When a group is given, the message record is rewritten to address the group: its user id
        // and name become the group's id and name.
        if (messageInfo != null && groupInfo != null) {
            messageInfo.setUserId(groupInfo.getGroupId());
            messageInfo.setUserName(groupInfo.getGroupName());
            messageInfo.setGroupId(groupInfo.getGroupId());
            messageInfo.setGroupName(groupInfo.getGroupName());
        } else if (messageInfo == null) {
            // Without a message record, one is created only for a logged-in user with a room id,
            // using that user as sender and the room as group. Otherwise messageInfo stays null
            // and sends report failure.
            if (AppConfig.userInfo != null && !TextUtils.isEmpty(roomId)) {
                messageInfo = new MessageInfo();
                messageInfo.setUserId(AppConfig.userInfo.getUserId());
                messageInfo.setUserName(AppConfig.userInfo.getUserName());
                messageInfo.setGroupId(roomId);
            }
        }

        if (messageInfo != null && !TextUtils.isEmpty(taskEventId)) {
            messageInfo.setBusId(taskEventId);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter keeps this exact list; items are added to chatMsgList and then shown with
        // notifyDataSetChanged.
        chatAdapter = new ChatMultiAdapter(chatMsgList);
        chatAdapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(chatAdapter);

        // The input filter comes from CommonUtils and is the only filter on the field.
        inputEdit.setFilters(new InputFilter[]{CommonUtils.createInputFilter(this)});
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action is handled here; any other action returns false and the
                // view gets its default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String content = inputEdit.getText().toString();
                    // Returning false for empty text leaves the action to the default handling and
                    // sends nothing.
                    if (TextUtils.isEmpty(content)) {
                        LogUtil.logError("sendtext", "消息发送失败，请输入文本内容");
                        return false;
                    }
                    String userId = "";
                    String groupName = "";
                    String groupId = "";
                    String tmpGroupId = "";
                    String infoType = "";
                    boolean isTmpGroup = false;
                    String userName = messageInfo != null ? messageInfo.getUserName() : "聊天会话";

                    if (groupInfo != null) {
                        // With a group present, the group id and name go out as sgi and sgn, and
                        // the group name replaces the display name.
                        isTmpGroup = groupInfo != null;
                        tmpGroupId = groupInfo.getGroupId();
                        groupName = groupInfo.getGroupName();
                        userName = groupInfo.getGroupName();
                    }

                    //设置当前群组对象
                    if (messageInfo != null && !TextUtils.isEmpty(tmpGroupId)) {
                        messageInfo.setUserId(tmpGroupId);
                        messageInfo.setUserName(groupName);
                    }

                    if (messageInfo == null) {
                        onSendFailed("发送失败");
                        // Returns true even on failure, so the action counts as handled and the
                        // text stays in the field.
                        return true;
                    }

                    // Both branches give the same group addressing with room id as receiver and
                    // group; a one-to-one call only differs in setting isTmpGroup to true, which
                    // sendChatMessage passes to buildMessageInfo unused.
                    if (VideoType.single_audio.toString().equals(videoType) || VideoType.single_video.toString().equals(videoType)) {
                        isTmpGroup = true;
                        groupId = roomId;
                        userId = roomId;
                        infoType = ChatType.group.toString();
                        messageInfo.setInfoType(ChatType.group.toString());
                    } else {
                        infoType = ChatType.group.toString();
                        groupId = roomId;
                        userId = roomId;
                        messageInfo.setInfoType(infoType);
                    }
                    //发送消息
                    sendChatMessage(isTmpGroup, userId, userName, groupId, infoType, "", "200", tmpGroupId, groupName, 2, content);
                    // The field is cleared right after sendChatMessage returns, whether or not a
                    // user was logged in.
                    inputEdit.setText("");
                    LogUtil.logInfo("sendtext", "消息发送成功");
                    return true;
                }
                return false;
            }
        });

        // Initial timestamps are marked and the list scrolls to the newest message only when the
        // intent brought earlier messages.
        if (!CommonUtils.isListEmpty(chatMsgList)) {
            if (chatMsgList.size() > 0) {
                markShowTimes(chatMsgList);
                chatAdapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops further ChatPacket or CloseChatEvent deliveries to a destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
    //end----------------------------------------页面生命周期，点击事件----------------------------------------------------------------------------

    //start----------------------------------------消息通信----------------------------------------------------------------------------
    //接收消息【requestType=200：群消息，100：好友消息】
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ChatPacket chatPacket) {
        // The subscriber already runs in MAIN mode, and runOnUiThread runs a Runnable at once when
        // called on the UI thread, so the list is only changed on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChatMsgInfo infoResp = chatPacket.getChatMsgInfo();
                WebSocketInfo webSocketInfo = chatPacket.getWebSocketInfo();

                // This local messageInfo is the packet's record; the screen's own record is
                // reached as LaunchChatActivity.this.messageInfo.
                MessageInfo messageInfo = chatPacket.getMessageInfo();
                boolean isNotice = false;
                boolean isFriendeNotice = false;
                if ("200".equals(webSocketInfo.getRequestType()) || "100".equals(webSocketInfo.getRequestType())) {
                    // Group case: a packet of type 200 or 100 whose roomId equals this screen's
                    // room and whose sender is not the logged-in user. This sender check also
                    // drops the copy that sendChatMessage posts for the user's own message.
                    if (!TextUtils.isEmpty(webSocketInfo.getRoomId()) && webSocketInfo.getRoomId().equals(roomId) && AppConfig.userInfo != null && !AppConfig.userInfo.getUserId().equals(infoResp.getUserId())) {  //(非登录人发的)群组消息
                        isNotice = true;
                    }
                }

                // Friend case: a type 100 packet whose record user id equals the screen's current
                // user id, from someone other than the logged-in user.
                if ("100".equals(webSocketInfo.getRequestType()) && messageInfo != null && LaunchChatActivity.this.messageInfo != null && !TextUtils.isEmpty(LaunchChatActivity.this.messageInfo.getUserId()) &&
                        LaunchChatActivity.this.messageInfo.getUserId().equals(messageInfo.getUserId()) && !AppConfig.userInfo.getUserId().equals(infoResp.getUserId())) {
                    // For group, command, a_key_helper and single_command call types the friend
                    // case is ignored, so those screens show only room-matched messages.
                    if (VideoType.group_audio.toString().equals(videoType) || VideoType.group_video.toString().equals(videoType) || VideoType.command_audio.toString().equals(videoType)
                            || VideoType.command_video.toString().equals(videoType) || VideoType.a_key_helper.toString().equals(videoType) || VideoType.single_command.toString().equals(videoType)) {
                    } else {  //(非登录人发的好友消息:【且当前好友和新加入的用户 UserId 一致】)
                        isFriendeNotice = true;
                    }
                }

                if (!isNotice && !isFriendeNotice) {
                    return;
                } else {
                    // The packet's room id is copied onto the item before it is added, so the list
                    // entry records the room it came through.
                    infoResp.setRoomId(webSocketInfo.getRoomId());
                    chatMsgList.add(infoResp);
                    markShowTimes(chatMsgList);
                    chatAdapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseChatEvent event) {
        CommonUtils.hideSoftInput(this);
        finish();
    }

    //标记展示时间：相邻消息的时间差>4分钟则标记显示
    private List<ChatMsgInfo> markShowTimes(List<ChatMsgInfo> list) {
        // Starts at 0, so the first message with any positive epoch time always shows its time.
        long preSendTime = 0;
        for (int i = 0; i < list.size(); i++) {
            ChatMsgInfo chatMsgInfo = list.get(i);
            // sendTime must be decimal milliseconds text; a non-numeric value throws
            // NumberFormatException out of this method.
            long currentSendTime = Long.parseLong(chatMsgInfo.getSendTime());
            // The gap is measured from the last message that showed a time, not from the one just
            // before. For times 1,000,000, 1,100,000 and 1,300,000 ms, the first shows, the second
            // is 100 s later and hidden, and the third is 300 s after the first, more than 240,000
            // ms, so it shows.
            if (currentSendTime - preSendTime > 1000 * 60 * 4) {
                chatMsgInfo.setShow(true);
                preSendTime = currentSendTime;
            } else {
                chatMsgInfo.setShow(false);
            }
        }
        // The list is changed in place, and callers ignore the returned reference.
        return list;
    }
    //end----------------------------------------消息通信----------------------------------------------------------------------------

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_label) {
            // The position indexes chatMsgList directly, since the adapter was built over this
            // same list.
            ChatMsgInfo chatMsgInfo = chatMsgList.get(position);
            String url = findImgUrl(chatMsgInfo.getContent());
            if (!TextUtils.isEmpty(url)) {
                // The stored src is joined to BASE_URL without a separator. For example, content
                // "img[x.jpg]" opens BASE_URL followed by "x.jpg".
                url = AppConfig.BASE_URL + url;
                OpenViewHelper.showPhotoPreview(this, url, false);
            } else {
                ToastUtil.showShort(this, "打开图片失败");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The status bar colour and icon style are set again on every resume, so they are restored
        // after returning from the picker, camera or photo preview.
        StatusBarUtil2.setStatusBarColor(this, R.color.color_4180C3);
        CommonUtils.setLightStatusBar(this, false);
    }
}
