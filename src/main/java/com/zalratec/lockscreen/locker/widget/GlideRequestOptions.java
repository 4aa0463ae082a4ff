/*
 * Subclass of Glide's RequestOptions whose overridden chain methods return GlideRequestOptions, so
 * a chain keeps this type without casts at the call site. Static factories start a fresh instance
 * and apply one option. Six of them instead build a shared instance once, on first use, and mark
 * it with autoClone so that later changes go to a copy. Each override calls the RequestOptions
 * method and casts its result back. The cast holds because those methods return the receiver or a
 * clone of it, and Object.clone keeps the runtime class.
 */
package com.zalratec.lockscreen.locker.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Options for Glide requests whose chained calls return this type.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    /**
     * Each cache is filled on first call of its factory and then shared by all callers, which is
     * why each one is built with autoClone.
     */
    private static GlideRequestOptions centerCropCache;
    private static GlideRequestOptions dontAnimateCache;
    private static GlideRequestOptions dontTransformCache;
    private static GlideRequestOptions fitCenterCache;
    private static GlideRequestOptions centerInsideCache;
    private static GlideRequestOptions circleCropCache;

    @CheckResult
    @NonNull
    public static GlideRequestOptions dontAnimateOptions() {
        // The first call builds and marks the options, and later calls return the same object.
        // Because of autoClone, a chain such as dontAnimateOptions().centerCrop() works on a copy
        // and leaves the cache as it was.
        if (dontAnimateCache == null) {
            dontAnimateCache = new GlideRequestOptions().dontAnimate().autoClone();
        }
        return dontAnimateCache;
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions dontTransformOptions() {
        // Same lazy pattern, with dontTransform removing any transformation so the image is shown
        // as decoded.
        if (dontTransformCache == null) {
            dontTransformCache = new GlideRequestOptions().dontTransform().autoClone();
        }
        return dontTransformCache;
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions centerCropOptions() {
        // centerCrop scales until both sides cover the target and then crops the centre. For
        // example, a 400x200 image in a 100x100 target scales to 200x100 and loses 50 pixels on
        // each side.
        if (centerCropCache == null) {
            centerCropCache = new GlideRequestOptions().centerCrop().autoClone();
        }
        return centerCropCache;
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions fitCenterOptions() {
        // fitCenter scales so the whole image fits inside the target while keeping its aspect
        // ratio. For example, 400x200 in 100x100 becomes 100x50.
        if (fitCenterCache == null) {
            fitCenterCache = new GlideRequestOptions().fitCenter().autoClone();
        }
        return fitCenterCache;
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions centerInsideOptions() {
        // centerInside behaves like fitCenter but never scales an image up, so a 50x50 image in a
        // 100x100 target stays 50x50.
        if (centerInsideCache == null) {
            centerInsideCache = new GlideRequestOptions().centerInside().autoClone();
        }
        return centerInsideCache;
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions circleCropOptions() {
        // circleCrop centre-crops and then masks the result to a circle.
        if (circleCropCache == null) {
            circleCropCache = new GlideRequestOptions().circleCrop().autoClone();
        }
        return circleCropCache;
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions transformOf(@NonNull Transformation<Bitmap> transformation) {
        // This wraps a single Transformation. The varargs methods transform and transforms accept several.
        return new GlideRequestOptions().transform(transformation);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions priorityOf(@NonNull Priority priority) {
        // Each factory from here on returns a new, unlocked instance, so the caller may keep
        // chaining on it.
        return new GlideRequestOptions().priority(priority);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions signatureOf(@NonNull Key signature) {
        return new GlideRequestOptions().signature(signature);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions sizeMultiplierOf(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        // Target dimensions are multiplied by this value. For example, 0.5 on a 200x100 target
        // loads at 100x50.
        return new GlideRequestOptions().sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions skipMemoryCacheOf(boolean skipMemoryCache) {
        return new GlideRequestOptions().skipMemoryCache(skipMemoryCache);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions decodeTypeOf(@NonNull Class<?> resourceClass) {
        return new GlideRequestOptions().decode(resourceClass);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions timeoutOf(@IntRange(from = 0) int value) {
        // The timeout applies to the HTTP requests Glide makes when loading images.
        return new GlideRequestOptions().timeout(value);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy strategy) {
        return new GlideRequestOptions().diskCacheStrategy(strategy);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions downsampleOf(@NonNull DownsampleStrategy strategy) {
        return new GlideRequestOptions().downsample(strategy);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions encodeFormatOf(@NonNull Bitmap.CompressFormat format) {
        return new GlideRequestOptions().encodeFormat(format);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions encodeQualityOf(@IntRange(from = 0, to = 100) int quality) {
        // Quality is used only when Glide compresses a bitmap for its disk cache with a lossy
        // format.
        return new GlideRequestOptions().encodeQuality(quality);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions placeholderOf(@DrawableRes int resourceId) {
        return new GlideRequestOptions().placeholder(resourceId);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions placeholderDrawableOf(@Nullable Drawable drawable) {
        return new GlideRequestOptions().placeholder(drawable);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions decodeFormatOf(@NonNull DecodeFormat format) {
        return new GlideRequestOptions().format(format);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions frameOf(@IntRange(from = 0) long value) {
        // Selects the video frame to decode, by its time in microseconds.
        return new GlideRequestOptions().frame(value);
    }

    @CheckResult
    @NonNull
    public static <T> GlideRequestOptions setOptionOf(@NonNull Option<T> option, @NonNull T value) {
        // The generic type ties the value to the Option, so a mismatched value type is a compile
        // error.
        return new GlideRequestOptions().set(option, value);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions overrideOf(int size) {
        // A single size is used for both sides, so 300 requests 300x300.
        return new GlideRequestOptions().override(size);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions overrideSizeOf(int width, int height) {
        return new GlideRequestOptions().override(width, height);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions errorOf(@DrawableRes int resourceId) {
        // The error drawable is shown when a load fails.
        return new GlideRequestOptions().error(resourceId);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions errorDrawableOf(@Nullable Drawable drawable) {
        return new GlideRequestOptions().error(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions priority(@NonNull Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> GlideRequestOptions set(@NonNull Option<Y> option, @NonNull Y y) {
        // Stores a typed option value that decoders and other components can look up by the same
        // Option key.
        return (GlideRequestOptions) super.set(option, y);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions signature(@NonNull Key key) {
        return (GlideRequestOptions) super.signature(key);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // The range annotation states the valid interval of 0 to 1, as in the sizeMultiplierOf
        // factory.
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @Override
    public GlideRequestOptions clone() {
        // Unlike the other overrides this has no @NonNull. It returns an independent copy, the way
        // autoClone instances hand out modified options.
        return (GlideRequestOptions) super.clone();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequestOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions decode(@NonNull Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions theme(@Nullable Resources.Theme theme) {
        // The theme is used when resolving drawable resource ids such as placeholder and error.
        return (GlideRequestOptions) super.theme(theme);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions disallowHardwareConfig() {
        // Keeps decoded bitmaps out of Bitmap.Config.HARDWARE, so their pixels stay readable and
        // drawable in software.
        return (GlideRequestOptions) super.disallowHardwareConfig();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions timeout(@IntRange(from = 0) int value) {
        return (GlideRequestOptions) super.timeout(value);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // The strategy decides whether source data, transformed results, both or neither go to the
        // disk cache.
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> GlideRequestOptions transform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        // The transformation is registered only for resources of resourceClass, so other decoded
        // types ignore it.
        return (GlideRequestOptions) super.transform(resourceClass, transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }

    @CheckResult
    @NonNull
    @SafeVarargs
    @Override
    public final GlideRequestOptions transform(@NonNull Transformation<Bitmap>... transformations) {
        // @SafeVarargs on an instance method requires it to be final, so this override cannot be
        // overridden further. The transformations are applied in the order given.
        return (GlideRequestOptions) super.transform(transformations);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        // The downsample strategy decides how far an image is reduced while decoding, before any
        // transformation runs.
        return (GlideRequestOptions) super.downsample(strategy);
    }

    /**
     * This method is final for the same SafeVarargs reason as transform.
     */
    @CheckResult
    @NonNull
    @Deprecated
    @SafeVarargs
    @Override
    public final GlideRequestOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideRequestOptions) super.transforms(transformations);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions useAnimationPool(boolean flag) {
        return (GlideRequestOptions) super.useAnimationPool(flag);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (GlideRequestOptions) super.encodeFormat(format);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions encodeQuality(@IntRange(from = 0, to = 100) int quality) {
        return (GlideRequestOptions) super.encodeQuality(quality);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions error(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.error(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions error(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.error(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions fallback(@DrawableRes int resourceId) {
        // The fallback drawable is shown when the model to load is null, as opposed to error,
        // which covers a failed load.
        return (GlideRequestOptions) super.fallback(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions fallback(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.fallback(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions format(@NonNull DecodeFormat decodeFormat) {
        // The decode format trades colour depth for memory, for example PREFER_RGB_565 against
        // PREFER_ARGB_8888.
        return (GlideRequestOptions) super.format(decodeFormat);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions frame(@IntRange(from = 0) long frameTimeMicros) {
        return (GlideRequestOptions) super.frame(frameTimeMicros);
    }

    /**
     * lock has no CheckResult annotation, so calling it and ignoring its result raises no lint
     * warning.
     */
    @NonNull
    @Override
    public GlideRequestOptions lock() {
        // Locking marks these options as final, and modifying them afterwards raises an error
        // unless the change is made on a clone.
        return (GlideRequestOptions) super.lock();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions onlyRetrieveFromCache(boolean lock) {
        // When the flag is true, a load with nothing cached fails instead of fetching from the
        // source.
        return (GlideRequestOptions) super.onlyRetrieveFromCache(lock);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions optionalCenterCrop() {
        // The optional variants skip the transformation for resource types that have none
        // registered, while the plain versions fail on such types.
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions optionalCircleCrop() {
        return (GlideRequestOptions) super.optionalCircleCrop();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.optionalTransform(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> GlideRequestOptions optionalTransform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (GlideRequestOptions) super.optionalTransform(resourceClass, transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions override(int size) {
        return (GlideRequestOptions) super.override(size);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions placeholder(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions placeholder(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.placeholder(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions apply(@NonNull BaseRequestOptions<?> options) {
        // Merges another options object into this one, and values set in options replace those
        // already here.
        return (GlideRequestOptions) super.apply(options);
    }

    /**
     * autoClone also has no CheckResult annotation, unlike the other overrides.
     */
    @NonNull
    @Override
    public GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.autoClone();
    }
}
