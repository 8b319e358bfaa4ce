/*
 * Shows an account-cancellation screen with a back button and a cancel-account button. The button
 * opens a confirmation dialog; confirming wipes the app's shared preferences, calls
 * MyApplication.finishAll and then launches PageWebViewActivity, while declining only closes the
 * dialog. The status bar is made transparent or translucent depending on the API level.
 */
package com.selnoro.pafacedetector.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvitro.jzt.R;
import com.dorvitro.jzt.MyApplication;
import com.dorvitro.jzt.webview.activity.PageWebViewActivity;
import com.dorvitro.jzt.webview.dialog.DialogUtils;
import com.dorvitro.jzt.webview.utils.SharePreferenceUtils;

@Deprecated
public class DestroyActivity extends AppCompatActivity {

    private ImageView back;
    private TextView title;
    private Button bt_destroy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destroy);
        setStatusBarColor();
        initView();
    }

    private void initView() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        bt_destroy = findViewById(R.id.bt_destroy);
        title.setText("APP账号注销");
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bt_destroy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showDialogForService(true, DestroyActivity.this, "提示", "确定要注销当前账号吗?", "注销", "取消", new DialogUtils.OnSureClickListener() {
                    @Override
                    public void onSure(Dialog dialog) {
                      // Preferences are cleared and finishAll runs before startActivity, so
                      // PageWebViewActivity is the last thing launched and starts with the stored
                      // values already removed.
                      dialog.dismiss();
                      SharePreferenceUtils.clear(DestroyActivity.this);
                      MyApplication.finishAll();
                      Intent intent = new Intent(DestroyActivity.this, PageWebViewActivity.class);
                      startActivity(intent);
                    }

                    @Override
                    public void onDenied(Dialog dialog) {
                      dialog.dismiss();
                    }

                    @Override
                    public void force(Dialog dialog) {
                    }
                });

            }
        });
    }

    private void setStatusBarColor() {
        // From API 21 the content is laid out behind the status bar, the window is allowed to draw
        // the bar background, and that background is set to colour 0, which is fully transparent.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN//Android 4.1以及以上
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//Android 4.1以及以上
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
        } else if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);    //透明状态栏
        }
    }
}
