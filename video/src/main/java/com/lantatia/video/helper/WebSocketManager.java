/*
 * Keeps one process-wide link to the socket client that WebSocketService exposes through its
 * binder, and routes outgoing and incoming text through it. init stores a context, registers on
 * EventBus, binds the service and starts a heartbeat that reschedules itself every 10 seconds.
 * sendText2 sends at once when the client reports state 2. Otherwise it keeps one pending text
 * and, at state 0 with retryAllowed, posts a what-1000 message that disconnects the client two
 * seconds later. A PlaceholderX event sends any pending text, and a StringStub event keeps it.
 */
package com.lantatia.video.helper;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.lantatia.video.dto.PlaceholderX;
import com.lantatia.video.dto.StringStub;
import com.lantatia.video.dto.TextHolder;
import com.lantatia.video.dto.TripleStringStub;
import com.lantatia.video.framework.zhixin.utils.ToastUtil;
import com.lantatia.video.log.LogUtil;
import com.lantatia.video.socket.BaseSocketService;
import com.lantatia.video.socket.SocketClient;
import com.lantatia.video.socket.TypeHolder;
import com.lantatia.video.socket.WebSocketService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebSocket客户端管理类
 */

public class WebSocketManager {

    @SuppressLint("StaticFieldLeak")
    private static volatile WebSocketManager instance;
    private int bindCount = 0;
    protected String errorMessage;
    /**
     * 0 means nothing pending. onResume2 sets 1 when not connected and no text waits. sendText2 sets 2 when
     * pendingText waits. Only one text is kept, so a later one overwrites an earlier one.
     */
    private int pendingState = 0;
    private String pendingText;
    /**
     * Cleared whenever a what-1000 message is posted and set again by PlaceholderX and StringStub
     * events, so at most one such message waits between those events.
     */
    private boolean retryAllowed = true;

    /**
     * Null until the service binder connects, and null again after onServiceDisconnected or
     * unbind.
     */
    public SocketClient webSocketClient;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the instance, so the
     * first getInstance call must run on a thread with a Looper, normally the main one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1000 disconnects only if retryAllowed is still false, meaning no PlaceholderX
            // or StringStub event arrived during the two-second delay; what 1 runs the heartbeat.
            if (msg.what == 1000 && !retryAllowed) {
                webSocketClient.disconnect();
            } else if (msg.what == 1) {
                sendHeartbeat();
            }
        }
    };
    private Context context;

    private void showError(String text) {

    }

    public static WebSocketManager getInstance() {
        if (instance == null) {
            synchronized (WebSocketManager.class) {
                if (instance == null) {
                    instance = new WebSocketManager();
                }
            }
        }
        return instance;
    }

    private void onDisconnected() {
    }


    /**
     * Does nothing without a bound client. Below state 2 it posts the delayed what-1000 check when
     * the state is 0 and retry is allowed, and sets pendingState to 1 unless a text already waits.
     */
    public void onResume2() {
        if(null != webSocketClient){
            LogUtil.logError("IMService", "-----------------ConnectStatus" + webSocketClient.getState());
        }
        if (webSocketClient != null && webSocketClient.getState() != 2) {
            LogUtil.logError("IMService", "onResume()->WebSocket 未连接");
            onNotConnected();
            if (webSocketClient.getState() == 0 && retryAllowed) {
                LogUtil.logError("IMService", "onResume()->WebSocket 尝试重新连接 restartThread()");
                retryAllowed = false;
                if (handler != null) {
                    Message msg = new Message();
                    msg.what = 1000;
                    handler.sendMessageDelayed(msg, 2000);
                }
            } else {
                LogUtil.logError("IMService", "onResume()->WebSocket 正在连接");
            }
            if (pendingState != 2) {
                pendingState = 1;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TypeHolder<String> event) {
    }

    /**
     * 发送心跳
     */
    private void sendHeartbeat() {
        JSONObject object = new JSONObject();
        try {
            // The heartbeat payload is {"requestType":"10"}. While disconnected it goes through
            // sendText2 and becomes the single pending text, unless a text is already pending.
            object.put("requestType", "10");
            if (pendingState != 2) {
                WebSocketManager.getInstance().sendText2(object.toString());
            } else if (webSocketClient != null && webSocketClient.getState() == 0) {
                // A text still waits after a failed connect: offered again, it keeps its slot and asks for a reconnect.
                sendText2(pendingText);
            }
            // Each heartbeat schedules the next, so the single scheduleHeartbeat call in initBind
            // keeps the loop going until unbind removes what-1 messages and drops the handler.
            scheduleHeartbeat();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void scheduleHeartbeat() {
        if (handler != null) {
            Message message = new Message();
            message.what = 1;
            handler.sendMessageDelayed(message, 10_000);//10s
        }

    }

    private void onNotConnected() {
    }

    protected void onConnectFailed2() {
        LogUtil.logError("IMService", "onConnectFailed()");
    }

    protected void onServiceBindSuccess2() {
        LogUtil.logError("IMService", "onServiceBindSuccess()");
    }

    protected ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.logError("IMService", "onServiceConnected()");
            // The binder is cast to BaseSocketService.WebSocketBinder, so the bound service must
            // return that type.
            webSocketClient = ((BaseSocketService.WebSocketBinder) service).getSocketClient();
            if (webSocketClient.getState() == 2) {

                LogUtil.logError("IMService", "onServiceConnected()->mWebSocketService.getConnectStatus() == 2; BindSuccess");
                onServiceBindSuccess2();
            } else {
                LogUtil.logInfoConsole("IMService", String.format("onServiceConnected()->mWebSocketService.getConnectStatus() == %s", webSocketClient.getState()));
                if (webSocketClient.getState() == 0 && retryAllowed) {
                    LogUtil.logError("IMService", "onServiceConnected()->mWebSocketService.getConnectStatus() == 0; mWebSocketService.restartThread()");
                    retryAllowed = false;
                    if (handler != null) {
                        Message msg = new Message();
                        msg.what = 1000;
                        handler.sendMessageDelayed(msg, 2000);
                    }
                }
                onNotConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.logError("IMService", "onServiceDisconnected()");
            // Cleared before rebinding because bindWebSocketService2 only binds while
            // webSocketClient is null.
            webSocketClient = null;
            LogUtil.logError("IMService", "onServiceDisconnected()->retry bindWebSocketService()");
            bindWebSocketService2();
        }
    };

    protected void bindWebSocketService2() {
        try {
            // Skips binding while a client is held, so repeated calls do not bind twice; context
            // must already be set by init, and any failure is caught and printed.
            if (null == webSocketClient) {
                Intent intent = new Intent(context, WebSocketService.class);
                context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

                bindCount++;
                LogUtil.logError("IMService", "bindWebSocketService() success");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(Context context) {
        LogUtil.logInfoConsole("IMService_lixp", "init: ");
        // Only an unconnected manager takes the new context and rebinds; each such call also runs
        // initBind, which starts another heartbeat chain.
        if (!isWebSocketConnected()) {
            this.context = context;
            initBind();
        }
    }

    public void sendText2(String str){
        // Null or empty text is dropped and never becomes pending.
        if (TextUtils.isEmpty(str)) {
            LogUtil.logInfo("IMService", "无法发送空数据");
            return;
        }
        LogUtil.logInfo("IMService", "" + str);
        // Example: at state 2 the text goes out at once. At state 0 it becomes pendingText with
        // pendingState 2, plus a what-1000 message two seconds later if retryAllowed. At other
        // states it is only stored. With no client it is logged and dropped.
        if (this.webSocketClient != null && this.webSocketClient.getState() == 2) {
            LogUtil.logInfo("IMService", "sendText()->已连接，直接发送数据");
            this.webSocketClient.sendMessage(str);
        } else if (this.webSocketClient != null) {
            LogUtil.logError("IMService", "sendText()->未连接");
            this.pendingState = 2;
            this.pendingText = str;
            if (this.webSocketClient.getState() == 0 && this.retryAllowed) {
                LogUtil.logError("IMService", "sendText()->建立连接");
                this.retryAllowed = false;
                if (this.handler != null) {
                    Message msg = new Message();
                    msg.what = 1000;
                    this.handler.sendMessageDelayed(msg, 2000L);
                }
            }

        } else {
            LogUtil.logError("IMService", "mWebSocketService为空，sendText()->未连接");
        }
    }

    protected void initBind() {
        LogUtil.logInfoConsole("IMService_lixp", "initBind: ");
        errorMessage = "网络错误";
        // The isRegistered check stops repeated initBind calls from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bindWebSocketService2();

        //启动心跳包
        scheduleHeartbeat();
    }

    public boolean isWebSocketConnected() {
        LogUtil.logInfoConsole("IMService_lixp", "isWebSocketConnected: mWebSocketService = " + webSocketClient);
        if (webSocketClient != null) {
            LogUtil.logInfoConsole("IMService_lixp", "isWebSocketConnected: true");
            return webSocketClient.isConnected();
        }
        LogUtil.logInfoConsole("IMService_lixp", "isWebSocketConnected: false");
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextHolder event) {
        //主要来源于服务器
        //接收到数据
        String info = event.getText();

        LogUtil.logError("IMService", "" + info);

        try {
            JSONObject object = new JSONObject(info);
            // A missing requestType reads as "0" and a missing msgHisId as empty.
            String requestType = object.optString("requestType", "0");
            String msgHisId = object.optString("msgHisId", "");

            // "9000" messages return before any acknowledgement and never reach ChatMsgHelper.
            if ("9000".equals(requestType)) {
                return;
            }
            //需要确认收到消息的类型，传消息id过去
            if (!TextUtils.isEmpty(msgHisId)) {
                // The whole received object is sent back, so while disconnected it replaces any
                // pendingText.
                sendText2(object.toString());
            }

            // ChatMsgHelper parses the raw string again with the stored context; malformed JSON is
            // caught above and never reaches it.
            ChatMsgHelper.getInstance().parseWebsoketMsg(context, info);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlaceholderX event) {
        retryAllowed = true;
        // With pendingState 2 the waiting text is resent, with 0 the bind-success hook runs, and
        // with 1 nothing is sent; pendingState returns to 0 in every case.
        if (pendingState == 2 && !TextUtils.isEmpty(pendingText)) {
            LogUtil.logError("IMService", "onEventMainThread(WebSocketConnectedEvent) -> sendText()");

            sendText2(pendingText);

        } else if (pendingState == 0) {
            LogUtil.logError("IMService", "onEventMainThread(WebSocketConnectedEvent) -> onServiceBindSuccess()");
            onDisconnected();
            onServiceBindSuccess2();
        }
        pendingState = 0;
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringStub event) {
        retryAllowed = true;
        LogUtil.logError("IMService", String.format("onEventMainThread(WebSocketConnectionErrorEvent)->onConnectFailed:%s", event.toString()));
        onDisconnected();
        showError(errorMessage);
        // A waiting text stays pending, so the next connect sends it.
        if (pendingState != 2) {
            pendingState = 0;
        }
        onConnectFailed2();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TripleStringStub event) {
        LogUtil.logError("IMService", String.format("onEventMainThread(WebSocketSendDataErrorEvent)->%s", event.toString()));
        ToastUtil.showShort(context, "发送失败");
    }

    /**
     * unbindService does not trigger onServiceDisconnected, so no rebind follows. The instance is
     * cleared once init has bound, and the next getInstance then needs init again.
     */
    public void unbindWebSocketService() {
        try {
            LogUtil.logError("IMService", "unWebSocketServiceConnection");
            // Teardown needs both a context and a live handler, so it runs only after init and
            // only once; a second call just unregisters from EventBus.
            if (context != null && handler != null) {
                context.unbindService(serviceConnection);
                // Removing both message kinds stops the delayed disconnect and the heartbeat loop
                // before the handler is dropped.
                handler.removeMessages(1000);
                handler.removeMessages(1);
                handler = null;
                webSocketClient = null;
                instance = null;
                retryAllowed = false;
            }
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
