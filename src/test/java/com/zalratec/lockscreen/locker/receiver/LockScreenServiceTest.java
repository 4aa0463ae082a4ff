/*
 * Tests for LockScreenService and the boot and update receivers, run on the Robolectric
 * application. broadcast sends an app-wide intent and idles the main looper so that registered
 * receivers run before the checks. assertLockOpened takes the next activity the application
 * started and checks that it is PasswordLockActivity with FLAG_ACTIVITY_NEW_TASK. The lock setting
 * is shared through AppPreferences, which one test writes between broadcasts.
 */
package com.zalratec.lockscreen.locker.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import com.zalratec.lockscreen.locker.MainActivity;
import com.zalratec.lockscreen.locker.activity.PasswordLockActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class LockScreenServiceTest {
    private Application app;
    private ShadowApplication shadowApp;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertLockOpened() {
        Intent intent = shadowApp.getNextStartedActivity();
        assertEquals(PasswordLockActivity.class.getName(), intent.getComponent().getClassName());
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a service or
        // receiver context rather than from an activity.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** Foreground notification, shown at once, opening MainActivity; screen off opens the lock screen. */
    @Test
    public void notificationAndScreenOff() {
        LockScreenService service = Robolectric.buildService(LockScreenService.class).create().get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("app_lock_screen", notification.getChannelId());
        assertTrue(notification.shouldShowForegroundImmediately());
        // A notification number of 0 means no count badge is set.
        assertEquals(0, notification.number);
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Screen on must start nothing; only screen off opens the lock screen.
        broadcast(Intent.ACTION_SCREEN_ON);
        assertNull(shadowApp.getNextStartedActivity());
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertLockOpened();
    }

    /** The start-lock action opens the lock screen; the stop action stops the service. */
    @Test
    public void startAndStopActions() {
        LockScreenService service = Robolectric.buildService(LockScreenService.class).create().get();
        // Distinct start ids are passed for the two commands.
        service.onStartCommand(new Intent(LockScreenService.ACTION_START_LOCK_SCREEN), 0, 1);
        assertLockOpened();
        service.onStartCommand(new Intent(LockScreenService.ACTION_STOP_NOTIFICATION), 0, 2);
        // Both flags must be set: the service stopped itself and left the foreground.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    /** BootReceiver opens the lock screen; AppUpdatedReceiver restarts the service, as a foreground one, only when it is on. */
    @Test
    public void bootAndUpdateReceivers() {
        // The boot broadcast opens the lock screen even though the enable setting is not written
        // in this test.
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        assertLockOpened();
        broadcast(Intent.ACTION_MY_PACKAGE_REPLACED);
        // With KEY_ENABLE_LOCK_SCREEN not yet true, the update broadcast must start no service.
        assertNull(shadowApp.getNextStartedService());
        AppPreferences.getInstance().putBoolean("KEY_ENABLE_LOCK_SCREEN", true);
        broadcast(Intent.ACTION_MY_PACKAGE_REPLACED);
        assertEquals(LockScreenService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        // In the background, as after an update, Android refuses a plain startService.
        new AppUpdatedReceiver().onReceive(new ContextWrapper(app) {
            @Override
            public ComponentName startService(Intent service) {
                throw new IllegalStateException("Not allowed to start service: app is in background");
            }
        }, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertEquals(LockScreenService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
    }
}
