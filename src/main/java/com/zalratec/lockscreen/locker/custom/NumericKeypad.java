/*
 * Builds a plain PIN pad entirely in code inside a given LinearLayout: a 3x3 grid of keys 1 to 9,
 * then a final row holding 0. The constructor runs buildKeypad right away, which sizes square keys
 * from the screen and adds one horizontal LinearLayout per row. Each KeypadView gets this object
 * as its listener, which logs the digit and passes it to the outer listener.
 */
package com.zalratec.lockscreen.locker.custom;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalratec.lockscreen.locker.common.LockerUtils;
import com.zalratec.lockscreen.locker.custom.KeypadView.OnKeypadClickListener;

public class NumericKeypad implements OnKeypadClickListener, KeypadLayout {
    public static final int KEY_COUNT = 9;
    /**
     * Upper bound on key size in dp, also read by HeartKeypad.
     */
    public static final int MAX_KEY_DP = 128;
    /**
     * A margin in raw pixels, because setMargins takes pixels; it is placed around the middle row
     * and the middle column.
     */
    public static final int SPACING = 20;
    private static final String TAG = "d";
    private LinearLayout layout;
    private Context context;
    private OnKeypadClickListener listener;
    public NumericKeypad(Context context, LinearLayout layout, OnKeypadClickListener listener) {
        this.context = context;
        this.layout = layout;
        this.listener = listener;
        buildKeypad();
    }

    @Override
    public void onKeypadClick(View v, int number) {
        Log.d(TAG,"onKeypadViewClickListener: " + number);
        // Keys report here; with a null outer listener the press is only logged.
        if (listener != null) {
            listener.onKeypadClick(v, number);
        }
    }

    public void buildKeypad() {


        Point size = LockerUtils.getScreenSize(context);
        int minSizeDevice = Math.min(size.x, size.y);
        int widthDevice = minSizeDevice >= MAX_WIDTH ? MAX_WIDTH: minSizeDevice;

        // Keys take 20% of the shorter side capped at MAX_WIDTH, 216 px on a 1080x1920 screen; at
        // density 3 the 128 dp cap is 384 px, so that size stays.
        int keypadWidth = (int) (widthDevice * 0.20F);


        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MAX_KEY_DP, context.getResources().getDisplayMetrics());
        if (keypadWidth > px ) {
            keypadWidth = (int) (px * .8F);
        }

        Log.d(TAG,"keypadWidth: " + keypadWidth);
        Log.d(TAG,"keypadWidth maxPx: " + px);

        LinearLayout.LayoutParams keypadLayout = new LinearLayout.LayoutParams(keypadWidth, keypadWidth);
        // Every row shares this one params object, so the gravity set later applies to all rows.
        LinearLayout.LayoutParams parent = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        KeypadView pv;

        // With KEY_COUNT 9 both are 3, and number = i*3 + j + 1 gives 1-3, 4-6 and 7-9 from top to
        // bottom.
        int rows = KEY_COUNT / 3;
        int cols = KEY_COUNT / 3;
        for(int i = 0; i < rows; i++) {
            LinearLayout row = new LinearLayout(context);
            row.setLayoutParams(parent);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // Only row 1 (rows/2) gets vertical spacing, through a copy so that the shared parent
            // params stay unchanged.
            if(i == (rows / 2)){
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((LinearLayout.LayoutParams) row.getLayoutParams());
                lp.setMargins(0, SPACING, 0, SPACING);
                row.setLayoutParams(lp);
            }
            for(int j = 0; j < cols; j++) {
                int number = (i * cols) + (j + 1);
                pv = new KeypadView(context, number, this);
                pv.setLayoutParams(keypadLayout);
                if(j == (cols / 2)){
                    // A copy of the shared keypadLayout, so these margins reach the middle key alone.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((LinearLayout.LayoutParams) pv.getLayoutParams());
                    lp.setMargins(SPACING, 0, SPACING, 0);
                    pv.setLayoutParams(lp);
                }
                row.addView(pv);
            }
            layout.addView(row);
        }
        // Key 0 sits alone in its own row, with the plain shared key size and no spacing.
        LinearLayout row = new LinearLayout(context);
        parent.gravity = Gravity.CENTER;
        row.setLayoutParams(parent);
        row.setOrientation(LinearLayout.HORIZONTAL);
        pv = new KeypadView(context, 0, this);
        pv.setLayoutParams(keypadLayout);
        row.addView(pv);
        layout.addView(row);
    }
}
