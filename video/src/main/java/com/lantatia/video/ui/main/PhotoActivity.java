/*
 * Shows one image full screen in a zoomable PhotoView and closes when tv_close_ac is tapped. The
 * caller passes the image in the ImgPath extra and sets isLocal when it is a file path. Loading,
 * empty and failed states all show the same placeholder, and loaded images are cached in memory
 * and on disk. Registration with AppManager in onCreate is paired with finishActivity in
 * onDestroy.
 */
package com.lantatia.video.ui.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lantatia.video.R;
import com.lantatia.video.comm.AppManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import uk.co.senab.photoview.PhotoView;

public class PhotoActivity extends Activity implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_close_ac) {
            finish();
        }
    }

    private PhotoView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppManager.getAppManager().addActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_show_photo);
        // Applied after setContentView so the window fills the screen in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);


        photoView = (PhotoView) this.findViewById(R.id.photo_view);
        findViewById(R.id.tv_close_ac).setOnClickListener(this);

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.moreng_bg)
                .showImageForEmptyUri(R.mipmap.moreng_bg)
                .showImageOnFail(R.mipmap.moreng_bg)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)// 缩放
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(20))// 圆角
                .displayer(new FadeInBitmapDisplayer(100))// 淡入
                .build();

        String path = getIntent().getStringExtra("ImgPath");
        boolean local = getIntent().getBooleanExtra("isLocal", false);
        if (local) {
            String imgurl = "file://" + path;
            ImageLoader.getInstance().displayImage(imgurl, photoView, options);
        } else {
            ImageLoader.getInstance().displayImage(path, photoView, options);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

}
