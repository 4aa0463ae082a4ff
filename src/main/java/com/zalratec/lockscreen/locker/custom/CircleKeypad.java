/*
 * Fills a given LinearLayout with a circular PIN keypad inflated from circle_keypad_layout and
 * passes key presses on to an outer listener. The constructor runs buildKeypad at once, which
 * works out a square key size and a side offset from the screen, inflates the layout into the
 * container and hands it to layoutChildren. layoutChildren walks the view tree recursively, sizes
 * each KeypadView, gives it a side margin chosen by its numeric tag and makes this object its
 * click listener.
 */
package com.zalratec.lockscreen.locker.custom;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lockscreen.kpop.R;
import com.zalratec.lockscreen.locker.common.LockerUtils;
import com.zalratec.lockscreen.locker.custom.KeypadView.OnKeypadClickListener;

public class CircleKeypad implements OnKeypadClickListener, KeypadLayout {
    private LinearLayout layout;
    private Context context;
    private OnKeypadClickListener listener;
    /**
     * Set by buildKeypad before layoutChildren reads it; each key's margin is a fraction of this
     * value.
     */
    private int sideOffset = 0;
    public CircleKeypad(Context context, LinearLayout layout, OnKeypadClickListener listener) {
        this.context = context;
        this.layout = layout;
        this.listener = listener;
        buildKeypad();
    }

    @Override
    public void onKeypadClick(View v, int number) {
        Log.d("tag","onclick number: " + number);
        // Every key is configured with this object as its listener, so presses arrive here; with a
        // null outer listener they are only logged.
        if (listener != null) {
            listener.onKeypadClick(v, number);
        }
    }

    public void buildKeypad() {

        Point size = LockerUtils.getScreenSize(context);
        int minSizeDevice = Math.min(size.x, size.y);
        // Uses the shorter screen side, capped at MAX_WIDTH, so rotation does not change the key
        // size; a 1080x1920 screen gives 1080 and a key of 194 px.
        int widthDevice = minSizeDevice >= MAX_WIDTH ? MAX_WIDTH: minSizeDevice;

        //0.18F
        int keypadWidth = (int) (widthDevice * 0.18F);

        Resources r = context.getResources();
        int px = r.getDimensionPixelSize(R.dimen._72sdp);
        // A key wider than the _72sdp dimension drops to 80% of that dimension, not to the
        // dimension itself.
        if (keypadWidth > px ) {
            keypadWidth = (int) (px * .8F);
        }

        if(size.x >= MAX_WIDTH) {
            size.x = MAX_WIDTH;
        }
        // Unlike the key size, the offset uses the current width size.x; width 1080 with a 194 px
        // key gives 540 - 232.8, truncated to 307.
        sideOffset = (int) ((size.x / 2) - keypadWidth * 1.2F);

        LinearLayout.LayoutParams keypadLayout = new LinearLayout.LayoutParams(keypadWidth, keypadWidth);
        LayoutInflater lf = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns the container itself, so layoutChildren also
        // visits any views the container already held.
        ViewGroup inflate = (ViewGroup) lf.inflate(R.layout.circle_keypad_layout, layout, true);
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
                // Every KeypadView here needs a numeric tag; a missing or non-numeric tag throws.
                int number = Integer.parseInt(child.getTag().toString());
                if(number == 0) {
                    //center
                } else if(number == 1) { //0.43F for 1 and 9
                    // A left key gets a left margin and its mirror (10 minus its number) an equal
                    // right margin, so with offset 307 key 1 gets 132 px; tags with no branch keep
                    // their existing margins.
                    params.setMargins((int)(sideOffset * 0.43F), 0, 0, 0);
                } else if(number == 9) {
                    params.setMargins(0, 0, (int) (sideOffset * .43F), 0);
                } else if(number == 2) { //0.8F for 2 and 8
                    params.setMargins((int) (sideOffset * 0.8F), 0, 0, 0);
                }  else if(number == 8) {
                    params.setMargins(0, 0, (int) (sideOffset * 0.8F), 0);
                } else if(number == 3) { //0.65F for 3 and 7
                    params.setMargins((int) (sideOffset * 0.65F), 0, 0, 0);
                }  else if(number == 7) {
                    params.setMargins(0, 0, (int) (sideOffset * .65F), 0);
                } else if(number == 4) { //0.38F for 4 and 6
                    params.setMargins((int) (sideOffset * 0.38F), 0, 0, 0);
                }  else if(number == 6) {
                    params.setMargins(0, 0, (int) (sideOffset * .38F), 0);
                }
                child.setLayoutParams(params);
                ((KeypadView) child).configure(context, number, this);
            } else if(child instanceof ViewGroup) {
                int id = child.getId();
                if(id == R.id.row00 && child instanceof LinearLayout) {
                    // These casts need row00 and row55 to sit inside a RelativeLayout; row55 is
                    // pushed down by half a key width.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)child.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                    child.setLayoutParams(params);
                }
                else if(id == R.id.row55 && child instanceof LinearLayout) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)child.getLayoutParams();
                    params.setMargins(0, (int)(keypadLayout.width * 0.5F), 0, 0);
                    child.setLayoutParams(params);
                }
                layoutChildren((ViewGroup) child, keypadLayout);
            }
        }
    }
}
