/*
 * Shows a full-screen lock-screen-style preview of a wallpaper, with a live clock, the date and a
 * battery readout. When the user confirms, it copies the image into the app's wp folder and
 * records it in preferences. onCreate reads the type and URL extras, then initViews finds the
 * views and registers the time-tick and battery receivers through registerClockReceivers.
 * loadWallpaper then previews either the passed URL or the gallery temp file wp/bg_lck_tmp. A null
 * URL decides both which image is shown and where onClick saves it. onDestroy unregisters both
 * receivers, so they must have been registered during onCreate.
 */
package com.zalratec.lockscreen.locker.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lockscreen.kpop.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.zalratec.lockscreen.locker.common.LockerUtils;
import com.zalratec.lockscreen.locker.helper.BatteryIconHelper;

import prefs.AppPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Activity for previewing wallpaper */
public class SetWallpaperActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used both as the intent extra that carries the wallpaper type and as the preference key that
     * onClick writes the saved type under.
     */
    public static final String WP_TYPE_KEY = "KEY_WP_TYPE";
    // wallpaper type definitions
    public static final int WP_TYPE_DEFAULT = 0;
    public static final int WP_TYPE_GALLERY = 1;
    public static final int WP_TYPE_INTERNET = 2;
    /**
     * Intent extra holding an image URL from the grid. When it is absent, getStringExtra yields
     * null and the screen previews and saves the gallery temp file instead.
     */
    public static final String WP_URL_KEY = "KEY_WP_URL_IMG";

    BroadcastReceiver timeTickReceiver;
    private int wallpaperType = WP_TYPE_GALLERY;
    private String wallpaperUrl = "";
    TextView timeText = null,
            dateText = null,
            percentageText = null;
    ImageView batteryImage = null;
    ImageView wallpaperImage = null;
    private Bitmap wallpaperBitmap = null;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM");
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // FULL counts as charging, so a plugged-in full battery still gets the charging icon.
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            boolean isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL);

            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

            int percentage;

            // If the level or scale extra is missing, or the scale is zero, a fixed 50 is shown
            // instead of dividing by zero. Otherwise the value is scaled to 0–100, e.g. level 45
            // and scale 50 give 4500 / 50 = 90.
            if (level < 0 || scale <= 0) {
                percentage = 50;
            } else {
                percentage = (level * 100) / scale;
            }

            if (percentageText != null) {
                percentageText.setText(String.valueOf(percentage) + "%");
            }

            if (batteryImage != null) {
                BatteryIconHelper.setBatteryIcon(batteryImage, percentage, isCharging);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and fullscreen flag are requested before setContentView, because
        // requesting window features after the content is set is not allowed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_set_wallpaper);

        // Falls back to the field's initial WP_TYPE_GALLERY when the extra is missing.
        wallpaperType = getIntent().getIntExtra(WP_TYPE_KEY, wallpaperType);

        wallpaperUrl = getIntent().getStringExtra(WP_URL_KEY);

        initViews();
    }

    private void initViews() {

        // Built before registerClockReceivers registers it. Only the time is refreshed on each
        // tick, so the date set at start-up stays until the screen is reopened.
        timeTickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().compareTo(Intent.ACTION_TIME_TICK) == 0) {
                    //UPDATE UI
                    try {
                        timeText.setText(timeFormat.format(new Date()));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        };

        timeText = findViewById(R.id.txt_time);
        dateText = findViewById(R.id.txt_date);
        timeText.setTextColor(AppPreferences.getTextColor());
        dateText.setTextColor(AppPreferences.getTextColor());

        percentageText = findViewById(R.id.txtPercentage);
        batteryImage = findViewById(R.id.battery_img);
        findViewById(R.id.set_wallpaper_btn).setOnClickListener(this);

        // Runs after timeText and dateText are found, because it writes their initial text before
        // registering the receivers.
        registerClockReceivers();

        loadWallpaper();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (wallpaperImage != null) {
            wallpaperImage.setImageBitmap(null);
        }

        // Both receivers were registered in initViews during onCreate. Unregistering them here
        // pairs with that registration.
        unregisterReceiver(batteryReceiver);
        unregisterReceiver(timeTickReceiver);
    }

    private void loadWallpaper() {
        wallpaperImage = findViewById(R.id.wp_img);
        // Placeholder colour shown before showCachedImage runs. The grid passes the image URL and
        // a gallery pick was copied to wp/bg_lck_tmp.
        wallpaperImage.setImageResource(R.drawable.color_primary_dark);

        // With a URL the preview loads it directly. Without one it loads the file URI of
        // filesDir/wp/bg_lck_tmp, which WallpaperActivity copied there just before launching this
        // screen.
        String imgUrl = wallpaperUrl != null ? wallpaperUrl : Uri.fromFile(wallpaperFile("bg_lck_tmp")).toString();

        LockerUtils.showCachedImage(wallpaperImage, imgUrl, R.drawable.ic_bg);
    }

    private File wallpaperFile(String name) {
        // Every wallpaper file lives in the wp subfolder of the app's private files directory.
        return new File(getFilesDir() + "/wp/", name);
    }

    /**
     * Stores the previewed image where the lock screen (key_wallpaper_uri) and LiveWallpaper
     * (KEY_WP_TYPE with wp/bg_lck or wp/bg_lck_internet) read it. A URL is taken from the image
     * loader's disk cache, where the preview put it.
     */
    @Override
    public void onClick(View v) {
        // For a URL the source is the file the image loader cached while showing the preview.
        // findInCache returns null if the image is not in the disk cache, which leads to the
        // failure toast below.
        File source = wallpaperUrl != null
                ? DiskCacheUtils.findInCache(wallpaperUrl, ImageLoader.getInstance().getDiskCache()) : wallpaperFile("bg_lck_tmp");
        File target = wallpaperFile(wallpaperUrl != null ? "bg_lck_internet" : "bg_lck");
        // Creates the wp folder on the first save from a URL, when no gallery copy has made it
        // yet.
        target.getParentFile().mkdirs();
        try {
            // A missing temp file makes FileInputStream throw FileNotFoundException, which the
            // catch reports with its message. A false result from copyStream gets the generic
            // failure toast. Either way nothing is stored and the screen stays open.
            if (source == null || !LockerUtils.copyStream(new FileInputStream(source), new FileOutputStream(target))) {
                LockerUtils.showShortToast(this, getString(R.string.failed_to_get_image));
                return;
            }
        } catch (IOException e) {
            LockerUtils.showShortToast(this, e.getMessage());
            return;
        }
        String uri = Uri.fromFile(target).toString();
        // The file keeps its name, so images cached for the one it replaces are dropped.
        MemoryCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getMemoryCache());
        DiskCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getDiskCache());
        // The lock screen and the live wallpaper read this URI and the type written next to find
        // the chosen image.
        AppPreferences.getInstance().putString("key_wallpaper_uri", uri);
        AppPreferences.getInstance().putInt(WP_TYPE_KEY, wallpaperUrl != null ? WP_TYPE_INTERNET : WP_TYPE_GALLERY);
        finish();
    }

    private void registerClockReceivers() {
        /**set initial time and date on views*/
        dateText.setText(dateFormat.format(new Date()));
        timeText.setText(timeFormat.format(new Date()));

        // TIME_TICK is delivered once a minute and only to receivers registered in code, as this
        // one is.
        registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));

        // BATTERY_CHANGED is a sticky broadcast, so registering delivers the current battery state
        // at once and the readout fills in immediately.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }
}
