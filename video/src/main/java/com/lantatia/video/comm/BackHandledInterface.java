/*
 * Lets a fragment register itself as the host's currently selected fragment.
 */
package com.lantatia.video.comm;

import com.lantatia.video.comm.mvp.BaseMvpFragment;

/**
 * 设置当前Fragment<br>
 */
public interface BackHandledInterface {

    void setSelectedFragment(BaseMvpFragment backHandledFragment);

}
