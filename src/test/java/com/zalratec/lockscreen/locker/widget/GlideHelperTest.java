/*
 * Loads an image from a local WallpaperServer through the GlideHelper.withContext request chain
 * into an ImageView, then polls until the view shows the expected colour. The load goes over real
 * HTTP and hands its result back on the main looper, so the test sleeps and idles in turn. The
 * finally block stops the server and calls GlideHelper.tearDown even when the check fails.
 */
package com.zalratec.lockscreen.locker.widget;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ImageView;

import com.lockscreen.kpop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import wallpaperserver.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideHelperTest {

    /**
     * Draws the view's current drawable into a 4x4 bitmap and reads pixel (2, 2); with no drawable
     * the bitmap stays transparent and 0 is returned.
     */
    private static int pixel(ImageView view) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        if (view.getDrawable() != null) {
            view.getDrawable().setBounds(0, 0, 4, 4);
            view.getDrawable().draw(new Canvas(bitmap));
        }
        return bitmap.getPixel(2, 2);
    }

    /** The WallpaperFragment chain, through a CustomRequestManager, loads a served image into the view. */
    @Test
    public void withContextLoadsServedImage() throws Exception {
        WallpaperServer server = WallpaperServer.start(new File("stubs/wallpapers"), 0);
        try {
            Context context = RuntimeEnvironment.getApplication();
            ImageView view = new ImageView(context);
            CustomRequestManager manager = GlideHelper.withContext(context);
            manager.load(server.baseUrl() + "/flowers/flowers_1.png").placeholder(R.drawable.color_primary_dark)
                    .override(30, 45).centerCrop().into(view);
            // Waits at most 100 rounds of 50 ms while the view still shows the placeholder or
            // nothing.
            for (int i = 0; i < 100 && pixel(view) != 0xFF9C27B0; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(0xFF9C27B0, pixel(view));
        } finally {
            server.stop();
            GlideHelper.tearDown();
        }
    }
}
