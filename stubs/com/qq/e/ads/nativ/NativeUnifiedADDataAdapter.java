/*
 * Stand-in for a Tencent GDT self-rendered ad: a title and a solid placeholder image. Once bound,
 * the container's first attach is reported as the show and taps on the click views as clicks.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

import standin.ads.PlainAd;

public class NativeUnifiedADDataAdapter implements NativeUnifiedADData {

    private static final int COLOR = 0xFF1E88E5;

    private final String posId;
    private final String imageUrl;
    private final EventListener listener;
    private boolean destroyed;

    /**
     * Takes its listener here. GDT's data object gets its listener through
     * setNativeAdEventListener.
     */
    public NativeUnifiedADDataAdapter(Context context, String posId, EventListener listener) {
        this.posId = posId;
        this.imageUrl = PlainAd.imageUrl(context, COLOR);
        this.listener = listener;
    }

    @Override
    public String getTitle() {
        return "Sample ad " + posId;
    }

    @Override
    public String getImgUrl() {
        return imageUrl;
    }

    @Override
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
            List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (!destroyed) {
                    listener.onADClicked(this);
                }
            });
        }
        PlainAd.onFirstAttach(container, () -> {
            if (!destroyed) {
                listener.onADExposed(this);
            }
        });
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    public interface EventListener {
        void onADExposed(Object ad);

        void onADClicked(Object ad);
    }
}
