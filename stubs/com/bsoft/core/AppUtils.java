/*
 * Stand-in for com.bsoft.core.AppUtils of the bsoft ad library: "more apps" opens the store's
 * search for this app's publisher.
 */
package com.bsoft.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class AppUtils {

    /**
     * Opens the store page of the developer, queried by the app's own package name. Nothing
     * happens when no store app is installed.
     */
    public static void openMoreApps(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://search?q=pub:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
