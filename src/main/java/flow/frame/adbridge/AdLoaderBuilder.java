/*
 * Collects request settings through its setters and turns them into one SDK request when load is
 * called; every setter must be called before load. load builds the SDK builder from AdInfo and the
 * cache time, then adds each optional part only if it was set. External initializers registered by
 * loadAdWithSettings are stored under "type_id" keys. At request time the SDK asks a hook for a
 * source config, the hook looks up the initializer with the same key and runs it on the main
 * thread.
 */
package flow.frame.adbridge;

import android.content.Context;
import android.text.TextUtils;

import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.ViewBinder;

import flow.frame.ad.AdConfig;
import flow.frame.ad.AdResponse;
import flow.frame.ad.AdSettings;
import flow.frame.ad.requester.AdRequestContext;
import flow.frame.task.ThreadUtils;
import flow.frame.util.FlowLog;
import flow.frame.util.ObjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加载用的builder：设置加载源、条数、广告ID及外部加载器后调用load加载
 */
public class AdLoaderBuilder implements AdContracts.AdLoader {
    public static final String TAG = AdInitializer.TAG + "_" + "AdLoader";
    private final Context context;
    private final AdInfo adInfo;
    /**
     * Set by loadAds; load iterates it without a null check, so loadAds must be called before
     * load.
     */
    private AdConfig[] sources;
    /**
     * Returned to the SDK as the external-loader timeout; nothing in this class changes the 5000
     * ms default.
     */
    private long timeoutMillis = 5000L;
    /**
     * Stays 0 if setLoadCount is never called.
     */
    private int adCount;
    private ViewBinder viewBinder;
    private String placement;
    private String extraKey;
    private AdSettings adSettings;
    private AdResponse fallbackConfig;
    /**
     * Maps keyOf(sourceType, sourceId) to an initializer. It is created on the first registration,
     * and registering the same pair again replaces the earlier initializer.
     */
    private Map<String, AdContracts.AdInitializer> loaders;
    /**
     * Created lazily by loadAd. Each call appends an entry, duplicates included, and load sends
     * the list as a second source module.
     */
    private List<com.cs.bd.ad.k.b_2.a_2> adInfos;//广告ID

    public AdLoaderBuilder(Context context, AdInfo adInfo) {
        this.context = context;
        this.adInfo = adInfo;
    }

    @Override
    public void loadAds(AdConfig... sources) {
        this.sources = sources;
    }

    @Override
    public void setLoadCount(int adCount) {
        this.adCount = adCount;
    }

    @Override
    public void loadAd(AdConfig config) {
        if (adInfos == null) {
            adInfos = new ArrayList<>();
        }
        adInfos.add(new com.cs.bd.ad.k.b_2.a_2(config.sourceType, config.sourceId));
    }

    @Override
    public void applySettings(AdSettings adSettings) {
        this.adSettings = adSettings;
    }

    @Override
    public void handleResponse(AdResponse fallbackConfig) {
        this.fallbackConfig = fallbackConfig;
    }

    private String keyOf(int type, int sourceId) {
        // For example, type 2 with source id 15 gives "2_15". Registration and lookup both use
        // this format, so the two always agree.
        return type + "_" + sourceId;
    }

    @Override
    public void loadAdWithSettings(AdConfig config, AdContracts.AdInitializer initializer) {
        if (loaders == null) {
            loaders = new HashMap<>();
        }

        String key = keyOf(config.sourceType, config.sourceId);
        loaders.put(key, initializer);
    }

    private com.cs.bd.ad.l.e toFallbackSettings(AdResponse fallbackConfig) {
        com.cs.bd.ad.l.e config = new com.cs.bd.ad.l.e();
        config.a(fallbackConfig.getAdType(), fallbackConfig.getAdId(), fallbackConfig.getCount());
        config.a(fallbackConfig.getExtra());
        return config;
    }

    private com.cs.bd.ad.l.l toAdSettings(AdSettings adSettings) {
        com.cs.bd.ad.l.l config = new com.cs.bd.ad.l.l(adSettings.slot);
        config.a(adSettings.getOption());
        config.b(adSettings.getExtra());
        return config;
    }

    @Override
    public void load(AdContracts.AdCallback receiver) {
        String unitId = adInfo.getUnitId();
        // The SDK cache time is cast to int, which drops the high bits of any value outside int
        // range.
        int cacheTime = (int) AdInitializer.getInstance().getCacheTime(context, adInfo);
        // The receiver is wrapped in MainThreadAdListener before the SDK sees it.
        com.cs.bd.ad.k.a_2.a_3 builder = new com.cs.bd.ad.k.a_2.a_3(context, adCount, null, new MainThreadAdListener(receiver));
        builder.a(unitId).b(cacheTime);

        builder.a(adInfo.getPriority());

        if (extraKey != null) {
            com.cs.bd.ad.g.c_2.a_2 extras = new com.cs.bd.ad.g.c_2.a_2();
            extras.a = extraKey;
            builder.a(extras);
        }
        if (placement != null) {
            builder.b(placement);
        }

        // 设置ViewBinder
        if (viewBinder != null) {
            MoPubStaticNativeAdRenderer render = new MoPubStaticNativeAdRenderer(viewBinder);
            com.cs.bd.ad.l.f config = new com.cs.bd.ad.l.f();
            config.a(new com.cs.bd.ad.l.g(render, null));
            builder.a(config);
        }

        // Settings and the fallback response are converted to SDK objects only when they have been
        // set.
        if (adSettings != null) {
            com.cs.bd.ad.l.l config = toAdSettings(adSettings);
            builder.a(config);
        }

        if (fallbackConfig != null) {
            com.cs.bd.ad.l.e config = toFallbackSettings(fallbackConfig);
            builder.a(config);
        }

        // 设置加载源
        com.cs.bd.ad.k.b_2.b_3 sourcesModuleBuilder = new com.cs.bd.ad.k.b_2.b_3();
        for (AdConfig source : sources) {
            sourcesModuleBuilder.a(new com.cs.bd.ad.k.b_2.a_2(source.sourceType, source.sourceId));
        }
        builder.a(sourcesModuleBuilder.a());

        // Ids from loadAd go to builder.b, separate from the primary sources that went to
        // builder.a.
        if (!ObjectUtils.isEmpty(adInfos)) {
            com.cs.bd.ad.k.b_2.b_3 bld = new com.cs.bd.ad.k.b_2.b_3();
            for (com.cs.bd.ad.k.b_2.a_2 id : adInfos) {
                bld.a(id);
            }
            builder.b(bld.a());
        }

        AdRequestContext requesterContext = null;
        // Only a receiver that is also an AdRequestContext supplies its tag and load check.
        if (receiver instanceof AdRequestContext) {
            requesterContext = (AdRequestContext) receiver;
        }
        // When the receiver carries no request context, logging falls back to this class's TAG.
        final String tag = requesterContext != null ? requesterContext.tag : AdLoaderBuilder.TAG;
        final AdRequestContext requester = requesterContext;
        // The final local captures the map object current at load time, so keys added to that same
        // map afterwards are still seen by the hook.
        final Map<String, AdContracts.AdInitializer> loaders = this.loaders;
        // The external-loader hook is installed only when at least one initializer was registered.
        if (null != loaders && loaders.size() > 0) {
            // 启用外部加载器
            builder.a(new com.cs.bd.ad.k.e() {

                @Override
                public void a(com.cs.bd.ad.sdk.callback.AdSdkListener listener) {
                    FlowLog.debug(tag, "loadAd: 开始检查 outLoad，timeOut=" + a());
                    // A requester that reports itself not loadable stops the load, and its state
                    // is logged.
                    if (null != requester && !requester.isLoadable()) {
                        FlowLog.info(tag, "loadAd: 当前的Requester状态为 ", requester.getState(), "，不符合加载条件，不触发加载");
                        return;
                    }
                    com.cs.bd.ad.config.source.AdSourceConfig info = b();
                    if (null == info || null == listener) {
                        FlowLog.debug(tag, "loadAd: 部分参数为null，终止外部加载");
                        return;
                    }
                    int adSourceType = info.d();
                    int adSourceId = info.n();
                    // The SDK source config's type and id are turned into the same key format that
                    // registration used.
                    String key = keyOf(adSourceType, adSourceId);
                    AdContracts.AdInitializer initializer = loaders.get(key);
                    if (null == initializer) {//没有匹配到对应的外部加载器无法加载
                        FlowLog.debug(tag, "loadAd: 无法获取到对应的外部加载器，AdSourceType_type:", key);
                        return;
                    }
                    // 转换广告源
                    final AdSourceInfo sourceInfo = new AdSourceInfo(info);
                    FlowLog.debug(tag, "loadAd: AdSource", sourceInfo, " 对应的广告 key= ", key);
                    // An empty unit id stops the external load before any event sink is created.
                    if (TextUtils.isEmpty(sourceInfo.getAdUnitId())) {
                        //AdSourceInfo 的AdUnitId为空表示外部加载尚未配置广告单元
                        FlowLog.debug(tag, "loadAd: 外部加载所需的广告单元id为空，终止外部加载");
                        return;
                    }
                    // The event sink is built from the SDK listener, the converted source and the
                    // original receiver, and is then given to the initializer.
                    final AdContracts.AdEventSink eventSink = new AdEventAdapter(listener, sourceInfo, receiver);
                    // initialize is always handed to ThreadUtils.runOnMainThread, whatever thread
                    // the SDK calls the hook from.
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            initializer.initialize(AdLoaderBuilder.this.context, eventSink, sourceInfo);
                        }
                    });
                }

                @Override
                public long a() {
                    return timeoutMillis;
                }
            });
        }
        // The request is built and submitted only after every optional part has been applied.
        com.cs.bd.ad.AdSdkApi.a(builder.a());
    }

}
