/*
 * Base for every ad option. It holds a name and the AdConfig entries the option covers, and it
 * gives lifecycle hooks that subclasses override; most hooks do nothing here. Subclasses report
 * which ad objects they own through matches. They report which SDK classes they need through
 * getAdClasses, and prepare logs those classes.
 */
package flow.frame.ad.base;

import flow.frame.ad.AdConfig;
import flow.frame.ad.requester.AdRecord;
import flow.frame.ad.requester.AdRequestContext;
import flow.frame.adbridge.AdContracts.AdLoader;
import flow.frame.util.FlowLog;
import flow.frame.util.ObjectUtils;

/**
 * 容纳一串广告config,应该尽量相同类型的广告有一个Opt
 */
public abstract class AdOption {
    public static final String TAG = "a";
    private final String optionName;
    protected final AdConfig[] adTypes;

    public String getOptionName() {
        return optionName;
    }

    public AdConfig[] getAdTypes() {
        // Returns the stored array itself, not a copy, so a caller that writes to it changes this
        // option's configs.
        return adTypes;
    }

    public AdOption(String optionName, AdConfig... adTypes) {
        this.optionName = optionName;
        this.adTypes = adTypes;
    }

    /**
     * 接口校验是否存在
     */
    public void prepare(AdRequestContext requestContext) throws Throwable {
        // getAdClasses evaluates class literals, so an SDK class that is absent at runtime makes
        // this throw instead of logging.
        logClasses(getAdClasses());
    }

    /**
     * log类路径是否存在
     */
    protected void logClasses(Class... clsArr) throws Throwable {
        for (int i = 0, size = ObjectUtils.size(clsArr); i < size; i++) {
            Class cls = clsArr[i];
            FlowLog.print(optionName, "tellClass: 类路径存在 ：", cls);
        }
    }

    public void onFill(AdRequestContext requestContext, AdRecord record) {
    }

    public void onLoad(AdRequestContext requestContext, AdLoader loader) {
    }

    public boolean isAvailable(AdRequestContext requestContext, Object obj) {
        return true;
    }

    public abstract boolean matches(Object obj);

    protected abstract Class[] getAdClasses();

    public void onRelease(AdRequestContext requestContext, Object object) {
    }
}
