/*
 * Stand-in for com.bsoft.core.adv2.AdManager of the bsoft ad library: one shared instance that
 * shows no full-screen ad.
 */
package com.bsoft.core.adv2;

import android.app.Application;

public class AdManager {
    private static AdManager instance = null;

    private AdManager() {
    }

    /**
     * Null until an AdBuilder has called create().
     */
    public static AdManager getInstance() {
        return instance;
    }

    /**
     * Shows nothing.
     */
    public void show() {
    }

    public static class AdBuilder {

        public AdBuilder(Application application) {
        }

        public AdBuilder setTestMode(boolean testMode) {
            return this;
        }

        public AdBuilder setFullAdId(String fullAdId) {
            return this;
        }

        public AdBuilder setNativeAdId(String nativeAdId) {
            return this;
        }

        public AdBuilder setRefreshInterval(int seconds) {
            return this;
        }

        /**
         * Makes a new instance the shared one and returns it.
         */
        public AdManager create() {
            instance = new AdManager();
            return instance;
        }
    }
}
