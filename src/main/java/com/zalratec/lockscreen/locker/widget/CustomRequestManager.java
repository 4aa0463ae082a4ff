/*
 * Glide request manager whose builder factory, as, creates CustomRequestBuilder, so the entry
 * points inherited from RequestManager (asBitmap, asDrawable, asFile, asGif, download,
 * downloadOnly and the load overloads) can cast their result to that type. Default options pass
 * through setRequestOptions, which stores them as GlideRequestOptions, and the two default-option
 * methods are redeclared to return this class while keeping their lock.
 */
package com.zalratec.lockscreen.locker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.annotation.DrawableRes;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.File;
import java.net.URL;

public class CustomRequestManager extends RequestManager{
    /**
     * All arguments go straight to RequestManager; the lifecycle decides when this manager's
     * requests are paused, resumed and cleared.
     */
    public CustomRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Every options object stored through setRequestOptions ends up as GlideRequestOptions. One that already has
     * that type is passed as is. Anything else is applied onto a fresh GlideRequestOptions through
     * apply, so super.setRequestOptions never receives a plain RequestOptions from here.
     */
    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        // 设置 toSet 为 GlideRequestOptions
        if (toSet instanceof GlideRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            // The plain options are merged into a fresh GlideRequestOptions, and that new object,
            // not toSet, is what super receives.
            super.setRequestOptions(new GlideRequestOptions().apply(toSet));
        }
    }

    @Override
    @NonNull
    public CustomRequestManager addDefaultRequestListener(RequestListener<Object> listener) {
        // The listener is added to the defaults used by every builder this manager creates from
        // then on, not to builders created earlier.
        return (CustomRequestManager) super.addDefaultRequestListener(listener);
    }

    @Override
    @NonNull
    public synchronized CustomRequestManager applyDefaultRequestOptions(
            @NonNull RequestOptions requestOptions) {
        // An override does not inherit synchronized, so it is declared again here to keep the lock
        // on this manager that the default options are changed under.
        return (CustomRequestManager) super.applyDefaultRequestOptions(requestOptions);
    }

    @CheckResult
    @NonNull
    @Override
    public <ResourceType> CustomRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> type) {
        // Builders are created here directly from fields glide and context instead of through super. The
        // casts in asBitmap, asDrawable, asFile, asGif and the model methods hold only if super creates its builders by
        // calling this method.
        return new CustomRequestBuilder<>(glide, this, type, context);
    }


    @CheckResult
    @NonNull
    @Override
    public  CustomRequestBuilder<Bitmap> asBitmap() {
        // super builds the Bitmap builder through as and then applies options to it, which returns
        // that same builder, so the cast sees the object created in as.
        return (CustomRequestBuilder<Bitmap>)super.asBitmap();
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<Drawable> asDrawable() {
        return (CustomRequestBuilder<Drawable>)super.asDrawable();
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<File> asFile() {
        return (CustomRequestBuilder<File>)super.asFile();
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<GifDrawable> asGif() {
        return (CustomRequestBuilder<GifDrawable>)super.asGif();
    }

    /**
     * Same as downloadOnly followed by load(model), so the result is a File builder already
     * holding the model.
     */
    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<File> download(@Nullable Object model) {
        return (CustomRequestBuilder<File>)super.download(model);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<File> downloadOnly() {
        return (CustomRequestBuilder<File>)super.downloadOnly();
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<Drawable> load(
            @Nullable Bitmap bitmap) {
        // Each load overload starts from asDrawable, so the result type is Drawable whatever the
        // model type is.
        return (CustomRequestBuilder<Drawable>)super.load(bitmap);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<Drawable> load(@Nullable Drawable drawable) {
        return (CustomRequestBuilder<Drawable>)super.load(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<Drawable> load(@Nullable Uri uri) {
        return (CustomRequestBuilder<Drawable>)super.load(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<Drawable> load(@Nullable File file) {
        return (CustomRequestBuilder<Drawable>)super.load(file);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<Drawable> load(@Nullable @RawRes @DrawableRes Integer resourceId) {
        // A plain int resource id boxes to Integer and picks this overload over load(Object), the
        // more specific of the two.
        return (CustomRequestBuilder<Drawable>)super.load(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<Drawable> load(@Nullable Object model) {
        // Used only when the static type of the model matches no other load overload.
        return (CustomRequestBuilder<Drawable>)super.load(model);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<Drawable> load(@Nullable String string) {
        return (CustomRequestBuilder<Drawable>)super.load(string);
    }

    @Deprecated
    @CheckResult
    @Override
    public CustomRequestBuilder<Drawable> load(@Nullable URL url) {
        return (CustomRequestBuilder<Drawable>)super.load(url);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<Drawable> load(@Nullable byte[] model) {
        return (CustomRequestBuilder<Drawable>)super.load(model);
    }

    /**
     * synchronized is repeated for the same reason as on applyDefaultRequestOptions. setRequestOptions, which setDefaultRequestOptions may lead to, is not
     * synchronized itself.
     */
    @NonNull
    @Override
    public synchronized CustomRequestManager setDefaultRequestOptions(@NonNull RequestOptions toAdd) {
        return (CustomRequestManager) super.setDefaultRequestOptions(toAdd);
    }
}
