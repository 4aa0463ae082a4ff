/*
 * Drives MainActivity and the application start-up in Robolectric, and checks which screen,
 * service or settings page each action leads to. Stored state lives in the AppPreferences
 * singleton under string keys such as KEY_LS_PASSWORD and KEY_ENABLE_LOCK_SCREEN. Tests write
 * those keys before building the activity so that its start-up code sees them. open builds a fresh
 * activity through its whole start-up and replaces both fields. click performs a view click and
 * then drains the main looper, so posted work has run before any assertion. openWithPassword
 * stores a PIN first so that the first-run redirect to set-password does not happen.
 */
package com.zalratec.lockscreen.locker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CompoundButton;

import com.bsoft.core.adv2.AdManager;
import com.lockscreen.kpop.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalratec.lockscreen.locker.activity.SetPasswordActivity;
import com.zalratec.lockscreen.locker.activity.WallpaperActivity;
import com.zalratec.lockscreen.locker.receiver.LockScreenService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;

import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * activity and shadow are replaced on each open call; the shadow exposes the intents that the
     * current activity has started.
     */
    private Application app;
    private MainActivity activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private void open(Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so any redirect made during
        // start-up is already recorded when this returns.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadow = shadowOf(activity);
    }

    private void openWithPassword() {
        AppPreferences.getInstance().putString("KEY_LS_PASSWORD", "1234");
        open(new Intent());
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Without idling, work that the click handler posts to the main looper would still be
        // pending when the test checks its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** App start inits the image loader and ads, and starts the service when the lock is on. */
    @Test
    public void appStartStartsServiceWhenEnabled() throws Exception {
        // Clears AdManager's static instance by reflection, and the next line tears down the image
        // loader, so the checks after app.onCreate reflect what that call set up rather than state
        // left by earlier start-up.
        Field field = AdManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
        ImageLoader.getInstance().destroy();
        AppPreferences.getInstance().putBoolean("KEY_ENABLE_LOCK_SCREEN", true);
        // onCreate runs a second time on the already-created test application, this time with the
        // lock flag stored as true.
        app.onCreate();
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(AdManager.getInstance());
    }

    /** No password opens set-password asking to start the service; Back finishes. */
    @Test
    public void firstRunOpensSetPassword() {
        open(new Intent());
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), intent.getComponent().getClassName());
        // The default is false, so this passes only if the extra is present and true.
        assertTrue(intent.getBooleanExtra("KEY_NEED_START_SERVICE", false));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** RESET_PASS opens set-password without the service flag; a stored password opens nothing. */
    @Test
    public void resetAndStoredPassword() {
        AppPreferences.getInstance().putString("KEY_LS_PASSWORD", "1234");
        open(new Intent().putExtra("RESET_PASS", true));
        // Here the default is true, so the extra has to be present and explicitly false.
        assertFalse(shadow.getNextStartedActivity().getBooleanExtra("KEY_NEED_START_SERVICE", true));
        // Reopening swaps in a new activity and shadow; with the PIN stored, start-up starts no
        // other activity.
        open(new Intent());
        assertNull(shadow.getNextStartedActivity());
    }

    /** No overlay permission turns the switch off and asks for the overlay page. */
    @Test
    public void lockSwitchWithoutOverlay() {
        openWithPassword();
        ((CompoundButton) activity.findViewById(R.id.my_switch)).setChecked(true);
        click(R.id.btn_enable_ls);
        assertFalse(((CompoundButton) activity.findViewById(R.id.my_switch)).isChecked());
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        // The settings page targets this package through a "package:" URI made from the
        // application id.
        assertEquals("package:" + app.getPackageName(), intent.getDataString());
        assertFalse(AppPreferences.getInstance().getBoolean("KEY_ENABLE_LOCK_SCREEN", false));
    }

    /** With overlay permission and no password the set-password screen opens. */
    @Test
    public void lockSwitchWithoutPassword() {
        ShadowSettings.setCanDrawOverlays(true);
        open(new Intent());
        // Drains the set-password intent that start-up fires because no PIN is stored, so the next
        // intent read is the one the click produced.
        shadow.getNextStartedActivity();
        click(R.id.btn_enable_ls);
        assertEquals(SetPasswordActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppPreferences.getInstance().getBoolean("KEY_ENABLE_LOCK_SCREEN", false));
    }

    /** Checking stores the setting and starts the service, unchecking undoes both. */
    @Test
    public void lockSwitchOnAndOff() {
        ShadowSettings.setCanDrawOverlays(true);
        // Overlay and notification permission are both granted, so the switch click goes straight
        // to storing the setting and starting the service.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        openWithPassword();
        // The first click turns the switch on from its unchecked start, and the second click turns
        // it back off.
        click(R.id.my_switch);
        assertTrue(AppPreferences.getInstance().getBoolean("KEY_ENABLE_LOCK_SCREEN", false));
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        click(R.id.my_switch);
        assertFalse(AppPreferences.getInstance().getBoolean("KEY_ENABLE_LOCK_SCREEN", true));
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /** The sound row flips the stored setting and the switch. */
    @Test
    public void soundRowFlips() {
        openWithPassword();
        CompoundButton sound = activity.findViewById(R.id.my_switch_sound);
        // With no KEY_ENABLE_SOUND stored, the sound switch starts checked.
        assertTrue(sound.isChecked());
        click(R.id.btn_enable_sound);
        assertFalse(sound.isChecked());
        assertFalse(AppPreferences.getInstance().getBoolean("KEY_ENABLE_SOUND", true));
        click(R.id.btn_enable_sound);
        assertTrue(sound.isChecked());
        assertTrue(AppPreferences.getInstance().getBoolean("KEY_ENABLE_SOUND", false));
    }

    /** Change password opens set-password. */
    @Test
    public void changePasswordOpensSetPassword() {
        openWithPassword();
        click(R.id.btn_change_pass);
        assertEquals(SetPasswordActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    /** Wallpaper opens only WallpaperActivity; more apps opens the store. */
    @Test
    public void wallpaperAndMoreApps() {
        openWithPassword();
        click(R.id.btn_wallpaper);
        assertEquals(WallpaperActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Null here proves that the wallpaper click started exactly one activity.
        assertNull(shadow.getNextStartedActivity());
        click(R.id.btn_moreapp);
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only the scheme is checked, so this test does not pin down which store page opens.
        assertEquals("market", intent.getData().getScheme());
    }
}
