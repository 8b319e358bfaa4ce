/*
 * Shows a notice with the message given to the constructor. Back and outside touches are disabled
 * in onCreate, so the submit button is the only way to close it. Submit calls the listener with
 * true and then dismisses.
 */
package com.lantatia.video.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lantatia.video.R;

public class ForcedLogoutDialog extends Dialog implements View.OnClickListener{

    private ForcedLogoutListener listener;
    private TextView contentView;
    private TextView titleView;
    private TextView submitView;
    private String content;
    private String submitText;
    private String titleText;
    public ForcedLogoutDialog(@NonNull Context context, String content, ForcedLogoutListener listener) {
        super(context);
        this.content = content;
        this.listener = listener;
    }
    private void initViews() {
        contentView = findViewById(R.id.content);
        titleView = findViewById(R.id.title);
        submitView = findViewById(R.id.submit);
        submitView.setOnClickListener(this);
        contentView.setText(content);
        // The submit and title views keep their layout text while the matching field is empty or
        // null.
        if (!TextUtils.isEmpty(submitText)) {
            submitView.setText(submitText);
        }
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            // The listener runs before dismiss. isEnter is always true here, since this is the
            // only callback path.
            if (listener != null) {
                listener.onClick(this, true);
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_forced_logout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    public interface ForcedLogoutListener {
        void onClick(Dialog dialog, boolean isEnter);
    }
}
