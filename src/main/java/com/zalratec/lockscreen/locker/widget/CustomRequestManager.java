package com.zalratec.lockscreen.locker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import c.j_2;
import c.m0_2;
import c.o0_2;
import c.s0_2;
import c.u_2;

import com.bumptech.glide.manager.l_2;
import com.bumptech.glide.manager.q_2;
import com.bumptech.glide.n_2;
import com.bumptech.glide.request.h_2;
import com.bumptech.glide.request.i_2;

import java.io.File;
import java.net.URL;

/**
 * Request manager whose builders are CustomRequestBuilder instances. Each override narrows the
 * return type with a cast that throws ClassCastException if super returns another class.
 */
public class CustomRequestManager extends n_2{
    public CustomRequestManager(@m0_2 com.bumptech.glide.c_2 glide, @m0_2 l_2 lifecycle, @m0_2 q_2 treeNode, @m0_2 Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Every options object stored through Z ends up as GlideRequestOptions. One that already has
     * that type is passed as is. Anything else is applied onto a fresh GlideRequestOptions through
     * b, so super.Z never receives a plain i_2 from here.
     */
    @Override
    protected void Z(@m0_2 i_2 toSet) {
        // 设置 toSet 为 GlideRequestOptions
        if (toSet instanceof GlideRequestOptions) {
            super.Z(toSet);
        } else {
            super.Z(new GlideRequestOptions().b(toSet));
        }
    }

    @Override
    @m0_2
    public CustomRequestManager t(h_2<Object> listener) {
        return (CustomRequestManager) super.t(listener);
    }

    /**
     * synchronized is not inherited in Java, so this override repeats it. Removing it would drop
     * the lock for this call.
     */
    @Override
    @m0_2
    public synchronized CustomRequestManager u(
            @m0_2 i_2 requestOptions) {
        return (CustomRequestManager) super.u(requestOptions);
    }

    @j_2
    @m0_2
    @Override
    public <ResourceType> CustomRequestBuilder<ResourceType> v(@m0_2 Class<ResourceType> type) {
        // Builders are created here directly from fields C and D instead of through super. The
        // casts in w, x, y, z and the model methods hold only if super creates its builders by
        // calling this method.
        return new CustomRequestBuilder<>(C, this, type, D);
    }


    @j_2
    @m0_2
    @Override
    public  CustomRequestBuilder<Bitmap> w() {
        return (CustomRequestBuilder<Bitmap>)super.w();
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<Drawable> x() {
        return (CustomRequestBuilder<Drawable>)super.x();
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<File> y() {
        return (CustomRequestBuilder<File>)super.y();
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<com.bumptech.glide.load.resource.gif.c_2> z() {
        return (CustomRequestBuilder<com.bumptech.glide.load.resource.gif.c_2>)super.z();
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<File> C(@o0_2 Object model) {
        return (CustomRequestBuilder<File>)super.C(model);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<File> D() {
        return (CustomRequestBuilder<File>)super.D();
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<Drawable> j(
            @o0_2 Bitmap bitmap) {
        return (CustomRequestBuilder<Drawable>)super.j(bitmap);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<Drawable> i(@o0_2 Drawable drawable) {
        return (CustomRequestBuilder<Drawable>)super.i(drawable);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<Drawable> f(@o0_2 Uri uri) {
        return (CustomRequestBuilder<Drawable>)super.f(uri);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<Drawable> h(@o0_2 File file) {
        return (CustomRequestBuilder<Drawable>)super.h(file);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<Drawable> o(@o0_2 @s0_2 @u_2 Integer resourceId) {
        return (CustomRequestBuilder<Drawable>)super.o(resourceId);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<Drawable> n(@o0_2 Object model) {
        return (CustomRequestBuilder<Drawable>)super.n(model);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<Drawable> s(@o0_2 String string) {
        return (CustomRequestBuilder<Drawable>)super.s(string);
    }

    @Deprecated
    @j_2
    @Override
    public CustomRequestBuilder<Drawable> c(@o0_2 URL url) {
        return (CustomRequestBuilder<Drawable>)super.c(url);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<Drawable> g(@o0_2 byte[] model) {
        return (CustomRequestBuilder<Drawable>)super.g(model);
    }

    /**
     * synchronized is repeated for the same reason as on u. Z, which X may lead to, is not
     * synchronized itself.
     */
    @m0_2
    @Override
    public synchronized CustomRequestManager X(@m0_2 i_2 toAdd) {
        return (CustomRequestManager) super.X(toAdd);
    }
}
