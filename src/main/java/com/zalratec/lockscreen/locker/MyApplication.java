package com.zalratec.lockscreen.locker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.lockscreen.kpop.R;
import com.nostra13.universalimageloader.cache.memory.impl.h_2;
import com.nostra13.universalimageloader.core.assist.d_2;
import com.nostra13.universalimageloader.core.assist.g_2;
import com.nostra13.universalimageloader.core.c_2;
import com.bsoft.core.adv2.AdManager;
import com.zalratec.lockscreen.locker.receiver.LockScreenService;
import prefs.AppPreferences;

public class MyApplication extends MyApplicationKT {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so that classes in secondary dex files can be loaded
        // before onCreate runs.
        MultiDex.install(this);
    }

    private void configureImageLoader() {
        // UIL
        c_2 defaultOptions = new c_2.b_2()
                .z(false)
                .w(false)
                .E(new com.nostra13.universalimageloader.core.display.c_2(400))
                .B(true)
                .L(true)
                .t(Bitmap.Config.RGB_565)
                .H(d_2.EXACTLY)
                .u();

        com.nostra13.universalimageloader.core.e_2.b_2 config = new com.nostra13.universalimageloader.core.e_2.b_2(this);
        config.R(3)
                .v()
                .J(new h_2())
                .E(new r2.c_2())
                .Q(5)
                .F(50 * 1024 * 1024)
                .P(g_2.LIFO)
                .u(defaultOptions)
                .S();

        com.nostra13.universalimageloader.core.e_2 imConfig = config.t();
        com.nostra13.universalimageloader.core.d_2.x().C(imConfig);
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
        // Must come before the AppPreferences.getInstance() read below.
        AppPreferences.init(this);

        //Create Service
        boolean enableLockScreen = AppPreferences.getInstance().getBoolean("KEY_ENABLE_LOCK_SCREEN", false);
        if (enableLockScreen) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android 8.0 a service started while the app is in the background must be a
                // foreground service, and it must call startForeground soon after starting.
                getApplicationContext().startForegroundService(new Intent(this, LockScreenService.class));
            } else {
                startService(new Intent(this, LockScreenService.class));
            }
        }
    }
}
