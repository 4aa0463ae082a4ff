package effects;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Short animations for single views.
 */
public class ViewEffects {

    private static final float PULSE_SCALE = 1.3f;
    private static final long PULSE_DURATION_MS = 100;

    /**
     * Scales the view up around its centre and back again, 200 ms in all.
     */
    public static void pulse(View view) {
        ScaleAnimation pulse = new ScaleAnimation(
                1f, PULSE_SCALE, 1f, PULSE_SCALE,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(PULSE_DURATION_MS);
        pulse.setRepeatCount(1);
        pulse.setRepeatMode(Animation.REVERSE);
        view.startAnimation(pulse);
    }
}
