/*
 * Shows the locker layout and attaches a circular keypad to its numpad view, keeping it as a
 * KeypadLayout.
 */
package com.zalratec.lockscreen.locker.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import com.lockscreen.kpop.R;
import com.zalratec.lockscreen.locker.custom.CircleKeypad;
import com.zalratec.lockscreen.locker.custom.KeypadLayout;

public class LockerActivity extends BaseActivity {
    private final static String TAG = LockerActivity.class.getSimpleName();

    KeypadLayout keypadManager = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.locker_activity);

        // Created after setContentView so that findViewById can find numpad_view; the third
        // constructor argument is passed as null.
        keypadManager = new CircleKeypad(
                this,
                findViewById(R.id.numpad_view),
                null);

        Log.d(TAG, "iKeypadLayoutManager: " + keypadManager);
    }
}
