package com.zalratec.lockscreen.locker.common;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small helpers shared by the screens: images, vibration, toasts, screen size and files.
 */
public class LockerUtils {

    private static final long[] DOUBLE_VIBRATION = {0, 150, 100, 150};

    /**
     * Shows the image at uri through the Universal Image Loader that MyApplication configures,
     * cached in memory and on disk. A null or empty uri, or a failed load, shows fallback.
     */
    public static void showCachedImage(ImageView imageView, String uri, int fallback) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(fallback)
                .showImageOnFail(fallback)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }

    /**
     * Vibrates once for the given number of milliseconds.
     */
    public static void vibrateFor(Context context, long ms) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(ms);
        }
    }

    /**
     * Vibrates twice in a row, 150 ms each with a 100 ms pause.
     */
    public static void vibrateTwice(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(DOUBLE_VIBRATION, -1));
        } else {
            vibrator.vibrate(DOUBLE_VIBRATION, -1);
        }
    }

    /**
     * The window flags of the lock-screen overlay: laid out over the whole screen without the
     * status bar, shown above the keyguard, and keeping the screen on while it shows.
     */
    public static int getOverlayWindowFlags(Context context) {
        return WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
    }

    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The size of the default display in pixels, as a new Point the caller may change.
     */
    public static Point getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        return size;
    }

    /**
     * The file path behind uri: the path of a file: uri, or of a copy in the cache dir of what a
     * content: uri holds, read through the content resolver. Null when the uri gives no file.
     */
    public static String getFilePathFromUri(Context context, Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if ("file".equals(scheme)) {
            return uri.getPath();
        }
        if ("content".equals(scheme)) {
            File copy = new File(context.getCacheDir(), "picked_image");
            if (copyStream(context.getContentResolver().openInputStream(uri), new FileOutputStream(copy))) {
                return copy.getPath();
            }
        }
        return null;
    }

    /**
     * Copies everything from in to out and closes both. Returns false when reading or writing
     * failed.
     */
    public static boolean copyStream(InputStream in, OutputStream out) {
        byte[] buffer = new byte[8192];
        try {
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
