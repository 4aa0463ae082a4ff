/*
 * Home-screen widget provider that, on each update, gives every widget instance the same layout,
 * with a tap target that opens MainActivity carrying two boolean extras.
 */
package com.zalratec.lockscreen.locker.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.lockscreen.kpop.R;
import com.zalratec.lockscreen.locker.MainActivity;

public class MyWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // The same intent is built for every id, so all instances behave alike.
        for (int appWidgetId : appWidgetIds) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("SHOW_ADS_ON_BACK", false);
            intent.putExtra("SHOW_MY_ADS_NOW", true);
            // Request code 0 and identical intents give every widget the same PendingIntent, and
            // FLAG_IMMUTABLE stops the receiving side from changing its extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget_provider_layout);
            views.setOnClickPendingIntent(R.id.ic_launcher, pendingIntent);

            // This replaces the whole view for that widget id, so the click handler must be set on
            // views before the call.
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
