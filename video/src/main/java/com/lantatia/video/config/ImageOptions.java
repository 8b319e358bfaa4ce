/*
 * Builds Universal Image Loader display options: a default set with one shared placeholder image
 * and fixed scaling, and an avatar set whose disk caching the caller chooses.
 */
package com.lantatia.video.config;

import android.graphics.Bitmap;

import com.lantatia.video.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageOptions {
    /**
     * Uses moreng_bg for loading, empty URI and failure alike, caches in memory and on disk,
     * honours EXIF orientation, and decodes to RGB_565, which takes two bytes per pixel instead of
     * the four of ARGB_8888.
     */
    public static DisplayImageOptions createDefaultOptions(){
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.moreng_bg)
                .showImageForEmptyUri(R.mipmap.moreng_bg)
                .showImageOnFail(R.mipmap.moreng_bg)
                .cacheOnDisk(true).cacheInMemory(true)
                .considerExifParams(true)
                .imageScaleType(
                        ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .displayer(new FadeInBitmapDisplayer(100)).build();
    }
    /**
     * Memory caching is always on and only disk caching follows the argument;
     * resetViewBeforeLoading clears the view so a reused view does not show the previous avatar
     * while the new one loads.
     */
    public static DisplayImageOptions createOptions( boolean cacheOnDisk){
        return new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageForEmptyUri(R.mipmap.avatar_moren_bg)
                .showImageOnLoading(R.mipmap.avatar_moren_bg)
                .showImageOnFail(R.mipmap.avatar_moren_bg)
                .cacheOnDisk(cacheOnDisk).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.mipmap.avatar_moren_bg) // 设置图片加载/解码过程中错误时候显示的图片
                .build();
    }
}
