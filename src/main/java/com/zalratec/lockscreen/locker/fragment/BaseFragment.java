/*
 * Empty Fragment subclass that the colour, font and wallpaper grid fragments extend.
 */
package com.zalratec.lockscreen.locker.fragment;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
