/*
 * Feeds a list of fragments to a view pager through a state-saving pager adapter, where each page
 * position is simply the index into that list.
 */
package com.selnoro.pafacedetector.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selnoro.pafacedetector.fragment.EmptyFragment;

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
        // A null list is treated as zero pages, so the pager never calls getItem on it.
        return mTabs != null ? mTabs.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);

    }

    /**
     * Returning POSITION_NONE makes the pager drop and re-create that page on
     * notifyDataSetChanged, so replacing a placeholder in mTabs becomes visible. The name match is
     * exact, so subclasses of EmptyFragment keep the default behaviour.
     */
    @Override
    public int getItemPosition(Object object) {
        // Placeholder fragments are always recreated
        if (object.getClass().getName().equals(EmptyFragment.class.getName())) {
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
