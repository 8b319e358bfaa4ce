/*
 * Shows a two-level category picker. It fetches the category tree once, sending a bearer token
 * read from shared preferences, and fills the left list through Classification_newAdapter. The
 * selected category's children are drawn as tiles in a CustomLayout. Tapping a left row rebuilds
 * the tiles for that index. Tapping a tile posts a Searchpop event on the default EventBus
 * carrying the child's name, id and level, then closes the screen. jsonRootBean is shared between
 * the network callback and the click handlers, and the left list has no rows to tap until a
 * successful response has set it.
 */
package com.quanodor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.quanodor.adapter.Classification_newAdapter;
import com.quanodor.subscription.Searchpop;
import com.quanodor.ui.CustomLayout;
import com.google.gson.Gson;
import com.dorvitro.jzt.Config;
import com.dorvitro.jzt.R;
import com.dorvitro.jzt.entity.GetTreeListEntity;
import com.dorvitro.jzt.utils.LogUtils;
import com.dorvitro.jzt.webview.request.BaseParam;
import com.dorvitro.jzt.webview.utils.SharePreferenceUtils;
import com.dorvitro.jzt.webview.utils.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClassificationActivity extends AppCompatActivity implements View.OnClickListener{
    private ImageView iv_search_back;
    private ListView List_Classification;
    private Classification_newAdapter classification_newAdapter;
    /**
     * Parsed response kept so the left-list click handler can look up children by the same index
     * the adapter shows, because the adapter was given this object's data list.
     */
    private GetTreeListEntity jsonRootBean;
    private CustomLayout Li_map_category;
    private LinearLayout ll_add_product;
    /**
     * The layout is set before Binview because every findViewById there depends on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classification);
        initStatusBar(true);
        Binview();
    }

    private void initStatusBar(boolean Statusbar) {
        if (Statusbar) {
            StatusBarUtil.setRootViewFitsSystemWindows(this, true);
            //设置状态栏透明
            StatusBarUtil.setTranslucentStatus(this);
            //一般的手机的状态栏文字和图标都是白色的，可如果你的应用也是纯白色的，或导致状态栏文字看不清
            //所以这里设置状态使用深色文字图标风格
            if (StatusBarUtil.setStatusBarDarkTheme(this, false) == false) {
                //如果不支持设置深色风格，则设置一个状态栏颜色
                StatusBarUtil.setStatusBarColor(this, R.color.color_d15964);
            }
        }
    }
    /**
     * Wires views and listeners first and calls getTreeList last, so the adapter and its click
     * listener already exist when the response arrives.
     */
    private void Binview() {
        Li_map_category=findViewById(R.id.Li_map_category);
        List_Classification=findViewById(R.id.List_Classification);
        classification_newAdapter=new Classification_newAdapter(ClassificationActivity.this);
        List_Classification.setAdapter(classification_newAdapter);
        classification_newAdapter.setOnItemClickListener(new Classification_newAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position is the adapter row index, which equals the index in getData() because
                // setResults received that same list.
                Dynamic_layout(jsonRootBean.getData().get(position).getChildren(),position);
            }
        });
        iv_search_back=findViewById(R.id.iv_search_back);
        iv_search_back.setOnClickListener(this);
        getTreeList();
    }

    /**
     * Clears the container first, so each call replaces the tiles instead of appending, then
     * inflates one item_add_integral view per child in list order.
     */
    private void Dynamic_layout(final List<GetTreeListEntity.DataBean.ChildrenBeanX> list, final int Range) {
        Li_map_category.removeAllViews();
        LogUtils.e("长度",""+list.size());
        for (int i=0;i<list.size();i++){
            View view = getLayoutInflater().inflate(R.layout.item_add_integral, null);
            LinearLayout Li_map_organa = (LinearLayout) view.findViewById(R.id.Li_map_organa);
            TextView name=view.findViewById(R.id.namea);
            name.setText(list.get(i).getName());
            ImageView Im_icona = (ImageView) view.findViewById(R.id.Im_icona);
            Glide.with(ClassificationActivity.this).load(list.get(i).getIcon()).into(Im_icona);
            // The loop index is copied into a final local so each listener captures its own value;
            // for example the third tile keeps 2 after the loop ends.
            final int position=i;
            Li_map_organa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.e("点击",""+position+"=="+list.get(position).getLevel());
                    // Id and level are turned into strings by concatenating them with an empty
                    // string before building the event.
                    EventBus.getDefault().post(new Searchpop(list.get(position).getName(),"6",""+list.get(position).getId(),""+list.get(position).getLevel()));
                    // The screen closes right after posting, so whatever receives the event
                    // handles the selection.
                    finish();
                }
            });
            Li_map_category.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_search_back:
                // The back path also posts a Searchpop, with an empty name and "10", before
                // closing.
                EventBus.getDefault().post(new Searchpop("","10"));
                finish();
                break;
        }
    }
    private void getTreeList() {
        //从Sharepreference中拿出之前保存的信息
        String token = SharePreferenceUtils.getString(getApplicationContext(),"token", "");
        //1.初始化
        OkGo.getInstance().init(getApplication());
        //2.发起get请求

        GetRequest getRequest = (GetRequest) ((GetRequest) ((GetRequest)OkGo.get(Config.GetBaseUrl() + BaseParam.getTreeList)
                .headers("Authorization","Bearer "+token))
                .headers("Content-type", "application/json"))
                .tag(this)
        ;
        // The request is tagged with this activity so onDestroy can cancel it by tag.
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                //成功返回，把返回的json解析成分类实体
                String body = response.body();
                LogUtils.e("分类",body);
                Gson gson =new Gson();
                // The guard below stops on a null root, null data or an empty data list, leaving
                // the left list empty and drawing no tiles.
                jsonRootBean = gson.fromJson(body,GetTreeListEntity.class);
                if (jsonRootBean == null || jsonRootBean.getData() == null || jsonRootBean.getData().isEmpty()) {
                    return;
                }
                classification_newAdapter.setResults(jsonRootBean.getData());
                // Shows the first category's children by default, in step with the adapter
                // highlighting row 0.
                Dynamic_layout(jsonRootBean.getData().get(0).getChildren(),0);
            }

            // Failures are ignored, so the screen stays empty.
            @Override
            public void onError(Response<String> response) {
                //失败返回
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels any request still tagged with this activity, so its callback does not run
        // against a destroyed screen.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

}
