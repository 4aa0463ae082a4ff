/*
 * Builds a new page for each position: 0 gives ColorPickerFragment and any other position gives
 * FontListFragment. The length of TITLES fixes the count at two, and its entries are the tab
 * labels by index. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the
 * resumed state.
 */
package com.zalratec.lockscreen.locker.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalratec.lockscreen.locker.fragment.ColorPickerFragment;
import com.zalratec.lockscreen.locker.fragment.FontListFragment;

/**
 * The two text style pages: the colour picker, then the font list.
 */
public class FontPagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"Color", "Font"};

    public FontPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new ColorPickerFragment();
        }
        return new FontListFragment();
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
