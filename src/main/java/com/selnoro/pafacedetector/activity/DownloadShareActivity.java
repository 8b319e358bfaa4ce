/*
 * Shows the download-share page and, while it is open, raises screen brightness to at least 200,
 * recording what it changed so onDestroy can restore the previous level and automatic mode.
 */
package com.selnoro.pafacedetector.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvitro.jzt.R;
import com.selnoro.pafacedetector.utils.BrightnessTools;
import com.sk.weichat.ui.base.SetActionBarActivity;

/*
 * 下载分享页
 * */
public class DownloadShareActivity extends SetActionBarActivity {
    private ImageView back;
    private TextView title;
    /**
     * Stays -1 when brightness was already 200 or more at start, telling onDestroy there is no
     * level to restore.
     */
    private int currentBrightness = -1;
    private boolean isAutoBrightness = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_share);
        initView();
    }

    private void initView() {
        back = findViewById(io.dcloud.R.id.back);
        title = findViewById(io.dcloud.R.id.title);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("下载分享");

        // Automatic mode is switched off first so a manual level can hold. Example: a reading of
        // 120 is saved and replaced by 200; a reading of 230 is left alone and nothing is saved.
        if (BrightnessTools.isAutoBrightness(getContentResolver())) {
            BrightnessTools.stopAutoBrightness(this);
            isAutoBrightness = true;
            if (BrightnessTools.getScreenBrightness(this) < 200) {
                currentBrightness = BrightnessTools.getScreenBrightness(this);
                BrightnessTools.setBrightness(this, 200);
            }
        } else {
            if (BrightnessTools.getScreenBrightness(this) < 200) {
                currentBrightness = BrightnessTools.getScreenBrightness(this);
                BrightnessTools.setBrightness(DownloadShareActivity.this, 200);
            }
        }

    }

    @Override
    protected void onDestroy() {
        if (currentBrightness != -1) {
            BrightnessTools.setBrightness(this, currentBrightness);
        }
        // Automatic mode is restarted only after the saved manual level has been written back.
        if (isAutoBrightness) {
            BrightnessTools.startAutoBrightness(this);
        }
        super.onDestroy();
    }

}
