/*
 * Stand-in for a Pangle express (SDK-drawn) ad: a plain card view. render() reports the render
 * result; the show is reported when the view first reaches a window, a click when it is tapped.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import standin.ads.PlainAd;

public class TTNativeExpressAd {

    private static final int COLOR = 0xFF3F51B5;

    private final Context context;
    private final AdSlot slot;
    private View view;
    private ExpressAdInteractionListener listener;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    /**
     * Ignored by this stub, so the ad never rotates; in Pangle it sets the carousel interval.
     */
    public void setSlideIntervalTime(int millis) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public View getExpressAdView() {
        if (view == null) {
            view = PlainAd.card(context, "Sample ad " + slot.getCodeId(), "Open", COLOR);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(v, 1);
                }
            });
            PlainAd.onFirstAttach(view, () -> {
                if (listener != null && !destroyed) {
                    listener.onAdShow(view, 1);
                }
            });
        }
        return view;
    }

    public void render() {
        final View v = getExpressAdView();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (destroyed) {
                listener.onRenderFail(v, "ad destroyed", 1);
            } else {
                // The reported height is always 0 here, whereas Pangle reports the rendered size.
                listener.onRenderSuccess(v, slot.getExpressWidth(), 0);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
