/*
 * Stand-in for the Tencent GDT container that a self-rendered ad is bound into: a FrameLayout.
 */
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {

    public NativeAdContainer(Context context) {
        super(context);
    }
}
