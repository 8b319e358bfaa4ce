/*
 * Base activity that registers each instance with AppManager on creation and hands it back on
 * destruction, sets a fixed status bar color on every resume, and offers helpers for reading and
 * writing the launching Intent's extras. When there is no Intent, the helpers return the supplied
 * default, or null for types that take no default, instead of failing.
 */
package com.lantatia.video.comm;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.lantatia.video.utils.StatusBarUtil2;

import java.io.Serializable;
import java.util.List;

/**
 * 公用的Activity<br>
 */
public abstract class BaseActivity extends AppCompatActivity
        implements ActivityCompat.OnRequestPermissionsResultCallback {

    protected void initBind() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the finishActivity call in onDestroy, so the manager holds this activity
        // only for its lifetime.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    protected void onResume() {
        // Runs on every resume rather than once in onCreate, so the color is set again each time
        // the activity comes back to the foreground.
        super.onResume();
        //使用自己的状态栏工具设置状态栏颜色
        StatusBarUtil2.setColor(this, 0x40e0d0);
    }

    protected boolean getBooleanExtra(String name, boolean defaultValue) {
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getBooleanExtra(name, defaultValue);
        } else {
            return defaultValue;
        }
    }

    protected int getIntExtra(String name, int defaultValue) {
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getIntExtra(name, defaultValue);
        } else {
            return defaultValue;
        }
    }

    protected <T extends Serializable> T getSerializableExtra(String name) {
        if (getIntent() != null) {
            // The cast is unchecked; if the stored value has another type, the ClassCastException
            // appears where the caller uses the result.
            return (T) getIntent().getSerializableExtra(name);
        } else {
            return null;
        }
    }

    protected List<String> getStringArrayListExtra(String name) {
        if (getIntent() != null) {
            return getIntent().getStringArrayListExtra(name);
        } else {
            return null;
        }
    }

    protected String getStringExtra(String name, String defaultValue) {
        Intent intent = getIntent();
        if (intent != null) {
            String value = intent.getStringExtra(name);
            // An absent extra also gives null here, so a missing key and a stored null both fall
            // back to defaultValue.
            return value != null ? value : defaultValue;
        } else {
            return defaultValue;
        }
    }

    protected boolean putExtra(String name, String value) {
        Intent intent = getIntent();
        if (intent != null) {
            // Writes into the activity's current Intent, so later reads through this class's
            // getters see the new value.
            intent.putExtra(name, value);
            return true;
        } else {
            return false;
        }
    }

    protected boolean putExtra(String name, boolean value) {
        Intent intent = getIntent();
        if (intent != null) {
            intent.putExtra(name, value);
            return true;
        } else {
            return false;
        }
    }

}
