/*
 * Fragment that calls settingStatusBar on resume only when its user-visible hint is true and
 * immersionEnabled returns true, which subclasses must override. Becoming visible while resumed
 * runs onResume again.
 */
package com.lantatia.video.comm.mvp;

import androidx.fragment.app.Fragment;

public abstract class ImmersionFragment extends Fragment {
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && immersionEnabled()) {
            settingStatusBar();
        }
    }

    /**
     * Fragment当前状态是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    protected boolean immersionEnabled() {
        return false;
    }

    protected abstract void settingStatusBar();

}
