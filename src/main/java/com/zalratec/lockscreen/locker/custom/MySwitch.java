/*
 * Gives every instance the selector_switch background, set in its only constructor right after the
 * SwitchCompat setup.
 */
package com.zalratec.lockscreen.locker.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import com.lockscreen.kpop.R;

public class MySwitch extends SwitchCompat {
    public MySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applySwitchStyle();
    }

    private void applySwitchStyle() {
        this.setBackgroundResource(R.drawable.selector_switch);
    }
}
