/*
 * Registers an empty AppGlideModule so Glide's annotation processor generates the app's Glide API.
 */
package com.zalratec.lockscreen.locker.widget;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
