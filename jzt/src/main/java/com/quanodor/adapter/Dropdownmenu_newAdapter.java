/*
 * Shows the entries found two levels down in a nested city list (the children of child mpage of
 * the first entity) as rows with a check mark beside the chosen one. setResults stores the list,
 * the child index and the checked row, then redraws. getView binds each row and attaches a click
 * handler. The handler moves the check, writes the choice into several static ConfigUtil fields
 * that other dropdown adapters and their callers read, and then reports the entry's name, code and
 * parent code to the listener.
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
import com.dorvitro.jzt.entity.CustomCityEntity;
import com.dorvitro.jzt.utils.LogUtils;

import java.util.List;

public class Dropdownmenu_newAdapter extends BaseAdapter {
    private Context mContext;
    //创建list结果集
    private List<CustomCityEntity> results;
    /**
     * mpage picks which child of the first entity supplies the rows. mtemporarystorage2 is the
     * index of the row that shows the check; -1 or any index outside the list shows no check.
     */
    private int mpage,mtemporarystorage2;//传递的是第几个条数

    public Dropdownmenu_newAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    //对结果集进行初始化
    public void setResults(List<CustomCityEntity> results, int mpage, int mtemporarystorage2) {
        // Example: setResults(list, 2, 1) lists the children of list.get(0).getChildren().get(2)
        // and checks row 1.
        this.results = results;
        this.mpage = mpage;
        this.mtemporarystorage2=mtemporarystorage2;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Only a null list gives zero. A non-null list must have at least one entity, and that
        // entity must have a child at mpage, or get throws. The same chain is walked again in
        // getItem, getView and the click handler.
        return results != null ? ( results.get(0)).getChildren().get(mpage).getChildren().size() : 0;
    }//统计个数

    @Override
    public Object getItem(int position) {
        return  (results.get(0)).getChildren().get(mpage).getChildren().get(position);//按排序获取item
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
            // A new row is inflated only when there is no recycled view. Its ViewHolder is stored
            // as the tag, so later binds of a recycled view skip the findViewById lookups.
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
        // The check is shown or hidden on every bind, because a recycled view may still carry the
        // state of the row it showed before.
        viewHolder.name.setText((( results.get(0)).getChildren().get(mpage).getChildren().get(position)).getName());
        LogUtils.e("默认距离=", "" + mtemporarystorage2);
        //判断已选择的Item位置
        if (mtemporarystorage2==position) {
            viewHolder.im_selection.setVisibility(View.VISIBLE);
        } else {
            viewHolder.im_selection.setVisibility(View.GONE);
        }
        // The handler is replaced on every bind so that the captured position belongs to the row
        // now shown in this view.
        viewHolder.Li_Seed_selection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更新item位置
                ConfigUtil.oneSelectedPosition = position;
                // Storing the clicked index in the field makes the redraw that follows move the
                // check onto this row.
                mtemporarystorage2 = position;
                ConfigUtil.freeSelectedPosition = mpage;
                LogUtils.e("mtemporarystorage2", "==" + mtemporarystorage2);
                //mtemporarystorage2不为-1时按它判断选中，否则按oneSelectedPosition判断
                if (mtemporarystorage2 != -1) {
                    if (mtemporarystorage2 == position) {
                        viewHolder.im_selection.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.im_selection.setVisibility(View.GONE);
                    }
                } else {
                    if (ConfigUtil.oneSelectedPosition == position) {
                        viewHolder.im_selection.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.im_selection.setVisibility(View.GONE);
                    }
                }
                // The redraw clears the check from the row that held it before. On its own, the
                // visibility change above updates only the clicked view.
                notifyDataSetChanged();//刷新adapter
                if (onItemClickListener != null) {
                    // These static writes run only when a listener is set. temporarystorage4 takes
                    // the old value of temporarystorage2 before temporarystorage2 is overwritten,
                    // so swapping the two lines would lose that value.
                    ConfigUtil.temporarystorage4 = ConfigUtil.temporarystorage2;
                    LogUtils.e("二级点击", ConfigUtil.twoSelectedPosition + "----" + position);
                    ConfigUtil.temporarystorage = ConfigUtil.twoSelectedPosition;
                    ConfigUtil.temporarystorage2 = position;
                    ConfigUtil.temporarystorage3 = position;
                    // Name, code and parent code all come from the entity at the clicked index in
                    // the current list.
                    onItemClickListener.onItemClick( (( results.get(0)).getChildren().get(mpage).getChildren().get(position)).getName()
                            , ( (results.get(0)).getChildren().get(mpage).getChildren().get(position)).getCode(),  ( (results.get(0)).getChildren().get(mpage).getChildren().get(position)).getParentCode());//通过接口回调把数据传出
                }
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    /**
     * The first argument carries the entity's name.
     */
    public interface OnItemClickListener {
        void onItemClick(String brand, String code,String  parentcode);
    }

    class ViewHolder {
        TextView name;//名字
        ImageView im_selection;//选择
        RelativeLayout Li_Seed_selection;//选择
    }

}
