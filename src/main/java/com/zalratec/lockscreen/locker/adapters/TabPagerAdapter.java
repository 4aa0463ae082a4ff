/*
 * TITLES fixes the page count at seven and maps each position to a string resource, which is
 * resolved through the stored context. getItem makes a new WallpaperFragment and passes it the
 * position itself as TAB_TYPE, so the title order has to match the category order used for that
 * argument.
 */
package com.zalratec.lockscreen.locker.adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lockscreen.kpop.R;
import com.zalratec.lockscreen.locker.fragment.WallpaperFragment;

/**
 * One WallpaperFragment page per wallpaper category; page i gets the argument TAB_TYPE i, which
 * WallpaperListTask maps to the same category.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private static final int[] TITLES = {
            R.string.featured,
            R.string.loves,
            R.string.animals,
            R.string.flowers,
            R.string.landscape,
            R.string.festival,
            R.string.others
    };

    private final Context context;

    public TabPagerAdapter(FragmentManager fragmentManager, Context context) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps neighbouring pages that were built in
        // advance short of resumed until they are shown.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        WallpaperFragment fragment = new WallpaperFragment();
        Bundle args = new Bundle();
        // Position 2, for example, is labelled with R.string.animals, and its fragment receives
        // TAB_TYPE 2. Reordering TITLES changes only the labels, not which value each page
        // receives.
        args.putInt("TAB_TYPE", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TITLES[position]);
    }
}
