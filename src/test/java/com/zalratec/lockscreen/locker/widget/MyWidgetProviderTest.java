/*
 * Creates two widget instances of MyWidgetProvider with its layout and checks that clicking the
 * launcher icon in each one starts MainActivity.
 */
package com.zalratec.lockscreen.locker.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.lockscreen.kpop.R;
import com.zalratec.lockscreen.locker.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class MyWidgetProviderTest {

    /** Each widget's launcher icon opens MainActivity. */
    @Test
    public void eachWidgetIconOpensMain() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(app));
        for (int id : manager.createWidgets(MyWidgetProvider.class, R.layout.appwidget_provider_layout, 2)) {
            // performClick returns true only when a click handler is attached to the icon.
            assertTrue(manager.getViewFor(id).findViewById(R.id.ic_launcher).performClick());
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        }
    }
}
