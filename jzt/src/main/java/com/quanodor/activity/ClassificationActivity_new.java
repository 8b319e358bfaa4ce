/*
 * Two-list category screen. The left list shows top-level categories, and the right list shows
 * every category's children flattened into one array, so tapping a left row scrolls the right list
 * to where that category's children begin. getTreeList parses one response body twice: into
 * GetTreeListEntity for the left adapter and into GetTreeListEntity_new for the right one. It
 * builds dataList by appending each category's children array through addResults. The offset math
 * in the left-click handler relies on both parses keeping the same category order and on both
 * skipping null children the same way.
 */
package com.quanodor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.quanodor.adapter.Classification_newAdapter;
import com.quanodor.adapter.Classification_newAdapter_two;
import com.google.gson.Gson;
import com.dorvitro.jzt.Config;
import com.dorvitro.jzt.R;
import com.dorvitro.jzt.entity.GetTreeListEntity;
import com.dorvitro.jzt.entity.GetTreeListEntity_new;
import com.dorvitro.jzt.utils.LogUtils;
import com.dorvitro.jzt.webview.request.BaseParam;
import com.dorvitro.jzt.webview.utils.SharePreferenceUtils;
import com.dorvitro.jzt.webview.utils.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

public class ClassificationActivity_new extends AppCompatActivity implements View.OnClickListener{
    private ImageView iv_search_back;
    private ListView List_Classification;
    private Classification_newAdapter classification_newAdapter;

    private ListView List_Classification_new;
    private Classification_newAdapter_two classification_newAdapter_two;

    private LinearLayout Li_map_organ_caidan;
    private LinearLayout ll_add_product;
    /**
     * Flattened right-list rows. It is null until the first response and is then replaced by a
     * new, longer array on each addResults call.
     */
    private GetTreeListEntity_new.DataBean.ChildrenBeanX [] dataList;
    /**
     * scrolledX holds the first visible row index, not pixels, and scrolledY holds that row's top
     * offset in pixels.
     */
    private int scrolledX = 0,scrolledY = 0;
    private GetTreeListEntity jsonRootBean;
    private GetTreeListEntity_new getTreeListEntity_new;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classification_two);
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
    private void Binview() {
        List_Classification_new=findViewById(R.id.List_Classification_new);
        classification_newAdapter_two=new Classification_newAdapter_two(ClassificationActivity_new.this);
        List_Classification_new.setAdapter(classification_newAdapter_two);

        List_Classification=findViewById(R.id.List_Classification);
        classification_newAdapter=new Classification_newAdapter(ClassificationActivity_new.this);
        List_Classification.setAdapter(classification_newAdapter);
        classification_newAdapter.setOnItemClickListener(new Classification_newAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position is the left-list index; the right-list row is the count of children
                // of all earlier categories in the flattened right list.
                int start = 0;
                // Example: with child counts 3, 2 and 4, tapping left row 2 sums 3 + 2 and selects
                // right row 5. A null children array adds 0, which matches how getTreeList skips
                // it when building dataList.
                for (int i = 0; i < position; i++) {
                    GetTreeListEntity_new.DataBean.ChildrenBeanX [] children = getTreeListEntity_new.getData().get(i).children;
                    if (children != null) {
                        start += children.length;
                    }
                }
                // ListView.setSelection brings the computed row to the top of the right list.
                List_Classification_new.setSelection(start);
            }
        });
        iv_search_back=findViewById(R.id.iv_search_back);
        iv_search_back.setOnClickListener(this);
        getTreeList();

        List_Classification_new.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 0 is the idle scroll state, so the position is only recorded once a scroll has
                // settled.
                if (scrollState == 0) {// 滚动停止时记录位置
                    try {
                        scrolledX = view.getFirstVisiblePosition();//获取第一个可见点
                        // getChildAt(0) is null when no rows are visible; the catch swallows the
                        // exception and keeps the previous values.
                        scrolledY = view.getChildAt(0).getTop();//获取点据父视图顶部的距离
                    }catch (Exception e){

                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Only logs the first visible row; no state changes during a scroll.
                LogUtils.i("scroll firstVisibleItem", String.valueOf(firstVisibleItem));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_search_back:
                // Back only closes the screen; no event is posted here.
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
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                //成功返回，把返回的json解析成分类实体
                String body = response.body();
                LogUtils.e("分类",body);
                Gson gson =new Gson();
                // The same body is parsed into two entity shapes: a list-based one for the left
                // adapter and an array-based children form for the right adapter.
                jsonRootBean = gson.fromJson(body,GetTreeListEntity.class);
                getTreeListEntity_new = gson.fromJson(body,GetTreeListEntity_new.class);
                classification_newAdapter.setResults(jsonRootBean.getData());
                // Starts from an empty array and the loop appends every category's children in
                // order. Example: child counts 3, 2 and 4 give a dataList of 9 rows.
                dataList = new GetTreeListEntity_new.DataBean.ChildrenBeanX[0];
                LogUtils.e("长度==",""+dataList.length);
                LogUtils.e("长度111==",""+getTreeListEntity_new.getData().size());
                // Null children arrays are skipped, the same rule the left-click loop uses, so the
                // offsets it computes line up with dataList.
                for (int i = 0; i < getTreeListEntity_new.getData().size() ; i++) {
                    if (getTreeListEntity_new.getData().get(i).children != null) {
                        addResults(getTreeListEntity_new.getData().get(i).children);
                    }
                }
                LogUtils.e("长度2222==",dataList.toString()+"");
                // The finished flat array goes to the right adapter in one call, which triggers a
                // single redraw.
                classification_newAdapter_two.setResults(dataList);
            }

            @Override
            public void onError(Response<String> response) {
                //失败返回
            }
        });
    }
    //将后面集合的对象追加到dataList末尾
    public void addResults(GetTreeListEntity_new.DataBean.ChildrenBeanX [] _results){
        // Allocates the combined length, copies the old rows to the front and places _results
        // after them. Example: a dataList of 3 plus 2 results gives 5, with the new items at 3 and
        // 4. dataList must be non-null, which getTreeList ensures by starting from an empty array.
        GetTreeListEntity_new.DataBean.ChildrenBeanX [] dataList_new = new GetTreeListEntity_new.DataBean.ChildrenBeanX[dataList.length + _results.length];
        System.arraycopy(dataList, 0,dataList_new, 0, dataList.length);
        for(int i=0; i< _results.length; i++){
            dataList_new[dataList.length + i] = _results[i];
        }
        dataList = dataList_new;
    }
}
