/*
 * Two-button confirmation dialog. Its content, title and button labels are kept in fields and
 * copied into the inflated layout once, when onCreate runs. Clicks on the submit or cancel view
 * reach the OnCloseListener as true or false. The dialog never dismisses itself, so closing it is
 * left to the listener. The builder-style setters take effect only if they are called before the
 * dialog is first shown.
 */
package com.lantatia.video.comm;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lantatia.video.R;

/**
 * Describe:作为判断dialog的界面<br>
 */

public class CommomDialog extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean isConfirm);
    }

    private Context mContext;
    private String content;

    private OnCloseListener listener;
    private String positiveName;
    private String negativeName;
    private TextView submitTxt;
    private TextView cancelTxt;
    private TextView contentTxt;
    private String title;
    private TextView titleTxt;
    /**
     * In onCreate this drives setCanceledOnTouchOutside; only the protected constructor also
     * passes it on to Dialog itself.
     */
    private boolean cancelable = false;


    public CommomDialog(Context context, String content, OnCloseListener listener) {
        super(context);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    protected CommomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        // This constructor leaves content and listener null, so the content view shows empty text
        // and button clicks are ignored.
        this.cancelable = cancelable;
    }

    public CommomDialog(Context context, boolean cancelable, String content, OnCloseListener listener) {
        super(context);
        this.mContext = context;
        this.content = content;
        this.cancelable = cancelable;
        this.listener = listener;
    }

    public CommomDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    private void initView() {
        contentTxt = findViewById(R.id.content);
        titleTxt = findViewById(R.id.title);
        submitTxt = findViewById(R.id.submit);
        cancelTxt = findViewById(R.id.cancel);
        submitTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
        contentTxt.setText(content);
        // Null or empty labels keep the text defined in dialog_commom, so the layout supplies the
        // defaults.
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener both buttons do nothing and the dialog stays open.
        if (v.getId() == R.id.submit) {
            if (listener != null) {
                listener.onClick(this, true);
            }
        } else if (v.getId() == R.id.cancel) {
            if (listener != null) {
                listener.onClick(this, false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        // With the default of false, touches outside the dialog do not close it.
        setCanceledOnTouchOutside(cancelable);
        initView();
    }

    public CommomDialog setNegativeButton(String name) {
        negativeName = name;
        return this;
    }

    public CommomDialog setPositiveButton(String name) {
        positiveName = name;
        return this;
    }

    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }
}
