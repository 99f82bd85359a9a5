/*
 * Stand-in for a Pangle splash ad: a full card with a "Skip" button. Shown when its view reaches a
 * window; it ends on skip or when its 5 s run out.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.ads.PlainAd;

public class TTSplashAd {

    public static final long DURATION_MILLIS = 5000L;
    public static final String TAG_SKIP = "standin_ad_skip";
    private static final int COLOR = 0xFFFF7043;

    private final Context context;
    private final AdSlot slot;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View view;
    private AdInteractionListener listener;
    private boolean ended;

    TTSplashAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Pangle returns a view holding the splash creative it served, but this stub builds, once, a
     * coloured placeholder card with a Skip button; show is reported when the view first attaches,
     * and skip or the 5 s timer ends the ad once.
     */
    public View getSplashView() {
        if (view == null) {
            FrameLayout root = new FrameLayout(context);
            View card = PlainAd.card(context, "Sample ad " + slot.getCodeId(), "Open", COLOR);
            card.setOnClickListener(v -> {
                if (listener != null && !ended) {
                    listener.onAdClicked(v, 1);
                }
            });
            root.addView(card, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            View skip = PlainAd.textButton(context, "Skip", TAG_SKIP);
            skip.setOnClickListener(v -> end(true));
            root.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            PlainAd.onFirstAttach(root, () -> {
                if (listener != null) {
                    listener.onAdShow(root, 1);
                }
                handler.postDelayed(() -> end(false), DURATION_MILLIS);
            });
            view = root;
        }
        return view;
    }

    private void end(boolean skipped) {
        if (ended) {
            return;
        }
        ended = true;
        if (listener != null) {
            if (skipped) {
                listener.onAdSkip();
            } else {
                listener.onAdTimeOver();
            }
        }
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
