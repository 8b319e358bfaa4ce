/*
 * Runs a group chat screen. It shows a message list taken from the launching extras, sends typed
 * text and uploaded images or audio over the WebSocket, and appends incoming group messages posted
 * on the EventBus. Each outgoing send builds a local ChatMsgInfo and a JSON packet in
 * sendTextMessage. It then re-marks which rows show a time header with switchChatMsgList,
 * refreshes the adapter and scrolls to the end. The adapter, the send path, the event handler and
 * the image-preview tap all use the chatMsgInfos list, so it must stay the same list object once
 * the adapter is built.
 */
package com.lantatia.video.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantatia.video.R;
import com.lantatia.video.log.LogUtil;
import com.lantatia.video.comm.mvp.BaseMvpFragment;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.dto.ChatPacket;
import com.lantatia.video.data.ChatType;
import com.lantatia.video.framework.zhixin.utils.ToastUtil;
import com.lantatia.video.helper.OpenViewHelper;
import com.lantatia.video.helper.WebSocketManager;
import com.lantatia.video.model.ChatMsgInfo;
import com.lantatia.video.model.GroupInfo;
import com.lantatia.video.model.MessageInfo;
import com.lantatia.video.model.UploadInfo;
import com.lantatia.video.model.WebSocketInfo;
import com.lantatia.video.presenter.TextChatPresenter;
import com.lantatia.video.ui.adapter.ChatMultiAdapter;
import com.lantatia.video.ui.iview.ITextChatFragment;
import com.lantatia.video.utils.CommonUtils;
import com.lantatia.video.utils.ImageUtil;
import com.lantatia.video.utils.StatusBarUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the adapter's child-click listener, so taps on views inside rows arrive in
 * onItemChildClick with a position into chatMsgInfos.
 */
public class TextChatFragment extends BaseMvpFragment<ITextChatFragment, TextChatPresenter> implements ITextChatFragment, BaseQuickAdapter.OnItemChildClickListener {

    private List<ChatMsgInfo> chatMsgInfos = new ArrayList<>();

    private static String TAG = "GroupChat";

    private GroupInfo groupInfo;

    private RecyclerView groupChatRecyclerview;
    private LinearLayout linChatFunction;
    private EditText etSendmessage;

    private ChatMultiAdapter adapter;

    /**
     * Request codes for onActivityResult; the gallery pick and the camera capture are told apart
     * only by these two values.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 3;//相册
    private static final int CROP_PHOTO = 2;   //调用相机

    /**
     * Holds the last result of sendTextMessage: the send timestamp in milliseconds, or 0 when
     * nothing was sent.
     */
    private long chatId = 0;
    /**
     * Gap of 4 minutes (240000 ms) that must pass after the last shown time header before
     * switchChatMsgList shows another.
     */
    private static final long JG_TIME = 1000 * 60 * 4;


    /**
     * One request code serves both the album and the camera permission request.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE2 = 7;


    /**
     * 拍照
     */
    private void takePhoto() {
        // The capture starts only when some activity resolves the intent; otherwise the tap does
        // nothing.
        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ComponentName componentName = intent1.resolveActivity(getActivity().getPackageManager());
        if (componentName != null) {
            startActivityForResult(intent1, CROP_PHOTO);
        }
    }

    /**
     * 相册
     */
    private void choosePhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * When shown is true, the soft keyboard is hidden first so it does not cover the function
     * panel; false only hides the panel.
     */
    private void hidtChatFunction(boolean shown) {
        if (shown){
            final InputMethodManager imm = (InputMethodManager) etSendmessage.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(etSendmessage.getApplicationWindowToken(), 0);
            }
            linChatFunction.setVisibility(View.VISIBLE);
        }else {
            linChatFunction.setVisibility(View.GONE);
        }

    }

    private void initVeiw() {
        groupChatRecyclerview = (RecyclerView) findViewById(R.id.group_chat_recyclerview);
        linChatFunction = (LinearLayout) findViewById(R.id.lin_chat_function);
        etSendmessage = (EditText) findViewById(R.id.et_sendmessage);
        // The listeners are set to this fragment, so these four views are handled in onClick.
        findViewById(R.id.iv_chat_close).setOnClickListener(this);
        findViewById(R.id.lin_album).setOnClickListener(this);
        findViewById(R.id.lin_photograph).setOnClickListener(this);
        findViewById(R.id.iv_tianjiagongneng).setOnClickListener(this);
    }


    /**
     * 打开相册
     */
    private void openAlbum() {
        // Without storage permission this call only asks for it and opens nothing; the user has to
        // tap again after granting.
        if ((ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CALL_PHONE2);

        } else {
            choosePhoto();
        }
    }

    /**
     * 打开拍照
     */
    private void openPhotograph() {
        if ((ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CALL_PHONE2);

        } else {
            takePhoto();
        }
    }

    /**
     * Expects content shaped like img[...]: it cuts the first four characters and the last one, so
     * "img[/up/a.jpg]" yields "/up/a.jpg". Empty or null text, or text with no "img[", gives "".
     */
    private String parseImg(String text) {
        if (!TextUtils.isEmpty(text)) {
            int imgIndex = text.lastIndexOf("img[");
            if (imgIndex >= 0) {
                if (text.length() > 4) {
                    return text.substring(4, text.length() - 1);
                }
            }
        }
        return "";
    }

    /**
     * 发送消息
     * @param content
     */
    private long sendTextMessage(boolean showLoading,String roomId, String url, String requestcode, int itemType,String content) {
        // The current time serves as both the message send time and the return value, which
        // callers treat as success when above 0.
        long time = System.currentTimeMillis();
        // Returns 0 without sending when there is no presenter, no logged-in user or no group from
        // the extras.
        if (mPresenter != null && AppConfig.userInfo != null) {
            String sendTime =  time + "";
            if (groupInfo != null){
                MessageInfo messageInfo = new MessageInfo();
                // The message is addressed to the group, so the group id and name fill the user
                // fields of MessageInfo.
                messageInfo.setUserId(groupInfo.getGroupId());
                messageInfo.setUserName(groupInfo.getGroupName());
                messageInfo.setSendTime(sendTime);

                messageInfo.setAvatar(groupInfo.getAvatar());
                messageInfo.setContent(content);
                messageInfo.setGroupId(groupInfo.getGroupId());
                messageInfo.setGroupName(groupInfo.getGroupName());
                messageInfo.setInfoType(ChatType.group.toString());
                messageInfo.setCurrUserId(AppConfig.userInfo.getUserId());

                ChatMsgInfo chatMsgInfo = new ChatMsgInfo();
                chatMsgInfo.setItemType(itemType);
                chatMsgInfo.setSendTime(sendTime);
                chatMsgInfo.setUserId(AppConfig.userInfo.getUserId());
                chatMsgInfo.setUserName(AppConfig.userInfo.getUserName());
                chatMsgInfo.setRequestType(requestcode);
                chatMsgInfo.setUrl(url);
                chatMsgInfo.setRoomId(roomId);
                chatMsgInfo.setContent(content);
                chatMsgInfo.setCurrUserId(AppConfig.userInfo.getUserId());
                chatMsgInfo.setMessageUserId(messageInfo.getUserId());
                chatMsgInfo.setJoin(true);
                // The packet goes out before the row is added locally. A JSONException there is
                // only printed, so the method still returns the time.
                sendWebSocketMessage(content, roomId, requestcode, sendTime, messageInfo);
                chatMsgInfos.add(chatMsgInfo);
                // Adding a row can change which rows show a time header, so the whole list is
                // re-marked before the adapter refresh.
                switchChatMsgList(chatMsgInfos);
                adapter.notifyDataSetChanged();
                groupChatRecyclerview.scrollToPosition(adapter.getItemCount() - 1);
                return time;
            }

        }
        return 0;
    }

    /**
     * websocket 发送消息
     * @param content
     * @param roomId
     * @param requestcode
     * @param sendTime
     * @param messageInfo
     */
    private void sendWebSocketMessage(String content, String roomId, String requestcode, String sendTime, MessageInfo messageInfo) {
        try {
            // Builds {requestType, sendTime, roomId, mine:{id, username, avatar, content}, to:{id,
            // username, avatar, type:"group"}}. The sender's username is the real name, and the
            // content sits under mine.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("requestType", requestcode);
            jsonObject.put("sendTime", sendTime);
            jsonObject.put("roomId", roomId);

            JSONObject mineObject = new JSONObject();
            mineObject.put("id", AppConfig.userInfo.getUserId());
            mineObject.put("username", AppConfig.userInfo.getRealName());
            mineObject.put("avatar", AppConfig.userInfo.getAvatar());
            mineObject.put("content", content);

            JSONObject toObject = new JSONObject();
            toObject.put("id", messageInfo.getUserId());
            toObject.put("username", messageInfo.getUserName());
            toObject.put("avatar", messageInfo.getAvatar());
            toObject.put("type", "group");

            jsonObject.put("mine", mineObject);
            jsonObject.put("to", toObject);
            WebSocketManager.getInstance().sendText2(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_text_chat;
    }

    @Override
    public void setTitleBar(View view) {
        hideTopTitle();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery and camera results go to the presenter for upload. A non-OK result falls through
        // to the failure log, and unknown request codes return silently.
        switch (requestCode) {
            case REQUEST_CODE_PICK_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    if (mPresenter != null) {
                        mPresenter.uploadPhotoAlbum(getActivity(), data, "IMG");
                    }
                    return;
                }
                break;
            case CROP_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    if (mPresenter != null) {
                        // The presenter returns the local path of the captured photo, which is
                        // then handed to ImageUtil.processPhoto.
                        String path = mPresenter.uploadPhotograph(getActivity(), data, "IMG");
                        ImageUtil.processPhoto(getActivity(), path);
                    }
                    return;
                }
                break;
            default:
                return;
        }
        Log.d(TAG, "失败");
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onChildCreateView(View view) {
        showContentLayout(false);
        initVeiw();
        // The check keeps a re-created view from registering this fragment twice; onDestroy undoes
        // the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A missing GroupInfo makes sendTextMessage return 0 and the event handler ignore every
        // packet.
        groupInfo = (GroupInfo) getSerializableExtra("GroupInfo");

        // The adapter is built on the list from the intent, so the rows added later show.
        chatMsgInfos = (List<ChatMsgInfo>) getSerializableExtra("ChatMsgInfos");
        // Falls back to an empty list so the adapter and later adds always have a list.
        if (chatMsgInfos == null){
            chatMsgInfos = new ArrayList<>();
        }

        final LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        groupChatRecyclerview.setLayoutManager(linearLayoutManager2);
        adapter = new ChatMultiAdapter(chatMsgInfos);
        adapter.setOnItemChildClickListener(this);
        groupChatRecyclerview.setAdapter(adapter);

        etSendmessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean isSend = false;
                // Only the IME send action is handled. Empty input shows a toast and returns
                // false; otherwise true is returned even when the send failed, so the action is
                // consumed.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String content = etSendmessage.getText().toString();
                    if (TextUtils.isEmpty(content)){
                        ToastUtil.showShort(getActivity(), "请输入文本内容");
                        return false;
                    }
                    // Plain text is sent with item type 2, request type "200" and no room id or
                    // URL.
                    chatId = sendTextMessage(true,"", "", "200", 2,content);
                    String errormessage = "";
                    if (chatId > 0) {
                        etSendmessage.setText("");
                        errormessage = "消息发送成功";
                    } else {
                        errormessage = "消息发送失败";
                    }
                    LogUtil.logInfo("sendtext", errormessage);
                    isSend = true;
                }
                return isSend;
            }
        });

        // History passed in the extras gets its time headers marked and the view scrolls to the
        // last row.
        if (!CommonUtils.isListEmpty(chatMsgInfos) && chatMsgInfos.size() > 0) {
            switchChatMsgList(chatMsgInfos);
            adapter.notifyDataSetChanged();
            groupChatRecyclerview.scrollToPosition(adapter.getItemCount() - 1);

        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_tianjiagongneng) {
            //打开和关闭功能列表
            hidtChatFunction(!linChatFunction.isShown());
        } else if (v.getId() == R.id.iv_chat_close) {
            //关闭页面
            finish();
        } else if (v.getId() == R.id.lin_album) {
            //相册
            openAlbum();
        } else if (v.getId() == R.id.lin_photograph) {
            //拍照
            openPhotograph();
        }
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onRequestFailure(String error) {
        // Any request failure reported by the presenter shows the same "send failed" toast.
        ToastUtil.showShort(getActivity(), "发送失败");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar color and light style are reapplied on every resume.
        StatusBarUtil2.setStatusBarColor(getActivity(), AppConfig.color_2);
        CommonUtils.setLightStatusBar(getActivity(), true);
    }

    @Override
    public void onUploadImgSucceed(UploadInfo info, File file, String uploadType) {
        String content = "";
        String chatType = "";
        int itemType = 0;
        String url = "";
        // Images become "img[url]" with item type 6. Audio becomes "audio[url]" with item type 8,
        // after its local file is deleted. Both use request type "200".
        if ("IMG".equals(uploadType)) {
            url = info.getUrl();
            content = "img[" + url + "]";
            itemType = 6;
            chatType = "200";
            chatId = sendTextMessage(true,"", url, chatType, itemType,content);
        } else if ("AUDIO".equals(uploadType)) {
            url = info.getUrl();
            if (file != null && file.exists()) {
                file.delete();
            }
            content = "audio[" + url + "]";
            itemType = 8;
            chatType = "200";
            chatId = sendTextMessage(true,"", url, chatType, itemType,content);
        }
        // For any other upload type nothing is sent and chatId keeps its previous value, which
        // then picks the toast.
        String errorMessage = "";
        if (chatId > 0) {
            errorMessage = "图片上传成功";
        } else {
            errorMessage = "图片上传失败";
        }
        ToastUtil.showShort(getActivity(), errorMessage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatPacket chatPacket) {
        //延迟2秒后处理收到的消息
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The handler was created on the main thread, so this runs on the main looper
                // after the delay.
                MessageInfo messageInfo = chatPacket.getMessageInfo();
                ChatMsgInfo chatMsgInfo = chatPacket.getChatMsgInfo();
                WebSocketInfo webSocketInfo = chatPacket.getWebSocketInfo();

                // Only group packets whose sender field equals this screen's group id are added,
                // and they take the room id from the WebSocket info.
                if (!TextUtils.isEmpty(messageInfo.getGroupId())) {
                    if (groupInfo != null) {
                        if (messageInfo.getUserId().equals(groupInfo.getGroupId())) {
                            chatMsgInfo.setRoomId(webSocketInfo.getRoomId());
                            chatMsgInfos.add(chatMsgInfo);
                            switchChatMsgList(chatMsgInfos);
                            adapter.notifyDataSetChanged();
                            groupChatRecyclerview.scrollToPosition(adapter.getItemCount() - 1);
                        }
                    }

                }

            }
        }, 2000);



    }

    /**
     * Starts from 0, so the first message shows its time. Example: times 1000000, 1100000, 1300000
     * are shown, hidden, shown, because 100000 is within 240000 of the last header and 300000 is
     * not. A send time that is not a decimal number makes Long.parseLong throw.
     */
    private List<ChatMsgInfo> switchChatMsgList(List<ChatMsgInfo> chatMsgInfos) {
        long temptime = 0;
        for (ChatMsgInfo chatMsgInfo : chatMsgInfos) {
            String sendTime = chatMsgInfo.getSendTime();
            long timenum = Long.parseLong(sendTime);
            long differenceTime = timenum - temptime;
            if (differenceTime > JG_TIME) {
                chatMsgInfo.setShow(true);
                temptime = timenum;
            } else {
                chatMsgInfo.setShow(false);
            }
        }
        return chatMsgInfos;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            if (view.getId() == R.id.iv_label) {
                //打开大图
                String content = chatMsgInfos.get(position).getContent();
                String url = parseImg(content);
                if (!TextUtils.isEmpty(url)) {
                    // The parsed path is relative, so the server base URL is put in front for the
                    // preview.
                    OpenViewHelper.showPhotoPreview(getActivity(), AppConfig.BASE_URL + url, false);
                }else {
                    ToastUtil.showShort(getActivity(), "打开图片失败");
                }
            }
    }

    @Override
    public void swipeRefresh() {

    }


}
