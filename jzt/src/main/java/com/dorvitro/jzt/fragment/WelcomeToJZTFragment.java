/*
 * Builds a consent screen from a JSON string passed as the "json" argument, which Gson parses into
 * WelcomeAndPermissionBean. Its top and bottom parts each give text, a "start,end" character range
 * and a URL. That range is coloured blue and made clickable, and tapping it opens the URL in
 * PageWebViewActivity. Declining closes all activities via MyApplication.finishAll, while agreeing
 * calls next() on the hosting PermissionActivity.
 */
package com.dorvitro.jzt.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.dorvitro.jzt.MyApplication;
import com.dorvitro.jzt.R;
import com.dorvitro.jzt.activity.PermissionActivity;
import com.dorvitro.jzt.entity.WelcomeAndPermissionBean;
import com.dorvitro.jzt.webview.activity.PageWebViewActivity;

public class WelcomeToJZTFragment extends Fragment {

    private PermissionActivity permissionActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome_to_jzt, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        Button no_agree = (Button) view.findViewById(R.id.no_agree);
        no_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.finishAll();
            }
        });

        Button agree = (Button) view.findViewById(R.id.agree);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PermissionActivity) getActivity()).next();
            }
        });

        TextView textTop = (TextView) view.findViewById(R.id.text_top);
        String json = getArguments().getString("json");
        WelcomeAndPermissionBean bean = new Gson().fromJson(json, WelcomeAndPermissionBean.class);
        SpannableString ssTop = new SpannableString(bean.getTop().getContent());
        // The sub field must hold two comma-separated integers, start then end. For example, "3,7"
        // colours and links characters 3 to 6 of the content. A missing part or a non-numeric
        // value throws while the view is built, and setSpan throws if the range falls outside the
        // text.
        String[] subTop = bean.getTop().getSub().split(",");
        ssTop.setSpan(new ForegroundColorSpan(Color.parseColor("#0099EE")), Integer.valueOf(subTop[0]), Integer.valueOf(subTop[1]), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Uses the same range as the colour span, so the blue text is exactly the tappable region.
        ssTop.setSpan(new MyClickableSpan(bean.getTop().getUrl()), Integer.valueOf(subTop[0]), Integer.valueOf(subTop[1]), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the TextView would not pass taps on to the ClickableSpan.
        textTop.setMovementMethod(LinkMovementMethod.getInstance());
        textTop.setText(ssTop);


        TextView textBottom = (TextView) view.findViewById(R.id.text_bottom);
        SpannableString ssBottom = new SpannableString(bean.getBottom().getContent());
        // The bottom sub field follows the same "start,end" format and the same failure cases as
        // the top one.
        String[] subBottom = bean.getBottom().getSub().split(",");
        ssBottom.setSpan(new ForegroundColorSpan(Color.parseColor("#0099EE")), Integer.valueOf(subBottom[0]), Integer.valueOf(subBottom[1]), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssBottom.setSpan(new MyClickableSpan(bean.getBottom().getUrl()), Integer.valueOf(subBottom[0]), Integer.valueOf(subBottom[1]), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textBottom.setMovementMethod(LinkMovementMethod.getInstance());
        textBottom.setText(ssBottom);
    }

    /**
     * Link span that remembers the URL to open in content.
     */
    class MyClickableSpan extends ClickableSpan {
        String content;

        public MyClickableSpan(String content) {
            this.content = content;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);//去掉下划线
        }

        @Override
        public void onClick(View view) {
            // Uses the enclosing fragment's context and passes the stored URL together with the
            // fixed arguments "2" and two empty strings.
            PageWebViewActivity.start(getContext(), content, "2", "", "");
        }
    }
}
