package com.zalratec.lockscreen.locker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zalratec.lockscreen.locker.fragment.SettingsFragment;

import java.util.Locale;

import prefs.AppPreferences;

/**
 * Shows SettingsFragment. The fragment restarts this screen after a language pick, and the
 * language stored under KEY_LANG is applied here as the screen is built.
 */
public class SettingsActivity extends Activity {

    @Override
    protected void attachBaseContext(Context base) {
        String lang = AppPreferences.getInstance().getString("KEY_LANG", null);
        if (lang != null) {
            Configuration configuration = new Configuration(base.getResources().getConfiguration());
            configuration.setLocale(new Locale(lang));
            base = base.createConfigurationContext(configuration);
        }
        super.attachBaseContext(base);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
    }
}
