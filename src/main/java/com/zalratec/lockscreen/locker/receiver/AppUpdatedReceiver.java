/*
 * Starts the lock-screen service when a broadcast arrives, but only if the saved
 * KEY_ENABLE_LOCK_SCREEN flag is true. An unsaved flag counts as false. Any exception is printed
 * and swallowed, so a failed start never ends the broadcast with a crash.
 */
package com.zalratec.lockscreen.locker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import prefs.AppPreferences;

public class AppUpdatedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            AppPreferences.init(context);

            boolean enableLockScreen = AppPreferences.getInstance().getBoolean("KEY_ENABLE_LOCK_SCREEN", false);
            if (enableLockScreen) {
                Intent service = new Intent(context, LockScreenService.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From Android 8.0 a receiver may start the service only as a foreground one.
                    context.startForegroundService(service);
                } else {
                    context.startService(service);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
