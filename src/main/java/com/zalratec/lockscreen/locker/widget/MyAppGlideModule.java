package com.zalratec.lockscreen.locker.widget;

/**
 * The annotation lets Glide find this module. The empty body keeps Glide's default configuration.
 */
@com.bumptech.glide.annotation.GlideModule
public final class MyAppGlideModule extends com.bumptech.glide.module.AppGlideModule {
}
