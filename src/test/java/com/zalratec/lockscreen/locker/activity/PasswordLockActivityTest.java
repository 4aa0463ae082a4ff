/*
 * Checks the PIN lock screen, which PasswordLockActivity shows as a separate overlay window.
 * overlay finds that window by scanning every window view registered with WindowManagerGlobal for
 * one that holds R.id.img_wp. The digit helpers keys, type and open come from
 * SetPasswordActivityTest; open stores the theme number before building the activity. Timed
 * behaviour is driven by idle, which moves the paused main looper's clock forward. That behaviour
 * covers delayed overlay removal, clearing after a wrong PIN and hiding the forget-password
 * holder. setUp stores "1234" as the PIN that every test unlocks against.
 */
package com.zalratec.lockscreen.locker.activity;

import static com.zalratec.lockscreen.locker.activity.SetPasswordActivityTest.keys;
import static com.zalratec.lockscreen.locker.activity.SetPasswordActivityTest.open;
import static com.zalratec.lockscreen.locker.activity.SetPasswordActivityTest.type;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import com.lockscreen.kpop.R;
import com.zalratec.lockscreen.locker.MainActivity;
import com.zalratec.lockscreen.locker.custom.KeypadView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class PasswordLockActivityTest {
    private AppPreferences prefs;

    @Before
    public void setUp() {
        prefs = AppPreferences.getInstance();
        prefs.putString("KEY_LS_PASSWORD", "1234");
    }

    /** The lock overlay among the window views, or null. */
    static View overlay() {
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            // The first window view that contains the wallpaper image is taken as the lock
            // overlay.
            if (v.findViewById(R.id.img_wp) != null) {
                return v;
            }
        }
        return null;
    }

    static void idle(long ms) {
        // idleFor advances the looper clock by ms and runs every task that falls due in that span,
        // so idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static boolean shows(View root, int id, int resId) {
        Drawable d = ((ImageView) root.findViewById(id)).getDrawable();
        // Robolectric records the resource id a drawable was created from, which identifies the
        // picture without comparing pixels; a missing drawable counts as not shown.
        return d != null && shadowOf(d).getCreatedFromResId() == resId;
    }

    @Test
    public void rightPinRemovesOverlayAndFinishes() throws Exception {
        File wp = new File(RuntimeEnvironment.getApplication().getFilesDir(), "wp.png");
        // The path is relative to the working directory of the test run, where the stubs folder
        // holds the sample wallpapers.
        Files.copy(new File("stubs/wallpapers/loves/loves_1.png").toPath(), wp.toPath());
        prefs.putString("key_wallpaper_uri", "file://" + wp.getAbsolutePath());
        prefs.putInt("KEY_TEXT_COLOR", Color.RED);
        prefs.putString("KEY_TEXT_FONT", "DejaVuSerif.ttf");
        Activity a = open(PasswordLockActivity.class, 1990, new Intent());
        View root = overlay();
        // TYPE_APPLICATION_OVERLAY is the window type that requires the draw-over-other-apps
        // permission.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) root.getLayoutParams()).type);
        ImageView img = root.findViewById(R.id.img_wp);
        // The wallpaper arrives asynchronously, so this polls up to 100 times: each pass sleeps 50
        // ms of real time and then runs 50 ms of looper time, about five seconds in all.
        for (int i = 0; i < 100 && img.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle(50);
        }
        assertNotNull(img.getDrawable());
        assertFalse(shows(root, R.id.img_wp, R.drawable.ic_bg));
        TextView time = root.findViewById(R.id.txt_time);
        TextView date = root.findViewById(R.id.txt_date);
        assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d"));
        assertTrue(date.getText().length() > 0);
        assertEquals(Color.RED, time.getCurrentTextColor());
        assertEquals(Color.RED, date.getCurrentTextColor());
        // The font name from preferences is looked up under fonts/ in the assets.
        assertEquals(Typeface.createFromAsset(a.getAssets(), "fonts/DejaVuSerif.ttf"), time.getTypeface());
        ImageView status = root.findViewById(R.id.status_indicator);
        shadowOf((TelephonyManager) root.getContext().getSystemService(Context.TELEPHONY_SERVICE))
                .setSignalStrength(new SignalStrength() {
                    @Override
                    public int getLevel() {
                        return 3;
                    }
                });
        idle(0);
        // Level 3 becomes drawable level 7500, which works out to 2500 per signal step within the
        // 0–10000 drawable level range.
        assertEquals(7500, status.getDrawable().getLevel());
        assertEquals(10, keys((ViewGroup) root.findViewById(R.id.numpad_view), new ArrayList<>()).size());
        type(root, "1234");
        // Right after the correct PIN the overlay is still attached; it is removed only once 500
        // ms of looper time have passed.
        assertNotNull(overlay());
        idle(500);
        assertNull(overlay());
        assertTrue(a.isFinishing());
    }

    /** No wallpaper shows ic_bg; a wrong PIN vibrates, shakes and clears; delete; the fifth entry. */
    @Test
    public void wrongPinDeleteAndForgetHolder() {
        // Theme 1993 uses the circle keypad, whose keys carry digit tags.
        Activity a = open(PasswordLockActivity.class, 1993, new Intent());
        View root = overlay();
        assertTrue(shows(root, R.id.img_wp, R.drawable.ic_bg));
        View del = root.findViewById(R.id.del_btn);
        type(root, "12");
        // Typing "12" and then deleting leaves the first symbol filled and the second slot empty
        // again.
        del.performClick();
        assertTrue(shows(root, R.id.pass_symbol1, R.drawable.locked_symbol));
        assertTrue(shows(root, R.id.pass_symbol2, R.drawable.empty_lock));
        // The pending "1" plus "111" completes the wrong PIN "1111", which triggers a 200 ms
        // vibration and an animation on the symbol row.
        type(root, "111");
        assertEquals(200, shadowOf((Vibrator) a.getSystemService(Vibrator.class)).getMilliseconds());
        View symbols = root.findViewById(R.id.pass_symbol);
        assertFalse(shadowOf(symbols).getAnimations().isEmpty());
        // After 300 ms the entry is cleared: the fourth symbol is empty and the delete button is
        // hidden.
        idle(300);
        assertTrue(shows(root, R.id.pass_symbol4, R.drawable.empty_lock));
        assertEquals(View.INVISIBLE, del.getVisibility());
        View holder = root.findViewById(R.id.forget_pass_holder);
        // "1111" was the first wrong PIN, so four more "9999" attempts bring the count to five;
        // the holder is gone before each attempt and shows only after the fifth.
        for (int i = 0; i < 4; i++) {
            assertEquals(View.GONE, holder.getVisibility());
            type(root, "9999");
            idle(300);
        }
        assertEquals(View.VISIBLE, holder.getVisibility());
        // Fifteen seconds later the holder hides again, while the overlay stays up.
        idle(15000);
        assertEquals(View.GONE, holder.getVisibility());
        assertNotNull(overlay());
    }

    /** Destroyed without the right PIN, e.g. by the system, the overlay goes too. */
    @Test
    public void destroyRemovesOverlay() {
        // Built without open, so this test stores no theme.
        ActivityController<PasswordLockActivity> c = Robolectric.buildActivity(PasswordLockActivity.class).setup();
        assertNotNull(overlay());
        c.destroy();
        // The overlay is gone once the main looper has run what is due after destroy.
        idle(0);
        assertNull(overlay());
    }

    /** After five wrong PINs forget_pass opens MainActivity with RESET_PASS and the overlay goes. */
    @Test
    public void forgetPassOpensReset() {
        Activity a = open(PasswordLockActivity.class, 1990, new Intent());
        View root = overlay();
        // Five wrong PINs, each followed by the 300 ms clearing delay, make the forget-password
        // link available.
        for (int i = 0; i < 5; i++) {
            type(root, "9999");
            idle(300);
        }
        root.findViewById(R.id.forget_pass).performClick();
        idle(0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("RESET_PASS", false));
        assertNull(overlay());
        assertTrue(a.isFinishing());
    }

    /** LockerActivity: the circle keypad alone, ten configured keys tagged 0..9. */
    @Test
    public void lockerActivityCircleKeypad() {
        // Theme 1990 gives SetPasswordActivity untagged keys, yet LockerActivity builds tagged
        // keys with animated backgrounds.
        Activity a = open(LockerActivity.class, 1990, new Intent());
        Set<String> tags = new HashSet<>();
        List<KeypadView> keys = keys((ViewGroup) a.findViewById(R.id.numpad_view), new ArrayList<>());
        for (KeypadView k : keys) {
            tags.add(k.getTag().toString());
            assertTrue(k.getBackground() instanceof AnimationDrawable);
        }
        assertEquals(10, keys.size());
        assertEquals(new HashSet<>(Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9")), tags);
        // The click only has to complete without throwing; nothing else is checked.
        keys.get(0).performClick();
    }
}
