/*
 * Tests SetWallpaperActivity's preview, its battery display, and the saving of a chosen wallpaper.
 * Native graphics mode really decodes and draws bitmaps. pixel reads a colour by drawing a
 * drawable into a small bitmap, and waitFor polls until an image view shows the expected colour.
 * battery sends a sticky battery broadcast, which a receiver registered afterwards still receives.
 * setAndCheck follows a saved wallpaper through the stored preferences, the file written under
 * files/wp, and the lock overlay of PasswordLockActivity.
 */
package com.zalratec.lockscreen.locker.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import com.lockscreen.kpop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import prefs.AppPreferences;
import wallpaperserver.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetWallpaperActivityTest {

    private static SetWallpaperActivity open(Intent intent) {
        return Robolectric.buildActivity(SetWallpaperActivity.class, intent).setup().get();
    }

    private static void battery(int level, int scale, int status) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_STATUS, status);
        // A negative level leaves EXTRA_LEVEL out entirely, which exercises the missing-level
        // case.
        if (level >= 0) {
            intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        }
        RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int pixel(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 4, 4);
        // Draws into a 4×4 bitmap and samples pixel (2, 2), so only one colour of a solid-colour
        // image is compared.
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(2, 2);
    }

    static void waitFor(ImageView view, int colour) throws Exception {
        // Polls up to 100 times, sleeping 50 ms of real time and then running due main-looper work
        // each pass, about five seconds at most.
        for (int i = 0; i < 100 && (view.getDrawable() == null || pixel(view.getDrawable()) != colour); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(colour, pixel(view.getDrawable()));
    }

    /** Sets the previewed wallpaper and checks where the lock screen and LiveWallpaper look. */
    private static void setAndCheck(SetWallpaperActivity activity, String file, int type, int colour) throws Exception {
        waitFor((ImageView) activity.findViewById(R.id.wp_img), colour);
        activity.findViewById(R.id.set_wallpaper_btn).performClick();
        assertTrue(activity.isFinishing());
        File saved = new File(activity.getFilesDir(), "wp/" + file);
        assertEquals(Uri.fromFile(saved).toString(), AppPreferences.getInstance().getString("key_wallpaper_uri", null));
        assertEquals(type, AppPreferences.getInstance().getInt("KEY_WP_TYPE", 0));
        byte[] bytes = Files.readAllBytes(saved.toPath());
        assertEquals(colour, BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getPixel(0, 0));
        Robolectric.buildActivity(PasswordLockActivity.class).setup();
        ImageView lock = null;
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            // Keeps the last window that holds img_wp, so the newest lock overlay is chosen over
            // any left by an earlier activity.
            lock = window.findViewById(R.id.img_wp) != null ? (ImageView) window.findViewById(R.id.img_wp) : lock;
        }
        waitFor(lock, colour);
    }

    /** The preview shows the clock, the date and the battery of the sticky battery broadcast. */
    @Test
    public void previewShowsClockDateAndBattery() {
        // Level 37 of scale 50 is 74% while charging, which is shown with the charging 80 icon.
        battery(37, 50, BatteryManager.BATTERY_STATUS_CHARGING);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm EEE, dd MMM");
        // The time is formatted both before and after opening, so a minute change during setup
        // still matches one of the two.
        String before = format.format(new Date());
        SetWallpaperActivity activity = open(new Intent());
        String after = format.format(new Date());
        View root = activity.getWindow().getDecorView();
        String shown = text(root, R.id.txt_time) + " " + text(root, R.id.txt_date);
        assertTrue(shown, shown.equals(before) || shown.equals(after));
        assertEquals("74%", text(root, R.id.txtPercentage));
        assertEquals(R.drawable.ic_battery_charging_80_24dp,
                shadowOf(((ImageView) activity.findViewById(R.id.battery_img)).getDrawable()).getCreatedFromResId());
    }

    /** Battery percent (missing level: 50%) and icon bands, charging or not. */
    @Test
    public void batteryBands() {
        SetWallpaperActivity activity = open(new Intent());
        // Columns are level, scale, status, expected percent and expected icon; status 2 is
        // charging, 3 discharging and 5 full. For example, 199 of 200 is 99.5% and shows 99, so
        // the fraction is dropped, and 21% while charging shows the charging 30 icon.
        int[][] cases = {
                {-1, 100, 3, 50, R.drawable.ic_battery_50_24dp},
                {40, 200, 3, 20, R.drawable.ic_battery_20_24dp},
                {21, 100, 2, 21, R.drawable.ic_battery_charging_30_24dp},
                {51, 100, 3, 51, R.drawable.ic_battery_60_24dp},
                {199, 200, 3, 99, R.drawable.ic_battery_90_24dp},
                {100, 100, 5, 100, R.drawable.ic_battery_charging_full_24dp},
                {100, 100, 3, 100, R.drawable.ic_battery_full_24dp}};
        for (int[] c : cases) {
            battery(c[0], c[1], c[2]);
            assertEquals(c[3] + "%", text(activity.getWindow().getDecorView(), R.id.txtPercentage));
            assertEquals(c[4], shadowOf(((ImageView) activity.findViewById(R.id.battery_img)).getDrawable()).getCreatedFromResId());
        }
    }

    /** A grid wallpaper (type 2) and a gallery one (type 1) each reach the lock screen and LiveWallpaper's file. */
    @Test
    public void setWallpaperReachesLockScreen() throws Exception {
        // The local server serves the stubs/wallpapers folder, and the activity fetches the image
        // from the URL in the intent.
        WallpaperServer server = WallpaperServer.start(new File("stubs/wallpapers"), 0);
        try {
            setAndCheck(open(new Intent().putExtra("KEY_WP_TYPE", 2)
                    .putExtra("KEY_WP_URL_IMG", server.baseUrl() + "/loves/loves_1.png")), "bg_lck_internet", 2, 0xFFE91E63);
        } finally {
            // The server is stopped before the gallery case, which uses a local file instead of a
            // URL.
            server.stop();
        }
        // A gallery pick is represented by a file already placed at wp/bg_lck_tmp. The copy needs
        // files/wp to exist, and the first save has just proved it does by writing into it.
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "wp/bg_lck_tmp");
        Files.copy(new File("stubs/wallpapers/animals/animals_2.png").toPath(), picked.toPath());
        // The gallery case is saved as wp/bg_lck with type 1.
        setAndCheck(open(new Intent().putExtra("KEY_WP_TYPE", 1)), "bg_lck", 1, 0xFFFF9800);
    }
}
