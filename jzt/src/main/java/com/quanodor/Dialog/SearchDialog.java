/*
 * Runs the map's full-screen search and reports each outcome back as a Searchpop event.
 * Construction registers the cancel listener; onCreate binds the views, wires the clicks and the
 * history list, then starts two GET requests that fill the hot keyword chips and the first three
 * category tiles. Each exit posts exactly one Searchpop: search posts page "6" with the keyword,
 * choose posts a category index, and cancel posts "10". The history is the static list held by
 * SearchHistoryAdapter, which search keeps newest first. Both requests send the stored token as a
 * Bearer header.
 */
package com.quanodor.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvitro.jzt.Config;
import com.dorvitro.jzt.R;
import com.dorvitro.jzt.entity.GetSearchEntity;
import com.dorvitro.jzt.entity.GetchildListEntity;
import com.dorvitro.jzt.webview.request.BaseParam;
import com.dorvitro.jzt.webview.utils.SharePreferenceUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.quanodor.adapter.SearchHistoryAdapter;
import com.quanodor.subscription.Searchpop;
import com.quanodor.ui.CustomLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The map's full-screen search: a keyword box, the search history, the hot keywords and the
 * category shortcuts. Every choice goes back to MapGaodeActivity as a Searchpop event.
 */
public class SearchDialog extends Dialog implements View.OnClickListener {
    private final Context mContext;
    private EditText et_search_content;
    private LinearLayout lin_search_history;
    private CustomLayout Li_add_popular;
    private ImageView Im_one, Im_two, Im_three;
    private TextView Tv_first_category, Tv_second_category, Tv_third_category;
    private SearchHistoryAdapter searchHistoryAdapter;

    public SearchDialog(Context context) {
        // A full-screen light theme without an action bar, so the dialog covers the whole map.
        super(context, android.R.style.Theme_Material_Light_NoActionBar);
        mContext = context;
        // Leaving without a choice, by the back icon or the back key, restores the map's list.
        setOnCancelListener(dialog -> EventBus.getDefault().post(new Searchpop("", "10")));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_search);
        et_search_content = findViewById(R.id.et_search_content);
        lin_search_history = findViewById(R.id.lin_search_history);
        Li_add_popular = findViewById(R.id.Li_add_popular);
        Im_one = findViewById(R.id.Im_one);
        Im_two = findViewById(R.id.Im_two);
        Im_three = findViewById(R.id.Im_three);
        Tv_first_category = findViewById(R.id.Tv_first_category);
        Tv_second_category = findViewById(R.id.Tv_second_category);
        Tv_third_category = findViewById(R.id.Tv_third_category);
        findViewById(R.id.iv_search_back).setOnClickListener(this);
        findViewById(R.id.tv_search_submit).setOnClickListener(this);
        findViewById(R.id.tv_search_clear).setOnClickListener(this);
        findViewById(R.id.Li_map_organ).setOnClickListener(this);
        findViewById(R.id.Li_map_Enterprise).setOnClickListener(this);
        findViewById(R.id.Li_map_Busines_sunit).setOnClickListener(this);
        findViewById(R.id.Li_map_More).setOnClickListener(this);
        RecyclerView rl_search_history = findViewById(R.id.rl_search_history);
        rl_search_history.setLayoutManager(new LinearLayoutManager(mContext));
        searchHistoryAdapter = new SearchHistoryAdapter(mContext);
        searchHistoryAdapter.setOnItemClickListener((position, str) -> search(str));
        rl_search_history.setAdapter(searchHistoryAdapter);
        // The static history list can still be null on the first open; creating it here keeps the
        // isEmpty check below and the remove and add in search from failing.
        if (SearchHistoryAdapter.dataList == null) {
            SearchHistoryAdapter.dataList = new ArrayList<>();
        }
        // The history section is hidden while the list has no entries.
        lin_search_history.setVisibility(SearchHistoryAdapter.dataList.isEmpty() ? View.GONE : View.VISIBLE);
        getPopularList();
        getchildList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_back:
                // cancel() rather than dismiss() so the cancel listener posts "10"; the other
                // exits call dismiss(), which does not run that listener, so only one event is
                // posted per exit.
                cancel();
                break;
            case R.id.tv_search_submit:
                // An empty box still posts a search with an empty keyword; only the history skips
                // empty text.
                search(et_search_content.getText().toString().trim());
                break;
            case R.id.tv_search_clear:
                searchHistoryAdapter.setDataList(new ArrayList<>());
                lin_search_history.setVisibility(View.GONE);
                break;
            // The shortcut tiles send the index of their category in the childList reply.
            case R.id.Li_map_organ:
                choose("0");
                break;
            case R.id.Li_map_Enterprise:
                choose("1");
                break;
            case R.id.Li_map_Busines_sunit:
                choose("2");
                break;
            case R.id.Li_map_More:
                // "5" is not an index: in the Searchpop contract it opens the category screen.
                choose("5");
                break;
        }
    }

    /**
     * A text search: the keyword goes first into the history and to the map with no category
     * level.
     */
    private void search(String keyword) {
        if (!keyword.isEmpty()) {
            // Removing before inserting keeps each keyword once: searching "park" with history [a,
            // park] gives [park, a].
            SearchHistoryAdapter.dataList.remove(keyword);
            SearchHistoryAdapter.dataList.add(0, keyword);
        }
        // The four-argument form with an empty category id and level marks a plain text search.
        EventBus.getDefault().post(new Searchpop(keyword, "6", "", ""));
        dismiss();
    }

    private void choose(String page) {
        EventBus.getDefault().post(new Searchpop("", page));
        dismiss();
    }

    private void getPopularList() {
        // With no stored token the header is just "Bearer " followed by nothing.
        String token = SharePreferenceUtils.getString(mContext.getApplicationContext(), "token", "");
        OkGo.<String>get(Config.GetBaseUrl() + BaseParam.searchs)
                .headers("Authorization", "Bearer " + token)
                .headers("Content-type", "application/json")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        GetSearchEntity getSearchEntity = new Gson().fromJson(response.body(), GetSearchEntity.class);
                        // Old chips are removed first so a repeated reply does not add them twice.
                        Li_add_popular.removeAllViews();
                        for (GetSearchEntity.DataBean bean : getSearchEntity.getData()) {
                            View view = getLayoutInflater().inflate(R.layout.item_add_search, null);
                            TextView Tv_tags = view.findViewById(R.id.Tv_tags);
                            Tv_tags.setText(bean.getName());
                            // The click target is the view with id Li_map_organ inside the chip's
                            // own layout, not the category tile of the same id, so a tap runs a
                            // text search for the chip's name.
                            view.findViewById(R.id.Li_map_organ).setOnClickListener(v -> search(bean.getName()));
                            Li_add_popular.addView(view);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                    }
                });
    }

    private void getchildList() {
        String token = SharePreferenceUtils.getString(mContext.getApplicationContext(), "token", "");
        OkGo.<String>get(Config.GetBaseUrl() + BaseParam.childList)
                .headers("Authorization", "Bearer " + token)
                .headers("Content-type", "application/json")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        GetchildListEntity entity = new Gson().fromJson(response.body(), GetchildListEntity.class);
                        // The reply must hold at least three categories; entries 0 to 2 fill the
                        // tiles whose taps send the indices "0", "1" and "2".
                        Tv_first_category.setText(entity.getData().get(0).getName());
                        Tv_second_category.setText(entity.getData().get(1).getName());
                        Tv_third_category.setText(entity.getData().get(2).getName());
                        Glide.with(mContext).load(entity.getData().get(0).getIcon()).into(Im_one);
                        Glide.with(mContext).load(entity.getData().get(1).getIcon()).into(Im_two);
                        Glide.with(mContext).load(entity.getData().get(2).getIcon()).into(Im_three);
                    }

                    @Override
                    public void onError(Response<String> response) {
                    }
                });
    }
}
