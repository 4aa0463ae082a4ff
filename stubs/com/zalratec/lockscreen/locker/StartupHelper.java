/*
 * Stand-in for the ad start-up step that MainActivity runs as it sets up its ads: no ad services
 * are started, so it does nothing visible.
 */
package com.zalratec.lockscreen.locker;

import android.app.Activity;

public class StartupHelper {

    public StartupHelper(Activity activity) {
    }

    /**
     * Does nothing: there is no ad service to start.
     */
    public void start() {
    }
}
