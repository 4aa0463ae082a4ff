/*
 * Paints one static image as the live wallpaper. Each engine picks an image from the saved
 * wallpaper type, scales and center-crops it to the surface size, and draws it once. Draws are
 * queued on the engine's handler when the engine is built, on every surface size change and
 * whenever it becomes visible. Queued draws are dropped when it is hidden or its surface is
 * destroyed. The width and height saved in onSurfaceChanged are the size the image is scaled to.
 */
package com.zalratec.lockscreen.locker.livewallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.lockscreen.kpop.R;
import com.zalratec.lockscreen.locker.activity.SetWallpaperActivity;

import prefs.AppPreferences;

import java.io.File;

public class LiveWallpaper extends WallpaperService {
    public static final String SETTINGS_NAME = "livewallpapersettings";

    /**
     * Returns the drawable's own bitmap when it is a BitmapDrawable that holds one. Otherwise it
     * renders the drawable into a new ARGB_8888 bitmap at its intrinsic size, or into a 1×1 bitmap
     * when either dimension is not positive, as with a plain color drawable that reports -1.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // Stretches the drawable over the whole new bitmap. This changes the bounds of the
        // drawable that was passed in.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Takes height before width. The larger ratio is used so the image covers the target in both
     * directions, and the overflow is cut off evenly on both sides. For example, a 1000×500 source
     * with a 1080-wide, 1920-tall target gives ratios 1.08 and 3.84. It scales by 3.84 to
     * 3840×1920 and is placed at left -1380, top 0, so 1380 pixels are lost on each side.
     */
    public static Bitmap scaleToFill(Bitmap source, int targetHeight, int targetWidth) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        float widthRatio = targetWidth / (float) sourceWidth;
        float heightRatio = targetHeight / (float) sourceHeight;
        float scale = Math.max(widthRatio, heightRatio); // Scale to fill

        // Calculate new size
        float scaledWidth = sourceWidth * scale;
        float scaledHeight = sourceHeight * scale;

        // Position bitmap to center it
        float left = (targetWidth - scaledWidth) / 2;
        float top = (targetHeight - scaledHeight) / 2;

        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        Bitmap scaledBitmap = Bitmap.createBitmap(targetWidth, targetHeight, source.getConfig());
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.drawBitmap(source, null, targetRect, null);

        return scaledBitmap;
    }

    class LiveWallpaperEngine extends Engine {
        private int width = 0;
        private int height = 0;
        /**
         * Starts true so the draw queued in the constructor is not skipped before any visibility
         * callback arrives.
         */
        private boolean visible = true;
        private final Handler handler = new Handler();

        /**
         * Draws one frame and then calls stopSelf() on the wallpaper service.
         */
        private final Runnable drawTask = new Runnable() {
            @Override
            public void run() {
                draw();
                stopSelf();
            }
        };

        public LiveWallpaperEngine() {
            super();
            PreferenceManager.getDefaultSharedPreferences(LiveWallpaper.this);

            // Queues the first frame; it runs on the handler's thread after the constructor
            // returns.
            handler.post(drawTask);
        }

        private void draw() {
            if(visible) {
                SurfaceHolder holder = getSurfaceHolder();
                Canvas c = null;
                try {
                    // lockCanvas can return null when the surface is not ready; then nothing is
                    // drawn until a later post.
                    c = holder.lockCanvas();
                    if (c != null) {
                        c.save();

                        Bitmap bitmap = loadBitmap();
                        // Drawn at the origin with no scaling because loadBitmap already returns a
                        // bitmap exactly the surface size.
                        c.drawBitmap(bitmap, 0, 0, null);

                        c.restore();
                    }
                } finally {
                    // Posting in finally hands the canvas back even if loading or drawing throws.
                    if (c != null) {
                        holder.unlockCanvasAndPost(c);
                    }
                }
                // Drops any further queued copies of the task, since the frame just drawn already
                // covers them.
                handler.removeCallbacks(drawTask);
            }
        }

        /**
         * Reads the wallpaper type again on every draw, so a type saved elsewhere shows on the
         * next frame. Gallery and internet types read their own file under the app's files
         * directory. Any other type uses the bundled background.
         */
        private Bitmap loadBitmap() {
            AppPreferences.init(LiveWallpaper.this);
            int wpType = AppPreferences.getInstance().getInt(SetWallpaperActivity.WP_TYPE_KEY, SetWallpaperActivity.WP_TYPE_DEFAULT);
            Bitmap bitmap = null;
            if(wpType == SetWallpaperActivity.WP_TYPE_GALLERY){
                File outputFile = new File(getFilesDir()+ "/wp/", "bg_lck");
                if(outputFile.exists()){
                    bitmap = BitmapFactory.decodeFile(outputFile.getAbsolutePath());
                }
            } else if(wpType == SetWallpaperActivity.WP_TYPE_INTERNET){
                File outputFile = new File(getFilesDir()+ "/wp/", "bg_lck_internet");
                if(outputFile.exists()){
                    bitmap = BitmapFactory.decodeFile(outputFile.getAbsolutePath());
                }
            }
            else{
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_bg);
            }
            // Covers a missing file or one that fails to decode, so scaleToFill always gets a
            // bitmap.
            if(bitmap == null){
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_bg);
            }
            // Height is passed before width to match scaleToFill's parameter order.
            return scaleToFill(bitmap, height, width);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // The size must be stored before the draw is posted, because loadBitmap scales to
            // these fields.
            this.width = width;
            this.height = height;
            super.onSurfaceChanged(holder, format, width, height);
            // A new size needs a new frame, scaled and cropped to it.
            handler.post(drawTask);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Clearing the flag makes any draw that still runs skip the surface.
            this.visible = false;
            handler.removeCallbacks(drawTask);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Hiding cancels queued draws, and showing queues a fresh one.
            this.visible = visible;
            if (visible) {
                handler.post(drawTask);
            } else {
                handler.removeCallbacks(drawTask);
            }
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public Engine onCreateEngine() {
        return new LiveWallpaperEngine();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
