package com.zalratec.lockscreen.locker.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import c.e0_2;
import c.j_2;
import c.m0_2;
import c.o0_2;
import c.s0_2;
import c.u_2;
import c.v_2;

import com.bumptech.glide.load.g_2;
import com.bumptech.glide.load.i_2;
import com.bumptech.glide.load.resource.bitmap.p_2;
import com.bumptech.glide.m_2;
import com.bumptech.glide.n_2;
import com.bumptech.glide.o_2;
import com.bumptech.glide.request.h_2;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * Subclass that overrides each chaining method of m_2 only to narrow the return type. A chain
 * started here keeps returning CustomRequestBuilder, so calls later in the chain still see this
 * class. Every override delegates to super and casts the result; j1 is the only method that builds
 * a new object.
 */
public class CustomRequestBuilder<TranscodeType> extends m_2<TranscodeType> implements Cloneable{


    /**
     * Copy-style constructor that starts from an existing builder with a new target class. j1 uses
     * it to switch the result type to File.
     */
    CustomRequestBuilder(@m0_2 Class<TranscodeType> transcodeClass,
                         @m0_2 m_2<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Constructor used by CustomRequestManager.v. All four arguments are annotated non-null.
     */
    CustomRequestBuilder(@m0_2 com.bumptech.glide.c_2 glide, @m0_2 n_2 requestManager,
                         @m0_2 Class<TranscodeType> transcodeClass, @m0_2 Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> u0() {
        // The cast expects super.u0() to return an instance of this class. The generic part of the
        // cast is unchecked, but the raw class is checked, so a different builder class would
        // throw ClassCastException here at run time. The same holds for every cast below.
        return (CustomRequestBuilder<TranscodeType>) super.u0();
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> v0() {
        return (CustomRequestBuilder<TranscodeType>) super.v0();
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> x0(
            @m0_2 com.bumptech.glide.load.n_2<Bitmap> transformation) {
        return (CustomRequestBuilder<TranscodeType>) super.x0(transformation);
    }

    @j_2
    @m0_2
    @Override
    public <Y> CustomRequestBuilder<TranscodeType> z0(@m0_2 Class<Y> resourceClass,
                                                      @m0_2 com.bumptech.glide.load.n_2<Y> transformation) {
        return (CustomRequestBuilder<TranscodeType>) super.z0(resourceClass, transformation);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> A0(int size) {
        return (CustomRequestBuilder<TranscodeType>) super.A0(size);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> B0(int width, int height) {
        return (CustomRequestBuilder<TranscodeType>) super.B0(width, height);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> C0(@u_2 int resourceId) {
        return (CustomRequestBuilder<TranscodeType>) super.C0(resourceId);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> D0(@o0_2 Drawable drawable) {
        return (CustomRequestBuilder<TranscodeType>) super.D0(drawable);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> E0(@m0_2 com.bumptech.glide.j_2 priority) {
        return (CustomRequestBuilder<TranscodeType>) super.E0(priority);
    }

    @j_2
    @m0_2
    @Override
    public <Y> CustomRequestBuilder<TranscodeType> J0(@m0_2 i_2<Y> option, @m0_2 Y value) {
        return (CustomRequestBuilder<TranscodeType>) super.J0(option, value);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> K0(@m0_2 g_2 key) {
        return (CustomRequestBuilder<TranscodeType>) super.K0(key);
    }

    /**
     * sizeMultiplier is declared in the range 0 to 1. This override passes it on unchanged and
     * does no check of its own.
     */
    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> L0(@v_2(from = 0, to = 1) float sizeMultiplier) {
        return (CustomRequestBuilder<TranscodeType>) super.L0(sizeMultiplier);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> M0(boolean value) {
        return (CustomRequestBuilder<TranscodeType>) super.M0(value);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> Y0(@o0_2 h_2<TranscodeType> requestListener) {
        return (CustomRequestBuilder<TranscodeType>) super.Y0(requestListener);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> N0(@o0_2 Resources.Theme theme) {
        return (CustomRequestBuilder<TranscodeType>) super.N0(theme);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> b(@m0_2 com.bumptech.glide.request.a_2<?> requestOptions) {
        return (CustomRequestBuilder<TranscodeType>) super.b(requestOptions);
    }

    /**
     * Deprecated overload, still overridden so that callers keep getting this class back.
     */
    @Override
    @Deprecated
    @j_2
    @m0_2
    public CustomRequestBuilder<TranscodeType> I1(float sizeMultiplier) {
        return (CustomRequestBuilder<TranscodeType>) super.I1(sizeMultiplier);
    }

    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> e() {
        return (CustomRequestBuilder<TranscodeType>) super.e();
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> J1(@o0_2 m_2<TranscodeType> thumbnailRequest) {
        return (CustomRequestBuilder<TranscodeType>) super.J1(thumbnailRequest);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> p() {
        return (CustomRequestBuilder<TranscodeType>) super.p();
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> K1(@o0_2 List<m_2<TranscodeType>> requests) {
        return (CustomRequestBuilder<TranscodeType>) super.K1(requests);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> r() {
        return (CustomRequestBuilder<TranscodeType>) super.r();
    }

    @SafeVarargs
    @j_2
    @m0_2
    @Override
    public final CustomRequestBuilder<TranscodeType> L1(@o0_2 m_2<TranscodeType>... requests) {
        return (CustomRequestBuilder<TranscodeType>) super.L1(requests);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> t() {
        return (CustomRequestBuilder<TranscodeType>) super.t();
    }

    /**
     * millis is declared non-negative and is passed through unchanged.
     */
    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> O0(@e0_2(from = 0) int millis) {
        return (CustomRequestBuilder<TranscodeType>) super.O0(millis);
    }

    /**
     * The cast requires super.clone() to return a CustomRequestBuilder, like every other cast in
     * this class.
     */
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @j_2
    @Override
    public CustomRequestBuilder<TranscodeType> clone() {
        return (CustomRequestBuilder<TranscodeType>) super.clone();
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> P0(@m0_2 com.bumptech.glide.load.n_2<Bitmap> transformation) {
        return (CustomRequestBuilder<TranscodeType>) super.P0(transformation);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> v(
            @m0_2 Class<?> resourceClass) {
        return (CustomRequestBuilder<TranscodeType>) super.v(resourceClass);
    }

    @j_2
    @m0_2
    @Override
    public <Y> CustomRequestBuilder<TranscodeType> S0(@m0_2 Class<Y> resourceClass, @m0_2 com.bumptech.glide.load.n_2<Y> transformation) {
        return (CustomRequestBuilder<TranscodeType>) super.S0(resourceClass,transformation);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> w() {
        return (CustomRequestBuilder<TranscodeType>) super.w();
    }

    /**
     * Varargs transformations are passed to super as one array. An empty call passes an empty
     * array, not null.
     */
    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> U0(@m0_2 com.bumptech.glide.load.n_2<Bitmap>... transformations) {
        return (CustomRequestBuilder<TranscodeType>) super.U0(transformations);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> x(@m0_2 com.bumptech.glide.load.engine.j_2 strategy) {
        return (CustomRequestBuilder<TranscodeType>) super.x(strategy);
    }

    /**
     * Deprecated varargs form. It narrows the return type the same way as U0.
     */
    @Deprecated
    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> V0(@m0_2 com.bumptech.glide.load.n_2<Bitmap>... transformations) {
        return (CustomRequestBuilder<TranscodeType>) super.V0(transformations);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> y() {
        return (CustomRequestBuilder<TranscodeType>) super.y();
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> M1(@m0_2 o_2<?, ? super TranscodeType> transitionOptions) {
        return (CustomRequestBuilder<TranscodeType>) super.M1(transitionOptions);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> z() {
        return (CustomRequestBuilder<TranscodeType>) super.z();
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> W0(boolean flag) {
        return (CustomRequestBuilder<TranscodeType>) super.W0(flag);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> A(@m0_2 p_2 strategy) {
        return (CustomRequestBuilder<TranscodeType>) super.A(strategy);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> X0(boolean flag) {
        return (CustomRequestBuilder<TranscodeType>) super.X0(flag);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> B(@m0_2 Bitmap.CompressFormat format) {
        return (CustomRequestBuilder<TranscodeType>) super.B(format);
    }

    /**
     * quality is declared in the range 0 to 100. Values outside it reach super unchanged.
     */
    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> C(@e0_2(from = 0, to = 100) int quality) {
        return (CustomRequestBuilder<TranscodeType>) super.C(quality);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> D(@u_2 int resourceId) {
        return (CustomRequestBuilder<TranscodeType>) super.D(resourceId);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> E(@o0_2 Drawable errorDrawable) {
        return (CustomRequestBuilder<TranscodeType>)super.E(errorDrawable);
    }

    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> h1(@o0_2 m_2<TranscodeType> thumbnailRequest) {
        return (CustomRequestBuilder<TranscodeType>) super.h1(thumbnailRequest);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> i1(Object thumbnail) {
        return (CustomRequestBuilder<TranscodeType>) super.i1(thumbnail);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> F(@u_2 int placeholderId) {
        return (CustomRequestBuilder<TranscodeType>) super.F(placeholderId);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> G(@o0_2 Drawable drawable) {
        return (CustomRequestBuilder<TranscodeType>) super.G(drawable);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> H() {
        return (CustomRequestBuilder<TranscodeType>) super.H();
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> I(@m0_2 com.bumptech.glide.load.b_2 decodeFormat) {
        return (CustomRequestBuilder<TranscodeType>) super.I(decodeFormat);
    }

    /**
     * frameTimeMicros is declared non-negative. The name gives the unit as microseconds.
     */
    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> J(@e0_2(from = 0) long frameTimeMicros) {
        return (CustomRequestBuilder<TranscodeType>) super.J(frameTimeMicros);
    }

    /**
     * Builds instead of casting. It makes a new File builder copied from this one, then applies
     * m_2.L0 through b. b already returns CustomRequestBuilder<File>, so no cast is needed. The
     * method is protected, so only subclasses and package code can call it.
     */
    @j_2
    @m0_2
    @Override
    protected CustomRequestBuilder<File> j1() {
        return new CustomRequestBuilder<>(File.class, this).b(m_2.L0);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> s1(@o0_2 h_2<TranscodeType> requestListener) {
        return (CustomRequestBuilder<TranscodeType>) super.s1(requestListener);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> j(
            @o0_2 Bitmap bitmap) {
        return (CustomRequestBuilder<TranscodeType>) super.j(bitmap);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> i(@o0_2 Drawable drawable) {
        return (CustomRequestBuilder<TranscodeType>) super.i(drawable);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> f(@o0_2 Uri uri) {
        return (CustomRequestBuilder<TranscodeType>) super.f(uri);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> h(@o0_2 File file) {
        return (CustomRequestBuilder<TranscodeType>) super.h(file);
    }

    /**
     * resourceId may be null. A non-null value is declared as a raw resource id.
     */
    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> o(@o0_2 @s0_2 @u_2 Integer resourceId) {
        return (CustomRequestBuilder<TranscodeType>) super.o(resourceId);
    }

    /**
     * The model is passed through untyped. Its accepted kinds are decided by super, not here.
     */
    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> n(@o0_2 Object model) {
        return (CustomRequestBuilder<TranscodeType>) super.n(model);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> s(@o0_2 String string) {
        return (CustomRequestBuilder<TranscodeType>) super.s(string);
    }

    @Deprecated
    @j_2
    @Override
    public CustomRequestBuilder<TranscodeType> c(@o0_2 URL url) {
        return (CustomRequestBuilder<TranscodeType>) super.c(url);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> g(@o0_2 byte[] model) {
        return (CustomRequestBuilder<TranscodeType>) super.g(model);
    }

    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> q0() {
        return (CustomRequestBuilder<TranscodeType>) super.q0();
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> r0(boolean onlyRetrieveFromCache) {
        return (CustomRequestBuilder<TranscodeType>) super.r0(onlyRetrieveFromCache);
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> s0() {
        return (CustomRequestBuilder<TranscodeType>) super.s0();
    }

    @j_2
    @m0_2
    @Override
    public CustomRequestBuilder<TranscodeType> t0() {
        return (CustomRequestBuilder<TranscodeType>) super.t0();
    }
}
