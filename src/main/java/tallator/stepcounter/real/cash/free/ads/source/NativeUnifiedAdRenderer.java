/*
 * Fills the shared layout_ad layout from a GDT unified native ad, setting its title and image. It
 * places the layout in a NativeAdContainer and binds the ad to that container, with only the
 * action button registered as clickable. It matches through the inherited option.
 */
package tallator.stepcounter.real.cash.free.ads.source;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeUnifiedADDataAdapter;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import flow.frame.ad.requester.AdRenderer;
import flow.frame.ad.requester.AdViewRequester;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.image.ImageLoaderProvider;

import java.util.LinkedList;
import java.util.List;

public class NativeUnifiedAdRenderer extends AdRenderer {

    NativeUnifiedAdRenderer() {
        super(BannerAdSource.gdtNativeOpt);
    }

    @Override
    public boolean matches(Object item) {
        return option.matches(item);
    }

    @Override
    public View render(LayoutInflater inflater, ViewGroup adViewWrapContainer,
                       Context context, Object item, AdViewRequester requester, Object overridePolicy) {
        // The cast is valid only after matches has accepted the item.
        NativeUnifiedADDataAdapter nativeUnifiedADData = (NativeUnifiedADDataAdapter) item;

        // The layout is inflated without attaching it to the wrap container, because it is added
        // to the NativeAdContainer below instead.
        final View view = inflater.inflate(R.layout.layout_ad, adViewWrapContainer, false);


        final ImageView imageView = view.findViewById(R.id.imageView_ad);
        final TextView textView = view.findViewById(R.id.textView_ad_title);
        final TextView button = view.findViewById(R.id.button_ad_action);

        textView.setText(nativeUnifiedADData.getTitle());
        // The image URL is passed straight to the loader with no empty check, unlike the TouTiao
        // native renderer.
        ImageLoaderProvider.get().load(imageView, nativeUnifiedADData.getImgUrl());

        List<View> clickViews = new LinkedList<>();
        // Only the button goes into the click list; the image and title are not registered as
        // click views.
        clickViews.add(button);

        // bindAdToView takes a NativeAdContainer, so the inflated layout must sit inside one. This
        // container, not the inflated view, is what render returns.
        NativeAdContainer nativeAdContainer = new NativeAdContainer(context);
        nativeAdContainer.addView(view);

        nativeUnifiedADData.bindAdToView(context, nativeAdContainer, null, clickViews);

        return nativeAdContainer;
    }


}
