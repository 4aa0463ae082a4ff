/*
 * Downloads a plain-text list of wallpaper entries on a background thread and passes it to an
 * optional listener on the main thread. The category given at construction selects one of seven
 * list files, and the host part of that address is replaced by a server read from preferences just
 * before connecting. Each response line becomes one list element. On any failure the task returns
 * the lines read so far, which may be an empty list.
 */
package com.zalratec.lockscreen.locker.task;

import android.os.AsyncTask;

import com.zalratec.lockscreen.locker.fragment.WallpaperFragment;

import prefs.AppPreferences;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class WallpaperListTask extends AsyncTask<Void, Void, List<String>> {
    private static final String FEATURED_URL = "https://wallpapers.example/wallpaper_featured.txt";
    private static final String CATEGORY_URL_FORMAT = "https://wallpapers.example/wallpaper_%s.txt";
    private static final String LOVES = "loves";
    private static final String ANIMALS = "animals";
    private static final String FLOWERS = "flowers";
    private static final String LANDSCAPE = "landscape";
    private static final String FESTIVAL = "festival";
    private static final String OTHERS = "others";

    private WallpaperListener listener = null;
    /**
     * The default is featured, so the no-argument constructor loads the featured list.
     */
    private int category = WallpaperFragment.TAB_TYPE_FEATURED;

    public WallpaperListTask() {
    }

    public WallpaperListTask(int category) {
        this.category = category;
    }

    /**
     * Returns this so it chains after the constructor, as in new
     * WallpaperListTask(category).setListener(l).execute().
     */
    public WallpaperListTask setListener(WallpaperListener listener) {
        this.listener = listener;
        return this;
    }

    // Categories 1 to 6 have their own list; any other value loads the featured list.
    private String buildUrl() {
        switch(category) {
            case WallpaperFragment.TAB_TYPE_LOVES:
                // For example, loves fills the %s to give the file name wallpaper_loves.txt on the
                // default host.
                return String.format(CATEGORY_URL_FORMAT, LOVES);
            case WallpaperFragment.TAB_TYPE_ANIMALS:
                return String.format(CATEGORY_URL_FORMAT, ANIMALS);
            case WallpaperFragment.TAB_TYPE_FLOWERS:
                return String.format(CATEGORY_URL_FORMAT, FLOWERS);
            case WallpaperFragment.TAB_TYPE_LANDSCAPE:
                return String.format(CATEGORY_URL_FORMAT, LANDSCAPE);
            case WallpaperFragment.TAB_TYPE_FESTIVAL:
                return String.format(CATEGORY_URL_FORMAT, FESTIVAL);
            case WallpaperFragment.TAB_TYPE_OTHERS:
                return String.format(CATEGORY_URL_FORMAT, OTHERS);
            default:
                return FEATURED_URL;
        }

    }

    @Override
    protected List<String> doInBackground(Void... voids) {
        List<String> urls = new ArrayList<>();
        // Catching Exception covers a malformed server setting as well as connection and read
        // errors, and in every case the method still returns the list.
        try {
            // The server address is the KEY_WALLPAPER_SERVER setting, read at request time.
            URL url = new URL(buildUrl().replace("https://wallpapers.example", AppPreferences.getInstance()
                    .getString("KEY_WALLPAPER_SERVER", "https://wallpapers.example")));

            URLConnection urlConnection = url.openConnection();
            // try-with-resources closes the reader and its stream even when a read throws partway
            // through.
            try (BufferedReader in = new BufferedReader(
                    new InputStreamReader(
                            urlConnection.getInputStream()))) {
                String inputLine;
                // readLine strips line endings, and a blank line is added as an empty string
                // rather than skipped.
                while ((inputLine = in.readLine()) != null) {
                    urls.add(inputLine);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The list is never null, so onLoaded receives an empty list rather than null on failure.
        return urls;
    }

    @Override
    protected void onPostExecute(List<String> urls) {
        super.onPostExecute(urls);

        // The listener is optional. This class only ever calls onLoaded, never onLoadStarted.
        if (listener != null) {
            listener.onLoaded(urls);
        }
    }

    /**
     * The listener receives results through onPostExecute, so onLoaded runs on the main thread.
     */
    public interface WallpaperListener {
        void onLoadStarted();

        void onLoaded(List<String> urls);
    }
}
