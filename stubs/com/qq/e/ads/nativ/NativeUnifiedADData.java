/*
 * Stand-in for a Tencent GDT self-rendered ad (see NativeUnifiedADDataAdapter).
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

/**
 * GDT's interface declares more methods than this one, such as getDesc and getIconUrl.
 */
public interface NativeUnifiedADData {

    String getTitle();

    String getImgUrl();

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
            List<View> clickViews);

    void resume();

    void destroy();
}
