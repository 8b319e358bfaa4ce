/*
 * Adapter for one dropdown level that lists the children of the first element of the given
 * CustomCityEntity list. The highlighted row is mPage when the caller passes anything other than
 * -1, and otherwise the static ConfigUtil.twoSelectedPosition. A tap writes the row into mPage and
 * into several ConfigUtil statics. It then calls the listener with the row and either
 * ConfigUtil.temporarystorage3 or -1, depending on whether the row equals
 * ConfigUtil.temporarystorage, and finally redraws. Because those fields are static, their values
 * outlive this adapter instance.
 */
package com.quanodor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanodor.utils.ConfigUtil;
import com.dorvitro.jzt.R;
import com.dorvitro.jzt.entity.CustomCityEntity;
import com.dorvitro.jzt.utils.LogUtils;

import java.util.List;

public class DropdownmenuAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<CustomCityEntity> results;
    /**
     * -1 means this adapter has no selection of its own, and the static twoSelectedPosition
     * decides the highlight.
     */
    private int mPage;//接收二级推到一级上默认选中的位置

    public DropdownmenuAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Example: setResults(list, 2) highlights row 2, while setResults(list, -1) defers to
     * ConfigUtil.twoSelectedPosition.
     */
    public void setResults(List<CustomCityEntity> _results,int mPage) {
        this.results =_results;
        this.mPage = mPage;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Only the children of results.get(0) are counted, so a non-null list must hold at least
        // one element with non-null children.
        return results!=null ? results.get(0).getChildren().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Row positions index into the first element's children, the same list getView reads.
        return results.get(0).getChildren().get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_atcivity_dropdown, parent, false);
            ViewHolder vh = new ViewHolder();
            vh.Li_Seed_selection=(LinearLayout) convertView.findViewById(R.id.Li_Seed_selection);
            vh.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(vh);
        }
        final ViewHolder vs = (ViewHolder) convertView.getTag();

        vs.name.setText(results.get(0).getChildren().get(position).getName());
        LogUtils.e("Position",""+ConfigUtil.twoSelectedPosition);
        // Example: with mPage 1, only row 1 gets the selected drawable; with mPage -1 and
        // twoSelectedPosition 3, row 3 does.
        if (mPage != -1) {//表示不是弹一级弹框选选中的数据
            if (mPage == position) {
                vs.Li_Seed_selection.setBackgroundResource(R.drawable.bg_tip_dialog_wilk);
            } else {
                vs.Li_Seed_selection.setBackgroundResource(R.drawable.bg_tip_dialog_new);
            }
        }else {
            if (ConfigUtil.twoSelectedPosition == position) {
                vs.Li_Seed_selection.setBackgroundResource(R.drawable.bg_tip_dialog_wilk);
            } else {
                vs.Li_Seed_selection.setBackgroundResource(R.drawable.bg_tip_dialog_new);
            }
        }

        vs.Li_Seed_selection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfigUtil.twoSelectedPosition = position;
                // Because mPage now equals position, the branch below gives this row the selected
                // drawable at once; the other rows are repainted by notifyDataSetChanged at the
                // end.
                mPage = position;

                if (mPage != -1) {//表示不是弹一级弹框选选中的数据
                    if (mPage == position) {
                        vs.Li_Seed_selection.setBackgroundResource(R.drawable.bg_tip_dialog_wilk);
                    } else {
                        vs.Li_Seed_selection.setBackgroundResource(R.drawable.bg_tip_dialog_new);
                    }
                }else {
                    if (ConfigUtil.twoSelectedPosition == position) {
                        vs.Li_Seed_selection.setBackgroundResource(R.drawable.bg_tip_dialog_wilk);
                    } else {
                        vs.Li_Seed_selection.setBackgroundResource(R.drawable.bg_tip_dialog_new);
                    }
                }

                if (onItemClickListener != null) {
                    // Example: if temporarystorage is 1 and row 1 is tapped, the listener gets (1,
                    // temporarystorage3). Tapping row 0 instead sets oneSelectedPosition to -1 and
                    // passes (0, -1).
                    if (ConfigUtil.temporarystorage==position){
                        LogUtils.e("点击过的1=",""+ConfigUtil.temporarystorage3);
                        ConfigUtil.twoSelectedPosition = position;
                        ConfigUtil.temporarystorage2=position;
                        onItemClickListener.onItemClick(position,ConfigUtil.temporarystorage3);//这里传递1的position
                    }else {
                        ConfigUtil.temporarystorage2=position;
                        ConfigUtil.twoSelectedPosition = position;
                        ConfigUtil.oneSelectedPosition=-1;
                        onItemClickListener.onItemClick(position,-1);
                    }
                }
                // The redraw comes after the listener. Since mPage is no longer -1, later binds
                // follow mPage rather than the static.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }
    class ViewHolder {
        TextView name ;
        LinearLayout Li_Seed_selection;

    }

    // 定义接口来处理点击事件
    public interface OnItemClickListener {
        /**
         * pposition carries the other level's stored index, or -1 when none applies.
         */
        void onItemClick(int position,int pposition);
    }

    /**
     * Null until set; taps then only update the highlight and the static fields.
     */
    private OnItemClickListener onItemClickListener;

    // 设置接口监听器
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
