/*
 * Builds a heart-shaped PIN keypad from heart_keypad_layout inside a given LinearLayout and passes
 * key presses on to an outer listener. The constructor runs buildKeypad immediately, which
 * computes the key size and sideOffset and inflates the layout into the container. layoutChildren
 * then recurses through the views, sizing each KeypadView, setting a tag-based side margin,
 * pushing two rows down, and making this object the click listener for every key.
 */
package com.zalratec.lockscreen.locker.custom;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lockscreen.kpop.R;
import com.zalratec.lockscreen.locker.common.LockerUtils;
import com.zalratec.lockscreen.locker.custom.KeypadView.OnKeypadClickListener;

public class HeartKeypad implements OnKeypadClickListener, KeypadLayout {
    private LinearLayout layout;
    private Context context;
    private OnKeypadClickListener listener;
    private int sideOffset = 0;

    public HeartKeypad(Context context, LinearLayout layout, OnKeypadClickListener listener) {
        this.context = context;
        this.layout = layout;
        this.listener = listener;
        buildKeypad();
    }

    @Override
    public void onKeypadClick(View v, int number) {
        Log.d("tag","onclick number: " + number);
        if (listener != null) {
            listener.onKeypadClick(v, number);
        }
    }

    @Override
    public void buildKeypad() {

        Point size = LockerUtils.getScreenSize(context);
        int minSizeDevice = Math.min(size.x, size.y);
        int widthDevice = minSizeDevice >= MAX_WIDTH ? MAX_WIDTH: minSizeDevice;

        // Keys take 20% of the shorter side capped at MAX_WIDTH, which is 216 px on a 1080 px wide
        // screen.
        int keypadWidth = (int) (widthDevice * 0.20F);

        // The cap is NumericKeypad.MAX_KEY_DP converted from dp to pixels, 384 px at density 3, so
        // a 216 px key stays as it is; a key above the cap shrinks to 80% of the cap.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, NumericKeypad.MAX_KEY_DP, context.getResources().getDisplayMetrics());
        if (keypadWidth > px ) {
            keypadWidth = (int) (px * .8F);
        }

        if(size.x >= MAX_WIDTH) {
            size.x = MAX_WIDTH;
        }
        // With width 1080 and a 216 px key: 540 - 259.2 = 280.8, truncated to 280, so key 2 later
        // gets a 252 px left margin.
        sideOffset = (int) ((size.x / 2) - keypadWidth * 1.2F);

        LinearLayout.LayoutParams keypadLayout = new LinearLayout.LayoutParams(keypadWidth, keypadWidth);
        LayoutInflater lf = LayoutInflater.from(context);
        ViewGroup inflate = (ViewGroup) lf.inflate(R.layout.heart_keypad_layout, layout, true);
        layoutChildren(inflate, keypadLayout);
    }

    public void layoutChildren(ViewGroup vg, LinearLayout.LayoutParams keypadLayout) {
        int childCount = vg.getChildCount();
        View child;
        for(int i = 0; i < childCount; i++) {
            child = vg.getChildAt(i);
            if(child instanceof KeypadView) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                params.width = keypadLayout.width;
                params.height = keypadLayout.height;
                // The tag must parse as an integer, or this line throws.
                int number = Integer.parseInt(child.getTag().toString());
                // Mirrored pairs share a factor, as a left margin for the first key and a right
                // margin for the second; tags 0 and 5 match no branch and keep their layout
                // margins.
                if(number == 1) { //0.45F for 1 and 9
                    params.setMargins((int)(sideOffset * 0.45F), 0, 0, 0);
                } else if(number == 9) {
                    params.setMargins(0, 0, (int) (sideOffset * .45F), 0);
                } else if(number == 2) { //0.9F for 2 and 8
                    params.setMargins((int) (sideOffset * 0.9F), 0, 0, 0);
                }  else if(number == 8) {
                    params.setMargins(0, 0, (int) (sideOffset * 0.9F), 0);
                } else if(number == 3) { //0.6F for 3 and 7
                    params.setMargins((int) (sideOffset * 0.6F), 0, 0, 0);
                }  else if(number == 7) {
                    params.setMargins(0, 0, (int) (sideOffset * .6F), 0);
                } else if(number == 4) { //0.2F for 4 and 6
                    params.setMargins((int) (sideOffset * 0.2F), 0, 0, 0);
                }  else if(number == 6) {
                    params.setMargins(0, 0, (int) (sideOffset * .2F), 0);
                }
                child.setLayoutParams(params);
                ((KeypadView) child).configure(context, number, this);
            } else if(child instanceof ViewGroup) {
                int id = child.getId();
                // Both rows move down from their RelativeLayout position by a fraction of the key
                // width, 0.55 for row00 and 0.9 for row55; with 216 px keys that is 118 px and 194
                // px.
                if(id == R.id.row00 && child instanceof LinearLayout) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)child.getLayoutParams();
                    params.setMargins(0, (int)(keypadLayout.width * 0.55F), 0, 0);
                    child.setLayoutParams(params);
                }
                else if(id == R.id.row55 && child instanceof LinearLayout) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)child.getLayoutParams();
                    params.setMargins(0, (int)(keypadLayout.width * 0.9F), 0, 0);
                    child.setLayoutParams(params);
                }
                // The recursion reaches keys nested at any depth, including those inside row00 and
                // row55 after those rows get their margins.
                layoutChildren((ViewGroup) child, keypadLayout);
            }
        }
    }
}
