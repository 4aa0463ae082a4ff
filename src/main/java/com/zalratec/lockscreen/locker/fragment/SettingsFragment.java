/*
 * Loads the preference screen from R.xml.setting_layout, fills the language list with display
 * names and restores the lock-screen checkbox from AppPreferences. Two stores are involved: the
 * preference screen's own SharedPreferences (keys "bsoft_enable_ls" and "bsoft_language") and
 * AppPreferences (keys "KEY_ENABLE_LOCK_SCREEN" and "KEY_LANG"). The change listener is registered
 * in onResume and removed in onPause, so edits are acted on only while the fragment is resumed.
 * Toggling the checkbox starts or stops LockScreenService and mirrors the state into
 * AppPreferences, while changing the language saves it and restarts the host activity.
 */
package com.zalratec.lockscreen.locker.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.util.Log;

import com.lockscreen.kpop.R;
import com.zalratec.lockscreen.locker.receiver.LockScreenService;

import java.util.Locale;

import prefs.AppPreferences;

public class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener,
        SharedPreferences.OnSharedPreferenceChangeListener {
    
    /**
     * Only two levels are walked, and every direct child of the screen must be a
     * PreferenceCategory, otherwise the cast throws ClassCastException.
     */
    private void attachClickListeners(Preference.OnPreferenceClickListener listener) {
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            PreferenceCategory preferenceCategory = (PreferenceCategory) getPreferenceScreen()
                    .getPreference(i);
            for (int p = 0; p < preferenceCategory.getPreferenceCount(); p++) {
                Preference preference = preferenceCategory.getPreference(p);
                preference.setOnPreferenceClickListener(listener);
            }
        }
    }
    
    /**
     * The array holds language codes, which are stored as entry values, while each visible entry
     * is the code's display name in the current locale, for example "en" shown as "English".
     */
    private void loadLanguagePreference() {
        try {
            String langSaved = AppPreferences.getInstance().getString("KEY_LANG", null);
            String[] entriesOriginal = getResources().getStringArray(R.array.entries_list_language);
            String[] entries = new String[entriesOriginal.length];
            
            for (int i = 0; i < entriesOriginal.length; i++) {
                entries[i] = new Locale(entriesOriginal[i]).getDisplayLanguage();
            }
            ListPreference langPreference = (ListPreference) findPreference("bsoft_language");
            langPreference.setEntries(entries);
            langPreference.setEntryValues(entriesOriginal);
            // A saved choice wins, otherwise the device language is used, and a code that is not
            // in the list falls back to the first entry.
            String lang = langSaved == null ? Locale.getDefault().getLanguage() : langSaved;
            int index = langPreference.findIndexOfValue(lang);
            if (index == -1) {
                index = 0;
            }
            Locale locale = new Locale(entriesOriginal[index]);
            // setValueIndex writes to the preference store, but because it runs in onCreate,
            // before the listener is registered in onResume, it does not trigger the restart
            // branch.
            langPreference.setValueIndex(index);
            langPreference.setSummary(locale.getDisplayLanguage());
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        addPreferencesFromResource(R.xml.setting_layout);
        attachClickListeners(this);
        loadLanguagePreference();
        
        //set state for checkbox
        CheckBoxPreference enableLockScreenPreference = (CheckBoxPreference) findPreference("bsoft_enable_ls");
        // The default of false means a fresh install shows the lock screen as disabled.
        boolean enableLockScreen = AppPreferences.getInstance().getBoolean("KEY_ENABLE_LOCK_SCREEN", false);
        // Like setValueIndex above, this persists the value before any listener is registered, so
        // it does not start or stop the service.
        enableLockScreenPreference.setChecked(enableLockScreen);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }
    
    /**
     * Returning false leaves each click to the preference's normal handling, such as toggling the
     * checkbox or opening the language list.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        
        
        return false;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }
    
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("bsoft_enable_ls")) {
            CheckBoxPreference enableLockScreenPreference = (CheckBoxPreference) findPreference(key);
            // The checkbox's own state is read here, and the same value is copied into
            // AppPreferences below, which is where onCreate reads it next time.
            if (enableLockScreenPreference.isChecked()) {
                getActivity().startService(new Intent(getActivity(), LockScreenService.class));
            } else {
                getActivity().stopService(new Intent(getActivity(), LockScreenService.class));
            }
            AppPreferences.getInstance().putBoolean("KEY_ENABLE_LOCK_SCREEN", enableLockScreenPreference.isChecked());
        } else if (key.equals("bsoft_language")) {
            // Only a non-null value is saved to KEY_LANG, but the activity is restarted either
            // way.
            String languageToLoad = sharedPreferences.getString(key, null);
            Log.d("tag", "languageToLoad: " + languageToLoad);
            if (languageToLoad != null) {
                AppPreferences.getInstance().putString("KEY_LANG", languageToLoad);
            }
            // Finishing and then starting the activity from its own intent recreates the host
            // activity. getActivity() is still valid here because finish() does not destroy the
            // activity immediately.
            getActivity().finish();
            getActivity().startActivity(getActivity().getIntent());
        }
    }
}
