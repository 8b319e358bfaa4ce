/*
 * Supplies a fixed list of fragments to a ViewPager by position, using the state-saving adapter,
 * so pages far from the current one can be destroyed and later rebuilt from saved state.
 * getItemPosition reports EmptyFragment pages as gone, so notifyDataSetChanged recreates them;
 * other pages keep the default behaviour.
 */
package com.dorvitro.jzt.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.dorvitro.jzt.fragment.EmptyFragment;

import java.util.List;

public class FragmentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mTabs;
    private FragmentManager fm;

    public FragmentAdapter(FragmentManager fm, List<Fragment> mTabs) {
        super(fm);
        this.fm = fm;
        this.mTabs = mTabs;
    }

    @Override
    public Fragment getItem(int position) {
        return mTabs.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages instead of failing.
        return mTabs == null ? 0 : mTabs.size();
    }



    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Passes straight through to the base adapter, which restores or creates the fragment.
        Object item = super.instantiateItem(container, position);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // EmptyFragment 返回 POSITION_NONE，使其被重新创建
        if(object.getClass().getName().equals(EmptyFragment.class.getName())) {
            return PagerAdapter.POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
