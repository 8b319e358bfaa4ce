/*
 * Full-screen group chat dialog: onCreate inflates the layout, wires a RecyclerView to a
 * ChatAdapter over the shared messages list, and hooks the input field's editor action.
 * sendMessage appends an outgoing message to that list, sends a JSON payload built by
 * buildChatJson over the WebSocketHelper connection, reruns markShowTimes so times are shown only
 * after gaps, and posts a ChatEvent on the default EventBus. ChatEvent deliveries are handed to a
 * DelayedEventRunnable two seconds later. sendMessage needs onCreate to have run first, since it
 * uses adapter and recyclerView.
 */
package com.lantatia.video.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lantatia.video.R;
import com.lantatia.video.constant.InfoType;
import com.lantatia.video.event.ChatEvent;
import com.lantatia.video.helper.WebSocketHelper;
import com.lantatia.video.model.ChatMsgInfo;
import com.lantatia.video.model.MessageInfo;
import com.lantatia.video.model.WebSocketInfo;
import com.lantatia.video.session.UserSession;
import com.lantatia.video.ui.adapter.ChatAdapter;
import com.lantatia.video.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LaunchChatDialog extends Dialog {

  RecyclerView recyclerView;

  EditText messageInput;

  ChatAdapter adapter;

  /**
   * Backing list shared with the adapter by reference; it is created lazily in onCreate and
   * mutated in place, so the adapter sees changes after notifyDataSetChanged.
   */
  List<ChatMsgInfo> messages;

  /**
   * 构造聊天的json
   *
   * @param content     消息
   * @param groupId     群id
   * @param requestType 请求类型
   * @param sendTime    发送时间
   * @return 序列化后的json，出错时为空串
   */
  static String buildChatJson(String content, String groupId, String requestType, String sendTime) {
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("requestType", requestType);
      jsonObject.put("sendTime", sendTime);

      JSONObject mine = new JSONObject();
      // Without a logged-in user, mine stays an empty object and content is left out of the
      // payload.
      if (UserSession.currentUser != null) {
        mine.put("id", UserSession.currentUser.getUserId());
        mine.put("username", UserSession.currentUser.getRealName());
        mine.put("avatar", UserSession.currentUser.getAvatar());
        mine.put("content", content);
      }

      JSONObject to = new JSONObject();
      to.put("id", groupId);
      to.put("username", "会话");
      to.put("avatar", "");
      to.put("type", "group");

      jsonObject.put("roomId", groupId);
      jsonObject.put("mine", mine);
      jsonObject.put("to", to);
      return jsonObject.toString();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Reached only when a put throws JSONException.
    return "";
  }

  /**
   * 如果这条消息与上条消息的发送时间前后间隔大于4分钟，则显示该条消息的发送时间，否则不显示
   */
  static List<ChatMsgInfo> markShowTimes(List<ChatMsgInfo> list) {
    // lastTime starts at 0 and moves only when a message is shown, so each message is compared
    // with the last shown one, not its neighbour. For times 1,000,000, 1,100,000 and 1,250,000:
    // the first is shown, the second is 100,000 ms later and hidden, the third is 250,000 ms after
    // the first and shown.
    long lastTime = 0;
    for (ChatMsgInfo msg : list) {
      // sendTime must be a millisecond count as a string; parseLong throws NumberFormatException
      // otherwise.
      long currentTime = Long.parseLong(msg.getSendTime());
      if (currentTime - lastTime > 240000) {
        msg.setShow(true);
        lastTime = currentTime;
        continue;
      }
      msg.setShow(false);
    }
    return list;
  }

  /**
   * 发送群聊消息：加入本地列表，经长连接发出，并广播消息事件
   */
  void sendMessage(String roomId, String url, String requestType, int type, String content) {
    if (UserSession.currentUser != null) {
      // The same timestamp goes into the local item and the JSON payload, so both describe one
      // send.
      String sendTime = "" + System.currentTimeMillis();
      ChatMsgInfo msgInfo = new ChatMsgInfo();
      msgInfo.setItemType(2);
      msgInfo.setSendTime(sendTime);
      msgInfo.setUserId(UserSession.currentUser.getUserId());
      msgInfo.setUserName(UserSession.currentUser.getUserName());
      msgInfo.setRequestType(requestType);
      msgInfo.setUrl(url);
      msgInfo.setRoomId(roomId);
      msgInfo.setContent(content);
      msgInfo.setCurrUserId(UserSession.currentUser.getUserId());
      msgInfo.setJoin(true);
      String json = buildChatJson(content, roomId, requestType, sendTime);
      WebSocketHelper.getInstance().send(json);
      messages.add(msgInfo);
      // The whole list is rescanned because markShowTimes keeps no state between calls.
      markShowTimes(messages);
      adapter.notifyDataSetChanged();
      recyclerView.scrollToPosition(adapter.getItemCount() - 1);
      // The sent JSON is parsed back so the event fields come from the same to object that went
      // over the socket.
      WebSocketInfo socketInfo = new Gson().fromJson(json, WebSocketInfo.class);
      EventBus bus = EventBus.getDefault();
      MessageInfo messageInfo = new MessageInfo();
      if (UserSession.currentUser != null) {
        messageInfo.setCurrUserId(UserSession.currentUser.getUserId());
      }
      messageInfo.setChatIndex(socketInfo.getTo().getChatIndex());
      messageInfo.setUserId(socketInfo.getTo().getId());
      messageInfo.setUserName(socketInfo.getTo().getUsername());
      messageInfo.setAvatar(socketInfo.getTo().getAvatar());
      messageInfo.setGroupId(socketInfo.getTo().getGroupId());
      messageInfo.setGroupName(socketInfo.getTo().getGroupName());
      messageInfo.setInfoType(InfoType.group.toString());
      // Falls back to the current time when the parsed payload carries no sendTime.
      messageInfo.setSendTime(TextUtils.isEmpty(socketInfo.getSendTime()) ? "" + System.currentTimeMillis()
          : socketInfo.getSendTime());
      messageInfo.setContent(content);
      bus.post(new ChatEvent(messageInfo, msgInfo, socketInfo));
    }
  }

  @OnClick(R.id.iv_chat_close)
  public void onClick(View v) {
    int i = v.getId();
    if (i == R.id.iv_chat_close) {
      this.dismiss();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requestWindowFeature must precede setContentView, which Android enforces by throwing.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.fragment_text_chat);
    ButterKnife.bind(this);
    // -1 is MATCH_PARENT, making the dialog fill the screen in both dimensions.
    getWindow().setLayout(-1, -1);
    if (null == messages)
      messages = new ArrayList<ChatMsgInfo>();
    recyclerView = (RecyclerView) findViewById(R.id.group_chat_recyclerview);
    findViewById(R.id.lin_chat_function);
    messageInput = (EditText) findViewById(R.id.et_sendmessage);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    adapter = new ChatAdapter(messages);
    recyclerView.setAdapter(adapter);
    messageInput.setOnEditorActionListener(new ChatInputActionListener(this));
    messageInput.getViewTreeObserver().addOnGlobalLayoutListener(null);
    if (!CollectionUtils.isEmpty(messages) && messages.size() > 0) {
      markShowTimes(messages);
      adapter.notifyDataSetChanged();
      recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN 
)
  public void onEventMainThread(ChatEvent event) {
    // The Handler is created on the main thread, where ThreadMode.MAIN delivers, so the runnable
    // runs on the main looper after 2000 ms.
    new Handler().postDelayed(new DelayedEventRunnable(this, event), 2000L);
  }

  protected LaunchChatDialog(Context context) {
    super(context);
  }
}
