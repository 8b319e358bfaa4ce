/*
 * Sets up the Universal Image Loader singleton once at app start and holds two static values
 * shared by screens: the launcher activity and a public member list.
 */
package com.lantatia.video;

import android.app.Activity;
import android.app.Application;

import com.lantatia.video.model.MemberInfo;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.List;

/**
 * The application: keeps the splash screen and the members of the current meeting, and sets up
 * the image loader that the screens use for avatars and pictures.
 */
public class LantaTiaApplication extends Application {
    private static Activity launcherActivity;
    public static List<MemberInfo> memberInfoList;

    public static void setLauncherActivity(Activity activity) {
        launcherActivity = activity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        File cacheDir = StorageUtils.getOwnCacheDirectory(this, "lantatia/picCache");
        // LIFO processing loads the most recently requested image first, and denying multiple
        // sizes keeps one decoded size per image URI in memory; disk files are named by the MD5 of
        // the URI.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Must run before any screen uses ImageLoader, which refuses to load without a
        // configuration; onCreate runs before any activity starts.
        ImageLoader.getInstance().init(config);
    }
}
