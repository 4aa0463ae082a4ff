/*
 * Stand-in for com.bsoft.core.NativeAd of the bsoft ad library: loads no native ad and leaves its
 * container empty.
 */
package com.bsoft.core;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAd {

    private NativeAd() {
    }

    /**
     * Shows no ad: the container stays empty.
     */
    public void load() {
    }

    public static class NativeAdBuilder {

        public NativeAdBuilder(Context context) {
        }

        public NativeAdBuilder container(FrameLayout container) {
            return this;
        }

        public NativeAdBuilder layout(int layoutId) {
            return this;
        }

        public NativeAdBuilder adId(String adId) {
            return this;
        }

        public NativeAd build() {
            return new NativeAd();
        }
    }
}
