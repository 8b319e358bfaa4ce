/*
 * Builds the personal-centre screen from the saved user. It reads the "user" JSON from shared
 * preferences, parses it into a TblUserEntity, and fills in the nickname, verification level,
 * avatar and user code. Each row gets a click listener that calls start with a page path or full
 * URL, a title and two flags. start turns these into an Intent for PageWebViewActivity: bundled
 * pages are resolved under an asset folder, while remote URLs pass through unchanged with a header
 * requested. The download-share row opens its own activity directly.
 */
package com.braratra.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dorvitro.jzt.R;
import com.selnoro.pafacedetector.activity.DownloadShareActivity;
import com.selnoro.pafacedetector.entity.TblUserEntity;
import com.selnoro.pafacedetector.utils.CircleTransform;
import com.braratra.activity.PageWebViewActivity;
import com.braratra.utils.SharePreferenceUtils;

public class MineFragment extends Fragment {
    private TextView title;
    private TextView nick_name;
    private TextView level;
    private TextView user_code;
    private LinearLayout my_doing;
    private LinearLayout my_support;
    private LinearLayout my_ask;
    private LinearLayout my_danwei;
    private LinearLayout q_and_a;
    private LinearLayout hezuo;
    private LinearLayout setting;
    private LinearLayout invest;
    private LinearLayout download_share;
    private ImageView ava;
    private  TblUserEntity tblUserEntity;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null root means the root layout params from fragment_mine are not
        // resolved against a parent.
        View view = View.inflate(getContext(), R.layout.fragment_mine,null);
        String userjson = SharePreferenceUtils.getString(getContext(), "user",
                "");
        // With the empty default, Gson returns null, so tblUserEntity is null when no user has
        // been saved. The check in initView relies on this.
        tblUserEntity = new Gson().fromJson(userjson, TblUserEntity.class);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // The id comes from the io.dcloud R class, so the view is found only if fragment_mine
        // contains a view with that id.
        title = view.findViewById(io.dcloud.R.id.title);
        ava = (ImageView)view.findViewById(R.id.ava);
        nick_name = (TextView)view.findViewById(R.id.nick_name);
        level = (TextView)view.findViewById(R.id.level);
        user_code = (TextView)view.findViewById(R.id.user_code);

        my_doing = (LinearLayout)view.findViewById(R.id.my_doing);
        my_support = (LinearLayout)view.findViewById(R.id.my_support);
        my_ask = (LinearLayout)view.findViewById(R.id.my_ask);
        my_danwei= (LinearLayout)view.findViewById(R.id.my_danwei);
        q_and_a = (LinearLayout)view.findViewById(R.id.q_and_a);
        hezuo = (LinearLayout)view.findViewById(R.id.hezuo);
        setting = (LinearLayout)view.findViewById(R.id.setting);
        invest = (LinearLayout)view.findViewById(R.id.invest);
        download_share = (LinearLayout)view.findViewById(R.id.download_share);

        if (tblUserEntity != null) {
            nick_name.setText(tblUserEntity.getNickName());
            // getIsAuthorized must not be null, because equals is called on it. "2" maps to
            // advanced real-name verification, "1" to primary, and any other value to not
            // verified.
            if(tblUserEntity.getIsAuthorized().equals("2")){
                level.setText("高级实名认证");
            }else if(tblUserEntity.getIsAuthorized().equals("1")) {
                level.setText("初级实名认证");
            }else{
                level.setText("未实名认证");
            }
            // Glide ties the load to this fragment's lifecycle, centre-crops the avatar, and then
            // applies CircleTransform to make it round.
            Glide.with(this).load(tblUserEntity.getAvatar()).centerCrop().transform(new CircleTransform(getContext())).into(ava);
            user_code.setText(tblUserEntity.getUserCode());
        }
        my_doing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(getContext(),"view/government/myBusiness.html","我的办件","",true,false);
            }
        });
        my_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(getContext(),"view/government/myComplainList.html","我的投诉","",true,false);
            }
        });
        my_ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(getContext(),"view/government/onlineCounselList.html","我的咨询","",true,false);
            }
        });
        my_danwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Full URLs use isJdtH5 false so they are passed unchanged, and isShowHeader true
                // so the activity receives showHeader "1".
                start(getContext(),"http://mobile.portal.example/organization/html/my_company.html","我的单位","",false,true);
            }
        });
        q_and_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(getContext(),"http://cms.portal.example/index.php?c=category&id=73","常见问题","",false,true);
            }
        });
        hezuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(getContext(),"http://cms.portal.example/index.php?c=form_fuwuhezuo","服务合作","",false,true);
            }
        });
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(getContext(),"view/my/settings.html","设置","",true,false);
            }
        });
        invest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(getContext(),"view/my/invita.html","邀请人","",true,false);
            }
        });

        download_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row skips start and launches its activity without any url or title extras.
                Intent i=new Intent(getContext(), DownloadShareActivity.class);
                getContext().startActivity(i);
            }
        });

        ava.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(getContext(),"view/my/personaldata.html","个人资料","",true,false);
            }
        });
        level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * myContext must be an Activity because of the cast below; otherwise startActivity throws
     * ClassCastException. Every caller here passes getContext(), which is the host activity while
     * the fragment is attached.
     */
    private void start(Context myContext, String url,String title,String param,boolean isJdtH5,boolean isShowHeader) {
        Intent i=new Intent(myContext, PageWebViewActivity.class);
        if(isJdtH5){
            i.putExtra("url", "file:///android_asset/apps/H5345E3C4/www/"+url);
        }else{
            i.putExtra("url", url);
        }
        i.putExtra("title", title);
        // Every caller in this class passes an empty string for param.
        i.putExtra("param", param);
        // When isShowHeader is false, the extra is left out entirely rather than set to "0", so
        // the receiver sees it as absent.
        if(isShowHeader){
            i.putExtra("showHeader", "1");
        }

        ((Activity)myContext).startActivity(i);
    }
}
