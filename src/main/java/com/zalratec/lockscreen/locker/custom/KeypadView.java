/*
 * An ImageView used as one PIN key. configure stores the key's digit and listener and sets a
 * one-shot press animation as its background; a click reports the digit, then replays the
 * animation.
 */
package com.zalratec.lockscreen.locker.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lockscreen.kpop.R;

public class KeypadView extends ImageView implements Runnable {
    OnKeypadClickListener listener = null;
    AnimationDrawable frames = null;
    int number = 0;

    public void configure(Context context, final int number, OnKeypadClickListener listener) {
        this.number = number;
        this.listener = listener;

        this.frames = new AnimationDrawable();
        frames.setOneShot(true);

        // The normal image is looked up by a name built from the digit, such as pin3_normal_s3 for
        // 3; if no such drawable exists the id is 0 and getDrawable throws.
        int id = context.getResources().getIdentifier("pin"+number+"_normal_s3", "drawable", context.getPackageName());
        // The frames run normal for 50 ms, press1 for 150 ms and normal for 50 ms, 250 ms in all,
        // ending on the normal image.
        frames.addFrame(getContext().getResources().getDrawable(id, getContext().getTheme()), 50);
        frames.addFrame(getContext().getResources().getDrawable(R.drawable.press1, getContext().getTheme()), 150);
        frames.addFrame(getContext().getResources().getDrawable(id, getContext().getTheme()), 50);

        setBackground(frames);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a click neither reports the digit nor animates.
                if(KeypadView.this.listener != null) {
                    KeypadView.this.listener.onKeypadClick(v, KeypadView.this.number);
                    // A one-shot animation that has finished does not replay on start alone, so it
                    // is stopped first.
                    frames.stop();
                    frames.start();
                    // Removing before posting keeps at most one delayed run of this view pending,
                    // even on rapid taps.
                    removeCallbacks(KeypadView.this);
                    postDelayed(KeypadView.this, 230);
                }
            }
        });
    }

    public KeypadView(Context context) {
        super(context);
    }

    public KeypadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeypadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public KeypadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void run() {

    }

    /**
     * For keys built in code: creates the key and configures it in one step.
     */
    public KeypadView(Context context, int n, OnKeypadClickListener listener) {
        super(context);
        configure(context, n, listener);
    }

    public interface OnKeypadClickListener {
        void onKeypadClick(View v, int number);
    }
}
