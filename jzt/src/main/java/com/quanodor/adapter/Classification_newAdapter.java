/*
 * List adapter for top-level categories that keeps one selected row index and paints that row with
 * a light background and accent text, while other rows get a grey background. A tap stores the
 * row's index, asks for a full redraw through notifyDataSetChanged, then reports the index to the
 * registered OnItemClickListener. The activities use that index to show or scroll to the
 * category's children. Data arrives only through setResults; before that getCount returns 0, so
 * there are no rows.
 */
package com.quanodor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitro.jzt.R;
import com.dorvitro.jzt.entity.GetTreeListEntity;

import java.util.List;

public class Classification_newAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Starts at 0 so the first row is highlighted before any tap, matching the activity showing
     * row 0's children by default.
     */
    private int selectedPosition = 0;
    private List<GetTreeListEntity.DataBean> results;

    public Classification_newAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setResults(List<GetTreeListEntity.DataBean> _results) {
        this.results =_results;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero rows while results is still null, so getView is never asked for a position before
        // data exists.
        return results!=null ? results.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and then recycled with a ViewHolder tag, so every bound value
        // must be reset on each call, which the if/else on selectedPosition does.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_atcivity_subcategory_item, parent, false);
            ViewHolder vh = new ViewHolder();
            vh.name = (TextView) convertView.findViewById(R.id.name);
            vh.im_selection = (ImageView) convertView.findViewById(R.id.im_selection);
            vh.Li_Seed_selection = (LinearLayout) convertView.findViewById(R.id.Li_Seed_selection);
            convertView.setTag(vh);
        }
        final ViewHolder vs = (ViewHolder) convertView.getTag();

        vs.name.setText(results.get(position).getName());

        if (selectedPosition == position) {
            vs.Li_Seed_selection.setBackgroundResource(R.color.color_F7F7F7);
            vs.name.setTextColor(Color.parseColor("#D85940"));
        } else {
            vs.Li_Seed_selection.setBackgroundResource(R.color.Grey_300);
            vs.name.setTextColor(Color.parseColor("#736F6E"));
        }
        // The listener is re-attached on every bind so a recycled view captures the position it
        // currently shows.
        vs.Li_Seed_selection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                if (selectedPosition == position) {
                    vs.Li_Seed_selection.setBackgroundResource(R.color.white);
                    vs.name.setTextColor(Color.parseColor("#D85940"));
                } else {
                    vs.name.setTextColor(Color.parseColor("#736F6E"));
                    vs.Li_Seed_selection.setBackgroundResource(R.color.white);
                }
                // The redraw re-runs getView for the visible rows, so the previous row loses its
                // highlight and the colors set just above are replaced by the getView colors.
                notifyDataSetChanged();
                if (onItemClickListener != null) {
                    // The listener runs after the redraw is requested and receives the row index.
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        return convertView;
    }
    /**
     * Cached child views of one row, stored as the row view's tag.
     */
    class ViewHolder {
        TextView name ;
        ImageView im_selection;
        LinearLayout Li_Seed_selection;
    }
    // 定义接口来处理点击事件
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Null until set; clicks then only move the highlight.
     */
    private OnItemClickListener onItemClickListener;

    // 设置接口监听器
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

}
