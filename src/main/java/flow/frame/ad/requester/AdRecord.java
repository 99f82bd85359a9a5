/*
 * The public fields are final and set once in the constructor. Only the string-keyed extras map
 * can change afterwards, alongside the single extra object passed in.
 */
package flow.frame.ad.requester;

import java.util.HashMap;
import java.util.Map;

import flow.frame.ad.base.AdOption;
import flow.frame.adbridge.AdContracts.AdPayload;

/**
 * 一条加载成功的广告：广告对象、匹配的 opt、加载时间，以及附加信息。
 */
public class AdRecord {

    public final AdRequestContext requester;
    public final Object adObject;
    public final AdOption adOption;
    public final AdPayload payload;
    /** Wall-clock time the ad was loaded, in ms. */
    public final long loadTime;
    /** How long the load took, in ms. */
    public final long loadDuration;
    public final Object extra;
    /**
     * A plain HashMap: getExtra returns null both for an absent key and for a stored null, and
     * putExtra with an existing key replaces the value.
     */
    private final Map<String, Object> extras = new HashMap<>();

    public AdRecord(AdRequestContext requester, Object adObject, AdOption adOption, AdPayload payload,
            long loadTime, long loadDuration, Object extra) {
        this.requester = requester;
        this.adObject = adObject;
        this.adOption = adOption;
        this.payload = payload;
        this.loadTime = loadTime;
        this.loadDuration = loadDuration;
        this.extra = extra;
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }

    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    @Override
    public String toString() {
        // Reads the option's name, so toString needs a non-null adOption.
        return "AdRecord{" + adOption.getOptionName() + ", " + adObject + "}";
    }
}
