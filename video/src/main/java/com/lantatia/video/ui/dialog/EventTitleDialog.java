/*
 * Shows a form asking for an event name and reports the text, plus whether it was confirmed, to
 * the EventTitleListener. Submit refuses empty input with a toast. Cancel reports the current text
 * with false. Neither of them dismisses, so the listener closes the dialog through the instance it
 * receives. The close button dismisses without any callback. In initViews, the label fields
 * replace the layout's text only when they are non-empty.
 */
package com.lantatia.video.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lantatia.video.R;
import com.lantatia.video.framework.zhixin.utils.ToastUtil;

/**
 * 填写事件抬头
 */
public class EventTitleDialog extends Dialog implements View.OnClickListener {
    private EventTitleListener listener;
    private TextView titleView;
    private TextView submitView;
    private TextView cancelView;
    private ImageView closeButton;
    private EditText contentInput;
    private String submitText;
    private String cancelText;
    private String titleText;
    private String contentText;

    public EventTitleDialog(@NonNull Context context, EventTitleListener listener) {
        super(context);
        this.listener = listener;
    }

    private void initViews() {
        contentInput = findViewById(R.id.content);
        titleView = findViewById(R.id.title);
        submitView = findViewById(R.id.submit);
        cancelView = findViewById(R.id.cancel);
        closeButton = findViewById(R.id.btn_close);
        submitView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Unlike the labels, the input text is set unconditionally.
        contentInput.setText(contentText);
        if (!TextUtils.isEmpty(submitText)) {
            submitView.setText(submitText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel reports whatever has been typed, empty or not, with isEnter false, and leaves the
        // dialog open.
        if (v.getId() == R.id.cancel) {
            if (this.listener != null) {
                listener.onClick(this, contentInput.getText().toString(), false);
            }
        } else if (v.getId() == R.id.btn_close) {
            dismiss();
        } else if (v.getId() == R.id.submit) {
            String content = contentInput.getText().toString();
            // Empty input gets a toast and no callback. Whitespace such as "  " is not empty, so
            // it passes this check.
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showShort(getContext(), "请编辑事件名称");
                return;
            }
            if (listener != null) {
                listener.onClick(this, content, true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_event_title);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    /**
     * The dialog is passed so the listener can dismiss it. isEnter is true only for submit.
     */
    public interface EventTitleListener{
        void onClick(Dialog dialog, String content, boolean isEnter);
    }
}
