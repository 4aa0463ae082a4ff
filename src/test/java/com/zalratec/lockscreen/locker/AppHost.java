package com.zalratec.lockscreen.locker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import prefs.AppPreferences;
import wallpaperserver.WallpaperServer;

/**
 * The app's host for a person to try it (build/start.sh runs it; surefire's default run leaves it
 * out): starts the wallpaper list stand-in, lets Robolectric create MyApplication, opens the
 * activity named by -Dactivity (MainActivity when none) with -Dextras=key=value,... (true/false
 * give booleans, whole numbers ints, the rest strings), and writes a PNG of the top window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppHost {

    /**
     * A drawing outside a frame keeps an animation at its start (the grid's fade-in at alpha 0),
     * so the picture shows each view as it stands once its animation is over.
     */
    private static void endAnimations(View view) {
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setLayoutAnimation(null);
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                endAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void start() throws Exception {
        WallpaperServer server = WallpaperServer.start(new File("stubs/wallpapers"), 0);
        AppPreferences.getInstance().putString("KEY_WALLPAPER_SERVER", server.baseUrl());
        String name = System.getProperty("activity", "MainActivity");
        Class<?> type = Class.forName(name.contains(".") ? name : name.equals("MainActivity")
                ? "com.zalratec.lockscreen.locker.MainActivity" : "com.zalratec.lockscreen.locker.activity." + name);
        Intent intent = new Intent();
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (!extra.contains("=")) {
                continue;
            }
            String key = extra.substring(0, extra.indexOf('='));
            String value = extra.substring(extra.indexOf('=') + 1);
            if (value.equals("true") || value.equals("false")) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else if (value.matches("-?\\d+")) {
                intent.putExtra(key, Integer.parseInt(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // Every window the app shows (the lock screen's overlay among them), drawn in order.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
            endAnimations(root);
            root.draw(canvas);
        }
        File png = new File(System.getProperty("png", "target/screen-" + type.getSimpleName() + ".png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + type.getSimpleName() + " written to " + png);
        server.stop();
    }
}
