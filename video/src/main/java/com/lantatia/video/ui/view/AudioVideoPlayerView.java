/*
 * Wraps an inflated player layout and redirects removeAllViews to its inner container, so clearing
 * the screen keeps the inflated layout itself.
 */
package com.lantatia.video.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lantatia.video.R;

public class AudioVideoPlayerView extends RelativeLayout {

    private RelativeLayout rlVideoPlayer;
    private View mView;

    public AudioVideoPlayerView(Context context) {
        super(context);
        initView();
    }

    public AudioVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // With a null parent, layout params on the XML root are dropped and addView applies
        // default ones.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.view_audio_video_player, null);
        addView(mView);

        rlVideoPlayer = (RelativeLayout) findViewById(R.id.rl_video_player);
    }

    /**
     * 清屏
     */
    @Override
    public void removeAllViews() {
        // Only the children of rlVideoPlayer are removed; mView stays attached to this layout.
        rlVideoPlayer.removeAllViews();
    }
}
