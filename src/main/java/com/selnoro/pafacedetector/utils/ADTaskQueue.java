/*
 * Queues ad tasks and shows them one at a time on a WebView activity, spaced by the DDTools
 * 30-second gate. add checks at once only when the queue was empty; otherwise a pending handler
 * message picks the task up. checkTask makes one attempt and, while tasks remain, posts itself
 * again after 31 seconds on the looper of the thread that first called getInstance.
 */
package com.selnoro.pafacedetector.utils;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.selnoro.pafacedetector.entity.ADTaskBean;
import com.sk.weichat.MyApplication;
import com.braratra.activity.AWebViewActivity;
import com.braratra.activity.PageWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class ADTaskQueue {
    private List<ADTaskBean> list = new ArrayList<>();

    private ADTaskQueue(){

    }

    private static ADTaskQueue instance;

    public static ADTaskQueue getInstance(){
        if(instance == null){
            instance = new ADTaskQueue();
        }
        return instance;
    }

    public void add(ADTaskBean bean){
        if(list.size()<=0){
            System.out.println("当前无任务排队,准备执行");
            list.add(bean);
            checkTask();
        }else {
            System.out.println("当前还有任务排队. 等轮询");
            list.add(bean);
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            if(message.what == 1){
                checkTask();
            }
            return true;
        }
    });

    private void checkTask(){
        if(list.size()>0){
            exeTask();
            // Checked again after exeTask, which may have removed the last task; an empty queue
            // posts nothing and waits for the next add.
            if(list.size()>0){
                //当前还有任务,继续
                handler.sendEmptyMessageDelayed(1,31000);
            }
        }else {
            System.out.println("无任务,休息");
        }
    }

    private void exeTask() throws IndexOutOfBoundsException {
        // When the gate is closed the task stays at the head of the queue and is retried on the
        // next tick.
        if(DDTools.can30sClick()){
            System.out.println("可以正常执行广告");
            ADTaskBean bean = list.remove(0);
            //遍历activity
            for(int i = MyApplication.activities.size() - 1; i>=0;i--){
                //匹配taskClass  AWeb
                if(bean.getTaskClass().equals("AWeb") && MyApplication.activities.get(i) instanceof AWebViewActivity){
                    System.out.println("AWeb执行广告");
                    ((AWebViewActivity)MyApplication.activities.get(i)).getInstance().showAd(bean.getTaskTab(),bean.getTaskId(),bean.getTaskType());
                    return;
                }
                if(bean.getTaskClass().equals("PWeb") && MyApplication.activities.get(i) instanceof PageWebViewActivity){
                    System.out.println("PWeb执行广告");
                    ((PageWebViewActivity)MyApplication.activities.get(i)).showAd(bean.getTaskId(),bean.getTaskType());
                    return;
                }
            }
            System.out.println("未能执行,事件消费");
        }else {
            System.out.println("当前不可执行30s后重试");
        }
    }
}
