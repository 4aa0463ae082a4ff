package com.zalratec.lockscreen.locker;

import android.app.Application;

/**
 * Base Application that sets up the ads at start through initAds().
 */
public abstract class MyApplicationKT extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        initAds();
    }

    public abstract void initAds();
}
