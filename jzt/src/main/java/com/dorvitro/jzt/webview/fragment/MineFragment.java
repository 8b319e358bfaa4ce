/*
 * Builds the profile page. It reads the saved user as JSON from SharedPreferences, parses it with
 * Gson, and fills in the nickname, verification level and user code. Each entry row opens
 * PageWebViewActivity through start with a page address and a title, while the download-and-share
 * row opens DownloadShareActivity directly. Relative paths are served from the bundled asset
 * folder; full http addresses are loaded as given and ask for a header.
 */
package com.dorvitro.jzt.webview.fragment;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.dorvitro.jzt.R;
import com.dorvitro.jzt.activity.DownloadShareActivity;
import com.dorvitro.jzt.entity.TblUserEntity;
import com.dorvitro.jzt.webview.activity.PageWebViewActivity;
import com.dorvitro.jzt.webview.utils.SharePreferenceUtils;

public class MineFragment extends Fragment {

    private LinearLayout my_doing;
    private LinearLayout my_support;
    private LinearLayout my_ask;
    private LinearLayout my_danwei;
    private TextView title;
    private LinearLayout q_and_a;
    private LinearLayout hezuo;
    private LinearLayout setting;
    private LinearLayout invest;
    private ImageView ava;
    private TextView nick_name;
    private TextView level;
    private TextView user_code;
    private LinearLayout download_share;
    private TblUserEntity tblUserEntity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's layout parameters are not applied,
        // and the container passed in is not used.
        View view = View.inflate(getContext(), R.layout.fragment_mine,null);
        // If nothing is stored under "user", the empty default makes Gson return null, and the
        // header fields keep their layout text.
        tblUserEntity = new Gson().fromJson(SharePreferenceUtils.getString(getContext(),"user",""),TblUserEntity.class);
        initView(view);
        return view;
    }

    private void initView(View view) {
        title = view.findViewById(R.id.title);

        ava = view.findViewById(R.id.ava);//用户头像
        nick_name = view.findViewById(R.id.nick_name);//用户名称
        level = view.findViewById(R.id.level);//认证级别
        user_code = view.findViewById(R.id.user_code);//邀请码

        my_doing = view.findViewById(R.id.my_doing);
        my_support = view.findViewById(R.id.my_support);
        my_ask = view.findViewById(R.id.my_ask);
        my_danwei = view.findViewById(R.id.my_danwei);
        q_and_a = view.findViewById(R.id.q_and_a);
        hezuo = view.findViewById(R.id.hezuo);
        setting = view.findViewById(R.id.setting);
        invest = view.findViewById(R.id.invest);

        download_share = view.findViewById(R.id.download_share);//下载分享



        // Everything after this block still runs, so every click handler is attached even when no
        // user is stored.
        if (tblUserEntity != null) {
            nick_name.setText(tblUserEntity.getNickName());
            // Maps the stored code to a label: "2" gives advanced real-name verification, "1"
            // gives basic, and any other value gives unverified.
            if(tblUserEntity.getIsAuthorized().equals("2")){
                level.setText("高级实名认证");
            }else if (tblUserEntity.getIsAuthorized().equals("1")){
                level.setText("初级实名认证");
            }else{
                level.setText("未实名认证");
            }

            user_code.setText(tblUserEntity.getUserCode());
        }

        // Rows that point at bundled H5 pages pass isLocal true and no header; rows with full http
        // addresses pass isLocal false and showHeader true.
        my_doing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start(getContext(),"view/government/myBusiness.html","我的办件","",true,false);
            }
        });

        my_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start(getContext(),"view/government/myComplainList.html","我的投诉","",true,false);
            }
        });

        my_ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start(getContext(),"view/government/onlineCounselList.html","我的咨询",  "",true,false);
            }
        });

        my_danwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start(getContext(),"http://mobile.portal.example/organization/html/my_company.html","我的单位","",false,true);
            }
        });

        q_and_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start(getContext(),"http://cms.portal.example/index.php?c=category&id=73","常见问题","",false,true);
            }
        });

        hezuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start(getContext(),"http://cms.portal.example/index.php?c=form_fuwuhezuo","服务合作","",false,true);
            }
        });

        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start(getContext(),"view/my/settings.html","设置","",true,false);
            }
        });

        invest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start(getContext(),"view/my/invita.html","邀请人","",true,false);
            }
        });

        download_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Bypasses start, so this screen receives no url, title or param extras.
                Intent intent = new Intent(getContext(),DownloadShareActivity.class);
                getContext().startActivity(intent);
            }
        });

        ava.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start(getContext(),"view/my/personaldata.html","个人资料","",true,false);
            }
        });

        level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Builds the PageWebViewActivity intent. context is cast to Activity to start it, so it must
     * be one, which holds for getContext() of this attached fragment.
     */
    private void start(Context context, String path,String title_name,String type,boolean isLocal,boolean showHeader){
            Intent intent = new Intent(context,PageWebViewActivity.class);
            if(isLocal){
                intent.putExtra("url", "file:///android_asset/apps/H5345E3C4/www/"+path);
            }else {
                intent.putExtra("url", path);
            }
        intent.putExtra("title", title_name);
            // Every caller here passes an empty type, so param is always "".
            intent.putExtra("param",type);
        // The showHeader extra is added only when requested; otherwise the receiving screen finds
        // no such extra rather than a "0".
        if(showHeader){
            intent.putExtra("showHeader", "1");
        }
            ((Activity) context).startActivity(intent);
    }

}
