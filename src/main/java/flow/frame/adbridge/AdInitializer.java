/*
 * Connects the ad contract to the com.cs.bd.ad SDK. init sends the statistics and advertising ids,
 * plus values from AdInfo, to AdSdkApi.initSdk. createLoader returns an AdLoaderBuilder, and
 * prepareAd and showAd unwrap an AdSourceAdapter and pass its first ad object to the SDK. The
 * lazily created singleton is also what AdLoaderBuilder uses to read the cache time.
 */
package flow.frame.adbridge;

import android.content.Context;

public class AdInitializer implements AdContracts {
    public static final String TAG = "d";
    private volatile static flow.frame.adbridge.AdInitializer instance;

    public static flow.frame.adbridge.AdInitializer getInstance() {
        if (instance == null) {
            synchronized (flow.frame.adbridge.AdInitializer.class) {
                if (instance == null) {
                    instance = new flow.frame.adbridge.AdInitializer();
                }
            }
        }
        return instance;
    }

    private AdInitializer() {
    }

    @Override
    public void init(Context context, AdInfo adInfo) {
        // Both ids come from StatisticsManager and are passed unchanged to initSdk.
        String clientParam = StatisticsManager.getInstance(context).getStatisticsId();
        String aaidData = StatisticsManager.getInstance(context).getAdvertisingId();

        // The AdInfo enabled flag becomes the debug argument of ClientParams.
        boolean debug = adInfo.isEnabled();

        final String appKey = adInfo.getUnitId();
        com.cs.bd.ad.params.ClientParams clientParams = new com.cs.bd.ad.params.ClientParams(appKey, adInfo.getTimestamp(), debug);
        com.cs.bd.ad.AdSdkApi.initSdk(context, context.getPackageName(), clientParam, aaidData,
                String.valueOf(adInfo.getSourceId()), clientParams);
    }

    @Override
    public AdLoader createLoader(Context context, AdInfo info) {
        return new AdLoaderBuilder(context, info);
    }

    @Override
    public void prepareAd(Context context, AdPayload payload) {
        // The payload must be an AdSourceAdapter; any other AdPayload implementation fails this
        // cast with ClassCastException.
        AdSourceAdapter adSourceAdapter = (AdSourceAdapter) payload;
        com.cs.bd.ad.bean.AdModuleBean value = adSourceAdapter.adInfo;
        // Only element 0 of the module's ad list is used, so the list must be non-empty.
        com.cs.bd.ad.AdSdkApi.a(context, value.h(), (com.cs.bd.ad.l.b.b_2) value.d().a().get(0), null);
    }

    @Override
    public void showAd(Context context, AdPayload payload) {
        AdSourceAdapter adSourceAdapter = (AdSourceAdapter) payload;
        com.cs.bd.ad.bean.AdModuleBean value = adSourceAdapter.adInfo;
        // Performs the same lookup as prepareAd, but hands the ad to AdSdkApi.b.
        com.cs.bd.ad.AdSdkApi.b(context, value.h(), (com.cs.bd.ad.l.b.b_2) value.d().a().get(0), null);
    }

    @Override
    public long getCacheTime(Context context, AdInfo info) {
        // The SDK derives this value from the AdInfo timestamp; load later narrows it to int.
        return com.cs.bd.ad.AdSdkApi.a(context, info.getTimestamp());
    }

    @Override
    public void setDebug(boolean debug) {
        com.cs.bd.ad.AdSdkApi.setLogEnabled(debug);
    }
}
