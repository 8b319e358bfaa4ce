/*
 * Dialog that shows a notification's title and details text. Both are copied from constructor
 * fields into the layout once, in onCreate. The user closes it with its close image; touches
 * outside the dialog do not close it.
 */
package com.lantatia.video.comm;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.video.R;

/**
 * Describe:通知详情dialog<br>
 */

public class NotificationDetailsDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private String title;
    private String content;

    private ImageView btnClose;
    private TextView mTvNotificationTitle;
    private TextView mTvDetailsContent;

    public NotificationDetailsDialog(Context context) {
        super(context);
        // Title and content stay null with this constructor, so both text views show empty text.
        this.mContext = context;
    }

    public NotificationDetailsDialog(Context context, String title, String content) {
        super(context);
        this.mContext = context;
        this.content = content;
        this.title = title;
    }

    /**
     * Only this constructor lets the caller set back-key cancellation and a cancel listener; title
     * and content stay null.
     */
    protected NotificationDetailsDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public NotificationDetailsDialog(Context context, int themeResId, String title, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.title = title;
    }

    private void initView() {
        mTvNotificationTitle = findViewById(R.id.tv_notification_title);
        mTvDetailsContent = findViewById(R.id.tv_details_content);
        btnClose = findViewById(R.id.img_notifi_close);
        btnClose.setOnClickListener(this);
        // The texts are read only here, so the field values must be in place before the dialog is
        // first shown.
        mTvDetailsContent.setText(content);
        mTvNotificationTitle.setText(title);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_notifi_close) {  //关闭对话框
           this.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notification_dialog);
        setCanceledOnTouchOutside(false);
        initView();
    }
}
