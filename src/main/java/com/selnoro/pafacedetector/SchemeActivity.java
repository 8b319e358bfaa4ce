/*
 * Opened through a URI: logs the URI's host, path and query, reads its id and name parameters,
 * then starts AWebViewActivity with a fixed pushUrl extra and finishes.
 */
package com.selnoro.pafacedetector;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvitro.jzt.R;
import com.orhanobut.logger.Logger;
import com.braratra.activity.AWebViewActivity;

public class SchemeActivity extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_scheme);
    //获取uri
    Uri uri = getIntent().getData();
    // Requires the launching intent to carry data; without it getData returns null and this line
    // throws.
    Logger.i("host = "+uri.getHost()+" path = "+uri.getPath()+" query = "+uri.getQuery());
    String id = uri.getQueryParameter("id");
    String name = uri.getQueryParameter("name");
    Intent intent = new Intent(this,AWebViewActivity.class);
    intent.putExtra("pushUrl","https://www.baidu.com");
    startActivity(intent);
    finish();
  }
}
