package com.zalratec.lockscreen.locker.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Shared superclass of the app's AppCompat screens.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Makes the toolbar this screen's action bar.
     */
    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }
}
