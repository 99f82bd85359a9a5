/*
 * Requester that shows its ad by itself as soon as the ad becomes ready, and offers showAd to
 * place a loaded ad into a given container through its AdShowOption.
 */
package flow.frame.ad.requester;

import android.content.Context;
import android.view.ViewGroup;

import flow.frame.ad.base.AdOption;
import flow.frame.ad.option.AdShowOption;
import flow.frame.adbridge.AdInfo;

/**
 * 用于显示广告的 requester
 */
public class ShowRequester extends AdRequestContext {

    public ShowRequester(String tag, Context context, AdInfo adInfo, int adId, AdOption... options) {
        super(tag, context, adInfo, adId, options);
    }

    @Override
    public void onAdReady(Object object) {
        super.onAdReady(object);
        show();
    }

    /**
     * 展示广告
     */
    public boolean showAd(ViewGroup adContainer) {
        // Returns false when no ad is loaded; otherwise the option's own result is returned as is.
        AdRecord adRecord = getLoadedAd();
        if (adRecord != null) {
            AdShowOption opt = (AdShowOption) adRecord.adOption;
            return opt.showAd(adContainer, adRecord.adObject);
        }
        return false;
    }
}
