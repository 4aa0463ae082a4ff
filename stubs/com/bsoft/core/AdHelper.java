/*
 * Stand-in for com.bsoft.core.AdHelper of the bsoft ad library: shows no full-screen or native ad,
 * and handleBack() runs the finish action it was handed.
 */
package com.bsoft.core;

import android.app.Activity;

public class AdHelper {
    private final Runnable finishAction;

    private AdHelper(Runnable finishAction) {
        this.finishAction = finishAction;
    }

    /**
     * Back with no ad to show: runs the finish action straight away.
     */
    public void handleBack() {
        finishAction.run();
    }

    public static class AdHelperBuilder {
        private final Runnable finishAction;

        public AdHelperBuilder(Activity activity, String adId, Runnable finishAction) {
            this.finishAction = finishAction;
        }

        public AdHelperBuilder setShowFullAd(boolean showFullAd) {
            return this;
        }

        public AdHelperBuilder setShowNative(boolean showNative) {
            return this;
        }

        public AdHelper build() {
            return new AdHelper(finishAction);
        }
    }
}
