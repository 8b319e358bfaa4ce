/*
 * Shows the real name and ID number passed to the constructor and asks the user to confirm them.
 * The answer goes to the CertificationListener together with the user id. Cancel reports false and
 * closes the dialog. Submit reports true but leaves the dialog open, which is why the listener
 * receives the dialog and must close it itself. Outside touches do not close the dialog.
 */
package com.lantatia.video.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lantatia.video.R;

public class CertificationRemindDialog extends Dialog implements View.OnClickListener {

    private String userId;
    private String realName;
    private String idCard;
    private CertificationListener listener;
    private TextView realNameView, idCardView, submitView, cancelView;

    public CertificationRemindDialog(@NonNull Context context, String userId, String realName, String idCard, CertificationListener listener) {
        super(context);
        this.userId = userId;
        this.realName = realName;
        this.idCard = idCard;
        this.listener = listener;
    }

    private void initViews() {
        realNameView = findViewById(R.id.tv_cr_realname);
        idCardView = findViewById(R.id.tv_cr_idcard);
        submitView = findViewById(R.id.submit);
        cancelView = findViewById(R.id.cancel);
        submitView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        // Each value is appended to a fixed prefix, so a null name or ID shows as "null".
        realNameView.setText("真实姓名：" + realName);
        idCardView.setText("身份证号：" + idCard);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            if (listener != null) {
                listener.onResult(this, false, userId);
            }
            dismiss();
        } else if (v.getId() == R.id.submit) {
            if (listener != null) {
                listener.onResult(this, true, userId);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_certification_remind);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    /**
     * isCertification is true from submit and false from cancel.
     */
    public interface CertificationListener {
        void onResult(Dialog dialog, boolean isCertification, String userId);
    }
}
