/*
 * Binds HomeInfo entries to rows with an icon chosen by functionorder, the function name, and a
 * child click on the row container.
 */
package com.lantatia.video.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantatia.video.R;
import com.lantatia.video.model.HomeInfo;

import java.util.List;

/**
 *  我的应用
 */

public class HomeAdapter extends BaseQuickAdapter<HomeInfo,BaseViewHolder>{

    public HomeAdapter(int layoutResId, List<HomeInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Maps functionorder "1" through "9" to fixed icons. Any other value, including null, keeps
     * the default yibao_bg, so "1" and an unknown order look the same.
     */
    private int getIconRes(HomeInfo item)
    {
        int res;
        res = R.mipmap.yibao_bg;

        if("1".equals(item.getFunctionorder())){
            res = R.mipmap.yibao_bg;
        }else if("2".equals(item.getFunctionorder())){
            res = R.mipmap.shebao_bg;
        }else if("3".equals(item.getFunctionorder())){
            res = R.mipmap.gongjijin_bg;
        }else if("4".equals(item.getFunctionorder())){
            res = R.mipmap.yanglao_bg;
        }else if("5".equals(item.getFunctionorder())){
            res = R.mipmap.jiaotong_bg;
        }else if("6".equals(item.getFunctionorder())){
            res = R.mipmap.zhifu_bg;
        }else if("7".equals(item.getFunctionorder())){
            res = R.mipmap.xiaoqu_bg;
        }else if("8".equals(item.getFunctionorder())){
            res = R.mipmap.tiaojie_bg;
        }else if("9".equals(item.getFunctionorder())){
            res = R.mipmap.guohui;

        }


        return res;

    }
    @Override
    protected void convert(BaseViewHolder helper, HomeInfo item) {

        helper.setImageResource(R.id.iv_home_icon,getIconRes(item));

        // A null function name is shown as the text "null" because of the concatenation.
        helper.setText(R.id.tv_home_name,item.getFunctionname()+"");
        helper.addOnClickListener(R.id.lin_home_sitem);

    }
}
