/*
 * Shows a TT feed ad as an interstitial by building a translucent Dialog from
 * layout_ad_interstitial and filling it with the ad's title, description, first image, logo and
 * button text. The SDK is then told which views are creative and which are click targets. Its
 * interaction callbacks are forwarded to the AdShowCallback as onClick and onShow. A close is
 * reported through onClose, either from the close button, which also dismisses, or from a dialog
 * cancel. The dialog is shown only after every view is filled and registered.
 */
package tallator.stepcounter.real.cash.free.ad.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cs.bd.commerce.util.LogUtils;

import flow.frame.ad.AdConfig;
import flow.frame.ad.base.ActivityAdOption;
import flow.frame.ad.requester.AdShowCallback;
import flow.frame.util.ObjectUtils;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.image.ImageLoaderProvider;

import java.util.LinkedList;
import java.util.List;

/**
 * 穿山甲原生广告，以对话框形式作为插页展示
 */
public class TTNativeInterstitialAdapter extends ActivityAdOption {

    public TTNativeInterstitialAdapter() {
        super("TTNativeInterstitialAdOpt",
                new AdConfig(64, 6)
        );
    }

    @Override
    protected Class[] getAdClasses() {
        return new Class[]{
                TTFeedAd.class
        };
    }

    @Override
    public boolean matches(Object ad) {
        // show later treats the accepted object as a TTNativeAd.
        return ad instanceof TTFeedAd;
    }

    @Override
    public void show(AdShowCallback context, Activity activity, Context application, Object adObject) {
        TTNativeAd ttNativeAd = (TTNativeAd) adObject;
        // With this theme the dialog has no title bar and a translucent window, so the activity
        // stays visible around the ad layout.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);

        // With a null root, the layout's own root layout attributes are not applied;
        // setContentView then sizes the view to fill the dialog window.
        View view = activity.getLayoutInflater().inflate(R.layout.layout_ad_interstitial, null, false);
        dialog.setContentView(view);
        TextView title = view.findViewById(R.id.textView_ad_interstitial_title);
        TextView sub = view.findViewById(R.id.textView_ad_interstitial_sub);
        title.setText(ttNativeAd.getTitle());
        sub.setText(ttNativeAd.getDescription());
        ImageView imageIcon = view.findViewById(R.id.imageView_ad_interstitial);
        List<TTImage> list = ttNativeAd.getImageList();
        TTImage image = ObjectUtils.firstOf(list);
        // With no first image, the image view keeps whatever the layout gives it, and only a log
        // line is written.
        if (image != null) {
            LogUtils.log("TTNativeInterstitialAdOpt", "show: 获取的图片 = " + image.getImageUrl());
            ImageLoaderProvider.get().load(imageIcon, image.getImageUrl());
        } else {
            LogUtils.log("TTNativeInterstitialAdOpt", "show: 获取的图片为空");
        }
        ImageView adIconView = view.findViewById(R.id.imageView_ad_interstitial_adIcon);
        adIconView.setImageBitmap(ttNativeAd.getAdLogo());

        // This button and a cancel (back key or a tap outside) report the close.
        view.findViewById(R.id.imageButton_ad_interstitial_close)
                .setOnClickListener(closeView -> closeAd(context, ttNativeAd, dialog, closeView));
        // dismiss() does not fire the cancel listener, so a close-button tap reports onClose
        // through closeAd alone and a cancel reports it here, each once.
        dialog.setOnCancelListener(d -> context.onClose(ttNativeAd));
        Button button = view.findViewById(R.id.button_ad_interstitial);
        button.setText(ttNativeAd.getButtonText());
        // The creative list holds the same image view as imageIcon, and the click list holds only
        // the call-to-action button; both SDK click callbacks forward to the same onClick.
        List<View> creativeViewList = new LinkedList<>();
        creativeViewList.add(view.findViewById(R.id.imageView_ad_interstitial));
        List<View> clickViewList = new LinkedList<>();
        clickViewList.add(button);
        // The cast relies on the inflated layout root being a ViewGroup.
        ttNativeAd.registerViewForInteraction((ViewGroup) view, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                context.onClick(ad);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                context.onClick(ad);
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                context.onShow(ad);
            }
        });

        // Shown last, so the dialog appears already filled and registered.
        dialog.show();
    }

    /**
     * Reports the close to the callback before dismissing the dialog.
     */
    private static void closeAd(
            AdShowCallback requester,
            TTNativeAd ttNativeAd, Dialog dialog, View closeView) {
        requester.onClose(ttNativeAd);
        dialog.dismiss();
    }
}
