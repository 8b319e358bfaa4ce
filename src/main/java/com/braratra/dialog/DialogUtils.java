/*
 * Builds and shows the app's modal dialogs from static helpers that all follow the same path. Each
 * inflates a layout, looks up its views, fills in text and forwards taps to a caller-supplied
 * listener along with the Dialog. It then sizes the window to full width with wrapped height and
 * shows it. Dismissal is mostly left to the listener: only the appraisal cancel button and the
 * service-change confirm button close their dialog here. The appraisal dialog also starts an HTTP
 * request that fills in the user's score on success, and setStatus gives menu items an on or off
 * look.
 */
package com.braratra.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvitro.jzt.R;
import com.selnoro.pafacedetector.entity.TblUserEntity;
import com.braratra.entry.ScoreBean;
import com.braratra.request.BaseParam;
import com.braratra.request.HttpApi;
import com.braratra.request.OnResponsListener;
import com.braratra.utils.SharePreferenceUtils;
import com.braratra.view.MRatingBar.ScaleRatingBar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DialogUtils {
    /**
     * The five boolean flags are captured when the sheet is built and passed unchanged to the
     * click callbacks, so a listener sees the state as it was at opening, not any later change.
     */
    public static void showDialogForMenu(final Activity activity, final boolean sharedWeChat, final boolean sharedWeChatRing, final boolean goodState, final boolean isCollectioned, final boolean goodStarState, final OnMenuItemClickListener onMenuItemClickListener) {
        final Dialog dialog = new Dialog(activity, R.style.dialog_style);
        View view = View.inflate(activity, R.layout.view_bottomdialog, null);
        // Every cell gives the listener both the dialog and the tapped view; nothing here
        // dismisses the sheet, so each callback decides whether to close it.
        LinearLayout back = view.findViewById(io.dcloud.R.id.back);
        back.setOnClickListener(view1 -> onMenuItemClickListener.goBackClick(dialog,view1));
        LinearLayout close = view.findViewById(io.dcloud.R.id.close);
        close.setOnClickListener(view2 -> onMenuItemClickListener.closeClick(dialog,view2));
        LinearLayout refresh = view.findViewById(io.dcloud.R.id.refresh);
        refresh.setOnClickListener(view3 -> onMenuItemClickListener.refreshClick(dialog, view3));
        LinearLayout apprise = view.findViewById(R.id.apprise);
        apprise.setOnClickListener(view4 -> onMenuItemClickListener.appraiseClick(dialog, view4, goodStarState));
        LinearLayout wechat = view.findViewById(R.id.wechat);
        wechat.setOnClickListener(view5 -> onMenuItemClickListener.shareToWechat(dialog, view5, sharedWeChat));
        LinearLayout wechat_ring = view.findViewById(R.id.wechat_ring);
        wechat_ring.setOnClickListener(view6 -> onMenuItemClickListener.shareToWechatRing(dialog, view6, sharedWeChatRing));
        LinearLayout dianzan = view.findViewById(R.id.dianzan);
        // INVISIBLE hides the like and collect cells while keeping their space in the layout.
        dianzan.setVisibility(View.INVISIBLE);
        dianzan.setOnClickListener(view7 -> onMenuItemClickListener.dianzan(dialog, view7, goodState));
        LinearLayout collection = view.findViewById(R.id.collection);
        collection.setVisibility(View.INVISIBLE);
        collection.setOnClickListener(view8 -> onMenuItemClickListener.collection(dialog, view8, isCollectioned));
        //图标的显示和文字的颜色设定
        ImageView wechatImage = view.findViewById(R.id.image_wechat);
        ImageView wechatRingImage = view.findViewById(R.id.image_wechat_ring);
        ImageView dianzanImage = view.findViewById(R.id.image_zan);
        ImageView collectionImage = view.findViewById(R.id.image_collection);
        ImageView appriseImage = view.findViewById(R.id.image_apprise);

        TextView wechatText = view.findViewById(R.id.text_wechat);
        TextView wechatRingText = view.findViewById(R.id.text_wechat_ring);
        TextView dianzanText = view.findViewById(R.id.text_zan);
        TextView collectionText = view.findViewById(R.id.text_collection);
        TextView appriseText = view.findViewById(R.id.text_apprise);

        // Each icon and label pair is styled by its flag. With sharedWeChat true, the text turns
        // black and the wechat drawable is used; otherwise the text is grey and wechat_un is
        // shown.
        setStatus(activity, wechatText, wechatImage, sharedWeChat, R.drawable.wechat, R.drawable.wechat_un);
        setStatus(activity, wechatRingText, wechatRingImage, sharedWeChatRing, R.drawable.wechat_ring, R.drawable.wechatring_un);
        setStatus(activity, dianzanText, dianzanImage, goodState, R.drawable.dianzan, R.drawable.zan_un);
        setStatus(activity, collectionText, collectionImage, isCollectioned, R.drawable.collection_menu, R.drawable.collection_un);
        setStatus(activity, appriseText, appriseImage, goodStarState, R.drawable.apprise, R.drawable.apprise_un);

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setContentView(view);

        // Bottom gravity with full width and wrapped height places the menu as a sheet along the
        // lower edge; because it is cancelable, back press closes it.
        window.setGravity(Gravity.BOTTOM);//显示在底部
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);//设置可以取消

        dialog.show();
    }

    public static void showDialogForAppraise(final Activity activity, OnAppriseSureClickListener appriseSureClickListener) {
        // The score request starts before the dialog is shown and fills score_num later from its
        // callback; if no user is stored, that text stays as laid out.
        final Dialog dialog = new Dialog(activity, R.style.dialog_style_padding20);
        View view = View.inflate(activity, R.layout.dialog_appraise, null);
        TextView score_num = view.findViewById(R.id.score_num);
        httpRequest(activity, score_num);
        ScaleRatingBar ratingbar = view.findViewById(R.id.scaleRatingBar);
        EditText et_apprise = view.findViewById(R.id.et_apprise);
        Button sure = view.findViewById(io.dcloud.R.id.sure);
        Button cancel = view.findViewById(io.dcloud.R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel is the only button in this dialog that closes it directly.
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the trimmed comment and the bar's current star rating but leaves the
                // dialog open, so the listener must dismiss it.
                appriseSureClickListener.isSure(dialog,et_apprise.getText().toString().trim(),ratingbar.getRating());
            }
        });
        Window window = dialog.getWindow();
        window.setContentView(view);
        window.setGravity(Gravity.CENTER);//显示在中间
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        dialog.show();
    }

    private static void httpRequest(final Activity activity, final TextView textView) {
        Map params = new HashMap();
        // The stored user is a Gson-serialized TblUserEntity under the key user. When nothing
        // parses, fromJson yields null and no request is sent.
        TblUserEntity data = new Gson().fromJson(SharePreferenceUtils.getString(activity, "user", ""), TblUserEntity.class);
        if (data == null) {
            return;
        }
        // The request body is a one-field JSON object carrying the stored user's userId.
        params.put("userId", data.getUserId());
        JSONObject jsonObject = new JSONObject(params);
        String jsonString = jsonObject.toString();
        // Only a successful response changes the text; onField ignores failures, so the score
        // keeps its layout value.
        HttpApi.generalRequest(BaseParam.HOST_URL + BaseParam.get_url_score, false, false, activity, jsonString, new OnResponsListener() {
            @Override
            public void onSuccess(String response) {
                ScoreBean result = new Gson().fromJson(response, ScoreBean.class);
                // Concatenating with an empty string makes setText receive a CharSequence, never
                // the int resource-id overload, whatever type getData returns.
                textView.setText("" + result.getData());
            }

            @Override
            public void onField(String errStr) {

            }
        });
    }

    /**
     * Black text with the goodState drawable marks an active item; light grey text with the
     * notGoodState drawable marks an inactive one.
     */
    public static void setStatus(Activity activity, TextView textView, ImageView imageView, boolean isGood, int goodState, int notGoodState) {
        if (isGood) {
            textView.setTextColor(Color.parseColor("#000000"));
            imageView.setImageDrawable(activity.getResources().getDrawable(goodState));
        } else {
            textView.setTextColor(Color.parseColor("#c3c2c2"));
            imageView.setImageDrawable(activity.getResources().getDrawable(notGoodState));

        }
    }


    //*****************************************************************
    //*                      服务期弹框提示                          *
    //*****************************************************************

    public static void showDialogForService(final Activity activity, String title, String content,String rightBt, String leftBt, final OnSureClickListener listener) {
        // Two-button notice in which an empty or null button text keeps the layout's default
        // label. setCancelable(false) blocks back-press dismissal, so the dialog stays until the
        // listener dismisses it from onSure or onDenied.
        final Dialog dialog = new Dialog(activity, R.style.dialog_style_padding20);
        View view = View.inflate(activity, R.layout.dialog_service_check, null);
        TextView tvTitle = view.findViewById(io.dcloud.R.id.title);
        TextView tvContent = view.findViewById(io.dcloud.R.id.content);
        Button sure = view.findViewById(io.dcloud.R.id.sure);
        Button cancel = view.findViewById(io.dcloud.R.id.cancel);
        if(!TextUtils.isEmpty(rightBt)){
            sure.setText(rightBt);
        }
        if(!TextUtils.isEmpty(leftBt)){
            cancel.setText(leftBt);
        }
        tvTitle.setText(title);
        tvContent.setText(content);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDenied(dialog);
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSure(dialog);
            }
        });
        Window window = dialog.getWindow();
        window.setContentView(view);
        window.setGravity(Gravity.CENTER);//显示在中间
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Single-button variant on dialog_single_tip. Only onSure can fire, so the listener's onDenied
     * is never called here, and because back press is disabled, onSure must dismiss the dialog.
     */
    public static void showDialogForService(final Activity activity, String title, String content, String rightText, final OnSureClickListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.dialog_style_padding20);
        View view = View.inflate(activity, R.layout.dialog_single_tip, null);
        TextView tvTitle = view.findViewById(io.dcloud.R.id.title);
        TextView tvContent = view.findViewById(io.dcloud.R.id.content);
        Button sure = view.findViewById(io.dcloud.R.id.sure);
        if(!TextUtils.isEmpty(rightText)){
            sure.setText(rightText);
        }
        tvTitle.setText(title);
        tvContent.setText(content);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSure(dialog);
            }
        });
        Window window = dialog.getWindow();
        window.setContentView(view);
        window.setGravity(Gravity.CENTER);//显示在中间
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        dialog.show();
    }


    //*****************************************************************
    //*                      服务期弹框提示                          *
    //*****************************************************************

    public static void showDialogForServiceChange(final Activity activity, String title, String titleAdd, String content, final OnSureYinsiClickListener listener) {
        // Shows changed terms with a second title and two link texts. Confirming calls onSure and
        // then dismisses. Declining, or tapping the yonghuxieyi or yinsizhengce text, only
        // notifies the listener and leaves the dialog up.
        final Dialog dialog = new Dialog(activity, R.style.dialog_style_padding20);
        View view = View.inflate(activity, R.layout.dialog_service_change, null);
        TextView tvTitle = view.findViewById(io.dcloud.R.id.title);
        TextView tvTitleAdd = view.findViewById(R.id.second_title);
        TextView tvContent = view.findViewById(io.dcloud.R.id.content);
        TextView yonghu = view.findViewById(R.id.yonghuxieyi);
        TextView yinsi = view.findViewById(R.id.yinsizhengce);
        tvTitle.setText(title);
        tvTitleAdd.setText(titleAdd);
        tvContent.setText(content);
        Button sure = view.findViewById(io.dcloud.R.id.sure);
        Button cancel = view.findViewById(io.dcloud.R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDenied(dialog);
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onSure runs before dismiss, so the dialog is still showing while the listener
                // handles it.
                listener.onSure(dialog);
                dialog.dismiss();

            }
        });
        yonghu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onYonghu(dialog);
            }
        });
        yinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onYinsi(dialog);
            }
        });
        Window window = dialog.getWindow();
        window.setContentView(view);
        window.setGravity(Gravity.CENTER);//显示在中间
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        dialog.show();
    }


    //*****************************************************************
    //*                      隐私政策                          *
    //*****************************************************************

    public static void showYinsi(final Activity activity, String title, final SpannableString content, final OnSureClickListener listener) {
        // Clickable spans in content respond to taps only because LinkMovementMethod is installed
        // on tvContent; without it the spans would display but do nothing.
        final Dialog dialog = new Dialog(activity, R.style.dialog_style_padding40);
        View view = View.inflate(activity, R.layout.dialog_yinsi, null);
        TextView tvTitle = view.findViewById(io.dcloud.R.id.title);
        TextView tvContent = view.findViewById(io.dcloud.R.id.content);
        Button sure = view.findViewById(io.dcloud.R.id.sure);
        TextView cancel = view.findViewById(io.dcloud.R.id.cancel);//左边字
        tvTitle.setText(title);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(content);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSure(dialog);
            }
        });
        // The decline control is a TextView; tapping it calls onDenied without closing, and
        // because the dialog is not cancelable, the listener must close it.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDenied(dialog);
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setContentView(view);
        window.setGravity(Gravity.CENTER);//显示在中间
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Callbacks for the menu sheet. Each receives the dialog so the implementer can close it, and
     * the five flag-taking methods get the state captured when the sheet was built.
     */
    public interface OnMenuItemClickListener {
        void goBackClick(Dialog dialog, View view);

        void closeClick(Dialog dialog, View view);

        void refreshClick(Dialog dialog, View view);

        void appraiseClick(Dialog dialog, View view, boolean goodStatus);

        void shareToWechat(Dialog dialog, View view, boolean sharedState);

        void shareToWechatRing(Dialog dialog, View view, boolean sharedState);

        void dianzan(Dialog dialog, View view, boolean goodState);

        void collection(Dialog dialog, View view, boolean isCollection);
    }

    /**
     * starNum is the ScaleRatingBar rating at the moment of the tap, and content arrives already
     * trimmed.
     */
    public interface OnAppriseSureClickListener {
        void isSure(Dialog dialog, String content, float starNum);
    }

    /**
     * onDenied fires from the cancel or left-hand control; the single-button showDialogForService
     * never calls it.
     */
    public interface OnSureClickListener {
        void onSure(Dialog dialog);

        void onDenied(Dialog dialog);
    }

    /**
     * Adds the two link callbacks used by showDialogForServiceChange; they leave the dialog open.
     */
    public interface OnSureYinsiClickListener extends OnSureClickListener {
        void onYonghu(Dialog dialog);

        void onYinsi(Dialog dialog);
    }
}
