/*
 * Shows a fixed notice that a page was blocked for illegal or non-compliant content, with a back
 * button that finishes the activity. onCreate sets the layout, styles the status bar, then binds
 * the views.
 */
package com.dorvitro.jzt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvitro.jzt.R;
import com.dorvitro.jzt.webview.utils.StatusBarUtil;

public class NoAccessActivity extends AppCompatActivity
{
    private TextView Tv_content;
    private TextView Tv_title;
    private ImageView iv_search_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noaccess);
        initStatusBar(true);

        BinView();
    }

    private void BinView() {
        Tv_content = findViewById(R.id.Tv_content);
        // The leading full-width spaces indent the first line of the paragraph, as is usual for
        // Chinese text.
        Tv_content.setText("　　据用户投诉及网址安全中心检测,该网页包含违法或违规内容。为维护绿色上网环境，已停止访问。");

        // No text is set on the title here, so it shows whatever the layout defines.
        Tv_title = findViewById(R.id.Tv_title);

        iv_search_back = findViewById(R.id.iv_search_back);
        iv_search_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The status bar is changed only when abc is true; onCreate passes true.
     */
    private void initStatusBar(boolean abc) {
        if (abc) {
            // 设置状态栏透明
            StatusBarUtil.setRootViewFitsSystemWindows(this, true);
            StatusBarUtil.setTranslucentStatus(this);
            if (!StatusBarUtil.setStatusBarDarkTheme(this, false)) {
                //如果不支持设置深色风格，则设置状态栏颜色
                StatusBarUtil.setStatusBarColor(this, R.color.color_d15964);
            }
        }
    }
}
