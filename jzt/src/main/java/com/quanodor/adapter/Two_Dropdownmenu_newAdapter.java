/*
 * Shows the second level of a tree list as rows with a check mark. The check is taken from the
 * static ConfigUtil.temporarystorage6, which Two_DropdownmenuAdapter also sets when a group is
 * chosen. setResults stores the children and the index of the group they came from. A click moves
 * the check and redraws the list. When a listener is set, it also records the group and the row in
 * temporarystorage5 and temporarystorage7, and then reports the child's name and id.
 */
package com.quanodor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanodor.utils.ConfigUtil;
import com.dorvitro.jzt.R;
import com.dorvitro.jzt.entity.GetTreeListEntity;
import com.dorvitro.jzt.utils.LogUtils;

import java.util.List;

public class Two_Dropdownmenu_newAdapter extends BaseAdapter {
    private Context mContext;
    private int selectedPosition = -1;
    //创建list结果集
    private List<GetTreeListEntity.DataBean.ChildrenBeanX> results;
    /**
     * The index of the first-level group whose children are listed. A click copies it into
     * ConfigUtil.temporarystorage5.
     */
    private int mPage;//传递的是第几个条数

    public Two_Dropdownmenu_newAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    //对结果集进行初始化
    public void setResults(List<GetTreeListEntity.DataBean.ChildrenBeanX> results, int mPage) {
        // The group index must match the list passed in, because a click records it as the group
        // of the chosen row.
        this.results = results;
        this.mPage = mPage;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
            convertView = mInflater.inflate(R.layout.item_atcivity_dropdown_new, parent, false);//将自定义的layout绑定上
            ViewHolder viewHolder = new ViewHolder();//新建自定义的viewHolder
            //根据R文件添加id
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.im_selection = (ImageView) convertView.findViewById(R.id.im_selection);
            viewHolder.Li_Seed_selection = (RelativeLayout) convertView.findViewById(R.id.Li_Seed_selection);
            //设置tag
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();//获取到设置的tag
        viewHolder.name.setText((results).get(position).getName());
        LogUtils.e("====", selectedPosition + "----" + position);
        // The check is set on every bind, because recycled views keep the state of their last row.
        // A value of -1 shows no check.
        if (ConfigUtil.temporarystorage6 == position) {
            viewHolder.im_selection.setVisibility(View.VISIBLE);
        } else {
            viewHolder.im_selection.setVisibility(View.GONE);
        }
        viewHolder.Li_Seed_selection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更新item位置
                ConfigUtil.temporarystorage6 = position;
                if (ConfigUtil.temporarystorage6 == position) {
                    viewHolder.im_selection.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.im_selection.setVisibility(View.GONE);
                }
                // The redraw takes the check away from the row that held it before.
                notifyDataSetChanged();//刷新adapter
                if (onItemClickListener != null) {
                    // These writes let Two_DropdownmenuAdapter put this check back when the same
                    // group is opened again. They happen only when a listener is set.
                    ConfigUtil.temporarystorage7 = position;
                    ConfigUtil.temporarystorage5 = mPage;

                    LogUtils.e("ID-", (results).get(position).getId());
                    // The id is turned into a String by appending an empty string before it is
                    // passed on.
                    onItemClickListener.onItemClick((results).get(position).getName(), ((results).get(position).getId()) + "");//通过接口回调把数据传出
                }
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(Two_Dropdownmenu_newAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private Two_Dropdownmenu_newAdapter.OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(String brand, String id);
    }

    class ViewHolder {
        TextView name;//名字
        ImageView im_selection;//选择
        RelativeLayout Li_Seed_selection;//选择
    }

}
