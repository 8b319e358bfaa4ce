/*
 * Shows a bottom-anchored chooser with up to three map buttons and a close button. The three
 * boolean setters decide which buttons are visible, but only onCreate reads them, so they must be
 * called before the dialog is first shown. Tapping a visible map button posts a MessageEventmap
 * with a fixed label to the default EventBus, and a subscriber acts on the choice.
 */
package com.cyrevo.dsbridge.zxing;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.dorvitro.jzt.R;
import com.dorvitro.jzt.webview.interfacecallback.MessageEventmap;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 导航拾取对话框
 */
public class MapChooseDialog extends android.app.AlertDialog implements View.OnClickListener {
    /**
     * mLimit starts at MAXCOUNT and changes only through init.
     */
    public static final int MAXCOUNT = 10;     //默认可选图片张数
    private int mLimit = MAXCOUNT;

    private Context mContext;
    private Button baidu , gaode, tengxun , closure;
    /**
     * Each flag defaults to false, which hides its button: minimap controls gaode, BaiduMap
     * controls baidu, Tengxmap controls tengxun.
     */
    private boolean minimap;
    private boolean BaiduMap;
    private boolean Tengxmap;
    private boolean isMultiple;

    public MapChooseDialog(Context context) {
        super(context, R.style.common_dialog);
        mContext = context;
    }

    public MapChooseDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public MapChooseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public void setminimap(boolean lan){
        minimap = lan;
    }
    public void setBaiduMap(boolean lan){
        BaiduMap = lan;
    }
    public void setTengxmap(boolean lan){
        Tengxmap = lan;
    }
    public void isMultiple(boolean isMultiple){
        this.isMultiple = isMultiple;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.map_choose_dialog, null);

        // The width comes from AppPhoneMgr.getPhoneWidth, and the height wraps the inflated
        // layout.
        setContentView(rootView, new android.view.ViewGroup.LayoutParams(AppPhoneMgr.getInstance().getPhoneWidth(mContext), android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        baidu = (Button) findViewById(R.id.baidu);
        gaode = (Button) findViewById(R.id.gaode);
        tengxun = (Button) findViewById(R.id.tengxun);
        closure = (Button) findViewById(R.id.closure);

        baidu.setOnClickListener(this);
        gaode.setOnClickListener(this);
        closure.setOnClickListener(this);
        // A tap outside the window also cancels the dialog, besides the close button.
        this.setCanceledOnTouchOutside(true);

        tengxun.setOnClickListener(this);
        getWindow().setGravity(Gravity.BOTTOM);
        // Hidden buttons use GONE rather than INVISIBLE, so they take no space in the layout.
        if(minimap==true)
        {
            gaode.setVisibility(View.VISIBLE);
        }else{
            gaode.setVisibility(View.GONE);
        }
        if(BaiduMap==true)
        {
            baidu.setVisibility(View.VISIBLE);
        }else{
            baidu.setVisibility(View.GONE);
        }
        if(Tengxmap==true)
        {
            tengxun.setVisibility(View.VISIBLE);
        }else{
            tengxun.setVisibility(View.GONE);
        }
    }

    /**
     * 用于设置可选图片数量上限
     *
     * @param limit
     */
    public void init(int limit) {
        mLimit = limit;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Map buttons only post the event and never call dismiss, so the dialog stays visible
            // until the close button, an outside tap or code closes it.
            case R.id.baidu:  //百度

                EventBus.getDefault().post(new MessageEventmap("百度"));
                break;
            case R.id.gaode:  //高德

                EventBus.getDefault().post(new MessageEventmap("高德"));
                break;
            case R.id.tengxun://腾讯
                EventBus.getDefault().post(new MessageEventmap("腾讯"));
                break;
            case R.id.closure: //取消
                dismiss();
                break;

            default:
                break;
        }

    }

}
