/*
 * Shows the first level of a tree list as rows. The chosen row gets a different background, taken
 * from the static ConfigUtil.dreeSelectedPosition. A click stores that index and redraws. When a
 * listener is set, it also decides whether the second-level check stored in
 * ConfigUtil.temporarystorage6 should come back, and then reports the index. It shares this state
 * with Two_Dropdownmenu_newAdapter, which writes temporarystorage5 and temporarystorage7 when one
 * of its rows is clicked.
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
import com.dorvitro.jzt.entity.GetTreeListEntity;
import com.dorvitro.jzt.utils.LogUtils;

import java.util.List;

public class Two_DropdownmenuAdapter extends BaseAdapter {
    private Context mContext;
    private int selectedPosition = 0;
    //创建list结果集
    private List<GetTreeListEntity.DataBean> results;

    public Two_DropdownmenuAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    //对结果集进行初始化
    public void setResults(List<GetTreeListEntity.DataBean> results) {
        this.results = results;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows. getItem has no such check.
        return results != null ? results.size() : 0;
    }//统计个数

    @Override
    public Object getItem(int position) {
        return results.get(position);//按排序获取item
    }//获取到索引的item

    private LayoutInflater mInflater;//设置LayoutInflater用于绑定我们自定义的layout

    @Override
    public long getItemId(int position) {
        return position;
    }//获取id

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //convertView为空时新建并绑定viewHolder
        if (convertView == null) {
            // The row is inflated and its holder stored as the tag only when there is no recycled
            // view.
            convertView = mInflater.inflate(R.layout.item_atcivity_dropdown, parent, false);//将自定义的layout绑定上
            ViewHolder viewHolder = new ViewHolder();//新建自定义的viewHolder
            //根据R文件添加id
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.Li_Seed_selection = (LinearLayout) convertView.findViewById(R.id.Li_Seed_selection);
            //设置tag
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();//获取到设置的tag
        viewHolder.name.setText((results).get(position).getName());
        LogUtils.e("====", selectedPosition + "----" + position);
        // The background is set on every bind, because recycled views keep the background of their
        // last row.
        if (ConfigUtil.dreeSelectedPosition == position) {
            viewHolder.Li_Seed_selection.setBackgroundResource(R.drawable.bg_tip_dialog_wilk);
        } else {
            viewHolder.Li_Seed_selection.setBackgroundResource(R.drawable.bg_tip_dialog_new);
        }
        viewHolder.Li_Seed_selection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更新item位置
                ConfigUtil.dreeSelectedPosition = position;
                if (selectedPosition == position) {
                    viewHolder.Li_Seed_selection.setBackgroundResource(R.drawable.bg_tip_dialog_wilk);
                } else {
                    viewHolder.Li_Seed_selection.setBackgroundResource(R.drawable.bg_tip_dialog_new);
                }
                // The redraw moves the highlighted background from the old row to the clicked one,
                // since the shared index has just changed.
                notifyDataSetChanged();//刷新adapter
                if (onItemClickListener != null) {

                    // temporarystorage5 holds the group that Two_Dropdownmenu_newAdapter last
                    // reported a click in, and temporarystorage7 holds the row clicked there.
                    // Going back to that group puts the second-level check back on that row. Any
                    // other group sets it to -1, so no row shows a check. Example: a child at row
                    // 3 was chosen in group 1; clicking group 1 again sets temporarystorage6 to 3,
                    // while clicking group 2 sets it to -1.
                    if (ConfigUtil.temporarystorage5 == position) {
                        ConfigUtil.temporarystorage6 = ConfigUtil.temporarystorage7;
                    } else {
                        ConfigUtil.temporarystorage6 = -1;
                    }


                    // The same index is passed in both arguments.
                    onItemClickListener.onItemClick(position, position);//通过接口回调把数据传出
                }
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, int position1);
    }

    class ViewHolder {
        TextView name;//名字
        LinearLayout Li_Seed_selection;//选择
    }

}
