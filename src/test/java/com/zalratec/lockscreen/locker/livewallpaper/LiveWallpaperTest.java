/*
 * Tests for the LiveWallpaper engine, drawn with native graphics into bitmaps the test owns.
 * frame(type) stores the wallpaper type, creates a new engine, puts a surface holder into it whose
 * lockCanvas draws onto the screen field, then reports a surface size and idles so the engine
 * draws one frame. save writes a small solid-colour PNG into files/wp under the name the engine
 * reads for each type. scaleToFill is also checked directly with a half-black, half-white source.
 */
package com.zalratec.lockscreen.locker.livewallpaper;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;

import com.android.internal.view.BaseSurfaceHolder;
import com.lockscreen.kpop.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperTest {
    private LiveWallpaper service;
    private WallpaperService.Engine engine;
    /**
     * lockCanvas reads this field each time it is called, so replacing it sends the next frame
     * into a new bitmap.
     */
    private Bitmap screen;

    @Before
    public void setUp() {
        service = Robolectric.setupService(LiveWallpaper.class);
    }

    private void save(String name, int colour) throws Exception {
        File file = new File(service.getFilesDir(), "wp/" + name);
        file.getParentFile().mkdirs();
        // The 40x20 source is smaller than the surface and wider than it is tall, so the drawn
        // image has to be scaled and cropped to fill.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** One frame of a new engine on a 54x96 surface that draws into the returned bitmap. */
    private Bitmap frame(int type) throws Exception {
        AppPreferences.getInstance().putInt("KEY_WP_TYPE", type);
        screen = Bitmap.createBitmap(54, 96, Bitmap.Config.ARGB_8888);
        engine = service.onCreateEngine();
        // The engine's holder field is private, so it is set by reflection; without it the engine
        // would have no canvas to draw on.
        Field holder = WallpaperService.Engine.class.getDeclaredField("mSurfaceHolder");
        holder.setAccessible(true);
        holder.set(engine, new BaseSurfaceHolder() {
            public void onUpdateSurface() { }
            public void onRelayoutContainer() { }
            public boolean onAllowLockCanvas() { return true; }
            public boolean isCreating() { return false; }
            public void setKeepScreenOn(boolean screenOn) { }
            public Canvas lockCanvas() { return new Canvas(screen); }
            // Nothing needs posting, because the frame's pixels are already in the screen bitmap.
            public void unlockCanvasAndPost(Canvas canvas) { }
        });
        // Reporting the surface size is what triggers drawing; the idle that follows runs any draw
        // the engine posts.
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 54, 96);
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** Type 1 draws files/wp/bg_lck, type 2 files/wp/bg_lck_internet, filling the surface. */
    @Test
    public void drawsStoredWallpaperOfType() throws Exception {
        save("bg_lck", Color.RED);
        save("bg_lck_internet", Color.BLUE);
        Bitmap screen = frame(1);
        // Matching colours at both opposite corners show that the image covers the whole 54x96
        // surface.
        assertEquals(Color.RED, screen.getPixel(0, 0));
        assertEquals(Color.RED, screen.getPixel(53, 95));
        assertEquals(Color.BLUE, frame(2).getPixel(27, 48));
    }

    /** A new surface size, as on rotation, draws a new frame filling that size. */
    @Test
    public void redrawsOnSizeChange() throws Exception {
        save("bg_lck", Color.RED);
        frame(1);
        // The new bitmap is swapped in before the size change so that the redraw lands in it.
        screen = Bitmap.createBitmap(96, 54, Bitmap.Config.ARGB_8888);
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 96, 54);
        ShadowLooper.idleMainLooper();
        assertEquals(Color.RED, screen.getPixel(95, 53));
    }

    /** Another type, or type 1 with no file, draws ic_bg. */
    @Test
    public void fallsBackToIcBg() throws Exception {
        // scaleToFill takes height before width, so 96, 54 gives a 54-wide, 96-tall bitmap that
        // matches the surface frame() uses.
        Bitmap icBg = LiveWallpaper.scaleToFill(BitmapFactory.decodeResource(service.getResources(), R.drawable.ic_bg), 96, 54);
        assertTrue(icBg.sameAs(frame(0)));
        // No bg_lck is saved in this test, so type 1 has no file and must also fall back to ic_bg.
        assertTrue(icBg.sameAs(frame(1)));
    }

    /** scaleToFill covers the target and crops the overflow evenly on both sides. */
    @Test
    public void scaleToFillCropsEvenly() {
        // A 1000x500 source whose left half is black and whose right half is white.
        Bitmap source = Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLACK);
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        new Canvas(source).drawRect(500, 0, 1000, 500, white);
        // Covering 1080x1920 needs the larger of 1080/1000 and 1920/500, so 3.84, giving
        // 3840x1920; the 2760 extra columns are cropped 1380 from each side, which puts the colour
        // boundary at 1920-1380 = 540.
        Bitmap out = LiveWallpaper.scaleToFill(source, 1920, 1080);
        assertEquals(1080, out.getWidth());
        assertEquals(1920, out.getHeight());
        assertEquals(Color.BLACK, out.getPixel(0, 0));
        // Pixels at 535 and 545 lie on either side of that boundary at x = 540.
        assertEquals(Color.BLACK, out.getPixel(535, 960));
        assertEquals(Color.WHITE, out.getPixel(545, 960));
        assertEquals(Color.WHITE, out.getPixel(1079, 1919));
    }
}
