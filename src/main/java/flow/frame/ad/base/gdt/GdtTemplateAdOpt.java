/*
 * Wraps GDT express template views. On load it tells the loader that the response is a template,
 * and on fill it asks the view to render. On release it destroys the view. Only
 * NativeExpressADView objects match.
 */
package flow.frame.ad.base.gdt;

import com.qq.e.ads.nativ.NativeExpressADView;

import flow.frame.ad.AdConfig;
import flow.frame.ad.AdResponse;
import flow.frame.ad.base.ViewAdOption;
import flow.frame.ad.requester.AdRecord;
import flow.frame.ad.requester.AdRequestContext;
import flow.frame.adbridge.AdContracts.AdLoader;

public class GdtTemplateAdOpt extends ViewAdOption {

    private static final AdConfig adType = new AdConfig(62, 3);

    public GdtTemplateAdOpt() {
        super("GDTTemplateAdOpt", adType);
    }

    @Override
    public boolean matches(Object obj) {
        return obj instanceof NativeExpressADView;
    }

    @Override
    protected Class[] getAdClasses() {
        return new Class[] { NativeExpressADView.class };
    }

    @Override
    public void onLoad(AdRequestContext requestContext, AdLoader loader) {
        // super.onLoad is not called. The loader gets a fresh AdResponse whose only setting made
        // here is the template flag.
        AdResponse response = new AdResponse();
        response.setTemplate(true);
        loader.handleResponse(response);
    }

    @Override
    public void onFill(AdRequestContext requestContext, AdRecord record) {
        super.onFill(requestContext, record);
        // Reads the ad from the record's adObject field; a value that is not a NativeExpressADView
        // makes the cast throw.
        NativeExpressADView nativeAd = (NativeExpressADView) record.adObject;
        // Rendering starts as soon as the record is filled, before any view is handed to
        // onRenderView.
        nativeAd.render();
    }

    @Override
    public void onResume(Object ad) {
        super.onResume(ad);
    }

    @Override
    public void onRelease(AdRequestContext adRequestContext, Object ad) {
        super.onRelease(adRequestContext, ad);
        NativeExpressADView nativeAd = (NativeExpressADView) ad;
        nativeAd.destroy();
    }
}
