/*
 * Runs as a bound and started service. onStartCommand starts one background thread, which passes
 * an increasing counter to the Callback once a second for 50 seconds. A client sets that Callback
 * through MyBinder.getService().setCallback. onDestroy clears the callback and interrupts the
 * thread.
 */
package com.selnoro.pafacedetector.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class MyService extends Service {

    private Callback callback = null;
    private String TAG = "MyService";
    Boolean RUN_THREAD = false;     //该状态变量是表例线程序是否已经启动
    Thread readthread;              //后台线程

    private int counter = 0;        //回调的数据
    private MyBinder mybinder = new MyBinder();

    public class MyBinder extends Binder {
        public MyService getService(){
            return MyService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mybinder;
    }

    public  interface Callback{
        public  void doback(int id);
    }

    public void setCallback(Callback callback){
        this.callback = callback;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // RUN_THREAD is only ever set to true, so later start commands on this instance never
        // start a second run, even after the first has finished.
        if(!RUN_THREAD){
            RUN_THREAD = true;
            readthread = new Thread(MyRunnable);
            readthread.start();     //启动线程
        }

        // START_STICKY asks the system to recreate a killed service; the new instance starts with
        // RUN_THREAD false and counter 0.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        callback = null;
        if(readthread != null)
            readthread.interrupt();     //停止后台线程
        super.onDestroy();
    }

    private Runnable MyRunnable = new Runnable() {
        @Override
        public void run() {
            for(int i=0; i<50; i++){
                try {
                    Thread.sleep(1000);
                    if(callback != null)
                        callback.doback(counter++);
                }catch (InterruptedException e){
                    // The interrupt sent by onDestroy during sleep ends the thread at once.
                    return;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    };

}
