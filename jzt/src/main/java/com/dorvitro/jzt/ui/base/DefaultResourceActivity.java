/*
 * Base activity whose getResources applies one shared default Configuration, with the current
 * display metrics, before returning the resources on every call.
 */
package com.dorvitro.jzt.ui.base;

import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 每次获取资源时用固定的 Configuration 更新资源配置
 */

public abstract class DefaultResourceActivity extends AppCompatActivity {
    /**
     * Static and never changed, so all subclasses apply the same empty configuration.
     */
    private static Configuration config = new Configuration();//暂时没有进行修改配置内容

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return resources;
    }
}
