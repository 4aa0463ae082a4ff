/*
 * Shows the lock-screen themes in a two-column grid. Tapping a theme opens SettingThemeActivty
 * with that theme's code. When that screen returns RESULT_OK, the code from its result is stored
 * as KEY_CURRENT_THEME, the grid is redrawn and a toast confirms the change.
 */
package com.zalratec.lockscreen.locker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.lockscreen.kpop.R;
import com.zalratec.lockscreen.locker.adapters.ThemeGridAdapter;
import com.zalratec.lockscreen.locker.common.LockerUtils;

import prefs.AppPreferences;

/**
 * Activity for showing themes */
public class ThemeActivity extends BaseActivity implements ThemeGridAdapter.OnThemeSelectedListener {

    /**
     * Theme codes are passed between screens in the THEME_CODE_KEY extra. SettingThemeActivty
     * builds the heart or circle keypad for the first two and the numeric keypad for any other
     * code.
     */
    public static final int THEME_CODE_HEART = 1994;
    public static final int THEME_CODE_DEFAULT = 1990;
    public static final int THEME_CODE_CIRCLE = 1993;
    /**
     * Used when a result intent lacks the theme code extra.
     */
    public static final int THEME_CODE_FALLBACK = THEME_CODE_DEFAULT;
    public static final String THEME_CODE_KEY = "KEY_THEME_CODE";
    private static final int GRID_SPAN = 2;
    private static final int REQUEST_THEME = 2016;
    private final static String TAG = ThemeActivity.class.getSimpleName();
    private RecyclerView recyclerView = null;
    private ThemeGridAdapter adapter = null;

    @Override
    public void onThemeSelected(int code) {
        Log.d(TAG, "theme code: " + code);
        // start settings activity for the selected theme
        Intent settingsIntent = new Intent(ThemeActivity.this, SettingThemeActivty.class);
        settingsIntent.putExtra(THEME_CODE_KEY, code);
        startActivityForResult(settingsIntent, REQUEST_THEME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_THEME && resultCode == RESULT_OK) {
            // got return result
            int returnedCode = data.getIntExtra(THEME_CODE_KEY, THEME_CODE_FALLBACK);
            Log.d(TAG, "got back theme code: " + returnedCode);
            // save code for future use
            AppPreferences.getInstance().putInt("KEY_CURRENT_THEME", returnedCode);
            // refresh the theme list
            adapter.notifyDataSetChanged();
            // show toast
            LockerUtils.showShortToast(
                    this, getResources().getString(R.string.changed_theme));
        }
    }

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_activity);
        getSupportActionBar().setTitle(getString(R.string.theme));

        recyclerView = findViewById(R.id.recycle_view);
        // setThemeListener returns the adapter itself, which allows the chained call. It routes
        // grid taps to onThemeSelected.
        adapter = new ThemeGridAdapter(this).setThemeListener(this);

        GridLayoutManager manager = new GridLayoutManager(this, GRID_SPAN); // span grid
        recyclerView.setLayoutManager(manager);
        // add margin decoration
        recyclerView.addItemDecoration(new ThemeGridAdapter.GridSpacingDecoration(10));
        recyclerView.setAdapter(adapter);
    }
}
