/*
 * Shows search-history strings in a RecyclerView and reports the clicked row's index and text to a
 * listener. The list is held in a static field. Setting it through any instance changes what every
 * instance shows and counts.
 */
package com.quanodor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvitro.jzt.R;
import com.dorvitro.jzt.utils.LogUtils;

import java.util.List;

/**
 *搜索历史Adapter
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> {
    private Context context;
    /**
     * setDataList on any instance replaces this list for all instances. Only the instance that was
     * called is notified to redraw.
     */
    public static List<String> dataList;//静态数据集，所有实例共用

    public SearchHistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置数据并刷新
     * @param listResults
     */
    public void setDataList(List<String> listResults) {
        // The list must not be null: logging its size right after the assignment would throw.
        this.dataList = listResults;
        LogUtils.e("分类111",dataList.size()+"");
        notifyDataSetChanged();//刷新数据
    }

    /**
     * 接口回调
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, String str);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        //设置自定义选项布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diolg_search, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * 绑定名字和点击
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The row's text is read from the shared static list at bind time.
        viewHolder.name.setText(dataList.get(position));
        viewHolder.Li_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断响应的点击集合是否为空
                if (onItemClickListener != null) {
                    // The position was captured when the row was bound. The text is read again
                    // from the list at click time.
                    onItemClickListener.onItemClick(position, dataList.get( position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return dataList != null ? dataList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;//名字
        private LinearLayout Li_click;//点击事件


        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name_s);//名字
            Li_click = view.findViewById(R.id.Li_click);//点击事件
        }
    }

}
