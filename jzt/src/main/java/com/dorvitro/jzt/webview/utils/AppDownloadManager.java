/*
 * Downloads an APK through the system DownloadManager after the user confirms a dialog, shows its
 * progress, and opens the package installer when it finishes. Show builds the confirmation dialog.
 * Its positive button enqueues the request, registers a ContentObserver that drives a progress
 * dialog, and registers a broadcast receiver through listener that launches the install. The
 * download id mId and the progress views are instance fields written in that click handler and
 * read by the observer, so a second download started from the same instance replaces them. The
 * file name given to the request and the one rebuilt in the receiver must match for the installer
 * to find the file.
 */
package com.dorvitro.jzt.webview.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dorvitro.jzt.R;
import com.dorvitro.jzt.webview.entry.DownLoadBean;

import java.io.File;

/**
 * 升级底层下载工具类
 **/

public class AppDownloadManager {

    private Activity mContext;
    /**
     * Id returned by enqueue. The progress observer filters its query by it, while the receiver
     * compares against its own copy passed to listener.
     */
    private long mId;
    private DownloadManager mDownloadManager;
    private Dialog mDialog1;
    private TextView mPrecent;
    private ProgressBar mProgressBar;

    public AppDownloadManager(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * @param downLoadBean 下载地址信息
     */
    public void Show(DownLoadBean downLoadBean) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);

        // Without a cancel button the dialog is also non-cancelable, so the positive button is the
        // only way out.
        if (downLoadBean.getIsShowCancel()) {
            builder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
        }

        builder1.setTitle(downLoadBean.getDialogTitle())
                .setMessage(downLoadBean.getDialogContent())
                .setCancelable(false)
                .setPositiveButton(downLoadBean.getButtonContent(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        //创建下载任务
                        mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                        Uri uri = Uri.parse(downLoadBean.getAppDownloadUrl());
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        //设置通知栏在下载中和下载完成后都可见
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        //设置通知栏标题
                        request.setTitle("下载");
                        request.setDescription("apk正在下载");
                        //设置文件存放目录
                        request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, downLoadBean.getAppPackageName());
                        //获取当前下载任务的ID，这个ID放入队列中downloadManager会根据ID自动完成下载任务
                        mId = mDownloadManager.enqueue(request);
                        //注册内容观察者
                        MyContentObserver myContentObserver = new MyContentObserver(new Handler(Looper.getMainLooper()));
                        // Descendant notifications are enabled so that changes to individual
                        // download rows under this URI reach the observer. Its handler runs on the
                        // main looper, so onChange cannot run until this click handler returns,
                        // and by then mPrecent and mProgressBar below are assigned.
                        mContext.getContentResolver().registerContentObserver(Uri
                                .parse("content://downloads/my_downloads"), true, myContentObserver);
                        //进行下载完成的监听
                        listener(mId, downLoadBean);
                        dialog.dismiss();
                        //显示下载页面
                        mDialog1 = new Dialog(mContext, R.style.Theme_AppCompat_Dialog_Alert);
                        View view = mContext.getLayoutInflater().inflate(R.layout.update, null);
                        mDialog1.setCancelable(false);
                        mProgressBar = view.findViewById(R.id.app_update_progress);
                        mPrecent = view.findViewById(R.id.btn_app_update);
                        mDialog1.setContentView(view);
                        mDialog1.show();

                    }
                }).create().show();

    }

    /**
     * 通过广播接收下载完成后的状态 进行监听
     *
     * @param id dm返回的id
     */
    private void listener(final long id, DownLoadBean downLoadBean) {
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Falls back to -1 when the extra is absent, and the comparison below skips
                // completions of other downloads.
                long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (id == downId) {
                    // Unregistered first so the install flow runs only once for this download.
                    mContext.unregisterReceiver(this);
                    //从这里拿到下载的apk文件路径
                    File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), downLoadBean.getAppPackageName());
                    if (file == null) return;
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    //Android 7.0安装适配需开启fileProvider ，清单文件需要配置下
                    if (Build.VERSION.SDK_INT >= 24) {
                        // setFlags replaces all flags, so it must come before the addFlags call
                        // for NEW_TASK below. The read grant lets the installer open the content
                        // URI.
                        install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The authority is the package name plus .fileprovider and has to match a
                        // provider declared with that authority.
                        Uri contentUri = FileProvider.getUriForFile(context, downLoadBean.getPackageName() + ".fileprovider", file);
                        install.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    } else {
                        install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    }
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(install);
                    Toast.makeText(mContext, "下载完成", Toast.LENGTH_SHORT).show();
                }
            }
        };
        mContext.registerReceiver(receiver, intentFilter);
    }

    /**
     * 下载监听
     */
    class MyContentObserver extends ContentObserver {

        /**
         * Creates a content observer.
         *
         * @param handler The handler to run {@link #onChange} on, or null if none.
         */
        public MyContentObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            DownloadManager.Query query = new DownloadManager.Query();
            //通过下载的id查找
            query.setFilterById(mId);
            Cursor cursor = ((DownloadManager) mContext.getSystemService(mContext.DOWNLOAD_SERVICE)).query(query);
            // moveToFirst is false when no row has this id, and then the views stay unchanged.
            if (cursor != null && cursor.moveToFirst()) {
                int totalColumn = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                int currentColumn = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                int totalSize = cursor.getInt(totalColumn);
                int currentSize = cursor.getInt(currentColumn);
                // Floor of the downloaded share as a percentage. For example, 512 of 2048 bytes
                // gives 25.0, shown as "25.0 %". A total of zero or less, as when the size is not
                // yet known, gives 0.
                float progress = totalSize > 0 ? (float) Math.floor((float) currentSize / totalSize * 100.0F) : 0F;
                mPrecent.setText(progress + " %");
                mProgressBar.setProgress((int) progress, true);
                // Because of the floor, 100 is reached only when every byte has arrived: 2047 of
                // 2048 still gives 99. This is the only place the observer detaches itself and the
                // progress dialog closes.
                if (progress == 100.0F) {
                    mContext.getContentResolver().unregisterContentObserver(this);
                    mDialog1.dismiss();
                }
            }
            // Closed on every path, including when the row was missing.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
