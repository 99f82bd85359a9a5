/*
 * Fills layout_ad from a TouTiao native ad with its title, first image and button text. It wraps
 * the layout in a NativeAdContainer and registers the inflated view with the SDK, relaying clicks
 * and shows to the requester. It matches through the inherited option.
 */
package tallator.stepcounter.real.cash.free.ads.source;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import flow.frame.ad.requester.AdRenderer;
import flow.frame.ad.requester.AdViewRequester;
import flow.frame.util.ObjectUtils;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.image.ImageLoaderProvider;

import java.util.LinkedList;
import java.util.List;

public class TouTiaoNativeAdRenderer extends AdRenderer {

    TouTiaoNativeAdRenderer() {
        super(BannerAdSource.feedSlotConfig);
    }

    @Override
    public boolean matches(Object item) {
        return option.matches(item);
    }

    @Override
    public View render(LayoutInflater inflater, ViewGroup adViewWrapContainer,
                       Context context, Object item, AdViewRequester requester, Object overridePolicy) {

        // The cast is valid only after matches has accepted the item.
        TTNativeAd nativeAd = (TTNativeAd) item;

        final View view = inflater.inflate(R.layout.layout_ad, adViewWrapContainer, false);


        final ImageView imageView = view.findViewById(R.id.imageView_ad);
        final TextView textView = view.findViewById(R.id.textView_ad_title);
        final TextView button = view.findViewById(R.id.button_ad_action);

        textView.setText(nativeAd.getTitle());
        String imgUrl = null;
        // An ad with no usable first image leaves imgUrl null, so the empty check below skips
        // loading.
        TTImage ttImage = ObjectUtils.firstOf(nativeAd.getImageList());
        if (ttImage != null) {
            imgUrl = ttImage.getImageUrl();
        }
        // When there is no URL, the ImageView keeps whatever the layout gives it rather than being
        // cleared.
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoaderProvider.get().load(imageView, imgUrl);
        }
        button.setText(nativeAd.getButtonText());


        // The container only wraps the layout for display; registration below is made on the
        // inflated view itself.
        NativeAdContainer nativeAdContainer = new NativeAdContainer(context);
        nativeAdContainer.addView(view);

        List<View> clickableViews = new LinkedList<>();
        // The image is a plain click target and the button is a creative target; the SDK reports
        // them through separate callbacks.
        clickableViews.add(imageView);

        List<View> creativeViews = new LinkedList<>();
        creativeViews.add(button);


        // The cast to ViewGroup requires layout_ad's root to be a ViewGroup. Both click callbacks
        // forward to requester.onClick, so the requester cannot tell them apart.
        nativeAd.registerViewForInteraction((ViewGroup) view, creativeViews, clickableViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                requester.onClick(ad);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                requester.onClick(ad);
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                // Shows are reported by the SDK when the ad is displayed, separately from
                // BannerAdSource's onShown after consumption.
                requester.onShow(ad);
            }
        });

        return nativeAdContainer;
    }

}
