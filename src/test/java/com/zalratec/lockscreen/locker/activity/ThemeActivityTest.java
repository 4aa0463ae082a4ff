/*
 * Robolectric tests that drive the theme list, the theme preview, the text settings screen and the
 * progress dialog through their real views and check what ends up in AppPreferences. Robolectric
 * does not hand a finished activity's result back to its caller, so the tests take the result code
 * and intent from one activity and feed them to the other with receiveResult. Stored values are
 * read and written directly by key on the shared AppPreferences singleton. Posted work on the main
 * looper runs only when a test calls idle(), so the tests idle before they read fragments,
 * selections or toasts.
 */
package com.zalratec.lockscreen.locker.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lockscreen.kpop.R;
import com.zalratec.lockscreen.locker.fragment.ColorPickerFragment;
import com.zalratec.lockscreen.locker.fragment.FontListFragment;
import com.zalratec.lockscreen.locker.fragment.ProgressDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

    /**
     * Runs every task queued on the main looper, such as fragment transactions and work posted
     * from result handlers.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds the first attached fragment of the given type and returns its recycle_view; it returns
     * null when no such fragment is attached yet, which is why the caller idles before calling it.
     */
    private static RecyclerView grid(SettingTextActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                // getView() is non-null only after the fragment's view has been created, which the
                // preceding idle() ensures.
                return f.getView().findViewById(R.id.recycle_view);
            }
        }
        return null;
    }

    /** A pick opens the theme preview, whose OK stores the theme, refreshes the grid and toasts. */
    @Test
    public void pickThemeStoresIt() {
        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        RecyclerView list = themes.findViewById(R.id.recycle_view);
        // Themes are laid out two per row, three in all, and with nothing stored the first one is
        // marked selected.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(list.getChildAt(0).isSelected());
        list.getChildAt(1).performClick();
        // getNextStartedActivity removes the intent from the queue, so each started activity can
        // be read only once.
        Intent pick = shadowOf(themes).getNextStartedActivity();
        assertEquals(SettingThemeActivty.class.getName(), pick.getComponent().getClassName());
        assertEquals(ThemeActivity.THEME_CODE_CIRCLE, pick.getIntExtra(ThemeActivity.THEME_CODE_KEY, 0));
        // The preview is built from the very intent that was started, so it sees the same theme
        // code extra.
        SettingThemeActivty preview = Robolectric.buildActivity(SettingThemeActivty.class, pick).setup().get();
        preview.findViewById(R.id.btn_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        // Hands the preview's OK result back to ThemeActivity, which is what makes it store the
        // theme; without this call nothing would be saved.
        shadowOf(themes).receiveResult(pick, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        // Lets the grid refresh and the toast that follow the result run before the checks.
        idle();
        assertEquals(ThemeActivity.THEME_CODE_CIRCLE, AppPreferences.getInstance().getInt("KEY_CURRENT_THEME", 0));
        assertTrue(list.getChildAt(1).isSelected());
        assertFalse(list.getChildAt(0).isSelected());
        assertEquals(themes.getString(R.string.changed_theme), ShadowToast.getTextOfLatestToast());
    }

    /** The preview's settings button opens text settings, and a save reapplies font and colour. */
    @Test
    public void previewReappliesSavedText() {
        SettingThemeActivty preview = Robolectric.buildActivity(SettingThemeActivty.class).setup().get();
        TextView time = preview.findViewById(R.id.txt_time);
        // Kept so the test can tell by object identity that a new typeface was applied later.
        Typeface before = time.getTypeface();
        preview.findViewById(R.id.btn_settings).performClick();
        Intent text = shadowOf(preview).getNextStartedActivity();
        assertEquals(SettingTextActivity.class.getName(), text.getComponent().getClassName());
        // These values are written directly, as if the text settings screen had saved them,
        // without running that screen.
        AppPreferences.getInstance().putInt("KEY_TEXT_COLOR", Color.RED);
        AppPreferences.getInstance().putString("KEY_TEXT_FONT", "DejaVuSerif.ttf");
        shadowOf(preview).receiveResult(text, Activity.RESULT_CANCELED, null);
        // A cancelled result must leave the clock at its starting white; only an OK result
        // reapplies the stored font and colour.
        assertEquals(Color.WHITE, time.getCurrentTextColor());
        shadowOf(preview).receiveResult(text, Activity.RESULT_OK, null);
        assertEquals(Color.RED, time.getCurrentTextColor());
        // Checks only that a different Typeface object is set, not which font file it came from.
        assertNotSame(before, time.getTypeface());
    }

    /** Colour and font tabs, picks preview on the clock, save stores them and returns OK. */
    @Test
    public void textSettingsSave() throws Exception {
        SettingTextActivity activity = Robolectric.buildActivity(SettingTextActivity.class).setup().get();
        // Lets the colour and font fragments attach so grid() can find their views.
        idle();
        RecyclerView colors = grid(activity, ColorPickerFragment.class);
        RecyclerView fonts = grid(activity, FontListFragment.class);
        // One colour item is expected per entry of the color_picker array and one font item per
        // file in the fonts asset folder.
        int[] palette = activity.getResources().getIntArray(R.array.color_picker);
        assertEquals(palette.length, colors.getAdapter().getItemCount());
        assertEquals(activity.getAssets().list("fonts").length, fonts.getAdapter().getItemCount());
        TextView time = activity.findViewById(R.id.txt_time);
        Typeface before = time.getTypeface();
        // getChildAt indexes the laid-out children, which match adapter positions only while the
        // list is unscrolled, as it is here.
        colors.getChildAt(2).performClick();
        assertEquals(palette[2], time.getCurrentTextColor());
        fonts.getChildAt(1).performClick();
        assertNotSame(before, time.getTypeface());
        activity.findViewById(R.id.save_btn).performClick();
        assertEquals(palette[2], AppPreferences.getInstance().getInt("KEY_TEXT_COLOR", 0));
        // The stored font is the file name at index 1 of the asset listing, so this relies on the
        // adapter keeping the order that AssetManager.list returns.
        assertEquals(activity.getAssets().list("fonts")[1], AppPreferences.getInstance().getString("KEY_TEXT_FONT", null));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /** Saving without picks keeps the stored font and colour. */
    @Test
    public void textSettingsSaveWithoutPicks() {
        // Stored before the activity is built so that it loads them on start.
        AppPreferences.getInstance().putInt("KEY_TEXT_COLOR", Color.RED);
        AppPreferences.getInstance().putString("KEY_TEXT_FONT", "DejaVuSans.ttf");
        SettingTextActivity activity = Robolectric.buildActivity(SettingTextActivity.class).setup().get();
        assertEquals(Color.RED, ((TextView) activity.findViewById(R.id.txt_time)).getCurrentTextColor());
        // With no picks, the save writes back the values that were loaded, so both stay unchanged.
        activity.findViewById(R.id.save_btn).performClick();
        assertEquals(Color.RED, AppPreferences.getInstance().getInt("KEY_TEXT_COLOR", 0));
        assertEquals("DejaVuSans.ttf", AppPreferences.getInstance().getString("KEY_TEXT_FONT", null));
    }

    /** The progress dialog is full-screen, dimmed, not cancelable and says processing. */
    @Test
    public void progressDialog() {
        // A plain platform Activity is enough because the dialog is shown through the platform
        // getFragmentManager, not the support one.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.show(activity.getFragmentManager(), "progress");
        // Runs the show transaction at once so getDialog() returns the created dialog.
        activity.getFragmentManager().executePendingTransactions();
        idle();
        Dialog dialog = fragment.getDialog();
        assertTrue(dialog.isShowing());
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params.height);
        assertTrue((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0);
        // The dim amount is a float, so it is compared within a small tolerance.
        assertEquals(0.9f, params.dimAmount, 0.001f);
        assertFalse(fragment.isCancelable());
        assertEquals(activity.getString(R.string.processing),
                ((TextView) dialog.findViewById(R.id.percent_tv)).getText().toString());
    }
}
