/*
 * Previews a lock-screen keypad theme chosen in ThemeActivity, together with a live clock drawn in
 * the stored text colour and font. The theme code arrives as an extra and picks which keypad class
 * is built on the numpad view. OK returns the launching intent as the result, so the theme code
 * travels back to ThemeActivity. The settings button opens SettingTextActivity, and on its
 * RESULT_OK applyFontAndColor re-reads the preferences to refresh the clock. The time-tick
 * receiver registered in onCreate is unregistered in onDestroy.
 */
package com.zalratec.lockscreen.locker.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;

import androidx.annotation.NonNull;

import com.lockscreen.kpop.R;
import com.zalratec.lockscreen.locker.custom.CircleKeypad;
import com.zalratec.lockscreen.locker.custom.HeartKeypad;
import com.zalratec.lockscreen.locker.custom.KeypadLayout;
import com.zalratec.lockscreen.locker.custom.NumericKeypad;

import prefs.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * SettingThemeActivty for displaying preview and settings for lockscreens */
public class SettingThemeActivty extends BaseActivity
        implements View.OnClickListener {

    /**
     * Lets onActivityResult recognise the return from SettingTextActivity.
     */
    private static final int REQUEST_THEME_TEXT = 2020;
    private AppCompatButton okButton;
    private AppCompatImageButton settingsButton;
    /**
     * Holds the keypad built for the theme code. It is only constructed, so the keypad shows its
     * theme on the numpad view.
     */
    KeypadLayout numpad = null;
    private int themeCode = ThemeActivity.THEME_CODE_DEFAULT;
    private TextView timeText, dateText;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM");
    private BroadcastReceiver timeTickReceiver = null;

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.setting_theme_activity);

        okButton = findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);

        settingsButton = findViewById(R.id.btn_settings);
        settingsButton.setOnClickListener(this);

        // A missing extra falls back to the default theme, which gets the numeric keypad.
        themeCode = getIntent().getIntExtra(ThemeActivity.THEME_CODE_KEY, ThemeActivity.THEME_CODE_DEFAULT);

        // Any code other than HEART and CIRCLE, including DEFAULT, uses NumericKeypad.
        if (themeCode == ThemeActivity.THEME_CODE_HEART) {
            numpad = new HeartKeypad(this, findViewById(R.id.numpad_view), null);
        } else if (themeCode == ThemeActivity.THEME_CODE_CIRCLE) {
            numpad = new CircleKeypad(this, findViewById(R.id.numpad_view), null);
        } else {
            numpad = new NumericKeypad(this, findViewById(R.id.numpad_view), null);
        }

        dateText = findViewById(R.id.txt_date);
        timeText = findViewById(R.id.txt_time);
        // check is there any custom font
        applyFontAndColor();
        dateText.setText(dateFormat.format(new Date()));
        timeText.setText(timeFormat.format(new Date()));
        // register receiver for updating time
        timeTickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().compareTo(Intent.ACTION_TIME_TICK) == 0) {
                    //UPDATE UI
                    try
                    {
                        timeText.setText(timeFormat.format(new Date()));
                        dateText.setText(dateFormat.format(new Date()));

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        };

        registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    /**
     * Reads colour and font from preferences on every call. That is why calling it again after
     * SettingTextActivity saves shows the new style.
     */
    private void applyFontAndColor() {
        dateText.setTextColor(AppPreferences.getTextColor());
        timeText.setTextColor(AppPreferences.getTextColor());
        try {
            String currentFont = AppPreferences.getInstance().getString("KEY_TEXT_FONT", null);
            if (currentFont != null) {
                // A font asset that fails to load is caught, and the text keeps its current
                // typeface.
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + currentFont);
                timeText.setTypeface(typeface);
                dateText.setTypeface(typeface);
            }
        } catch(Exception e) {e.printStackTrace();}
    }

    @Override
    protected void onDestroy() {
        if (timeTickReceiver != null) {
            unregisterReceiver(timeTickReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // save values/selection and return
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            case R.id.btn_settings:
                // Started for a result so that saved text settings can be reapplied to this
                // preview when that screen returns.
                startActivityForResult(new Intent(this,
                        SettingTextActivity.class), REQUEST_THEME_TEXT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving SettingTextActivity with back gives RESULT_CANCELED, so the preview keeps its
        // current style.
        if (requestCode == REQUEST_THEME_TEXT && resultCode == RESULT_OK) {
            applyFontAndColor();
        }
    }
}
