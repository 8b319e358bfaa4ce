package com.lantatia.video.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantatia.video.AudioConverter;
import com.lantatia.video.LantaTiaApplication;
import com.lantatia.video.R;
import com.lantatia.video.callback.DownloadCallback;
import com.lantatia.video.comm.NotificationDetailsDialog;
import com.lantatia.video.comm.mvp.BaseMvpFragment;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.data.ChatType;
import com.lantatia.video.dto.ChatPacket;
import com.lantatia.video.dto.CloseEvent;
import com.lantatia.video.dto.GroupInfoProvider;
import com.lantatia.video.dto.GroupMembers;
import com.lantatia.video.dto.MessageEnvelope;
import com.lantatia.video.framework.zhixin.utils.ToastUtil;
import com.lantatia.video.helper.ChatMsgHelper;
import com.lantatia.video.helper.JSUIHelper;
import com.lantatia.video.helper.CameraHelper;
import com.lantatia.video.helper.OpenViewHelper;
import com.lantatia.video.helper.WebSocketManager;
import com.lantatia.video.log.LogUtil;
import com.lantatia.video.model.AudioFormat;
import com.lantatia.video.model.ChatMsgInfo;
import com.lantatia.video.model.GroupInfo;
import com.lantatia.video.model.MemberInfo;
import com.lantatia.video.model.MessageInfo;
import com.lantatia.video.model.NotificationInfo;
import com.lantatia.video.model.UploadInfo;
import com.lantatia.video.model.WebSocketInfo;
import com.lantatia.video.presenter.GroupChatPresenter;
import com.lantatia.video.ui.adapter.ChatMultiAdapter;
import com.lantatia.video.ui.dialog.AudioVideoCallDialog;
import com.lantatia.video.ui.dialog.ForcedLogoutDialog;
import com.lantatia.video.ui.iview.IGroupChatFragment;
import com.lantatia.video.ui.main.DispatcherActivity;
import com.lantatia.video.ui.main.SelectUserListActivity;
import com.lantatia.video.ui.widget.AudioRecorderImageView;
import com.lantatia.video.utils.CommonUtils;
import com.lantatia.video.utils.ImageUtil;
import com.lantatia.video.utils.StatusBarUtil2;
import com.lantatia.video.utils.permission.PermissionRequest;

import ralritix.janusclientapi.model.VideoType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群聊
 */
public class GroupChatFragment extends BaseMvpFragment<IGroupChatFragment, GroupChatPresenter>
        implements IGroupChatFragment,
        BaseQuickAdapter.OnItemChildClickListener, AudioVideoCallDialog.CallListener, View.OnClickListener {
    /**
     * Request code for the camera capture started in takePhoto; onActivityResult matches it and
     * uploads the file path that CameraHelper recorded.
     */
    private static final int CROP_PHOTO = 2;
    /**
     * Request code for the system image picker started in choosePhoto; its result Intent is handed
     * to the presenter for upload.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 3;

    /**
     * Request code passed with the storage permission request made by openPhotograph and
     * openAlbum.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE2 = 7;
    private static String TAG = GroupChatFragment.class.getSimpleName();
    private RecyclerView groupChatRecyclerview;
    private LinearLayout linChatFunction;
    private EditText etSendmessage;
    private TextView tvGroupName;
    private ForcedLogoutDialog forcedLogoutDialog = null;

    /**
     * Target of this chat, resolved in onChildCreateView; it filters removal notices, is mapped to
     * room ids for call screens and is sent when creating a meeting, and an empty value makes
     * openGroupMeeting refuse.
     */
    private String groupId = "";
    /**
     * Last chosen call mode; set by onCreateMeetingSucceed and again by videoCall or audioCall for
     * each invited member, then read when the invitation record and call screen are built.
     */
    private boolean isAudio = false;
    /**
     * Backing list shared with the adapter; code mutates it in place and then calls
     * notifyDataSetChanged, and onItemChildClick indexes it with adapter positions, so both must
     * stay the same list.
     */
    private List<ChatMsgInfo> chatMsgInfos = new ArrayList<>();
    /**
     * Group members without the current user, filled by onMemberListSucceed and handed to the
     * member picker through a static application field.
     */
    private List<MemberInfo> memberInfos = new ArrayList<>();
    private ChatMultiAdapter adapter;
    /**
     * Receives sendTextMessage's return value, which is 0 on every path of that method.
     */
    private long chatId = 0L;

    /**
     * Launch extras; either may be null and both are forwarded unchanged to the call screen, while
     * groupInfo is also replaced by GroupInfoProvider events.
     */
    private GroupInfo groupInfo;
    private MessageInfo messageInfo;

    public void baseFfinish() {

    }
    /**
     * Four minutes in milliseconds (4 × 60 × 1000 = 240000); switchChatMsgList labels a message
     * with its time only when it comes more than this after the last labelled one.
     */
    private static final long JG_TIME = 4 * 60 * 1000;
    /**
     * Launch mode extra; the value image_text_call_police hides the group meeting entry and its
     * spacer.
     */
    private String videoType = "";

    @Override
    public void swipeRefresh() {

    }

    @Override
    public void setTitleBar(View statusBar) {
        // Hides the base class's top title; the group name is shown in tvGroupName instead.
        hideTopTitle();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group_chat;
    }

    private RelativeLayout rlHoldTalk;
    private AudioRecorderImageView ivHoldTalk;
    private TextView tvHoldTalk;

    private AudioManager audioManager;
    private LinearLayout mLiLinGroupMeeting;
    private Space mSpaceGroup;
    private MediaPlayer mediaPlayer;
    /**
     * Order matters here: views are bound and listeners set before the extras are read, groupId is
     * resolved before the adapter is built, and isQuanxian runs last because its granted path
     * calls initView, which writes tvGroupName and uses the presenter.
     */
    @Override
    public void onChildCreateView(final View rootView) {
        //这句代码非常重要,不然后软键盘是直接在输入框的上方弹出来的,这句代码设置输入框与软键盘位与同一位置,需要activity将
        // windowSoftInputMode属性设置为 adjustResize否则无效
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        showContentLayout(false);
        groupChatRecyclerview = (RecyclerView) findViewById(R.id.group_chat_recyclerview);
        linChatFunction = (LinearLayout) findViewById(R.id.lin_chat_function);
        etSendmessage = (EditText) findViewById(R.id.et_sendmessage);
        tvGroupName = (TextView) findViewById(R.id.tv_group_name);
        rlHoldTalk = (RelativeLayout) findViewById(R.id.rl_hold_talk);
        ivHoldTalk = (AudioRecorderImageView) findViewById(R.id.iv_hold_talk);
        tvHoldTalk = (TextView) findViewById(R.id.tv_hold_talk);
        mLiLinGroupMeeting = (LinearLayout) findViewById(R.id.lin_group_meeting);
        mSpaceGroup = (Space) findViewById(R.id.space_group);

        findViewById(R.id.iv_tianjiagongneng).setOnClickListener(this);
        findViewById(R.id.iv_yuyin).setOnClickListener(this);
        findViewById(R.id.iv_expression).setOnClickListener(this);
        findViewById(R.id.iv_chat_close).setOnClickListener(this);
        findViewById(R.id.lin_album).setOnClickListener(this);
        findViewById(R.id.lin_photograph).setOnClickListener(this);
        findViewById(R.id.iv_group_chat_setting).setOnClickListener(this);
        mLiLinGroupMeeting.setOnClickListener(this);

        // EventBus registration here is undone in onDestroy; every @Subscribe method below only
        // receives events between those two points.
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        EventBus.getDefault().register(this);

        groupInfo = (GroupInfo) getSerializableExtra("GroupInfo");
        messageInfo = (MessageInfo) getSerializableExtra("MessageInfo");
        videoType = (String) getSerializableExtra("VideoType");
        Log.i(TAG + "_trace", "onChildCreateView: videoType = " + videoType + ", groupInfo = " + groupInfo + "\n, messageInfo = " + messageInfo);
        // groupId is resolved in order: GroupInfo's id first, then MessageInfo's userId overrides
        // it, and MessageInfo's groupId overrides that when present.
        if (groupInfo != null) {
            groupId = groupInfo.getGroupId();
        }

        if (VideoType.image_text_call_police.toString().equals(videoType)) {
            mLiLinGroupMeeting.setVisibility(View.GONE);
            mSpaceGroup.setVisibility(View.GONE);
        }

        // Example: a MessageInfo with userId "u1" and no groupId gives groupId "u1"; with groupId
        // "g1" it gives "g1", whatever GroupInfo held.
        if (messageInfo != null) {
            groupId = messageInfo.getUserId();
            if (messageInfo.getGroupId() != null) {
                groupId = messageInfo.getGroupId();
            }
        }

        Log.i(TAG + "_trace", "onChildCreateView: groupId = " + groupId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        groupChatRecyclerview.setLayoutManager(layoutManager);
        // The adapter wraps chatMsgInfos itself, so later appends to that list become visible
        // after notifyDataSetChanged.
        adapter = new ChatMultiAdapter(chatMsgInfos);
        adapter.setOnItemChildClickListener(this);
        groupChatRecyclerview.setAdapter(adapter);

        // Input is limited by the filter built in CommonUtils for this activity.
        etSendmessage.setFilters(new InputFilter[]{CommonUtils.createInputFilter(getActivity())});
        etSendmessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // KeyEvent.KEYCODE_BACK has the value 4, the same value as
                // EditorInfo.IME_ACTION_SEND, so this branch runs when the keyboard's send action
                // fires.
                if (actionId == KeyEvent.KEYCODE_BACK) {
                    String msg = etSendmessage.getText().toString();
                    // Empty input returns false, leaving the action to default handling and
                    // sending nothing.
                    if (TextUtils.isEmpty(msg)) {
                        Log.e("sendtext", "消息发送失败，请输入文本内容");
                        return false;
                    }
                    // Text goes out as request type "200" with item type 2 and no meet id, room id
                    // or url; the field is cleared only after the send call.
                    chatId = sendTextMessage(true, true, "", "", "", "200", 2, msg);
                    etSendmessage.setText("");
                    Log.d("sendtext", "消息发送成功");
                    return true;
                }
                return false;
            }
        });

        groupChatRecyclerview.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Gap between the window root's height and this fragment root's height;
                        // with adjustResize an open keyboard shrinks the fragment root, e.g. 2000
                        // − 1200 = 800 px exceeds 250 and counts as open, while a 100 px gap from
                        // system bars does not.
                        int rootInvisibleHeight = rootView.getRootView().getHeight() - rootView.getHeight();
                        if (rootInvisibleHeight > 250) {
                            // keyBoardShown makes the scroll and panel hiding run once per
                            // keyboard opening instead of on every layout pass.
                            if (keyBoardShown) {
                                return;
                            }
                            if (groupChatRecyclerview != null && adapter != null && adapter.getItemCount() >= 1) {
                                groupChatRecyclerview.scrollToPosition(adapter.getItemCount() - 1);
                            }
                            // An opening keyboard hides both the function panel and the
                            // hold-to-talk bar.
                            hidtChatFunction(false);
                            keyBoardShown = true;
                        } else {
                            keyBoardShown = false;
                        }
                    }
                });


        ivHoldTalk.setAudioFinishRecorderListener(new AudioRecorderImageView.AudioFinishRecorderListener() {
            @Override
            public void onFinish(float seconds, String filePath) {
                // Recordings are converted and sent only while AppConfig.videoType is empty;
                // otherwise the finished file is left untouched here.
                if (TextUtils.isEmpty(AppConfig.videoType)) {
                    convertAudio(filePath);
                }
            }

            @Override
            public void onTextMsg(String msg) {
                tvHoldTalk.setText(msg);
            }
        });
        isQuanxian();
    }

    private void initView() {
        // Shows the group name from messageInfo when present and starts the member-list request
        // whose answer arrives in onMemberListSucceed.
        if (messageInfo != null) {
            tvGroupName.setText(messageInfo.getGroupName());
        }
        requesUserList();
    }

    /**
     * 音频转码
     */
    public void convertAudio(String filePath) {
        // Converts the recording to MP3 and, on success, uploads the converted file with type
        // "AUDIO"; the upload answer comes back through onUploadImgSucceed, which deletes that
        // file and sends its link. A conversion failure or a missing presenter ends with a toast
        // only.
        File originalFile = new File(filePath);
        DownloadCallback callback = new DownloadCallback() {
            @Override
            public void onSuccess(File file) {
                Log.d(TAG, "SUCCESS: " + file.getPath());
                if (mPresenter != null) {
                    mPresenter.requesUploadFile(file.getPath(), "AUDIO");
                } else {
                    ToastUtil.showShort(getActivity(), "语音发送失败");
                }
            }

            @Override
            public void onFailure(Exception error) {
                ToastUtil.showShort(getActivity(), "语音发送失败");
            }
        };
        AudioConverter.with(getActivity())
                .setFile(originalFile)
                .setFormat(AudioFormat.MP3)
                .setCallback(callback)
                .convert();
    }

    /**
     * Replaces the groupInfo used by incoming-packet filtering and the call screen extras; groupId
     * is not recomputed from it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void groupChatEventBus(GroupInfoProvider event) {
        groupInfo = event.getGroupInfo();
    }

    /**
     * True while the global layout listener judges the keyboard open.
     */
    private boolean keyBoardShown = false;

    /**
     * 增加群成员EventBus 接受到新消息后会将数据发送给其他用户
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupMembers event) {
        // Third step of the meeting flow: the picker opened by openSelectUserListActivity posts
        // this event, and only a code equal to "fragment_group_chat", the FragmentId extra set
        // there, is handled. The event is ignored while AppConfig.videoType is set or no user is
        // logged in.
        if (event == null) {
            return;
        }
        String code = event.getCode();
        if (!TextUtils.isEmpty(AppConfig.videoType)) {
            return;
        }
        if (AppConfig.userInfo != null && "fragment_group_chat".equals(code)) {
            List<MemberInfo> members = event.getMembers();
            String title = event.getTitle();
            String subTitle = event.getSubtitle();
            String msg = event.getDescription();

            // Each chosen member gets a private invitation: the title picks video or audio, and
            // the call helper sets isAudio, sends the description as the meet id and the subtitle
            // as the room id.
            for (MemberInfo info : members) {
                if (VideoType.single_video.toString().equals(title)) {
                    videoCall(info, msg, subTitle);
                } else if (VideoType.single_audio.toString().equals(title)) {
                    audioCall(info, msg, subTitle);
                }
            }
            // One group record logs the call: isAudio selects "300" with the voice text or "500"
            // with the video text, the same types onItemChildClick and onRoomExist read back. With
            // an empty member list isAudio keeps the value set in onCreateMeetingSucceed.
            chatId = sendTextMessage(true, false, msg, subTitle, "", isAudio ? "300" : "500", 2, isAudio ? "发起语音通话" : "发起视频通话");
            // Maps the room id to this group in the shared helper map before the call screen
            // opens.
            ChatMsgHelper.messageInfoMap.put(subTitle, groupId);
            // 打开通话界面
            DispatcherActivity.buildLaunch(getActivity(), R.layout.fragment_audio_video_call)
                    .putSerializable("MessageInfo", messageInfo)
                    .putSerializable("GroupInfo", groupInfo)
                    .putString("ChatIndex", AppConfig.userInfo.getChatIndex() + "")
                    .putString("RoomId", subTitle)
                    .putString("VideoType", isAudio ? VideoType.group_audio.toString() : VideoType.group_video.toString()).navigation();
            ToastUtil.showShort(getActivity(), "加入会议");
        }
    }

    /**
     * 被移出群聊的通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEnvelope entity) {
        // Only notices whose userId equals groupId are handled, and request type "1600" is the
        // removal notice; confirming the dialog closes the screen, and the dialog is dismissed
        // either way.
        final MessageInfo messageInfo = entity.getMessage();
        if (messageInfo.getUserId().equals(groupId)) {
            String type = messageInfo.getRequestType();
            if ("1600".equals(type)) {//被移除群
                forcedLogoutDialog = new ForcedLogoutDialog(getActivity(), "你已被移出该群", new ForcedLogoutDialog.ForcedLogoutListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            finish();
                        }
                        forcedLogoutDialog.dismiss();
                    }
                });
                forcedLogoutDialog.show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseEvent event) {
        // Any CloseEvent closes this screen, whatever it carries.
        finish();
    }

    /**
     * webSoket接收到的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ChatPacket event) {
        // Packets of request type "401" or "601" are call invitations and never enter the list;
        // any other packet is shown only when its sender id equals groupInfo's group id or this
        // screen's messageInfo user id.
        Log.i(TAG + "_trace", "onEventMainThread: ChatMsgEvent");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MessageInfo messageInfo = event.getMessageInfo();
                ChatMsgInfo chatMsgInfo = event.getChatMsgInfo();
                final WebSocketInfo webSocketInfo = event.getWebSocketInfo();
                if (!"401".equals(webSocketInfo.getRequestType()) && !"601".equals(webSocketInfo.getRequestType())) {
                    if ((groupInfo != null && messageInfo.getUserId().equals(groupInfo.getGroupId()))
                            || GroupChatFragment.this.messageInfo != null && messageInfo.getUserId().equals(GroupChatFragment.this.messageInfo.getUserId())) {
                        chatMsgInfo.setRoomId(webSocketInfo.getRoomId());
                        Log.i(TAG + "_trace", "run: chatMsgInfo = " + chatMsgInfo);
                        // The packet's room id is copied onto the entry, then the whole list's
                        // time labels are recomputed and the view scrolls to the newest item.
                        chatMsgInfos.add(chatMsgInfo);
                        switchChatMsgList(chatMsgInfos);
                        adapter.notifyDataSetChanged();
                        groupChatRecyclerview.scrollToPosition(adapter.getItemCount() - 1);
                    }
                }
                // An invitation ("401" opens group audio, "601" group video, by the choice below)
                // stops voice playback, maps its room to this group and opens the call screen with
                // that room and the chat index from the packet's recipient; otherwise an entry of
                // request type "999" goes to dealMessage.
                if (webSocketInfo != null && (!"200".equals(webSocketInfo.getRequestType()) || TextUtils.isEmpty(webSocketInfo.getRoomId()))
                        && ("401".equals(webSocketInfo.getRequestType()) || "601".equals(webSocketInfo.getRequestType()))) {
                    stopAudioPlayer();
                    ChatMsgHelper.messageInfoMap.put(webSocketInfo.getRoomId(), groupId);
                    // 打开通话界面
                    DispatcherActivity.buildLaunch(getActivity(), R.layout.fragment_audio_video_call)
                            .putSerializable("MessageInfo", GroupChatFragment.this.messageInfo)
                            .putSerializable("GroupInfo", GroupChatFragment.this.groupInfo)
                            .putString("VideoType", "401".equals(webSocketInfo.getRequestType()) ? VideoType.group_audio.toString() : VideoType.group_video.toString())
                            .putString("RoomId", webSocketInfo.getRoomId())
                            .putString("ChatIndex", webSocketInfo.getTo().getChatIndex()).navigation();
                } else if ("999".equals(chatMsgInfo.getRequestType())) {
                    // 系统通知
                    dealMessage(event);
                }
            }
        });
    }

    /**
     * Shows a notification dialog only when mContext and the message info are present, the info
     * type equals ChatType.notif, a chat entry exists and its content parses as a JSON object; a
     * parse failure returns without a dialog.
     */
    private void dealMessage(ChatPacket event) {
        MessageInfo messageInfo = event.getMessageInfo();
        ChatMsgInfo chatMsgInfo = event.getChatMsgInfo();
        LogUtil.logInfoConsole(TAG + "_trace", "dealMessage" + " mContext = " + mContext + ", info = " + messageInfo + ", ChatType.notif.toString() = " + ChatType.notif.toString());
        if (mContext != null && messageInfo != null && messageInfo.getInfoType().equals(ChatType.notif.toString())) {
            LogUtil.logInfoConsole(TAG + "_trace", "dealMessage: notif");
            LogUtil.logInfoConsole(TAG + "_trace", "dealMessage: chatMsgInfo = " + chatMsgInfo);
            if (chatMsgInfo != null) {
                NotificationInfo notificationInfo = new NotificationInfo();
                try {
                    JSONObject object = new JSONObject(chatMsgInfo.getContent());
                    // The description key depends on AppConfig.userType: "description" when it is
                    // "police", "desciption" otherwise; any missing key becomes an empty string
                    // through optString.
                    notificationInfo.setDesciption(object.optString("police".equals(AppConfig.userType) ? "description" : "desciption", ""));
                    notificationInfo.setTel(object.optString("tel", ""));
                    notificationInfo.setTitle(object.optString("title", ""));
                    notificationInfo.setIdNo(object.optString("idNo", ""));
                    notificationInfo.setRealname(object.optString("realname", ""));
                    notificationInfo.setAddress(object.optString("address", ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                if (mContext != null) {
                    // Only the title and description reach the dialog; the other parsed fields
                    // stay in the local object.
                    Dialog notificationDetailsDialog = new NotificationDetailsDialog(mContext, notificationInfo.getTitle(), notificationInfo.getDesciption());
                    notificationDetailsDialog.setCancelable(true);
                    notificationDetailsDialog.show();
                }
            }
        }
    }

    /**
     * 判断权限是否开启
     */
    private void isQuanxian() {
        // From Android M on, all listed permissions are requested together; a true result runs
        // initView, and a false one opens this app's system settings page and closes the screen,
        // so the member list is never loaded. Below M, initView runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new PermissionRequest(this).request(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    //通知权限
                    Manifest.permission.ACCESS_NOTIFICATION_POLICY)
                    .subscribe(isGranted -> {
                        if (isGranted) {
                            initView();
                            LogUtil.logInfo(TAG, "权限获取成功...");
                        } else {
                            showToastMessage("请到设置开启权限");
                            Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);
                            finish();
                        }
                    });

        } else {
            initView();
        }
    }

    /**
     * 视频通话
     */
    private void videoCall(MemberInfo memberInfo, String chatIndex, String roomId) {
        // Builds a one-off MessageInfo carrying the group and meet id, copies the member's id into
        // its userId, and sends that member a video invitation ("500") for the room without adding
        // it to the local list.
        final MessageInfo messageInfo = new MessageInfo();
        messageInfo.setGroupId(groupId);
        messageInfo.setMeetId(chatIndex);
        isAudio = false;
        memberInfo.setUserId(memberInfo.getId());
        ChatMsgHelper.sendTextMessage(getActivity(), false, messageInfo, memberInfo, "500", "", roomId, "group", "发起视频通话", "", "");
    }

    /**
     * 音频通话
     */
    private void audioCall(MemberInfo memberInfo, String chatIndex, String roomId) {
        // Same as videoCall but with request type "300", the voice text and isAudio set to true.
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setGroupId(groupId);
        messageInfo.setMeetId(chatIndex);
        isAudio = true;
        memberInfo.setUserId(memberInfo.getId());

        ChatMsgHelper.sendTextMessage(getActivity(), false, messageInfo, memberInfo, "300", "", roomId, "group", "发起语音通话", "", "");
    }

    /**
     * 发送消息
     *
     * @param isSaveChat   是否加入本地列表进行显示
     * @param isSendChat   是否通过websocket发送
     * @param meetId       chatIndex值
     * @param roomId       唯一Id
     * @param url          文件地址
     */
    private long sendTextMessage(boolean isSaveChat, boolean isSendChat, String meetId, String roomId, String url, String requestCode, int itemType, String msg) {
        // Returns 0 without acting when the presenter or logged-in user is missing, and does
        // nothing more when messageInfo is null, since both the local entry and the payload
        // address messageInfo. The send time, System.currentTimeMillis as a decimal string, is
        // shared by the entry and the payload, and switchChatMsgList parses it back.
        Log.i(TAG + "_trace", "sendTextMessage: isSaveChat = " + isSaveChat + ", isSendChat = " + isSendChat
                + ", meetId = " + meetId + ", roomId = " + roomId + ", requestType = " + requestCode + ", itemType = " + itemType + ", msg = " + msg);
        if (mPresenter == null || AppConfig.userInfo == null) {
            return 0l;
        }
        long findTime = System.currentTimeMillis();
        String sendTime = findTime + "";
        if (messageInfo != null) {
            Log.i(TAG + "_trace", "sendTextMessage: (messageInfo != null)");
            ChatMsgInfo chatMsgInfo = new ChatMsgInfo();
            chatMsgInfo.setItemType(itemType);//内容类型
            chatMsgInfo.setSendTime(sendTime);
            chatMsgInfo.setUserId(AppConfig.userInfo.getUserId());
            chatMsgInfo.setUserName(AppConfig.userInfo.getUserName());
            chatMsgInfo.setRequestType(requestCode);
            chatMsgInfo.setUrl(url);
            chatMsgInfo.setRoomId(roomId);
            chatMsgInfo.setContent(msg);
            chatMsgInfo.setCurrUserId(AppConfig.userInfo.getUserId());
            chatMsgInfo.setMessageUserId(messageInfo.getUserId());//聊天列表Id
            chatMsgInfo.setAvatar(AppConfig.userInfo.getAvatar());
            chatMsgInfo.setJoin(true);

            // The WebSocket send runs before the local append; a JSON error inside it is only
            // printed, so the entry is still shown.
            if (isSendChat) {
                Log.i(TAG + "_trace", "sendTextMessage: websocket发送数据");
                sendWebSocketMessage(msg, meetId, roomId, requestCode, sendTime, messageInfo);
            }
            if (isSaveChat) {
                chatMsgInfos.add(chatMsgInfo);
                switchChatMsgList(chatMsgInfos);
                adapter.notifyDataSetChanged();
                groupChatRecyclerview.scrollToPosition(adapter.getItemCount() - 1);
            }
        }
        return 0l;
    }

    /**
     * Builds the JSON frame: top-level requestType, sendTime, roomId and meetId; a "mine" object
     * with the sender's id, real name, avatar and the content; and a "to" object with
     * messageInfo's ids, name and avatar plus type "group". A JSONException is printed and nothing
     * is sent.
     */
    private void sendWebSocketMessage(String msg, String meetId, String roomId, String requestType,
                                      String sendTime, MessageInfo messageInfo) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("requestType", requestType);
            jsonObject.put("sendTime", sendTime);

            jsonObject.put("roomId", roomId);
            jsonObject.put("meetId", meetId);
            //mine
            JSONObject mine = new JSONObject();
            mine.put("id", AppConfig.userInfo.getUserId());
            // The frame carries the real name, while the local entry built in sendTextMessage uses
            // the user name.
            mine.put("username", AppConfig.userInfo.getRealName());
            mine.put("avatar", AppConfig.userInfo.getAvatar());
            mine.put("content", msg);

            //to
            JSONObject to = new JSONObject();
            to.put("id", messageInfo.getUserId());
            to.put("groupId", messageInfo.getGroupId());
            to.put("username", messageInfo.getUserName());
            to.put("avatar", messageInfo.getAvatar());
            to.put("type", "group");

            jsonObject.put("mine", mine);
            jsonObject.put("to", to);
            Log.i(TAG + "_trace", "sendWebSocketMessage: jsonObject.toString = " + jsonObject.toString());
            WebSocketManager.getInstance().sendText2(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换音量大小的方法
     */
    private void adjustVolume(boolean isUp) {
        // Steps the music stream one notch up or down and shows the system volume UI; does nothing
        // while audioManager is unset.
        if (audioManager != null) {
            if (isUp) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            } else {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            }
        }
    }

    /**
     * 与上一条显示时间的消息间隔超过JG_TIME时显示时间
     */
    private List<ChatMsgInfo> switchChatMsgList(List<ChatMsgInfo> list) {
        // Walks the list in order with flexTime holding the time of the last labelled message;
        // starting from 0 labels the first message. Example: sends at 1,000,000, 1,100,000 and
        // 1,300,000 ms label the first and third only, since 100,000 ≤ 240,000 and 300,000 >
        // 240,000. Every sendTime must be a numeric string or parseLong throws.
        long flexTime = 0;

        for (ChatMsgInfo current : list) {
            long findTime = Long.parseLong(current.getSendTime());
            if (findTime - flexTime > JG_TIME) {
                flexTime = findTime;
                current.setShow(true);
            } else {
                current.setShow(false);
            }
        }
        return list;
    }

    /**
     * 获取群聊成员
     */
    private void requesUserList() {
        // Requests with the logged-in user's id; without a presenter or user nothing is requested
        // and the member list stays empty.
        if (mPresenter != null && AppConfig.userInfo != null) {
            mPresenter.requesUserList(AppConfig.userInfo.getUserId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Status bar colour and light mode are re-applied on every resume.
        StatusBarUtil2.setStatusBarColor(getActivity(), R.color.color_4180C3);
        CommonUtils.setLightStatusBar(getActivity(), false);
    }

    /**
     * 切换功能栏
     * @param ischecked true 隐藏软键盘并显示功能栏，false 全部隐藏
     */
    private void hidtChatFunction(boolean ischecked) {
        // The two panels are exclusive: showing the function panel hides the hold-to-talk bar, and
        // false hides both. The keyboard is hidden first only when the input method is active.
        if (ischecked) {
            InputMethodManager imm = (InputMethodManager) etSendmessage.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(etSendmessage.getApplicationWindowToken(),
                        0); // 隐藏键盘
            }
            rlHoldTalk.setVisibility(View.GONE);
            linChatFunction.setVisibility(View.VISIBLE);
        } else {
            rlHoldTalk.setVisibility(View.GONE);
            linChatFunction.setVisibility(View.GONE);
        }
    }

    /**
     * 切换按住说话栏
     * @param ischecked true 隐藏软键盘并显示按住说话，false 全部隐藏
     */
    private void hidtHoldTalk(boolean ischecked) {
        // Mirror of hidtChatFunction: showing the hold-to-talk bar hides the function panel, and
        // false hides both.
        if (ischecked) {
            InputMethodManager imm = (InputMethodManager) etSendmessage.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(etSendmessage.getApplicationWindowToken(),
                        0); // 隐藏键盘
            }
            linChatFunction.setVisibility(View.GONE);
            rlHoldTalk.setVisibility(View.VISIBLE);
        } else {
            linChatFunction.setVisibility(View.GONE);
            rlHoldTalk.setVisibility(View.GONE);
        }
    }

    /**
     * 打开拍照
     */
    private void openPhotograph() {
        // Without storage permission this only asks for it and returns; the user must tap again
        // after granting to reach takePhoto.
        Log.i(TAG + "_trace", "openPhotograph: ");
        stopAudioPlayer();
        int permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {//没有权限
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_CALL_PHONE2);
        } else {
            takePhoto();
        }
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        // Same permission gate as openPhotograph; the picker opens only when the permission is
        // already held.
        stopAudioPlayer();
        int permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {//无读取权限
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_CALL_PHONE2);
        } else if (permission == PackageManager.PERMISSION_GRANTED) {//有读取权限
            choosePhoto();
        }
    }

    /**
     * 进入拍照
     */
    private void takePhoto() {
        // The CameraHelper singleton keeps the output file path that onActivityResult reads back
        // under CROP_PHOTO.
        stopAudioPlayer();
        Log.i(TAG + "_trace", "takePhoto: ");
        CameraHelper.getInstance().takePhoto(this, CROP_PHOTO);
    }

    /**
     * 进入相册
     */
    private void choosePhoto() {
        // Any image type can be picked; the result returns under REQUEST_CODE_PICK_IMAGE.
        stopAudioPlayer();
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }


    /**
     * stopAudioPlayer releases and nulls any player first, so a fresh MediaPlayer is built on each
     * call and tapping another voice entry cuts off the current one. The source is
     * AppConfig.BASE_URL followed by the entry's relative url.
     */
    private void audioPlayer(ChatMsgInfo chatMsgInfo) {
        stopAudioPlayer();
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        if (!mediaPlayer.isPlaying()) {
            Log.d("audioPlay", "audio play");
            mediaPlayer.setLooping(false);
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(getActivity(), Uri.parse(AppConfig.BASE_URL + chatMsgInfo.getUrl()));
                // prepareAsync() buffers the remote stream in the background; playback starts once prepared.
                mediaPlayer.setOnPreparedListener(mp -> mp.start());
                mediaPlayer.prepareAsync();// 缓冲
            } catch (IllegalStateException e) {
                Log.d("audioPlay", "audio play fail,msg=" + e.getMessage());
                e.printStackTrace();
            } catch (IOException e) {
                Log.d("audioPlay", "audio play fail,msg=" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Any existing player is released, whether playing, paused or finished; a playing one is
     * stopped first.
     */
    private void stopAudioPlayer() {
        // Called before camera, album, call screens and new playback, and from onDestroy, so at
        // most one clip plays at a time.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * A cancelled or failed result for either request logs a failure; other request codes return
     * silently. Successful uploads report back through onUploadImgSucceed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logInfoConsole(TAG + "_trace", "onActivityResult: requestCode = " + requestCode + ", resultCode = " + resultCode + ", data = " + data);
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
                        mPresenter.uploadPhotograph(getActivity(), CameraHelper.getInstance().getFilePath(), "IMG");
                        // Registers the captured file with the gallery after the upload request
                        // starts.
                        ImageUtil.refreshGallery(getActivity(), CameraHelper.getInstance().getFilePath());
                    }
                    return;
                }
                break;
            default:
                return;
        }
        Log.d(TAG, "获取图片失败");
    }


    /**
     * Positions index chatMsgInfos directly. Item types 7 and 8 are played from the server, types
     * 5 and 6 are previewed as photos; tapping the text of a "300" or "500" call record asks the
     * presenter whether the room still exists, answered by onRoomExist or onRoomInexistence.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_label) {
            final ChatMsgInfo chatMsgInfo = chatMsgInfos.get(position);
            if (chatMsgInfo.getItemType() == 7 || chatMsgInfo.getItemType() == 8) {
                audioPlayer(chatMsgInfo);
            } else if (chatMsgInfo.getItemType() == 5 || chatMsgInfo.getItemType() == 6) {
                OpenViewHelper.showPhotoPreview(getActivity(), AppConfig.BASE_URL + chatMsgInfo.getUrl(), false);
            }

        } else if (view.getId() == R.id.tv_chatcontent) {
            final ChatMsgInfo chatMsgInfo = chatMsgInfos.get(position);
            if (mPresenter != null && ("300".equals(chatMsgInfo.getRequestType())
                    || "500".equals(chatMsgInfo.getRequestType()))) {
                mPresenter.requesqueryRoomInfo(chatMsgInfo, chatMsgInfo.getRoomId());
            }
        }
    }

    /**
     * The function and hold-to-talk buttons toggle their panel by whether it is shown now; the
     * close button destroys JSUIHelper before finishing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_tianjiagongneng) {
            hidtChatFunction(!linChatFunction.isShown());
        } else if (v.getId() == R.id.iv_yuyin) {
            hidtHoldTalk(!rlHoldTalk.isShown());
        } else if (v.getId() == R.id.iv_expression) {
        } else if (v.getId() == R.id.iv_chat_close) {
            JSUIHelper.getInstance().onDestroy();
            finish();
        } else if (v.getId() == R.id.lin_album) {
            openAlbum();
        } else if (v.getId() == R.id.lin_photograph) {
            openPhotograph();
        } else if (v.getId() == R.id.lin_group_meeting) {
            switchAudioVideoCallDialog();
        }
    }

    /**
     * 视频通话和语音通话切换框
     */
    private void switchAudioVideoCallDialog() {
        // Created once and reused; the dialog reports the chosen mode through onAudioCall or
        // onVideoCall.
        if (audioOrVideoModeDailog == null) {
            audioOrVideoModeDailog = new AudioVideoCallDialog(getActivity(), this, true, true);
            audioOrVideoModeDailog.setCallTexts("语音会议","视频会议");
        }
        audioOrVideoModeDailog.show();
    }

    /**
     * 创建成功
     */
    @Override
    public void onCreateMeetingSucceed(boolean isAudio, String meetId, String roomId) {
        // Second step of the meeting flow: stores the mode and opens the picker, passing
        // single_audio or single_video as the title the returned GroupMembers event is matched on.
        this.isAudio = isAudio;
        openSelectUserListActivity(isAudio ? VideoType.single_audio.toString() : VideoType.single_video.toString(), meetId, roomId);
    }

    /**
     *  打开选择用户
     */
    private void openSelectUserListActivity(String title, String meetId, String roomId) {
        // The member list is handed over through a static application field, cleared again in
        // onDestroy; FragmentId marks which screen the picker's GroupMembers event belongs to.
        LantaTiaApplication.memberInfoList = memberInfos;
        Intent intent = new Intent(getActivity(), SelectUserListActivity.class);
        intent.putExtra("VideoType", title);
        intent.putExtra("RoomId", roomId);
        intent.putExtra("MeetId", meetId);
        intent.putExtra("FragmentId", "fragment_group_chat");
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Stores the list and removes the first entry whose id equals the logged-in user's id, so the
     * picker never lists the user. An empty list is kept as received.
     */
    @Override
    public void onMemberListSucceed(List<MemberInfo> memberList) {
        this.memberInfos = memberList;
        if (!CommonUtils.isListEmpty(memberInfos)) {
            MemberInfo removeMember = null;
            for (MemberInfo memberInfo : memberInfos) {
                if (AppConfig.userInfo != null && memberInfo.getId().equals(AppConfig.userInfo.getUserId())) {
                    removeMember = memberInfo;
                    break;
                }
            }
            if (removeMember != null) {
                memberInfos.remove(removeMember);
            }
        }
    }

    /**
     * isEnd chooses between the meeting-ended and join-failed toasts.
     */
    @Override
    public void onRoomInexistence(boolean isEnd, String roomId) {
        ToastUtil.showShort(getActivity(), isEnd ? "会议已结束" : "加入会议失败");
    }

    /**
     * The room exists: a "300" record opens a group audio screen and a "500" record a group video
     * screen, both with the logged-in user's chat index; other types do nothing.
     */
    @Override
    public void onRoomExist(ChatMsgInfo chatMsgInfo) {
        if ("300".equals(chatMsgInfo.getRequestType())) {
            // 打开通话界面
            DispatcherActivity.buildLaunch(getActivity(), R.layout.fragment_audio_video_call)
                    .putSerializable("MessageInfo", messageInfo)
                    .putSerializable("GroupInfo", groupInfo)
                    .putString("ChatIndex", AppConfig.userInfo.getChatIndex() + "")
                    .putString("RoomId", chatMsgInfo.getRoomId())
                    .putString("VideoType", VideoType.group_audio.toString()).navigation();
        } else if ("500".equals(chatMsgInfo.getRequestType())) {
            // 打开通话界面
            DispatcherActivity.buildLaunch(getActivity(), R.layout.fragment_audio_video_call)
                    .putSerializable("MessageInfo", messageInfo)
                    .putSerializable("GroupInfo", groupInfo)
                    .putString("ChatIndex", AppConfig.userInfo.getChatIndex() + "")
                    .putString("RoomId", chatMsgInfo.getRoomId())
                    .putString("VideoType", VideoType.group_video.toString()).navigation();
        }
    }


    /**
     * 上传图片或语音成功
     */
    @Override
    public void onUploadImgSucceed(UploadInfo info, File audioFile, String type) {
        // Image uploads become item type 6 with content "img[url]", voice uploads item type 8 with
        // "audio[url]", e.g. url "/f/a.mp3" gives "audio[/f/a.mp3]"; both go as request type
        // "200", and the converted audio file is deleted first. Other type values do nothing.
        if ("IMG".equals(type)) {
            String msg = "img[" + info.getUrl() + "]";
            sendTextMessage(true, true, "", "",
                    info.getUrl(), "200", 6, msg);
            ToastUtil.showShort(getActivity(), "图片发送成功");
        } else if ("AUDIO".equals(type)) {
            if (audioFile != null && audioFile.exists()) {
                audioFile.delete();
            }
            String msg = "audio[" + info.getUrl() + "]";
            sendTextMessage(true, true, "", "",
                    info.getUrl(), "200", 8, msg);
            ToastUtil.showShort(getActivity(), "语音发送成功");
        }
    }

    @Override
    public void onMessage(String info) {

    }

    @Override
    public void onRequestFailure(String msg) {
        showErrorToast(msg);
    }

    /**
     * Undoes the setup: clears the shared member list, releases the player, unregisters from
     * EventBus and destroys JSUIHelper.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LantaTiaApplication.memberInfoList = null;
        stopAudioPlayer();
        EventBus.getDefault().unregister(this);
        JSUIHelper.getInstance().onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        Log.i(TAG + "_trace", "onBackPressed: ");
        return false;
    }

    /**
     * Returns true for every key, including unlisted ones, so no key reaches default handling
     * through this method; back finishes the screen and the volume keys step the music stream.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://返回键的处理
                finish();
                break;
            case KeyEvent.KEYCODE_VOLUME_UP://音量增大键的处理
                adjustVolume(true);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN://音量减小键的处理
                adjustVolume(false);
                break;
        }
        return true;
    }

    /**
     * Built on first use in switchAudioVideoCallDialog.
     */
    private AudioVideoCallDialog audioOrVideoModeDailog;

    /**
     * First step of a meeting: playback stops before the video meeting is requested.
     */
    @Override
    public void onVideoCall() {
        stopAudioPlayer();
        openGroupMeeting(false);
    }

    @Override
    public void onAudioCall() {
        stopAudioPlayer();
        openGroupMeeting(true);
    }
    /**
     * 创建群聊会议
     */
    private void openGroupMeeting(boolean isAudio) {
        // Needs a presenter, a groupId and a logged-in user, otherwise only a toast shows. The
        // last argument is "1" for audio and "2" for video; success arrives in
        // onCreateMeetingSucceed.
        if (mPresenter == null || TextUtils.isEmpty(groupId) || AppConfig.userInfo == null) {
            ToastUtil.showShort(getActivity(), "会议创建失败");
            return;
        }
        mPresenter.requestCreateMeeting(AppConfig.userInfo.getUserId(), "2", groupId, isAudio, isAudio?"1":"2");
    }
}
