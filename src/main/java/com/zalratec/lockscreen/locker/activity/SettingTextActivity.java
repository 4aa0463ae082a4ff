/*
 * Lets the user pick a text colour and font for the lock-screen clock and previews them on a
 * sample time and date. The pager's font and colour pages report picks through onFontSelected and
 * onColorSelected, which restyle the preview and remember the choice in fields. The save button
 * writes those fields to preferences and returns RESULT_OK, which tells the caller to reapply the
 * stored style. initPreview registers a time-tick receiver, and onDestroy unregisters it.
 */
package com.zalratec.lockscreen.locker.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;

import com.lockscreen.kpop.R;
import com.zalratec.lockscreen.locker.adapters.CircleColorAdapter;
import com.zalratec.lockscreen.locker.adapters.FontAdapter;
import com.zalratec.lockscreen.locker.adapters.FontPagerAdapter;

import io.karim.MaterialTabs;

import prefs.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SettingTextActivity extends BaseActivity
        implements CircleColorAdapter.OnColorSelectedListener, View.OnClickListener,
        FontAdapter.OnFontSelectedListener {

    private ViewPager viewPager = null;
    private MaterialTabs tabs = null;
    private AppCompatButton saveButton;
    private TextView timeText, dateText;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM");
    // updates the preview clock every minute
    private BroadcastReceiver timeTickReceiver = null;
    /**
     * Save always writes this value. It starts as the stored colour, so saving without picking a
     * colour keeps that colour.
     */
    private int textColor = Color.WHITE;
    /**
     * Stays null until a font is picked. Null means saving leaves the stored font untouched.
     */
    private String fontName = null;

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_text_activity);
        getSupportActionBar().setTitle(getString(R.string.settings));

        viewPager = findViewById(R.id.view_pager);
        tabs = findViewById(R.id.material_tabs);

        FontPagerAdapter adapter = new FontPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The tabs are bound after the pager has its adapter, because they read their titles from
        // it.
        tabs.setViewPager(viewPager);

        saveButton = findViewById(R.id.save_btn);
        saveButton.setOnClickListener(this);
        initPreview();
    }

    private void initPreview() {
        dateText = findViewById(R.id.txt_date);
        timeText = findViewById(R.id.txt_time);

        // Preview and textColor start from the stored colour.
        textColor = AppPreferences.getTextColor();
        dateText.setTextColor(textColor);
        timeText.setTextColor(textColor);

        dateText.setText(dateFormat.format(new Date()));
        timeText.setText(timeFormat.format(new Date()));

        try {
            // The stored font is a file name relative to assets/fonts, the same form
            // onFontSelected receives.
            String currentFont = AppPreferences.getInstance().getString("KEY_TEXT_FONT", null);
            if (currentFont != null) {
                // If the asset cannot be loaded, createFromAsset throws. The catch then leaves the
                // preview in the default typeface.
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + currentFont);
                timeText.setTypeface(typeface);
                dateText.setTypeface(typeface);
            }
        } catch(Exception e) {e.printStackTrace();}
        // register receiver for updating time
        timeTickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Both time and date are refreshed on each tick, so the preview date also rolls
                // over at midnight.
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

    @Override
    public void onFontSelected(String fontPath) {
        this.fontName = fontPath;
        // fontPath is a file name under assets/fonts. The same name is saved later as
        // KEY_TEXT_FONT.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + fontPath);
        timeText.setTypeface(typeface);
        dateText.setTypeface(typeface);
    }

    @Override
    public void onColorSelected(int color) {
        this.textColor = color;
        dateText.setTextColor(textColor);
        timeText.setTextColor(textColor);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save_btn) {
            // save selected text properties
            AppPreferences.getInstance().putInt("KEY_TEXT_COLOR", textColor);
            // A font is written only if one was picked this session. The colour is always written.
            if (fontName != null) {
                AppPreferences.getInstance().putString("KEY_TEXT_FONT", fontName);
            }
            // return result okay
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Guarded because the receiver is only created in initPreview.
        if (timeTickReceiver != null) {
            unregisterReceiver(timeTickReceiver);
        }
        super.onDestroy();
    }
}
