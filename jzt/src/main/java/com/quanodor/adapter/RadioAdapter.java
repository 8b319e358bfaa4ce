/*
 * Shows a flat list of strings as single-choice rows with a check mark. The chosen index lives in
 * the static ConfigUtil.threeSelectedPosition rather than in the adapter, so it lasts across
 * adapter instances and can be set from outside. A click stores the new index, redraws the list
 * and reports the text with a one-based position to the listener.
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

import java.util.List;

public class RadioAdapter extends BaseAdapter {
    private Context mContext;
    //创建list结果集
    private List<String> results;

    public RadioAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    //对结果集进行初始化
    public void setResults(List<String> results) {
        this.results = results;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the view stays empty until setResults is called.
        return results != null ? results.size() : 0;
    }//统计个数

    @Override
    public Object getItem(int position) {
        // There is no null check here, so callers must call setResults before asking for items.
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
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();//获取到设置的tag
        // The row reuses the layout of the nested dropdown. On each bind it shows the check only
        // when its index equals the shared threeSelectedPosition, and hides it otherwise, because
        // recycled views keep the state of their last row.
        viewHolder.name.setText( (results).get(position));//显示item名字
        //判断已选择的Item位置
        if (ConfigUtil.threeSelectedPosition == position) {
            viewHolder.im_selection.setVisibility(View.VISIBLE);
        } else {
            viewHolder.im_selection.setVisibility(View.GONE);
        }
        viewHolder.Li_Seed_selection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更新item位置
                ConfigUtil.threeSelectedPosition = position;
                // The field was just set to this position, so the clicked row shows its check at
                // once.
                if (ConfigUtil.threeSelectedPosition == position) {
                    viewHolder.im_selection.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.im_selection.setVisibility(View.GONE);
                }
                // The redraw takes the check away from the row that held it before.
                notifyDataSetChanged();//刷新adapter
                if (onItemClickListener != null) {
                    // The position is reported one-based. Example: a click on the third row (index
                    // 2) sends its text with pos 3.
                    onItemClickListener.onItemClick( (results).get(position)
                            , position + 1);//通过接口回调把数据传出
                }
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(RadioAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private RadioAdapter.OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(String brand, int pos);
    }

    class ViewHolder {
        TextView name;//名字
        ImageView im_selection;//选择
        RelativeLayout Li_Seed_selection;//选择
    }

}
