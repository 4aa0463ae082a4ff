package com.zalratec.lockscreen.locker.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the phone signal level (0 to 4) in the status_indicator ImageView as a white bar that
 * fills from the left, from the time it is made until stopSignalListening().
 */
public class StatusIconUpdater {

    private static final int MAX_SIGNAL_LEVEL = 4;
    /**
     * Drawable levels run from 0 (nothing shown) to 10000 (all shown).
     */
    private static final int MAX_DRAWABLE_LEVEL = 10000;

    private final ImageView indicatorView;
    private final TelephonyManager telephonyManager;
    private final PhoneStateListener signalListener = new PhoneStateListener() {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            showLevel(signalStrength.getLevel());
        }
    };

    public StatusIconUpdater(View statusIndicator) {
        this.indicatorView = (ImageView) statusIndicator;
        indicatorView.setImageDrawable(new ClipDrawable(
                new ColorDrawable(Color.WHITE), Gravity.START, ClipDrawable.HORIZONTAL));
        showLevel(0);

        Context context = statusIndicator.getContext();
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    private void showLevel(int signalLevel) {
        indicatorView.setImageLevel(signalLevel * MAX_DRAWABLE_LEVEL / MAX_SIGNAL_LEVEL);
    }

    /**
     * Stops following the signal; the last level stays shown.
     */
    public void stopSignalListening() {
        telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
    }
}
