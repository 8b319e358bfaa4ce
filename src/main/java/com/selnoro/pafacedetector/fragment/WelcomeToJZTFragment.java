/*
 * Builds a consent screen from a JSON argument parsed into WelcomeAndPermissionBean. It has a top
 * text and a bottom text, and in each one character range is coloured and made clickable to open
 * its URL in PageWebViewActivity. Declining closes the activities through MyApplication.finishAll,
 * and agreeing calls next() on the host, which must be a PermissionActivity.
 */
package com.selnoro.pafacedetector.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.dorvitro.jzt.R;
import com.selnoro.pafacedetector.activity.PermissionActivity;
import com.selnoro.pafacedetector.entity.WelcomeAndPermissionBean;
import com.sk.weichat.MyApplication;
import com.braratra.activity.PageWebViewActivity;

public class WelcomeToJZTFragment extends Fragment {

    private PermissionActivity permissionActivity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome_to_jzt,container,false);
        initView(view);
        return view;
    }

    private void initView(View root) {
        root.findViewById(R.id.no_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.finishAll();
            }
        });
        root.findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PermissionActivity)getActivity()).next();
            }
        });

        TextView tv_top = root.findViewById(R.id.text_top);
        String json = getArguments().getString("json");
        // The "json" argument must parse and hold top and bottom sections with content, sub and
        // url, or the lines below throw.
        WelcomeAndPermissionBean bean = new Gson().fromJson(json,WelcomeAndPermissionBean.class);
        SpannableString sp = new SpannableString(bean.getTop().getContent());
        // sub holds "start,end" offsets with the end exclusive, so "5,11" marks characters 5 to
        // 10. A non-number throws NumberFormatException, and offsets outside the content make
        // setSpan throw.
        String[] indexs = bean.getTop().getSub().split(",");
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#0099EE")),Integer.valueOf(indexs[0]),Integer.valueOf(indexs[1]), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new MyClickableSpan(bean.getTop().getUrl()),Integer.valueOf(indexs[0]),Integer.valueOf(indexs[1]) , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps to the ClickableSpan; without it the span is drawn but
        // never receives clicks.
        tv_top.setMovementMethod(LinkMovementMethod.getInstance());
        tv_top.setText(sp);

        TextView tv_bottom = root.findViewById(R.id.text_bottom);
        SpannableString sp2 = new SpannableString(bean.getBottom().getContent());
        String[] indexs2 = bean.getBottom().getSub().split(",");
        sp2.setSpan(new ForegroundColorSpan(Color.parseColor("#0099EE")),Integer.valueOf(indexs2[0]),Integer.valueOf(indexs2[1]), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp2.setSpan(new MyClickableSpan(bean.getBottom().getUrl()),Integer.valueOf(indexs2[0]),Integer.valueOf(indexs2[1]) , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_bottom.setMovementMethod(LinkMovementMethod.getInstance());
        tv_bottom.setText(sp2);

    }

    /**
     * updateDrawState does not call super, so the link colour is never applied and the
     * ForegroundColorSpan colour stays. Only the underline is turned off. A tap opens the stored
     * URL through the fragment's context.
     */
    class MyClickableSpan extends ClickableSpan {

        String content;
        public MyClickableSpan(String url){
            content = url;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View widget) {
            PageWebViewActivity.start(getContext(), content, "2", "","");
        }
    }

}
