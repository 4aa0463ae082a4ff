/*
 * Robolectric tests of WallpaperFragment against a local WallpaperServer serving stubs/wallpapers,
 * with the server URL stored under KEY_WALLPAPER_SERVER before the host activity is built. The
 * fragment is placed in Host, which implements WallpaperListTask.WallpaperListener; its onLoaded
 * callback is the test's signal that a load has finished. show(tab) adds a new fragment for the
 * tab and then waits for that callback, sleeping and idling the main looper in turn, because the
 * list comes from a real HTTP request. Each test gets a new server, which tearDown stops.
 */
package com.zalratec.lockscreen.locker.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.zalratec.lockscreen.locker.activity.SetWallpaperActivity;
import com.zalratec.lockscreen.locker.task.WallpaperListTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import prefs.AppPreferences;
import wallpaperserver.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
public class WallpaperFragmentTest {
    /**
     * Indexed by tab type: tab type n must load images under the path segment CATEGORIES[n].
     */
    private static final String[] CATEGORIES = {"featured", "loves", "animals", "flowers", "landscape", "festival", "others"};
    private WallpaperServer server;
    private Host host;

    /** Hosts the fragment and hears when its list has loaded. */
    public static class Host extends FragmentActivity implements WallpaperListTask.WallpaperListener {
        /**
         * Null until onLoaded runs; show() resets it before each load.
         */
        List<String> loaded;

        @Override
        public void onLoadStarted() {
        }

        @Override
        public void onLoaded(List<String> urls) {
            loaded = urls;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = WallpaperServer.start(new File("stubs/wallpapers"), 0);
        AppPreferences.getInstance().putString("KEY_WALLPAPER_SERVER", server.baseUrl());
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private RecyclerView show(int tab) throws Exception {
        WallpaperFragment fragment = new WallpaperFragment();
        Bundle args = new Bundle();
        args.putInt("TAB_TYPE", tab);
        fragment.setArguments(args);
        // Cleared so that the previous tab's result cannot end the wait early.
        host.loaded = null;
        // commitNow attaches the fragment and creates its view before the wait starts.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        // Waits at most 100 rounds of 50 ms, about five seconds, idling the looper each round so
        // results posted back to the main thread are delivered.
        for (int i = 0; i < 100 && host.loaded == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Fails when the fragment never reports, even for an empty or failed load.
        assertNotNull(host.loaded);
        return fragment.recyclerView;
    }

    /** The grid shows the server's images of its category; a tap opens the preview with type 2 and the URL. */
    @Test
    public void gridShowsImagesAndOpensPreview() throws Exception {
        RecyclerView grid = show(0);
        // The featured folder holds two images, so the grid lays out two children.
        assertEquals(2, grid.getChildCount());
        RippleView item = (RippleView) grid.getChildAt(1);
        // Reads RippleView's private completion listener and calls it directly, which stands for a
        // finished tap without running the ripple animation.
        Field listener = RippleView.class.getDeclaredField("onCompletionListener");
        listener.setAccessible(true);
        ((RippleView.OnRippleCompleteListener) listener.get(item)).onComplete(item);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SetWallpaperActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("KEY_WP_TYPE", 0));
        // The second child is the second featured image, passed on as a full URL on the test
        // server.
        assertEquals(server.baseUrl() + "/featured/featured_2.png", intent.getStringExtra("KEY_WP_URL_IMG"));
    }

    /** Tab types 0..6 load featured, loves, animals, flowers, landscape, festival, others (empty). */
    @Test
    public void eachTabLoadsItsCategory() throws Exception {
        // The expected counts per tab are the number of images in each stub folder; the others
        // folder is empty.
        int[] counts = {2, 1, 2, 1, 1, 1, 0};
        for (int tab = 0; tab < 7; tab++) {
            assertEquals(counts[tab], show(tab).getAdapter().getItemCount());
            for (String url : host.loaded) {
                assertTrue(url, url.startsWith(server.baseUrl() + "/" + CATEGORIES[tab] + "/"));
            }
        }
    }

    /** A server that doesn't answer leaves the grid empty. */
    @Test
    public void silentServerShowsNothing() throws Exception {
        // Binds a free loopback port and closes it at once, so nothing listens there and the
        // connection fails.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        socket.close();
        AppPreferences.getInstance().putString("KEY_WALLPAPER_SERVER", "http://127.0.0.1:" + socket.getLocalPort());
        // show() still asserts that onLoaded was called, so a failed request must report an empty
        // list rather than never calling back.
        assertEquals(0, show(0).getAdapter().getItemCount());
    }
}
