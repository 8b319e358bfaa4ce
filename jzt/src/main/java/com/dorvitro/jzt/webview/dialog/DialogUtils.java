/*
 * Builds and shows the app's modal dialogs from an Activity: a bottom action menu, a rating
 * dialog, one- and two-button notice prompts, a prompt with two extra tappable texts, and a dialog
 * whose text can hold clickable spans. Each static show method inflates a layout, fills its views,
 * routes button clicks to a caller-supplied listener interface, then sizes the window to full
 * width and wrapped height before calling show. The dialog itself is passed into every callback,
 * so closing it is mostly the listener's job; only a few buttons dismiss on their own. The rating
 * dialog also starts a network request that writes into its score view when the response arrives,
 * using the user record stored in shared preferences.
 */
package com.dorvitro.jzt.webview.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import com.dorvitro.jzt.entity.TblUserEntity;
import com.dorvitro.jzt.utils.LogUtils;
import com.dorvitro.jzt.webview.entry.ScoreBean;
import com.dorvitro.jzt.webview.request.BaseParam;
import com.dorvitro.jzt.webview.request.HttpApi;
import com.dorvitro.jzt.webview.request.OnResponsListener;
import com.dorvitro.jzt.webview.utils.SharePreferenceUtils;
import com.dorvitro.jzt.webview.view.MRatingBar.ScaleRatingBar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Callers use the static methods directly; each takes the Activity that owns and themes the new
 * dialog.
 */
public class DialogUtils {
    public Context mContext;

    /**
     * Shows the bottom menu. Each boolean flag only picks its item's icon and text colour through
     * setStatus and is passed unchanged into the matching callback, so an item drawn as inactive
     * still fires its callback and the listener decides what to do. The back, close and refresh
     * items take no flag and always look the same.
     */
    public static void showDialogForMenu(Activity mActivity,
                                         boolean isShareWeChat, final boolean isshareWechatRing,
                                         boolean isDianZan, boolean isCollection,
                                         boolean isApprise,
                                         final OnMenuItemClickListener onMenuItemClickListener) {
        final Dialog dialog = new Dialog(mActivity, R.style.dialog_style);
        View view1 = View.inflate(mActivity, R.layout.view_bottomdialog, null);
        LinearLayout back = view1.findViewById(R.id.back);
        // Every menu click hands over the dialog and the tapped view; none of these handlers
        // dismisses the dialog itself.
        back.setOnClickListener(view -> onMenuItemClickListener.goBackClick(dialog, view));
        LinearLayout close = view1.findViewById(R.id.close);
        close.setOnClickListener(view -> onMenuItemClickListener.closeClick(dialog, view));
        LinearLayout refresh = view1.findViewById(R.id.refresh);
        refresh.setOnClickListener(view -> onMenuItemClickListener.refreshClick(dialog, view));

        LinearLayout apprise = view1.findViewById(R.id.apprise);
        apprise.setOnClickListener(view -> onMenuItemClickListener.appraiseClick(dialog, view, isApprise));

        LinearLayout wechat = view1.findViewById(R.id.wechat);
        wechat.setOnClickListener(view -> onMenuItemClickListener.shareToWechat(dialog, view, isShareWeChat));
        LinearLayout wechat_ring = view1.findViewById(R.id.wechat_ring);
        wechat_ring.setOnClickListener(view -> onMenuItemClickListener.shareToWechatRing(dialog, view, isshareWechatRing));

        LinearLayout dianzan = view1.findViewById(R.id.dianzan);
        // INVISIBLE, unlike GONE, keeps the item's space in the row, so the other items stay where
        // they are.
        dianzan.setVisibility(View.INVISIBLE);
        // An invisible view receives no taps, so this callback and the collection one can only
        // fire if the item is made visible again.
        dianzan.setOnClickListener(view -> onMenuItemClickListener.dianzan(dialog, view, isDianZan));

        LinearLayout collection = view1.findViewById(R.id.collection);
        collection.setVisibility(View.INVISIBLE);
        collection.setOnClickListener(view -> onMenuItemClickListener.collection(dialog, view, isCollection));

        ImageView image_wechat = view1.findViewById(R.id.image_wechat);
        ImageView image_wechat_ring = view1.findViewById(R.id.image_wechat_ring);
        ImageView image_zan = view1.findViewById(R.id.image_zan);
        ImageView image_collection = view1.findViewById(R.id.image_collection);
        ImageView image_apprise = view1.findViewById(R.id.image_apprise);

        TextView text_wechat = view1.findViewById(R.id.text_wechat);
        TextView text_wechat_ring = view1.findViewById(R.id.text_wechat_ring);
        TextView text_zan = view1.findViewById(R.id.text_zan);
        TextView text_collection = view1.findViewById(R.id.text_collection);
        TextView text_apprise = view1.findViewById(R.id.text_apprise);

        // Example: isShareWeChat true gives black text and R.drawable.wechat; false gives grey
        // #c3c2c2 text and R.drawable.wechat_un.
        setStatus(mActivity, text_wechat, image_wechat, isShareWeChat, R.drawable.wechat, R.drawable.wechat_un);
        setStatus(mActivity, text_wechat_ring, image_wechat_ring, isshareWechatRing, R.drawable.wechat_ring, R.drawable.wechatring_un);
        setStatus(mActivity, text_zan, image_zan, isDianZan, R.drawable.dianzan, R.drawable.zan_un);
        setStatus(mActivity, text_collection, image_collection, isCollection, R.drawable.collection_menu, R.drawable.collection_un);
        setStatus(mActivity, text_apprise, image_apprise, isApprise, R.drawable.apprise, R.drawable.apprise_un);


        dialog.setContentView(view1);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setContentView(view1);
        // BOTTOM gravity with MATCH_PARENT width on the next line gives a full-width sheet
        // anchored to the bottom of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 设置弹框宽高
        dialog.setCancelable(true); // 设置是否点击屏幕消失
        dialog.show();

    }

    /**
     * Shows a centred rating dialog. Confirming passes the comment and the bar's rating to isSure
     * and leaves dismissal to the listener, while the cancel button dismisses directly. The score
     * field is filled later by httpRequest.
     */
    public static void showDialogForAppraise(final Activity mActivity,
                                             final OnAppriseSureClickListener onAppriseSureClickListener) {
        final Dialog dialog = new Dialog(mActivity, R.style.dialog_style_padding20);
        View view1 = View.inflate(mActivity, R.layout.dialog_appraise, null);
        TextView score = view1.findViewById(R.id.score_num);
        // The request is started before show(); the score text changes only when the response
        // callback runs, and until then it shows the layout's own text.
        httpRequest(mActivity, score);

        final ScaleRatingBar ratingbar = view1.findViewById(R.id.scaleRatingBar);
        final EditText et_apprise = view1.findViewById(R.id.et_apprise);
        Button sure = view1.findViewById(R.id.sure);
         Button cancel = view1.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // trim() strips leading and trailing whitespace, so a comment of only spaces
                // arrives as an empty string; nothing here checks the text or the rating.
                onAppriseSureClickListener.isSure(dialog, et_apprise.getText().toString().trim(), ratingbar.getRating());
            }
        });


        Window dialogWindow = dialog.getWindow();
        dialogWindow.setContentView(view1);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 设置弹框宽高
        dialog.setCancelable(true); // 设置是否点击屏幕消失
        dialog.show();

    }

    /**
     * Reads the saved user, wraps its userId in a one-key JSON object and sends it to the score
     * endpoint; on success the response's data value becomes the text of score. Example: userId
     * "42" produces the string {"userId":"42"}.
     */
    private static void httpRequest(Activity activity, final TextView score) {
        Map<String, String> header = new HashMap<>();
        final Gson gson = new Gson();
        // With no user saved as JSON under "user", Gson returns null for the empty default and the
        // score keeps the layout's text.
        TblUserEntity entity = gson.fromJson(SharePreferenceUtils.getString(activity, "user", ""), TblUserEntity.class);
        if (entity == null) {
            return;
        }
        String userId = entity.getUserId();
        header.put("userId", userId);
        // The map named header is serialised into the JSON string that generalRequest receives as
        // its body argument.
        String str_json = new JSONObject(header).toString();
        String gateWayUrl = BaseParam.HOST_URL + BaseParam.get_url_score;

        // Failures reach onField, which does nothing, so the score keeps whatever text it already
        // had.
        HttpApi.generalRequest(gateWayUrl, false, false, activity, str_json, new OnResponsListener() {
            @Override
            public void onSuccess(String str) {
                ScoreBean scoreBean = gson.fromJson(str, ScoreBean.class);

                // Concatenating with "" turns the data value into text, e.g. 87 becomes "87".
                score.setText(scoreBean.getData() + "");
            }

            @Override
            public void onField(String str) {

            }
        });
    }


    /**
     * isAdd selects the active look (black text, img1) or the inactive look (grey #c3c2c2 text,
     * img2); showDialogForMenu calls it once for each flagged item.
     */
    public static void setStatus(Activity mActivity, TextView textView, ImageView imageView, boolean isAdd, int img1, int img2) {
        if (isAdd) {
            textView.setTextColor(Color.parseColor("#000000"));
            imageView.setImageDrawable(mActivity.getResources().getDrawable(img1));
        } else {
            textView.setTextColor(Color.parseColor("#c3c2c2"));
            imageView.setImageDrawable(mActivity.getResources().getDrawable(img2));

        }
    }

    /**
     * Receives menu taps; every method gets the dialog and the tapped view, and the five flagged
     * items also get the flag that was given to showDialogForMenu.
     */
    public interface OnMenuItemClickListener {
        void dianzan(Dialog dialog, View view, boolean isDianZan);

        void refreshClick(Dialog dialog, View view);

        void closeClick(Dialog dialog, View view);

        void goBackClick(Dialog dialog, View view);

        void shareToWechat(Dialog dialog, View view, boolean shareWcChat);

        void shareToWechatRing(Dialog dialog, View view, boolean shareWcChat);

        void collection(Dialog dialog, View view, boolean isCollection);

        void appraiseClick(Dialog dialog, View view, boolean isApprise);
    }


    /**
     * Called when the rating dialog is confirmed, with the trimmed comment and the rating bar's
     * value.
     */
    public interface OnAppriseSureClickListener {
        void isSure(Dialog dialog, String say, float score);
    }

    /**
     * Two-button prompt that back and outside taps cannot close. The confirm button calls onSure
     * and leaves the dialog open; the cancel button's behaviour depends on isforce.
     */
    public static void showDialogForService(boolean isforce, Activity mActivity, String title, String content, String btnText, String cancel,
                                            final OnSureClickListener onSureClickListener) {
        final Dialog dialog = new Dialog(mActivity, R.style.dialog_style_padding20);
        View view = View.inflate(mActivity, R.layout.dialog_service_check, null);
        TextView tv_title = view.findViewById(R.id.title);
        TextView tv_content = view.findViewById(R.id.content);
        Button sure = view.findViewById(R.id.sure);
        Button cancels = view.findViewById(R.id.cancel);

        // TextUtils.isEmpty treats null and "" alike, so either one keeps the label from the
        // layout.
        if (!TextUtils.isEmpty(btnText)) {
            sure.setText(btnText);
        }
        if (!TextUtils.isEmpty(cancel)) {
            cancels.setText(cancel);
        }

        tv_title.setText(title);
        tv_content.setText(content);

        cancels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isforce true calls onDenied and leaves the dialog showing for the listener to
                // handle; false calls force and then dismisses, so the dialog closes even if force
                // does nothing.
                if (isforce) {
                    onSureClickListener.onDenied(dialog);
                } else {
                    onSureClickListener.force(dialog);
                    dialog.dismiss();
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onSureClickListener.onSure(dialog);
            }
        });


        Window dialogWindow = dialog.getWindow();
        dialogWindow.setContentView(view);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 设置弹框宽高
        dialog.setCancelable(false); // 设置是否点击屏幕消失
        dialog.show();
    }

    /**
     * Single-button overload using dialog_single_tip. Only onSure is ever called from this dialog,
     * and because it cannot be cancelled, it stays up until the listener dismisses it.
     */
    public static void showDialogForService(Activity mActivity, String title, String content, String btnText,
                                            final OnSureClickListener onSureClickListener) {
        final Dialog dialog = new Dialog(mActivity, R.style.dialog_style_padding20);
        View view = View.inflate(mActivity, R.layout.dialog_single_tip, null);
        TextView tv_title = view.findViewById(R.id.title);
        TextView tv_content = view.findViewById(R.id.content);
        Button sure = view.findViewById(R.id.sure);
        if (!TextUtils.isEmpty(btnText)) {
            sure.setText(btnText);
        }
        tv_title.setText(title);
        tv_content.setText(content);

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSureClickListener.onSure(dialog);
            }
        });


        Window dialogWindow = dialog.getWindow();
        dialogWindow.setContentView(view);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 设置弹框宽高
        dialog.setCancelable(false); // 设置是否点击屏幕消失
        dialog.show();
    }


    /**
     * Extends OnSureClickListener with callbacks for the two extra text views in
     * showDialogForServiceChange; neither of those taps closes the dialog.
     */
    public interface OnSureYinsiClickListener extends OnSureClickListener{

        void onYonghu(Dialog dialog);

        void onYinsi(Dialog dialog);
    }

    /**
     * Shared by the notice, change and span-text dialogs; which of its three methods can fire
     * depends on the dialog and, for the two-button showDialogForService, on isforce.
     */
    public interface OnSureClickListener{
        void onSure(Dialog dialog);
        void onDenied(Dialog dialog);
        void force(Dialog dialog);
    }

    /**
     * Non-cancelable prompt with a title, a second title, content and two tappable text views.
     * Confirm calls onSure and then dismisses; cancel calls onDenied and leaves the dialog open;
     * each text view forwards to its own callback and the dialog stays showing.
     */
    public static void showDialogForServiceChange(Activity mActivity, String title, String second_title, String content,
                                            final OnSureYinsiClickListener onSureYinsiClickListener) {
        final Dialog dialog = new Dialog(mActivity, R.style.dialog_style_padding20);
        View view = View.inflate(mActivity, R.layout.dialog_service_change, null);
        TextView tv_title = view.findViewById(R.id.title);
        TextView second_titles = view.findViewById(R.id.second_title);
        TextView tv_content = view.findViewById(R.id.content);
        TextView yonghu = view.findViewById(R.id.yonghuxieyi);
        TextView yinsi = view.findViewById(R.id.yinsizhengce);
        tv_title.setText(title);
        second_titles.setText(second_title);
        tv_content.setText(content);
        Button sure = view.findViewById(R.id.sure);
        Button cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSureYinsiClickListener.onDenied(dialog);
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSureYinsiClickListener.onSure(dialog);
                // Dismissal runs after onSure returns, so the dialog is still showing while the
                // listener's code runs.
                dialog.dismiss();

            }
        });
        yonghu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onSureYinsiClickListener.onYonghu(dialog);
            }
        });
        yinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSureYinsiClickListener.onYinsi(dialog);
            }
        });


        Window dialogWindow = dialog.getWindow();
        dialogWindow.setContentView(view);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 设置弹框宽高
        dialog.setCancelable(false); // 设置是否点击屏幕消失
        dialog.show();

    }

    /**
     * Shows a non-cancelable dialog in the padding40 style whose SpannableString content may carry
     * clickable spans. Sure calls onSure and cancel calls onDenied; neither one dismisses, so the
     * listener must close the dialog.
     */
    public static void showYinsi(Activity mActivity, String title, SpannableString content,
                                 final OnSureClickListener sureClickListener) {
        final Dialog dialog = new Dialog(mActivity, R.style.dialog_style_padding40);
        View view = View.inflate(mActivity, R.layout.dialog_yinsi, null);
        TextView title_tv = view.findViewById(R.id.title);
        TextView content_tv = view.findViewById(R.id.content);
        Button sure = view.findViewById(R.id.sure);
        TextView cancel = view.findViewById(R.id.cancel);
        title_tv.setText(title);
        // LinkMovementMethod makes ClickableSpan regions in the content react to taps; without it
        // the spans are drawn but do nothing when touched.
        content_tv.setMovementMethod(LinkMovementMethod.getInstance());
        // Writes the full content text to the error log under a fixed tag before it is shown.
        LogUtils.e("隐私协议------",content+"");
        content_tv.setText(content);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureClickListener.onSure(dialog);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureClickListener.onDenied(dialog);
            }
        });
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setContentView(view);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 设置弹框宽高
        // Together with the centred full-width layout above, this keeps the dialog up until one of
        // its two buttons leads the listener to dismiss it.
        dialog.setCancelable(false); // 设置是否点击屏幕消失
        dialog.show();

    }


}
