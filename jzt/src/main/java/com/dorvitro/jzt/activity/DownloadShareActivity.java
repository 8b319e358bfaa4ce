/*
 * Shows a download-and-share screen whose back arrow finishes the activity, and raises screen
 * brightness to at least 200 while the screen is open. initView records whether auto brightness
 * was on and the level it found before changing anything. onDestroy reads those two fields to put
 * the display back: first the saved manual level, then auto mode.
 */
package com.dorvitro.jzt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvitro.jzt.R;
import com.dorvitro.jzt.ui.base.SetActionBarActivity;
import com.dorvitro.jzt.utils.BrightnessTools;

public class DownloadShareActivity extends SetActionBarActivity {

    private TextView title;
    private ImageView back;
    /**
     * True only when auto mode was on at creation and was switched off here, so onDestroy knows to
     * turn it back on.
     */
    private boolean isAutoBrightness = false;
    /**
     * Stays -1 when brightness was not changed; otherwise holds the level to restore, e.g. 120
     * when the screen was at 120 and was raised to 200.
     */
    private int currentBrightness = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_share);
        initView();
    }

    private void initView() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);

        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("下载分享");

        // Both branches apply the same floor of 200; the auto branch also turns auto mode off
        // first and records that it did so.
        if (BrightnessTools.isAutoBrightness(getContentResolver())) {
            BrightnessTools.stopAutoBrightness(this);
            isAutoBrightness = true;
            // A level of 200 or more is left alone and currentBrightness stays -1, so onDestroy
            // restores nothing.
            if (BrightnessTools.getScreenBrightness(this) < 200) {
                currentBrightness = BrightnessTools.getScreenBrightness(this);
                BrightnessTools.setBrightness(this, 200);
            }
        } else {
            if (BrightnessTools.getScreenBrightness(this) < 200) {
                currentBrightness =BrightnessTools.getScreenBrightness(this);
                BrightnessTools.setBrightness(this, 200);
            }
        }
    }

    @Override
    protected void onDestroy() {

        // The saved manual level is written back before auto mode is restarted.
        if (currentBrightness != -1 ) {
            BrightnessTools.setBrightness(this, currentBrightness);
        }
        if (isAutoBrightness) {
            BrightnessTools.startAutoBrightness(this);
        }
        super.onDestroy();
    }
}
