/*
 * Forwards the incoming link's "url" query parameter to AWebViewActivity as the "pushUrl" extra,
 * then closes itself.
 */
package com.dorvitro.jzt.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvitro.jzt.R;
import com.dorvitro.jzt.webview.activity.AWebViewActivity;

/**
 * Opens a deep link: the main tabs with the page the link names.
 */
public class SchemeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheme);
        //获取uri
        Uri uri = getIntent().getData();
        Intent intent = new Intent(this, AWebViewActivity.class);
        // A link without a url parameter yields null here, so pushUrl is sent as null.
        intent.putExtra("pushUrl", uri.getQueryParameter("url"));
        startActivity(intent);
        // Finishing keeps this screen off the back stack.
        finish();
    }
}
