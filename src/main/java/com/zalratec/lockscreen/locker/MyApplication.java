/*
 * Sets up the process when it starts. It installs MultiDex, configures the global image loader and
 * initialises AppPreferences. If the lock screen flag is stored as true, it starts
 * LockScreenService again. initAds supplies the ad manager settings, which match MainActivity's
 * fallback.
 */
package com.zalratec.lockscreen.locker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.lockscreen.kpop.R;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.bsoft.core.adv2.AdManager;
import com.zalratec.lockscreen.locker.receiver.LockScreenService;
import prefs.AppPreferences;

public class MyApplication extends MyApplicationKT {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, the earliest hook, so classes from secondary dex files can be
        // loaded before onCreate.
        MultiDex.install(this);
    }

    private void configureImageLoader() {
        // UIL
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(false)
                .cacheInMemory(false)
                .displayer(new FadeInBitmapDisplayer(400))
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);
        // LIFO makes the most recently requested images load first. Up to 5 threads decode at
        // once, and the disk cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes.
        config.threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .threadPoolSize(5)
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(defaultOptions)
                .writeDebugLogs();

        ImageLoaderConfiguration imConfig = config.build();
        ImageLoader.getInstance().init(imConfig);
    }


    @Override
    public void initAds() {
        new AdManager.AdBuilder(this)
                .setTestMode(BuildConfig.DEBUG)
                .setFullAdId(getString(R.string.full_ad_id))
                .setNativeAdId(getString(R.string.ad_native_advanced_id))
                .setRefreshInterval(20)
                .create();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        configureImageLoader();
        // Must come before the getInstance call below, which reads the saved lock screen flag.
        AppPreferences.init(this);

        //Create Service
        boolean enableLockScreen = AppPreferences.getInstance().getBoolean("KEY_ENABLE_LOCK_SCREEN", false);
        if (enableLockScreen) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android 8 on, a service started this way must call startForeground soon
                // afterwards or the system stops it.
                getApplicationContext().startForegroundService(new Intent(this, LockScreenService.class));
            } else {
                startService(new Intent(this, LockScreenService.class));
            }
        }
    }
}
