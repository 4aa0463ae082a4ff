/*
 * Lets a Glide request chain started from CustomRequestManager keep the CustomRequestBuilder type
 * through every option, thumbnail, error, listener and load call. The class declares no fields, so
 * all request state (model, options, listeners, thumbnail and error requests) lives in
 * RequestBuilder and its options base class, and the overrides add no behaviour beyond the type.
 * Each cast holds only while the super call hands back this builder or a clone of it; clone copies
 * the runtime class, so under autoClone the cast still holds. Both constructors are
 * package-private, so code outside this package gets instances only through CustomRequestManager.
 */
package com.zalratec.lockscreen.locker.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.IntRange;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * Subclass that overrides each chaining method of RequestBuilder only to narrow the return type. A chain
 * started here keeps returning CustomRequestBuilder, so calls later in the chain still see this
 * class. Every override delegates to super and casts the result; getDownloadOnlyRequest is the only method that builds
 * a new object.
 */
public class CustomRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable{


    /**
     * Copy-style constructor that starts from an existing builder with a new target class. getDownloadOnlyRequest uses
     * it to switch the result type to File.
     */
    CustomRequestBuilder(@NonNull Class<TranscodeType> transcodeClass,
                         @NonNull RequestBuilder<?> other) {
        // The new builder has result type File, while model, options and listeners are taken from
        // other by the superclass.
        super(transcodeClass, other);
    }

    /**
     * Constructor used by CustomRequestManager.as. All four arguments are annotated non-null.
     */
    CustomRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
                         @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        // The requestManager passed here is the manager that created this builder; its defaults
        // are the starting options of the chain.
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> optionalCircleCrop() {
        // The cast expects super.optionalCircleCrop() to return an instance of this class. The generic part of the
        // cast is unchecked, but the raw class is checked, so a different builder class would
        // throw ClassCastException here at run time. The same holds for every cast below.
        return (CustomRequestBuilder<TranscodeType>) super.optionalCircleCrop();
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> optionalFitCenter() {
        return (CustomRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> optionalTransform(
            @NonNull Transformation<Bitmap> transformation) {
        return (CustomRequestBuilder<TranscodeType>) super.optionalTransform(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> CustomRequestBuilder<TranscodeType> optionalTransform(@NonNull Class<Y> resourceClass,
                                                      @NonNull Transformation<Y> transformation) {
        return (CustomRequestBuilder<TranscodeType>) super.optionalTransform(resourceClass, transformation);
    }

    /**
     * One size is used for both width and height, so override(200) asks for the same 200 by 200
     * target as override(200, 200).
     */
    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> override(int size) {
        return (CustomRequestBuilder<TranscodeType>) super.override(size);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> override(int width, int height) {
        // Explicit sizes replace the size the target would report, so a 100 by 50 override loads
        // at that size whatever view the result goes into.
        return (CustomRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
        return (CustomRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> placeholder(@Nullable Drawable drawable) {
        return (CustomRequestBuilder<TranscodeType>) super.placeholder(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        return (CustomRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> CustomRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
        return (CustomRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> signature(@NonNull Key key) {
        return (CustomRequestBuilder<TranscodeType>) super.signature(key);
    }

    /**
     * The annotation limits the factor to 0..1; 0.5 against a 400 by 300 target asks for a 200 by
     * 150 image.
     */
    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        return (CustomRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> skipMemoryCache(boolean value) {
        return (CustomRequestBuilder<TranscodeType>) super.skipMemoryCache(value);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener) {
        // Appends to the listeners already set on this builder, whereas listener(...) further down
        // replaces them, so mixing the two in one chain depends on call order.
        return (CustomRequestBuilder<TranscodeType>) super.addListener(requestListener);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> theme(@Nullable Resources.Theme theme) {
        return (CustomRequestBuilder<TranscodeType>) super.theme(theme);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        // The options are merged into this builder and the builder, not requestOptions, is
        // returned; that is why the cast targets this class even when the argument is a plain
        // RequestOptions.
        return (CustomRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    @Override
    @Deprecated
    @CheckResult
    @NonNull
    public CustomRequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        // Builds the thumbnail from this same request scaled by the factor; 0.1 on a 400 by 300
        // target gives a 40 by 30 preview.
        return (CustomRequestBuilder<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> autoClone() {
        // After this call each later option call returns a modified copy instead of changing this
        // instance; because clone keeps the runtime class, the casts in every other override keep
        // working on those copies.
        return (CustomRequestBuilder<TranscodeType>) super.autoClone();
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        // Passing null leaves the builder without this thumbnail request; the argument must have
        // the same result type as this builder.
        return (CustomRequestBuilder<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> centerCrop() {
        return (CustomRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> thumbnail(@Nullable List<RequestBuilder<TranscodeType>> requests) {
        // The list may hold plain RequestBuilder entries; only the returned builder, not the
        // entries, is cast to this class.
        return (CustomRequestBuilder<TranscodeType>) super.thumbnail(requests);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> centerInside() {
        return (CustomRequestBuilder<TranscodeType>) super.centerInside();
    }

    @SafeVarargs
    @CheckResult
    @NonNull
    @Override
    public final CustomRequestBuilder<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... requests) {
        // @SafeVarargs is only allowed on an instance method that cannot be overridden, which is
        // why this one override is final; subclasses cannot change the varargs form.
        return (CustomRequestBuilder<TranscodeType>) super.thumbnail(requests);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> circleCrop() {
        return (CustomRequestBuilder<TranscodeType>) super.circleCrop();
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> timeout(@IntRange(from = 0) int millis) {
        // The annotation requires a value of zero or more, in milliseconds, so 5000 means five
        // seconds.
        return (CustomRequestBuilder<TranscodeType>) super.timeout(millis);
    }

    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @CheckResult
    @Override
    public CustomRequestBuilder<TranscodeType> clone() {
        // Returns a separate builder with the same state, so options added to the copy do not
        // reach this one; a shared base builder can be cloned once per request.
        return (CustomRequestBuilder<TranscodeType>) super.clone();
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        return (CustomRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> decode(
            @NonNull Class<?> resourceClass) {
        // Sets the resource class to decode; it is a different setting from the transcode class
        // chosen when the builder was created.
        return (CustomRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> CustomRequestBuilder<TranscodeType> transform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (CustomRequestBuilder<TranscodeType>) super.transform(resourceClass,transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> disallowHardwareConfig() {
        return (CustomRequestBuilder<TranscodeType>) super.disallowHardwareConfig();
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap>... transformations) {
        // Transformations are applied in the order given, so a crop listed before a rounding step
        // is cropped first and then rounded.
        return (CustomRequestBuilder<TranscodeType>) super.transform(transformations);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (CustomRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    /**
     * Deprecated varargs form. It narrows the return type the same way as transform.
     */
    @Deprecated
    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformations) {
        return (CustomRequestBuilder<TranscodeType>) super.transforms(transformations);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> dontAnimate() {
        return (CustomRequestBuilder<TranscodeType>) super.dontAnimate();
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // The bound ? super TranscodeType lets options written for a supertype be used here; a
        // transition built for Drawable can be passed to a builder whose result is a Drawable
        // subclass.
        return (CustomRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> dontTransform() {
        return (CustomRequestBuilder<TranscodeType>) super.dontTransform();
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        return (CustomRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        // The strategy decides how the source is scaled down while decoding, before any transform
        // set on this builder is applied.
        return (CustomRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (CustomRequestBuilder<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (CustomRequestBuilder<TranscodeType>) super.encodeFormat(format);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> encodeQuality(@IntRange(from = 0, to = 100) int quality) {
        // The annotation limits quality to 0..100, for example 90 together with encodeFormat JPEG;
        // it affects bitmaps written by the encoder, not the decoded result.
        return (CustomRequestBuilder<TranscodeType>) super.encodeQuality(quality);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> error(@DrawableRes int resourceId) {
        // An int literal picks this overload rather than error(Object), because an exact primitive
        // match is chosen before boxing is tried.
        return (CustomRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> error(@Nullable Drawable errorDrawable) {
        return (CustomRequestBuilder<TranscodeType>)super.error(errorDrawable);
    }

    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        // The error builder runs only when this request fails and must produce the same result
        // type; it has no @CheckResult, unlike its neighbours.
        return (CustomRequestBuilder<TranscodeType>) super.error(thumbnailRequest);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> error(Object thumbnail) {
        // Reached when the static type of the argument is neither int, Drawable nor
        // RequestBuilder, for example a String URL; a RequestBuilder typed as Object also lands
        // here.
        return (CustomRequestBuilder<TranscodeType>) super.error(thumbnail);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> fallback(@DrawableRes int placeholderId) {
        return (CustomRequestBuilder<TranscodeType>) super.fallback(placeholderId);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> fallback(@Nullable Drawable drawable) {
        return (CustomRequestBuilder<TranscodeType>) super.fallback(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> fitCenter() {
        return (CustomRequestBuilder<TranscodeType>) super.fitCenter();
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> format(@NonNull DecodeFormat decodeFormat) {
        return (CustomRequestBuilder<TranscodeType>) super.format(decodeFormat);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> frame(@IntRange(from = 0) long frameTimeMicros) {
        // The value is in microseconds, so a frame at 1.5 seconds into a video is
        // frame(1_500_000).
        return (CustomRequestBuilder<TranscodeType>) super.frame(frameTimeMicros);
    }

    /**
     * Builds instead of casting. It makes a new File builder copied from this one, then applies
     * RequestBuilder.DOWNLOAD_ONLY_OPTIONS through apply. apply already returns CustomRequestBuilder<File>, so no cast is needed. The
     * method is protected, so only subclasses and package code can call it.
     */
    @CheckResult
    @NonNull
    @Override
    protected CustomRequestBuilder<File> getDownloadOnlyRequest() {
        // The new builder is separate from this one, so the download options do not change the
        // display request it was copied from.
        return new CustomRequestBuilder<>(File.class, this).apply(RequestBuilder.DOWNLOAD_ONLY_OPTIONS);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        // Replaces every listener added earlier with this one; null clears them.
        return (CustomRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> load(
            @Nullable Bitmap bitmap) {
        return (CustomRequestBuilder<TranscodeType>) super.load(bitmap);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> load(@Nullable Drawable drawable) {
        return (CustomRequestBuilder<TranscodeType>) super.load(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        return (CustomRequestBuilder<TranscodeType>) super.load(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> load(@Nullable File file) {
        return (CustomRequestBuilder<TranscodeType>) super.load(file);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> load(@Nullable @RawRes @DrawableRes Integer resourceId) {
        // A plain int such as a resource id boxes to Integer and picks this overload over
        // load(Object), because Integer is the more specific of the two candidates.
        return (CustomRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> load(@Nullable Object model) {
        // Used only when the static type of the model matches none of the other load overloads; a
        // String held in an Object variable comes here, not to load(String).
        return (CustomRequestBuilder<TranscodeType>) super.load(model);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> load(@Nullable String string) {
        return (CustomRequestBuilder<TranscodeType>) super.load(string);
    }

    @Deprecated
    @CheckResult
    @Override
    public CustomRequestBuilder<TranscodeType> load(@Nullable URL url) {
        // Kept for the deprecated URL model; a URL can also be passed as a String to the overload
        // above.
        return (CustomRequestBuilder<TranscodeType>) super.load(url);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> load(@Nullable byte[] model) {
        // The byte array is the image data itself, not a path.
        return (CustomRequestBuilder<TranscodeType>) super.load(model);
    }

    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> lock() {
        // Once locked, further option calls on this instance fail; clone it to keep building from
        // the same settings.
        return (CustomRequestBuilder<TranscodeType>) super.lock();
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        // With true the request uses only the memory and disk caches and fails instead of fetching
        // from the source.
        return (CustomRequestBuilder<TranscodeType>) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (CustomRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> optionalCenterInside() {
        // Like centerInside, but applied only to resource types that have a matching
        // transformation registered, without failing for the others.
        return (CustomRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }
}
