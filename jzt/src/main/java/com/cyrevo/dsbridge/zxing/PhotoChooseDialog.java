/*
 * Shows a bottom-anchored chooser with two action buttons and a cancel button. Each action goes
 * through the static callback held by CallBackUtils, and then the dialog dismisses.
 * CallBackUtils.setCallBack must already have run when an action button is clicked, or the call
 * throws before dismiss is reached. isCut must be set before the first show, since onCreate reads
 * it only once.
 */
package com.cyrevo.dsbridge.zxing;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvitro.jzt.R;

public class PhotoChooseDialog extends android.app.AlertDialog implements View.OnClickListener {
    /**
     * mLimit starts at MAXCOUNT and changes only through init.
     */
    public static final int MAXCOUNT = 10;     //默认可选图片张数
    private int mLimit = MAXCOUNT;

    private boolean isCut;
    private boolean isMultiple;
    private Context mContext;
    Button photoChoosePaizhaoBtn;
    Button photoChooseXiangceBtn;
    Button photoChooseCancelBtn;
    private TextView Tv_line;
    /**
     * aspectX and aspectY stay 0 until their setters run.
     */
    private int aspectX;
    private int aspectY;

    public PhotoChooseDialog(Context context) {
        super(context, R.style.common_dialog);
        mContext = context;
    }

    public PhotoChooseDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public PhotoChooseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public void isCut(boolean lan){
        isCut = lan;
    }

    public void isMultiple(boolean isMultiple){
        this.isMultiple = isMultiple;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.photo_choose_dialog, null);

        setContentView(rootView, new android.view.ViewGroup.LayoutParams(AppPhoneMgr.getInstance().getPhoneWidth(mContext), android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        // Field names and view ids are crossed: photoChoosePaizhaoBtn holds the
        // photo_choose_xiangce_btn view, and photoChooseXiangceBtn holds photo_choose_paizhao_btn.
        photoChoosePaizhaoBtn = (Button) findViewById(R.id.photo_choose_xiangce_btn);
        photoChooseXiangceBtn = (Button) findViewById(R.id.photo_choose_paizhao_btn);
        photoChooseCancelBtn = (Button) findViewById(R.id.photo_choose_cancel_btn);
        Tv_line = (TextView) findViewById(R.id.Tv_line);

        photoChoosePaizhaoBtn.setOnClickListener(this);
        photoChooseXiangceBtn.setOnClickListener(this);
        photoChooseCancelBtn.setOnClickListener(this);
        // isCut toggles the view stored in photoChooseXiangceBtn, whose id is
        // photo_choose_paizhao_btn, together with the Tv_line divider; this method never changes
        // the visibility of the other action button.
        if(isCut)
        {
            photoChooseXiangceBtn.setVisibility(View.VISIBLE);
            Tv_line.setVisibility(View.VISIBLE);
        }else{
            photoChooseXiangceBtn.setVisibility(View.GONE);
            Tv_line.setVisibility(View.GONE);
        }
        // Outside taps do not close this dialog, unlike MapChooseDialog.
        this.setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.BOTTOM);

    }

    /**
     * 用于设置可选图片数量上限
     *
     * @param limit
     */
    public void init(int limit) {
        mLimit = limit;
    }

    public void setAspectX(int x) {
        aspectX = x;
    }

    public void setAspectY(int y) {
        aspectY = y;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Dispatch goes by view id, not by field: the photo_choose_xiangce_btn id calls
            // doSavelocally, and photo_choose_paizhao_btn calls doQRcode.
            case R.id.photo_choose_xiangce_btn:  //相册的点击
                CallBackUtils.CalldoSavelocally();
                dismiss();

                break;
            case R.id.photo_choose_paizhao_btn:  //拍照的点击
                CallBackUtils.CalldoQRcode();
                dismiss();

                break;
            case R.id.photo_choose_cancel_btn: //取消
                dismiss();
                break;

            default:
                break;
        }

    }

}
