/*
 * Stand-in for MoPub's static native ad renderer: keeps the view binder it is built with.
 */
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer {

    private final ViewBinder viewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }
}
