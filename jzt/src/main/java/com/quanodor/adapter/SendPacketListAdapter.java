/*
 * Shows search results in a RecyclerView. Each card has the result's name, a star rating or a
 * placeholder text, its straight-line distance from a stored point, a logo and a row of tag
 * labels. setDataList replaces the array and addResults appends a further page to it. setLatLng
 * only stores the reference point used when rows are bound. A click reports the result's id and
 * name.
 */
package com.quanodor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.quanodor.ui.CustomLayout;
import com.dorvitro.jzt.MyApplication;
import com.dorvitro.jzt.R;
import com.dorvitro.jzt.entity.SearchEntity;
import com.dorvitro.jzt.webview.view.MRatingBar.ScaleRatingBar;

/**
 * 搜索的Adapter
 */
public class SendPacketListAdapter extends RecyclerView.Adapter<SendPacketListAdapter.ViewHolder> {
    private Context context;
    /**
     * Results are kept as a plain array. Appending therefore builds a new array, as shown in
     * addResults.
     */
    private SearchEntity.DataBean.RecordsBean[] dataList;
    /**
     * Both values default to 0.0 until setLatLng is called. Distances are measured from this
     * point.
     */
    private double mlon, mlat;//经纬度
    /**
     * Holds the tag view inflated most recently in the loop that builds the tag labels.
     */
    private View v;//给标签赋值

    public SendPacketListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置数据并刷新
     * @param results
     */
    public void setDataList(SearchEntity.DataBean.RecordsBean[] results) {
        this.dataList = results;
        notifyDataSetChanged();//刷新数据

    }

    /**
     * 数组相加
     */
    public void addResults(SearchEntity.DataBean.RecordsBean[] results) {
        // dataList must already be set (not null). Example: 10 current records plus 5 new ones
        // make a 15-slot array: the old records fill slots 0 to 9 and the new ones fill slots 10
        // to 14.
        SearchEntity.DataBean.RecordsBean[] data = new SearchEntity.DataBean.RecordsBean[dataList.length + results.length];
        System.arraycopy(dataList, 0, data, 0, dataList.length);
        for (int i = 0; i < results.length; i++) {
            data[dataList.length + i] = results[i];
        }
        dataList = data;
        notifyDataSetChanged();
    }

    /**
     * 设置经纬度，计算距离
     * @param longitude
     * @param latitude
     */
    public void setLatLng(double longitude, double latitude) {
        // No redraw happens here. A new point shows only when rows are bound again, so it should
        // be set before the data.
        this.mlon = longitude;
        this.mlat = latitude;
    }

    /**
     * 接口回调
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;
    public interface OnItemClickListener {
        void onItemClick(String str, String name );
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //设置自定义选项布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_atcivity_supervise, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        //设置名字
        viewHolder.name.setText(dataList[position].getName());//名字
        //设置分数
        if (dataList[position].getScore() == 0) {
            // A score of 0 shows the placeholder text and hides the rating bar. Any other score
            // hides the text and sets the bar to that score.
            viewHolder.pingfen.setVisibility(View.VISIBLE);//暂无评论
            viewHolder.ratingbar.setVisibility(View.GONE);//评分控件
        } else {
            viewHolder.pingfen.setVisibility(View.GONE);//暂无评论
            viewHolder.ratingbar.setVisibility(View.VISIBLE);//评分控件
            viewHolder.ratingbar.setRating(dataList[position].getScore());
        }
        //设置距离
        float length_data = AMapUtils.calculateLineDistance(new LatLng(mlat, mlon), new LatLng(dataList[position].getGeo().getLat(), dataList[position].getGeo().getLon()));
        // The distance is rounded to two decimal places of a kilometre. Example: 12345.6 m becomes
        // 12.3456, times 100 is 1234.56, which rounds to 1235, divided by 100 gives 12.35, shown
        // as 距离12.35km.
        float length = ((float) Math.round((length_data / 1000) * 100)) / 100;//计算距离
        viewHolder.Tv_distance.setText("距离" + length + "km");
        //设置logo
        Glide.with(context).load(dataList[position].getLogo()).into(viewHolder.Im_logo);
        //设置点击
        viewHolder.Li_list_item_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断响应的点击集合是否为空
                if (onItemClickListener != null) {
                    // The callback passes the result's id first and its name second.
                    onItemClickListener.onItemClick(dataList[position].getId(), dataList[position].getName());
                }
            }
        });
        //设置标签
        viewHolder.Li_map_category.removeAllViews();
        // The tag container was cleared just before this loop because holders are recycled;
        // without that, tags from a row shown earlier would pile up. One item_add_category view is
        // inflated per tag and filled with the tag's toString() text.
        for (int i = 0; i < dataList[position].getTags().size(); i++) {
            v = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.item_add_category, null);
            TextView tvVco = v.findViewById(R.id.Tv_tags);
            tvVco.setText(dataList[position].getTags().get(i).toString());
            viewHolder.Li_map_category.addView(v);
        }
    }

    @Override
    public int getItemCount() {
        // A null array gives zero rows, so addResults must not come before setDataList.
        return dataList != null ? dataList.length : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout Li_list_item_click;//点击
        private TextView Tv_distance;//距离
        private ImageView Im_logo;//LOGO
        private TextView pingfen;//评分
        private TextView name;//名字
        private ScaleRatingBar ratingbar;//评分
        private CustomLayout Li_map_category;//标签父布局

        public ViewHolder(View view) {
            super(view);
            Tv_distance = view.findViewById(R.id.Tv_distance);//距离
            Im_logo = view.findViewById(R.id.Im_logo);//LOGO
            pingfen = view.findViewById(R.id.pingfen);//评分
            name = view.findViewById(R.id.name);//名字
            ratingbar = view.findViewById(R.id.scaleRatingBar);//评分
            Li_map_category = view.findViewById(R.id.Li_map_category);//标签父布局
            Li_list_item_click = view.findViewById(R.id.Li_list_item_click);//点击
        }
    }

}
