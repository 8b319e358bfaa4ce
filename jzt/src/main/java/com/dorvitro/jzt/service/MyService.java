/*
 * Android service that can be both bound and started, and that feeds a running counter to a
 * callback from a background thread once a second. A client binds, gets the service through
 * MyBinder, then sets the callback. The first start command launches the thread. onDestroy clears
 * the callback and interrupts the thread.
 */
package com.dorvitro.jzt.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class MyService extends Service {

    private Callback callback = null;
    private String TAG = "MyService";
    /**
     * Set when the thread starts and never reset, so repeated start commands do not start a second
     * thread.
     */
    Boolean RUN_THREAD = false;
    public class MyBinder extends Binder{
        public MyService getService(){
            return MyService.this;
        }
    }

    private int count = 0;

    private MyBinder mybinder = new MyBinder();


    Thread readthread;

    @Override
    public IBinder onBind(Intent intent) {
        return mybinder;
    }

    public void setCallback(Callback callback){
        this.callback = callback;
    }

    public static interface Callback{
        void doback(int i);
    }

    /*定义一个线程任务*/
    private Runnable MyRunnable = new Runnable() {
        @Override
        public void run() {
            // At most 50 ticks of about one second each, then the thread ends.
            for (int i = 0; i < 50; i++){
                try {
                    Thread.sleep(1000);
                    // With no callback set, a tick is skipped and count does not advance.
                    if(null != callback)
                        callback.doback(count++);
                } catch (InterruptedException e) {
                    // The interrupt sent by onDestroy ends the loop here.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(!RUN_THREAD)
        {
            RUN_THREAD = true;
            readthread = new Thread(MyRunnable);
            readthread.start();
        }
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        callback = null;
        if (readthread != null)
            readthread.interrupt();
        super.onDestroy();
    }
}
