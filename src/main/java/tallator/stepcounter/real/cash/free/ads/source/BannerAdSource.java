/*
 * Base holder for banner ads. It builds a BannerRequester for the holder's placement, offering
 * five shared ad options: two GDT and three TouTiao. It attaches the statistics listener to that
 * requester and wraps load so that an ad the consumer accepts is reported as shown. The static
 * renderers below each bind to one of these same option instances, and ALL_RENDERERS exposes them
 * publicly so a rendered item can be matched to the renderer for its SDK type.
 */
package tallator.stepcounter.real.cash.free.ads.source;

import android.content.Context;

import flow.frame.ad.base.ViewAdOption;
import flow.frame.ad.base.gdt.GdtNativeAdOpt;
import flow.frame.ad.base.gdt.GdtTemplateAdOpt;
import flow.frame.ad.base.tt.TtNativeAdOpt;
import flow.frame.ad.callback.AdConsumer;
import flow.frame.ad.requester.AdRenderer;
import flow.frame.ad.requester.AdRequestContext;
import flow.frame.ad.requester.AdViewRequester;

import tallator.stepcounter.real.cash.free.CommerceConfig;
import tallator.stepcounter.real.cash.free.ad.AbstractAdHolder;
import tallator.stepcounter.real.cash.free.ad.StatisticAdListener;

public abstract class BannerAdSource extends AbstractAdHolder<AdViewRequester> {


    /**
     * The option fields must stay above the renderer fields, because each renderer constructor
     * reads one of them. Static initializers run in textual order, so moving these lower would
     * hand the renderers null.
     */
    static final GdtNativeAdOpt gdtNativeOpt = new GdtNativeAdOpt();
    static final GdtTemplateAdOpt gdtTemplateOpt = new GdtTemplateAdOpt();


    static final CommonBannerSlotConfig commonSlotConfig = new CommonBannerSlotConfig();
    static final FeedSlotConfig expressSlotConfig = new FeedSlotConfig();
    static final TtNativeAdOpt feedSlotConfig = new ExpressBannerSlotConfig();


    /**
     * Every requester created here receives this same array, so the option objects are shared by
     * all banner requesters.
     */
    private static final ViewAdOption[] ALL_SOURCES = new ViewAdOption[]{
            gdtNativeOpt,
            gdtTemplateOpt,
            commonSlotConfig,
            expressSlotConfig,
            feedSlotConfig};


    static final NativeUnifiedAdRenderer nativeRenderer = new NativeUnifiedAdRenderer();
    static final NativeExpressAdRenderer nativeExpressRenderer = new NativeExpressAdRenderer();

    static final ExpressAdViewRenderer ttBannerRenderer = new ExpressAdViewRenderer();
    static final TouTiaoExpressAdRenderer ttExpressRenderer = new TouTiaoExpressAdRenderer();
    static final TouTiaoNativeAdRenderer ttNativeRenderer = new TouTiaoNativeAdRenderer();

    public static final AdRenderer[] ALL_RENDERERS = new AdRenderer[]{

            nativeRenderer,
            nativeExpressRenderer,

            ttBannerRenderer,
            ttExpressRenderer,
            ttNativeRenderer};

    @Override
    public AdRequestContext createRequestContext(Context context, int providerType) {
        // Each request context is a fresh requester, so state does not carry over between
        // contexts.
        return createRequester(context, providerType);
    }

    BannerAdSource(String spaceId, int adType) {
        super(spaceId, adType);
    }

    public AdViewRequester createRequester(Context context, int providerType) {
        // A new requester is built on every call; nothing is cached, so each call needs its own
        // listener registration.
        AdViewRequester requester = new BannerRequester(placementId, context, CommerceConfig.getInstance(), providerType,
                ALL_SOURCES);
        requester.addListener(StatisticAdListener.INSTANCE);
        return requester;
    }

    @Override
    public boolean load(AdConsumer<AdViewRequester> consumer) {
        // Wraps the caller's consumer so the shown-report in onConsumed runs after it, for every
        // ad the base load delivers.
        return super.load((requester, value) -> onConsumed(consumer, requester, value));
    }


    private boolean onConsumed(AdConsumer consumer, AdViewRequester requester, boolean[] value) {
        boolean ret = consumer.consume(requester, value);
        // A rejected ad (false) is not counted as shown; the requester reports a show once per ad.
        if (ret) {
            requester.onShown();
        }
        return ret;
    }


}
