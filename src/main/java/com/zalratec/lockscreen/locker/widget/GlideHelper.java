/*
 * Static wrappers around Glide's global singleton, in a class that cannot be instantiated. The
 * with* methods return the request manager Glide scopes to the given activity, fragment, view or
 * context, cast to CustomRequestManager. The cast throws ClassCastException if Glide hands back
 * any other type. Test-only hooks tear down the global instance or initialise it from a builder or
 * an existing Glide object.
 */
package com.zalratec.lockscreen.locker.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * The helper class for the Glide image loading library.
 */
public final class GlideHelper {

    /**
     * The private constructor leaves only the static methods.
     */
    private GlideHelper() {
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        Glide.tearDown();
    }

    @NonNull
    public static Glide getGlide(@NonNull Context context) {
        return Glide.get(context);
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        // Marked @Nullable, so callers must handle the case where no cache directory is available.
        return Glide.getPhotoCacheDir(context);
    }

    @Nullable
    public static File getPhotoCacheDirNamed(@NonNull Context context, @NonNull String cacheName) {
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initGlide(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Replaces the global Glide instance with one built from the builder, so later getGlide
        // calls see that configuration.
        Glide.init(context, builder);
    }

    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initWith(Glide glide) {
        Glide.init(glide);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void clearMemory() {
        // Calls Glide.tearDown, exactly as tearDown does, so the next Glide call builds a fresh
        // instance.
        Glide.tearDown();
    }

    @NonNull
    public static CustomRequestManager withActivity(@NonNull Activity activity) {
        // Requests made through this manager follow the activity's lifecycle.
        return (CustomRequestManager) Glide.with(activity);
    }

    @Deprecated
    @NonNull
    public static CustomRequestManager withFragment(@NonNull Fragment fragment) {
        // Takes the platform android.app.Fragment. withSupportFragment is the androidx
        // counterpart.
        return (CustomRequestManager) Glide.with(fragment);
    }

    @NonNull
    public static CustomRequestManager withContext(@NonNull Context context) {
        // Glide picks the lifecycle scope from the context, for example an application context
        // gives an application-wide manager.
        return (CustomRequestManager) Glide.with(context);
    }

    @NonNull
    public static CustomRequestManager withView(@NonNull View view) {
        return (CustomRequestManager) Glide.with(view);
    }

    @NonNull
    public static CustomRequestManager withSupportFragment(@NonNull androidx.fragment.app.Fragment fragment) {
        return (CustomRequestManager) Glide.with(fragment);
    }

    @NonNull
    public static CustomRequestManager withFragmentActivity(@NonNull FragmentActivity fragmentActivity) {
        return (CustomRequestManager) Glide.with(fragmentActivity);
    }

}
