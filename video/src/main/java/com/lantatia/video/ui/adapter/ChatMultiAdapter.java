/*
 * Renders a chat conversation in which each ChatMsgInfo picks one of eight layouts by its item
 * type: text, call, image or audio, each with a left and a right variant. Every row shows an
 * avatar, a sender name and a send time, and the time's visibility follows isShow. The label icon
 * and the text are set in two steps, first by request type and then by item type, and the
 * item-type step wins for image and audio rows. Taps on the label icon and the content text are
 * forwarded as child clicks.
 */
package com.lantatia.video.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantatia.video.R;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.config.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lantatia.video.framework.zhixin.utils.TimeUtils;
import com.lantatia.video.model.ChatMsgInfo;
import com.lantatia.video.ui.widget.CircleImageView;

import java.util.List;

/**
 * 聊天消息
 * Items[用户头像,发言时间,聊天内容(text)]
 */

public class ChatMultiAdapter extends BaseMultiItemQuickAdapter<ChatMsgInfo,BaseViewHolder> {

    /**
     * Registers the eight item types. BaseMultiItemQuickAdapter inflates the layout registered
     * under each item's getItemType().
     */
    public ChatMultiAdapter(List<ChatMsgInfo> data) {
        super(data);
        // item types: odd = left, even = right
        addItemType(1,R.layout.chatting_item_msg_text_left);
        addItemType(2,R.layout.chatting_item_msg_text_right);
        addItemType(3,R.layout.chatting_item_video_call_left);
        addItemType(4,R.layout.chatting_item_video_call_right);
        addItemType(5,R.layout.chatting_item_img_left);
        addItemType(6,R.layout.chatting_item_img_right);
        addItemType(7,R.layout.chatting_item_audio_left);
        addItemType(8,R.layout.chatting_item_audio_right);
    }


    /**
     * Applies only to request type "700" with content longer than two characters. It drops the
     * first and last character, then keeps the piece after the first "[" when there is one. For
     * example, "{ab[cd}" becomes "ab[cd" and then "cd". Other content is returned unchanged.
     */
    private String extractContent(ChatMsgInfo chatMsgInfo) {
        String content = chatMsgInfo.getContent();
        if ("700".equals(chatMsgInfo.getRequestType()) && !TextUtils.isEmpty(content)&&content.length()>2) {
            content = content.substring(1, content.length() - 1);
            String[] arr = content.split("\\[");
            if (arr != null && arr.length > 1) {
                content = arr[1];
            }
        }
        return content;
    }
    @Override
    protected void convert(BaseViewHolder helper, ChatMsgInfo item) {


        // The raw content set here is later replaced by the extracted content on text rows, or
        // cleared on image and audio rows.
        helper.setText(R.id.tv_chatcontent,item.getContent());
        helper.setVisible(R.id.tv_sendtime, item.isShow());

        helper.setText(R.id.tv_sendtime, TimeUtils.convertCSharpTimeToData(item.getSendTime()));
        helper.setText(R.id.tv_user_name,item.getUserName());

        CircleImageView circleImageView = (CircleImageView)helper.getView(R.id.iv_userhead);

        // The avatar is loaded from AppConfig.BASE_URL plus the item's avatar path, using
        // createOptions(true).
        ImageLoader.getInstance().displayImage(AppConfig.BASE_URL+item.getAvatar(), circleImageView, ImageOptions.createOptions(true),null);

        TextView tv_chatcontent = (TextView) helper.getView(R.id.tv_chatcontent);
        ImageView chatMsgIconView = helper.getView(R.id.iv_label);

        String finalContent = extractContent(item);
        // Request types "400" and "600" show a call icon in the label. Item type 1 gets the _1
        // icon with grey text, and any other type gets the _3 icon with white text. Other request
        // types hide the label and use dark grey text.
        if ("400".equals(item.getRequestType())) {
            helper.setVisible(R.id.iv_label, true);
            helper.setImageResource(R.id.iv_label, item.getItemType() == 1 ? R.mipmap.audio_call_1 : R.mipmap.audio_call_3);

            tv_chatcontent.setTextColor(item.getItemType() == 1 ? Color.parseColor("#767985") : Color.parseColor("#FFFFFF"));
        } else if ("600".equals(item.getRequestType())) {
            helper.setImageResource(R.id.iv_label, item.getItemType() == 1 ? R.mipmap.video_call_1 : R.mipmap.video_call_3);
            helper.setVisible(R.id.iv_label, true);
            tv_chatcontent.setTextColor(item.getItemType() == 1 ? Color.parseColor("#767985") : Color.parseColor("#FFFFFF"));
        } else {
            helper.setVisible(R.id.iv_label, false);
            tv_chatcontent.setTextColor(Color.parseColor("#4D4D4D"));
        }

        helper.setVisible(R.id.tv_sendtime,item.isShow());
        // Audio rows (7, 8) and image rows (5, 6) reuse the label view and empty the text. Because
        // this runs after the request-type step, it overrides that step's label visibility.
        if(item.getItemType() == 7 || item.getItemType() == 8){ // 语音
            chatMsgIconView.setVisibility(View.VISIBLE);
            chatMsgIconView.setImageResource(item.getItemType() == 7 ? R.mipmap.audio_left_bg : R.mipmap.audio_right_bg);
            tv_chatcontent.setText("");
        }else if(item.getItemType() == 5 || item.getItemType() == 6){
            chatMsgIconView.setVisibility(View.VISIBLE);
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(AppConfig.BASE_URL + item.getUrl(), chatMsgIconView, ImageOptions.createDefaultOptions(),null);

            tv_chatcontent.setText("");
        } else {
            tv_chatcontent.setText(finalContent);
        }
        helper.setText(R.id.tv_sendtime, TimeUtils.convertCSharpTimeToData(item.getSendTime()));
        helper.setText(R.id.tv_user_name, item.getUserName());

        // Clicks on these two views reach the adapter's child-click listener.
        helper.addOnClickListener(R.id.iv_label);
        helper.addOnClickListener(R.id.tv_chatcontent);
    }

    /**
     * Ids equal the adapter position, so an item's id changes when items before it are added or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
