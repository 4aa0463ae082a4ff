/*
 * Runs as a foreground service that opens the password lock activity each time the screen turns
 * off. onCreate registers the screen receiver and posts the ongoing notification, and onDestroy
 * unregisters the receiver. Start intents can carry an action that posts the notification again,
 * stops the service, or opens the lock at once. The nested boot receiver opens the lock directly
 * without starting the service.
 */
package com.zalratec.lockscreen.locker.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import androidx.annotation.Nullable;

import com.lockscreen.kpop.R;
import com.zalratec.lockscreen.locker.MainActivity;
import com.zalratec.lockscreen.locker.activity.PasswordLockActivity;

public class LockScreenService extends Service {

    public static final String CHANNEL_ID = "app_lock_screen";
    public static final String ACTION_START_LOCK_SCREEN = "action_start_lock_screen";
    public static final String ACTION_START_NOTIFICATION = "action_start_notification";
    public static final String ACTION_STOP_NOTIFICATION = "action_stop_notification";

    /**
     * One fixed id means posting again replaces the notification instead of adding a second one.
     */
    public static final int NOTIFICATION_ID = 999;
    /**
     * With a fixed request code and FLAG_UPDATE_CURRENT, repeated calls reuse and refresh one
     * PendingIntent.
     */
    public static final int PENDING_REQUEST_CODE = 0;

    // BroadcastReceiver để nhận tín hiệu tắt màn hình
    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter also admits SCREEN_ON, but only SCREEN_OFF passes this check and opens
            // the lock.
            if (context != null && intent != null && intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                launchPasswordLock(context);
            }
        }
    };

    /**
     * Channels exist only from Android 8.0, so the channel is created just there. Creating it
     * again with the same id does not add a second channel.
     */
    private void showForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            CharSequence name = getApplicationContext().getResources().getString(R.string.app_name);
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID,
                    name, NotificationManager.IMPORTANCE_LOW);

            mChannel.enableVibration(false);
            mChannel.setShowBadge(false);

            NotificationManager mNotificationManager = (NotificationManager) getApplicationContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(mChannel);
            }
        }

        Intent settingIntent = new Intent(getApplicationContext(), MainActivity.class);

        // From Android 12 a PendingIntent must declare its mutability, and FLAG_IMMUTABLE meets
        // that.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), PENDING_REQUEST_CODE, settingIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                .setContentTitle(getApplicationContext().getString(R.string.app_name))
                .setContentText(getApplicationContext().getString(R.string.app_name))
                .setContentIntent(pendingIntent)
                .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setShowWhen(false);

        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        // Priority matters only below Android 8.0; above that the channel's low importance
        // applies.
        notificationBuilder.setPriority(Notification.PRIORITY_MIN);

        Notification notification = notificationBuilder.build();

        // Being called from onCreate lets the service meet the startForegroundService deadline
        // when AppUpdatedReceiver starts it that way.
        startForeground(NOTIFICATION_ID, notification); // Hiển thị foreground notification
    }

    /**
     * Registered in code because screen on and off broadcasts are not delivered to receivers
     * declared only in the manifest.
     */
    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenOffReceiver, filter);
    }

    public static void launchPasswordLock(Context ctx) {
        Intent intent = new Intent(ctx, PasswordLockActivity.class);
        // NEW_TASK is required to start an activity from a non-activity context. CLEAR_TOP drops
        // activities above an existing lock instance in its task rather than stacking them above
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(intent);
    }

    private void unregisterScreenReceiver() {
        // unregisterReceiver throws when the receiver is not registered; the catch keeps onDestroy
        // from failing.
        try {
            unregisterReceiver(screenOffReceiver); // Hủy đăng ký BroadcastReceiver khi service bị dừng
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerScreenReceiver();
        showForegroundNotification();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterScreenReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can deliver a null intent, and a plain start has no action; both fall
        // through to the return. Unknown actions do nothing.
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case ACTION_START_NOTIFICATION:
                    showForegroundNotification();
                    break;
                case ACTION_STOP_NOTIFICATION:
                    // Removes the notification before the service ends itself.
                    stopForeground(true);
                    stopSelf();
                    break;
                case ACTION_START_LOCK_SCREEN:
                    launchPasswordLock(getApplicationContext());
                    break;
            }
        }

        return START_STICKY; // Dịch vụ sẽ tiếp tục hoạt động sau khi hệ thống dừng lại
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind; the service is only started.
        return null;
    }

    // Lớp nhận tín hiệu sau khi khởi động lại
    public static class BootReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            launchPasswordLock(context);
        }
    }

}
