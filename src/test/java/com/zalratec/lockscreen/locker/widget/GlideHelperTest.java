package com.zalratec.lockscreen.locker.widget;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ImageView;

import com.lockscreen.kpop.R;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.a_2;
import com.nostra13.universalimageloader.utils.e_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import wallpaperserver.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideHelperTest {

    private static int pixel(ImageView view) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        if (view.getDrawable() != null) {
            view.getDrawable().setBounds(0, 0, 4, 4);
            view.getDrawable().draw(new Canvas(bitmap));
        }
        return bitmap.getPixel(2, 2);
    }

    /** Job 20: the WallpaperFragment chain, through a CustomRequestManager, loads a served image into the view. */
    @Test
    public void withContextLoadsServedImage() throws Exception {
        WallpaperServer server = WallpaperServer.start(new File("stubs/wallpapers"), 0);
        try {
            Context context = RuntimeEnvironment.getApplication();
            ImageView view = new ImageView(context);
            CustomRequestManager manager = GlideHelper.withContext(context);
            manager.load(server.baseUrl() + "/flowers/flowers_1.png").placeholder(R.drawable.color_primary_dark)
                    .override(30, 45).centerCrop().into(view);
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

    /** a_2 finds a URI's file in the image loader's disk cache and deletes it. */
    @Test
    public void diskCacheFileFoundAndDeleted() throws Exception {
        DiskCache cache = ImageLoader.getInstance().getDiskCache();
        String uri = "http://127.0.0.1/a_2.png";
        cache.save(uri, new ByteArrayInputStream(new byte[]{1, 2}), null);
        File file = a_2.a(uri, cache);
        assertArrayEquals(new byte[]{1, 2}, Files.readAllBytes(file.toPath()));
        assertTrue(a_2.b(uri, cache));
        assertFalse(file.exists());
        assertNull(a_2.a(uri, cache));
        assertFalse(a_2.b(uri, cache));
    }

    /** e_2 keys are uri_WxH; it lists, returns and removes entries by prefix; its comparator ignores the size. */
    @Test
    public void memoryCacheByPrefix() {
        MemoryCache cache = new LruMemoryCache(1 << 20);
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        String big = e_2.d("a.png", new ImageSize(100, 200));
        String small = e_2.d("a.png", new ImageSize(30, 40));
        assertEquals("a.png_100x200", big);
        cache.put(big, bitmap);
        cache.put(small, bitmap);
        cache.put("b.png_1x1", bitmap);
        assertEquals(new HashSet<>(Arrays.asList(big, small)), new HashSet<>(e_2.b("a.png", cache)));
        assertEquals(Arrays.asList(bitmap, bitmap), e_2.c("a.png", cache));
        e_2.e("a.png", cache);
        assertEquals(Collections.singleton("b.png_1x1"), new HashSet<>(cache.keys()));
        assertEquals(0, e_2.a().compare(big, small));
        assertTrue(e_2.a().compare(big, "b.png_1x1") < 0);
    }
}
