/*
 * Robolectric tests for WallpaperActivity's category tabs and its image pick flow, run against a
 * local WallpaperServer that serves the stubs/wallpapers folder. setUp starts a new server for
 * each test, stores its base URL under KEY_WALLPAPER_SERVER and only then builds the activity, so
 * its pages load from that server; tearDown stops the server. pick() presses the floating button
 * and takes the chooser intent that it started, and result() delivers an OK result for that
 * request and idles the main looper so the activity's response has run before the checks.
 */
package com.zalratec.lockscreen.locker.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lockscreen.kpop.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import prefs.AppPreferences;
import wallpaperserver.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private WallpaperServer server;
    private WallpaperActivity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 is passed, and the address actually in use is read back through baseUrl().
        server = WallpaperServer.start(new File("stubs/wallpapers"), 0);
        AppPreferences.getInstance().putString("KEY_WALLPAPER_SERVER", server.baseUrl());
        activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent pick() {
        activity.findViewById(R.id.float_action_btn).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Idling after receiveResult lets the copy, toast or next activity start that the activity
     * posts in response happen before any assertion.
     */
    private void result(Intent request, Intent data) {
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
        ShadowLooper.idleMainLooper();
    }

    /** Seven category pages bound to the tabs; a tab tap shows that category's page. */
    @Test
    public void tabsSwitchCategoryPages() {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        ViewGroup tabs = activity.findViewById(R.id.material_tabs);
        // Seven pages and seven tabs, one per category, with index 4 labelled landscape.
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(7, tabs.getChildCount());
        assertEquals(activity.getString(R.string.landscape), ((TextView) tabs.getChildAt(4)).getText().toString());
        tabs.getChildAt(4).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(4, pager.getCurrentItem());
        // Only one fragment may be resumed, and it must carry TAB_TYPE 4, so tab index, page index
        // and category argument all agree.
        int resumed = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isResumed()) {
                resumed++;
                assertEquals(4, fragment.requireArguments().getInt("TAB_TYPE"));
            }
        }
        assertEquals(1, resumed);
    }

    /** The button asks for any image; a picked file is copied to wp/bg_lck_tmp and previewed as type 1. */
    @Test
    public void pickedImageOpensPreview() throws Exception {
        Intent chooser = pick();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent get = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertEquals("image/*", get.getType());
        File png = new File(tmp.getRoot(), "a.png");
        // The stub image is copied into the temporary folder so that the copy the activity makes
        // can be compared with a file the test owns.
        Files.copy(new File("stubs/wallpapers/loves/loves_1.png").toPath(), png.toPath());
        result(chooser, new Intent().setData(Uri.fromFile(png)));
        // The activity's copy at files/wp/bg_lck_tmp must match the picked file byte for byte.
        assertArrayEquals(Files.readAllBytes(png.toPath()),
                Files.readAllBytes(new File(activity.getFilesDir(), "wp/bg_lck_tmp").toPath()));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetWallpaperActivity.class.getName(), next.getComponent().getClassName());
        // Type 1 marks a locally picked image; images chosen from the server grid are sent with
        // type 2.
        assertEquals(1, next.getIntExtra("KEY_WP_TYPE", 0));
    }

    /** Gallery picks as content: URIs with no DATA column; each preview shows its own pick, not the one before. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void contentPicksPreviewTheirOwnImage() throws Exception {
        // The same content URI is used for both picks, so only the bytes read at each pick tell
        // the two images apart.
        Uri uri = Uri.parse("content://com.android.providers.media.documents/document/image%3A42");
        // Each pair is a stub path and the colour, as ARGB hex, that the preview is expected to
        // show for it.
        String[][] picks = {{"loves/loves_1.png", "FFE91E63"}, {"animals/animals_2.png", "FFFF9800"}};
        for (String[] image : picks) {
            // Registering again for the same URI makes the resolver return the new stream on the
            // next pick.
            shadowOf(activity.getContentResolver()).registerInputStream(uri, new FileInputStream("stubs/wallpapers/" + image[0]));
            result(pick(), new Intent().setData(uri));
            SetWallpaperActivity preview = Robolectric.buildActivity(SetWallpaperActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get();
            // The hex is parsed as a long and then cast because values such as FFE91E63 overflow
            // Integer.parseInt; 0xFFE91E63 is 4293467747 as a long and -1499549 as an int, which
            // is the colour int the view holds.
            SetWallpaperActivityTest.waitFor((ImageView) preview.findViewById(R.id.wp_img), (int) Long.parseLong(image[1], 16));
        }
    }

    /** A missing picked file toasts file_not_exist, a result without data toasts too; no preview opens. */
    @Test
    public void failedPickToasts() {
        // A file URI that points to nothing must toast file_not_exist.
        result(pick(), new Intent().setData(Uri.fromFile(new File(tmp.getRoot(), "gone.png"))));
        assertEquals(activity.getString(R.string.file_not_exist), ShadowToast.getTextOfLatestToast());
        result(pick(), null);
        // Two toasts in all: one for the missing file and one for the result with no data.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
