/*
 * Stand-in for a Tencent GDT express (SDK-drawn) ad: a view holding a plain card. The first attach
 * to a window is reported as the show, a tap as a click.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import standin.ads.PlainAd;

public class NativeExpressADView extends FrameLayout {

    private static final int COLOR = 0xFF1E88E5;

    private final String posId;
    private final EventListener listener;
    private boolean destroyed;

    /**
     * Built directly with a listener here. GDT hands these views out from a NativeExpressAD load,
     * and that object's listener gets the events.
     */
    public NativeExpressADView(Context context, String posId, EventListener listener) {
        super(context);
        this.posId = posId;
        this.listener = listener;
        PlainAd.onFirstAttach(this, () -> {
            if (!destroyed) {
                listener.onADExposure(this);
            }
        });
    }

    public void render() {
        if (getChildCount() == 0) {
            addView(PlainAd.card(getContext(), "Sample ad " + posId, "Open", COLOR));
            getChildAt(0).setOnClickListener(v -> {
                if (!destroyed) {
                    listener.onADClicked(this);
                }
            });
        }
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    public interface EventListener {
        void onADExposure(Object ad);

        void onADClicked(Object ad);
    }
}
