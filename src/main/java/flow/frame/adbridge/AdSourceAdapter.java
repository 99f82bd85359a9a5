/*
 * Wraps an SDK AdModuleBean as an AdPayload, exposing the data of the first ad object and the key
 * from the source config.
 */
package flow.frame.adbridge;

import flow.frame.util.ObjectUtils;

public class AdSourceAdapter implements AdContracts.AdPayload {
    final com.cs.bd.ad.bean.AdModuleBean adInfo;

    public AdSourceAdapter(com.cs.bd.ad.bean.AdModuleBean adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public Object getData() {
        // Casts element 0 of the module's ad list, so the list must be non-empty.
        return ((com.cs.bd.ad.l.b.b_2) adInfo.d().a().get(0)).a();
    }

    @Override
    public String getKey() {
        com.cs.bd.ad.config.source.AdSourceConfig adSourceInfo = adInfo.h();
        // A missing source config yields an empty key rather than null.
        return ObjectUtils.nullToEmpty(adSourceInfo != null ? adSourceInfo.g() : null);
    }

    @Override
    public String toString() {
        return "{" +
                "\"mAdModuleInfoBean\":" + adInfo +
                '}';
    }
}
