/*
 * Process-wide queue that runs ad tasks one at a time, gated by DDTools.can30sClick. add runs a
 * check at once only when the queue was empty. Otherwise a handler message every 31000 ms drives
 * checkTask, which keeps polling while tasks remain. Each successful run takes the head task and
 * hands it to the last matching web activity in MyApplication.activities.
 */
package com.dorvitro.jzt.utils;

import android.os.Handler;
import android.os.Message;

import com.dorvitro.jzt.MyApplication;
import com.dorvitro.jzt.entity.ADTaskBean;
import com.dorvitro.jzt.webview.activity.AWebViewActivity;
import com.dorvitro.jzt.webview.activity.PageWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class ADTaskQueue {
    private List<ADTaskBean> list = new ArrayList<>();
    private static ADTaskQueue instance = null;

    public static ADTaskQueue getInstance() {
        if (instance == null) {
            instance = new ADTaskQueue();
        }
        return instance;
    }

    private ADTaskQueue() {
    }

    /**
     * Created during the first getInstance call, so it binds to that thread's Looper; message 1
     * triggers the next poll.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                checkTask();
            }
            return true;
        }
    });

    public void add(ADTaskBean task) {
        // An empty queue means no re-check is pending, so this task must start one. A non-empty
        // queue already has one, because checkTask schedules a poll whenever it leaves tasks
        // queued.
        if (list.size() <= 0) {
            System.out.println("当前无任务排队,准备执行");
            list.add(task);
            checkTask();
        } else {
            System.out.println("当前还有任务排队. 等轮询");
            list.add(task);
        }
    }

    private void checkTask() {
        if (list.size() > 0) {
            exeTask();
            // exeTask leaves the head in place when throttled, so polling continues while anything
            // is queued.
            if (list.size() > 0) {
                //继续轮询31秒查询有没有任务
                handler.sendEmptyMessageDelayed(1, 31000);
            }
        } else {
            System.out.println("无任务,休息");
        }
    }

    private void exeTask() throws IndexOutOfBoundsException {
        // When throttled, the head stays queued and is retried on the next poll.
        if (DDTools.can30sClick()) {
            System.out.println("可以正常执行广告");
            // The task is removed before matching, so if no activity fits it is dropped instead of
            // retried.
            ADTaskBean bean = list.remove(0);

            // Scans backward from the end of the list, so the first hit is the last matching
            // activity. "AWeb" tasks also pass the tab, while "PWeb" tasks pass only id and type.
            for (int i = MyApplication.activities.size() - 1; i >= 0; i--) {
                if (bean.getTaskClass().equals("AWeb") && MyApplication.activities.get(i) instanceof AWebViewActivity) {
                    System.out.println("AWeb执行广告");
                    ((AWebViewActivity) MyApplication.activities.get(i)).getInstance().
                            showAd(bean.getTaskTab(),bean.getTaskId(),bean.getTaskType());
                    return;
                }
                if (bean.getTaskClass().equals("PWeb") && MyApplication.activities.get(i) instanceof PageWebViewActivity) {
                    System.out.println("PWeb执行广告");
                    ((PageWebViewActivity) MyApplication.activities.get(i)).showAd(bean.getTaskId(),bean.getTaskType());
                    return;
                }
            }
            System.out.println("未能执行,事件消费");
        } else {
            System.out.println("当前不可执行30s后重试");
        }
    }
}
