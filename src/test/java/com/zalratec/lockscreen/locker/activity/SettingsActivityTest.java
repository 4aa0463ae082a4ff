/*
 * Tests the preferences screen of SettingsActivity, whose content is a SettingsFragment found
 * under android.R.id.content. setUp turns the lock on in preferences before building, so the
 * checkbox starts checked. Preference clicks go through performClick with the preference screen.
 * Dialogs are reached through ShadowAlertDialog after the main looper has been drained.
 */
package com.zalratec.lockscreen.locker.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.widget.ListView;

import com.zalratec.lockscreen.locker.fragment.SettingsFragment;
import com.zalratec.lockscreen.locker.receiver.LockScreenService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private Activity activity;
    private PreferenceFragment fragment;

    @Before
    public void setUp() {
        AppPreferences.getInstance().putBoolean("KEY_ENABLE_LOCK_SCREEN", true);
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** The bsoft_enable_ls checkbox stops and starts the service and keeps KEY_ENABLE_LOCK_SCREEN in step. */
    @Test
    public void checkboxStopsAndStartsService() {
        assertTrue(fragment instanceof SettingsFragment);
        CheckBoxPreference box = (CheckBoxPreference) fragment.findPreference("bsoft_enable_ls");
        assertTrue(box.isChecked());
        // Unchecking stops LockScreenService and stores false; checking again starts it and stores
        // true.
        box.performClick(fragment.getPreferenceScreen());
        assertEquals(LockScreenService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        assertFalse(AppPreferences.getInstance().getBoolean("KEY_ENABLE_LOCK_SCREEN", true));
        box.performClick(fragment.getPreferenceScreen());
        assertEquals(LockScreenService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertTrue(AppPreferences.getInstance().getBoolean("KEY_ENABLE_LOCK_SCREEN", false));
    }

    /** The list holds en and vi; picking vi stores KEY_LANG and the restarted screen is in Vietnamese. */
    @Test
    public void pickingVietnameseRestartsInVietnamese() {
        ListPreference list = (ListPreference) fragment.findPreference("bsoft_language");
        assertEquals(Arrays.asList("en", "vi"), Arrays.asList(list.getEntryValues()));
        // Opens the list dialog; idling lets it show before its list is read.
        list.performClick(fragment.getPreferenceScreen());
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        // Position 1 is "vi", the second entry value.
        items.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("vi", AppPreferences.getInstance().getString("KEY_LANG", null));
        // The screen finishes and starts itself again so that the new language applies.
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), restart.getComponent().getClassName());
        // Building from the restart intent gives the vi locale, and the preference titles then
        // load from the Vietnamese resources.
        Activity again = Robolectric.buildActivity(SettingsActivity.class, restart).setup().get();
        assertEquals("vi", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
        PreferenceFragment shown = (PreferenceFragment) again.getFragmentManager().findFragmentById(android.R.id.content);
        assertEquals("Bật màn hình khóa", shown.findPreference("bsoft_enable_ls").getTitle().toString());
    }
}
