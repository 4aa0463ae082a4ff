/*
 * Tests the two-step PIN setup in SetPasswordActivity: enter four digits, press confirm, enter
 * them again, press confirm. PasswordLockActivityTest reuses the static helpers here. keys
 * collects keypad buttons, and type clicks the buttons for a digit string and then drains the main
 * looper once. open stores the theme number in preferences before building an activity, because
 * the keypad layout depends on it.
 */
package com.zalratec.lockscreen.locker.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lockscreen.kpop.R;
import com.zalratec.lockscreen.locker.custom.KeypadView;
import com.zalratec.lockscreen.locker.receiver.LockScreenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class SetPasswordActivityTest {

    /** The KeypadViews under root in layout order. */
    static List<KeypadView> keys(ViewGroup root, List<KeypadView> out) {
        // A depth-first walk in child order, so keys come out in layout order; nested groups are
        // searched, but a KeypadView's own children are not.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof KeypadView) {
                out.add((KeypadView) child);
            } else if (child instanceof ViewGroup) {
                keys((ViewGroup) child, out);
            }
        }
        return out;
    }

    /** Taps the keys of the digits (tagged keys by tag, the numeric pad's 1..9 then 0 by order). */
    static void type(View root, String digits) {
        List<KeypadView> keys = keys((ViewGroup) root.findViewById(R.id.numpad_view), new ArrayList<>());
        for (char c : digits.toCharArray()) {
            for (int i = 0; i < keys.size(); i++) {
                Object tag = keys.get(i).getTag();
                // Untagged keys map by position, index i meaning digit (i + 1) % 10, so index 0
                // types 1 and index 9 types 0; tagged keys carry their digit as text. Every
                // matching key is clicked, so a duplicated tag would type its digit twice.
                if ((tag == null ? (i + 1) % 10 : Integer.parseInt(tag.toString())) == c - '0') {
                    keys.get(i).performClick();
                }
            }
        }
        // Idling only after the whole string means every click lands before any work they posted
        // runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Activity open(Class<? extends Activity> type, int theme, Intent intent) {
        AppPreferences.getInstance().putInt("KEY_CURRENT_THEME", theme);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void matchStoresPasswordAndStartsService() {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // KEY_NEED_START_SERVICE asks the screen to start the lock service once the PIN is saved;
        // overlay and notification permission are granted above.
        Activity a = open(SetPasswordActivity.class, 1990, new Intent().putExtra("KEY_NEED_START_SERVICE", true));
        View root = a.getWindow().getDecorView();
        type(root, "1234");
        a.findViewById(R.id.confirm_btn).performClick();
        type(root, "1234");
        a.findViewById(R.id.confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1234", AppPreferences.getInstance().getString("KEY_LS_PASSWORD", null));
        // On success the activity reports RESULT_OK, finishes, starts the service and turns the
        // lock flag on.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        assertEquals(LockScreenService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
        assertTrue(AppPreferences.getInstance().getBoolean("KEY_ENABLE_LOCK_SCREEN", false));
    }

    /** A mismatch starts over; the fifth digit is ignored; delete takes back the last digit. */
    @Test
    public void mismatchFifthDigitAndDelete() {
        Activity a = open(SetPasswordActivity.class, 1990, new Intent());
        View root = a.getWindow().getDecorView();
        TextView confirm = a.findViewById(R.id.confirm_btn);
        type(root, "123");
        // Three digits leave confirm disabled.
        assertFalse(confirm.isEnabled());
        // "4" completes the PIN "1234"; the "9" after it is ignored because four digits are
        // already entered.
        type(root, "49");
        confirm.performClick();
        // "1239" differs from the first entry, so the activity shows the wrong_password toast,
        // vibrates, and returns to the first step with the next button text and the new-password
        // hint.
        type(root, "1239");
        confirm.performClick();
        assertEquals(a.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf((Vibrator) a.getSystemService(Vibrator.class)).isVibrating());
        assertEquals(a.getString(R.string.next), confirm.getText().toString());
        assertEquals(a.getString(R.string.enter_new_unlock_pass), ((TextView) a.findViewById(R.id.hint_textview)).getText().toString());
        type(root, "1234");
        confirm.performClick();
        // Deleting after "1235" leaves "123", which disables confirm again; typing "49" then gives
        // "1234" with the 9 ignored.
        type(root, "1235");
        a.findViewById(R.id.del_btn).performClick();
        assertFalse(confirm.isEnabled());
        type(root, "49");
        confirm.performClick();
        assertEquals("1234", AppPreferences.getInstance().getString("KEY_LS_PASSWORD", null));
        assertTrue(a.isFinishing());
        // Without the service extra, saving the PIN starts no service.
        assertNull(shadowOf(a).getNextStartedService());
    }

    /** 1990 builds the untagged numeric pad, 1993 the circle and 1994 the heart layout. */
    @Test
    public void themeChoosesKeypad() {
        int[] themes = {1990, 1993, 1994};
        for (int theme : themes) {
            Activity a = open(SetPasswordActivity.class, theme, new Intent());
            List<KeypadView> keys = keys((ViewGroup) a.findViewById(R.id.numpad_view), new ArrayList<>());
            assertEquals(10, keys.size());
            View row00 = a.findViewById(R.id.row00);
            // Theme 1990 gives untagged keys and no row00; 1993 and 1994 both have row00, and only
            // 1994 gives it a positive top margin.
            assertEquals(theme == 1990, keys.get(0).getTag() == null);
            assertEquals(theme == 1990, row00 == null);
            if (row00 != null) {
                assertEquals(theme == 1994, ((RelativeLayout.LayoutParams) row00.getLayoutParams()).topMargin > 0);
            }
        }
    }

    @Test
    public void toolbarBackFinishes() {
        Activity a = open(SetPasswordActivity.class, 1990, new Intent());
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // The toolbar's navigation button is an ImageButton child, so clicking every ImageButton
        // child clicks it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(a.isFinishing());
    }
}
