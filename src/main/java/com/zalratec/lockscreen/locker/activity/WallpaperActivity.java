/*
 * Hosts wallpaper category pages in a view pager with its tabs hidden, plus a floating button for
 * picking an image from the gallery. A picked image's content URI is resolved to a file path and
 * copied to filesDir/wp/bg_lck_tmp. Cached copies of that URI are then evicted and
 * SetWallpaperActivity is opened without a URL, so it previews and saves that temp file. Failures
 * at any step end in a toast and no preview.
 */
package com.zalratec.lockscreen.locker.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.lockscreen.kpop.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.zalratec.lockscreen.locker.adapters.TabPagerAdapter;
import com.zalratec.lockscreen.locker.common.LockerUtils;

import io.karim.MaterialTabs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * WallpaperActivity displays selected image category wallpapers */
public class WallpaperActivity extends BaseActivity {

    private final static String TAG = WallpaperActivity.class.getSimpleName();
    /**
     * Has the same value as ThemeActivity's request code. That causes no clash, because each
     * activity only receives results for its own requests.
     */
    private static final int REQUEST_PICK_IMAGE = 2016;
    private ViewPager viewPager = null;
    private MaterialTabs tabs = null;
    private TabPagerAdapter adapter = null;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_activity);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.wallpapers);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setSupportActionBar(toolbar);
        viewPager = findViewById(R.id.view_pager);
        tabs = findViewById(R.id.material_tabs);

        // The tabs stay bound to the pager but hidden, so only swiping moves between pages.
        tabs.setVisibility(View.GONE);

        adapter = new TabPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        tabs.setViewPager(viewPager);
        findViewById(R.id.float_action_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImagePicker();
            }
        });
    }

    /* Choose an image from Gallery */
    private void openImagePicker() {
        // Create intent to Open Image applications like Gallery, Google Photos
        Intent galleryIntent = new Intent();
        // Accepts any image type. GET_CONTENT returns a content URI, which handlePickedImage must
        // turn into a file path.
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        // Start the Intent
        startActivityForResult(Intent.createChooser(galleryIntent, "Pick image"),
                REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: requestCode: " + requestCode);
        Log.d(TAG, "onActivityResult: resultCode: " + resultCode);
        Log.d(TAG, "onActivityResult: data: " + data);
        // Closing the chooser without a pick gives RESULT_CANCELED, so nothing is copied.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK) {
            // get image path from content Uri
            handlePickedImage(data);
        }
    }

    /* Get the selected from url and save in filesystem */
    private void handlePickedImage(Intent data) {
        try {
            // A null path makes new File(null) throw NullPointerException. The outer catch then
            // shows the exception message as a toast.
            String realPath = LockerUtils.getFilePathFromUri(this, data.getData());
            Log.d(TAG, "onActivityResult: realPath: " + realPath);
            // copy to app folder
            File picFile = new File(realPath);
            // check for existing file
            if (!picFile.exists()) {
                LockerUtils.showShortToast(
                        WallpaperActivity.this, getResources().getString(R.string.file_not_exist));
                return;
            }
            File wpFile = new File(getFilesDir() + "/wp/", "bg_lck_tmp");
            // create dir for wallpaper if not exists
            new File(getFilesDir() + "/wp/").mkdir();
            // delete previous temp file
            wpFile.delete();
            // Catches stream failures, such as FileNotFoundException when the picked file cannot
            // be opened, separately from path errors.
            try {
                // copy picked image into app folder
                boolean status = LockerUtils.copyStream(
                        new FileInputStream(picFile), new FileOutputStream(wpFile));
                // launch activity if success
                if (status) {
                    // successfully copied temp file to app space so show wallpaper setting
                    Log.d(TAG, "decoded file ok");
                    // The file keeps its name, so images cached for the pick before are dropped.
                    String tmpUri = Uri.fromFile(wpFile).toString();
                    MemoryCacheUtils.removeFromCache(tmpUri, ImageLoader.getInstance().getMemoryCache());
                    DiskCacheUtils.removeFromCache(tmpUri, ImageLoader.getInstance().getDiskCache());
                    Intent wallIntent = new Intent(WallpaperActivity.this, SetWallpaperActivity.class);
                    // No WP_URL_KEY extra is added; SetWallpaperActivity shows wp/bg_lck_tmp.
                    wallIntent.putExtra(SetWallpaperActivity.WP_TYPE_KEY, SetWallpaperActivity.WP_TYPE_GALLERY);
                    // Not started for a result, because SetWallpaperActivity saves and finishes on
                    // its own.
                    startActivity(wallIntent);
                } else {
                    // failed to get image
                    LockerUtils.showShortToast(
                            WallpaperActivity.this, getResources().getString(R.string.failed_to_get_image));
                }

            } catch (IOException e) {
                e.printStackTrace();
                LockerUtils.showShortToast(WallpaperActivity.this, e.getMessage());
            }

        } catch (Exception ex) {
            // Catches anything from resolving the URI or building the path. The exception message
            // may be null, giving an empty toast.
            LockerUtils.showShortToast(WallpaperActivity.this, ex.getMessage());
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Only defers to the default back handling. The toolbar's navigation button also routes
        // through here.
        super.onBackPressed();
    }
}
