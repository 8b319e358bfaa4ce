/*
 * Binds ChatMsgInfo items to a single row layout. Each row shows a sender name, a send time, and
 * either an image message or a text message.
 */
package com.lantatia.video.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantatia.video.R;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.config.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lantatia.video.framework.zhixin.utils.TimeUtils;
import com.lantatia.video.model.ChatMsgInfo;

import java.util.List;

/**
 * 对讲名流
 */

public class ChatAdapter extends BaseQuickAdapter<ChatMsgInfo,BaseViewHolder> {

    public ChatAdapter(int layoutResId, List<ChatMsgInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatMsgInfo item) {

        ImageView imageView = helper.getView(R.id.iv_chat_img);
        // An empty send time shows the fixed text "以前". Any other value is passed as a string
        // through TimeUtils.chineseTime.
        helper.setText(R.id.tv_chat_time, TextUtils.isEmpty(item.getSendTime()) ? "以前" : TimeUtils.chineseTime(item.getSendTime()+""));
        helper.setText(R.id.tv_chat_name,item.getUserName());

        // A non-empty URL makes this an image row: the image view is shown, the text view is
        // hidden, and the picture is loaded from AppConfig.BASE_URL plus the relative URL. Without
        // a URL the content text is shown instead.
        if(!TextUtils.isEmpty(item.getUrl())){
            helper.setVisible(R.id.iv_chat_img,true);
            helper.setVisible(R.id.tv_chat_msg,false);
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(AppConfig.BASE_URL+item.getUrl(), imageView, ImageOptions.createDefaultOptions(),null);
        }else{
            helper.setVisible(R.id.iv_chat_img,false);
            helper.setVisible(R.id.tv_chat_msg,true);
            helper.setText(R.id.tv_chat_msg,item.getContent());
        }
    }

}
