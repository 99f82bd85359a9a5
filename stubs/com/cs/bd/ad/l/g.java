/*
 * Stand-in for the maker's ad SDK MoPub renderer entry: the renderer and an extra.
 */
package com.cs.bd.ad.l;

import com.mopub.nativeads.MoPubStaticNativeAdRenderer;

public class g {

    public final MoPubStaticNativeAdRenderer renderer;
    public final Object extra;

    public g(MoPubStaticNativeAdRenderer renderer, Object extra) {
        this.renderer = renderer;
        this.extra = extra;
    }
}
