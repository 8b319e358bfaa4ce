/*
 * List adapter for the right-hand pane. Each row is one second-level category from a flat array,
 * shown as a name header followed by one tile per third-level child, each tile holding a name and
 * a Glide-loaded icon inside a CustomLayout. Rows are recycled, so getView clears the tile
 * container before adding the tiles for the current position. setResults replaces the whole array,
 * and row positions follow the flat order the caller built.
 */
package com.quanodor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quanodor.ui.CustomLayout;
import com.dorvitro.jzt.MyApplication;
import com.dorvitro.jzt.R;
import com.dorvitro.jzt.entity.GetTreeListEntity_new;
import com.dorvitro.jzt.utils.LogUtils;

public class Classification_newAdapter_two extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private GetTreeListEntity_new.DataBean.ChildrenBeanX [] results;
    private CustomLayout Li_map_organ_caidan;
    private View v;

    public Classification_newAdapter_two(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setResults(GetTreeListEntity_new.DataBean.ChildrenBeanX [] _results) {
        // _results must be non-null, because its length is read before it is stored.
        LogUtils.e("长度111111",""+_results.length);
        this.results =_results;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero rows while no array has been set.
        return results!=null ? results.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return results[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_atcivity_subcategory_item_tow, parent, false);
            ViewHolder vh = new ViewHolder();
            vh.Li_map_categorys=(CustomLayout) convertView.findViewById(R.id.Li_map_categorys);
            vh.Li_map_organ_caidans_test=(TextView) convertView.findViewById(R.id.Li_map_organ_caidans_test);
            convertView.setTag(vh);
        }
        final ViewHolder vs = (ViewHolder) convertView.getTag();

        vs.Li_map_organ_caidans_test.setText(results[position].getName());
        // A recycled row may still hold the previous position's tiles; clearing first stops tiles
        // from piling up across binds.
        vs.Li_map_categorys.removeAllViews();
        // getChildren() must be non-null for every row; the tile count equals its size, so a row
        // with 4 children gets 4 tiles.
        for (int i=0;i<results[position].getChildren().size();i++) {
            // Tiles are inflated from the application context with no parent, then added to the
            // container below.
            View view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.item_add_integral, null);
            final LinearLayout Li_map_organa = (LinearLayout) view.findViewById(R.id.Li_map_organa);
            TextView name=view.findViewById(R.id.namea);
            name.setText(results[position].getChildren().get(i).getName());
            ImageView Im_icona = (ImageView) view.findViewById(R.id.Im_icona);
            // Glide is bound to mContext, the context passed to the constructor, so icon loads
            // follow that context's lifecycle.
            Glide.with(mContext).load(results[position].getChildren().get(i).getIcon()).into(Im_icona);
            Li_map_organa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            vs.Li_map_categorys.addView(view);
        }

        return convertView;
    }
    /**
     * Cached header and tile container of one row, stored as the row view's tag.
     */
    class ViewHolder {
        TextView Li_map_organ_caidans_test ;
        CustomLayout Li_map_categorys;
    }
    // 定义接口来处理点击事件
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;

    // 设置接口监听器
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

}
