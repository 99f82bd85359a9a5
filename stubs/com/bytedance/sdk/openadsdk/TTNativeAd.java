/*
 * Stand-in for a Pangle self-rendered ad: its data (title, description, a solid placeholder image,
 * a logo, the button text). The app draws it and registers its views: taps on them are reported as
 * clicks, the first attach of the container as the show.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import standin.ads.PlainAd;

public class TTNativeAd {

    private static final int COLOR = 0xFF009688;

    private final AdSlot slot;
    private final String imageUrl;

    TTNativeAd(Context context, AdSlot slot) {
        this.slot = slot;
        this.imageUrl = PlainAd.imageUrl(context, COLOR);
    }

    /**
     * Title, description, button text, image and logo are made up on the device from the code id
     * and a fixed color, where Pangle returns the loaded creative's values.
     */
    public String getTitle() {
        return "Sample ad " + slot.getCodeId();
    }

    public String getDescription() {
        return "A stand-in ad";
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(imageUrl));
    }

    public Bitmap getAdLogo() {
        return PlainAd.solidBitmap(COLOR, 16);
    }

    public String getButtonText() {
        return "Open";
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
            List<View> creativeViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
        }
        if (container.isAttachedToWindow()) {
            listener.onAdShow(this);
        } else {
            PlainAd.onFirstAttach(container, () -> listener.onAdShow(this));
        }
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
