/*
 * Stand-in for the maker's ad SDK source config: which network source (type, id) serves a request
 * and under which ids.
 */
package com.cs.bd.ad.config.source;

public class AdSourceConfig {

    private final int sourceType;
    private final int sourceId;
    private final String initId;

    public AdSourceConfig(int sourceType, int sourceId, String initId) {
        this.sourceType = sourceType;
        this.sourceId = sourceId;
        this.initId = initId;
    }

    /** Source type, e.g. 64 for Pangle, 62 for GDT. */
    public int d() {
        return sourceType;
    }

    /** Source id, the ad style within the network. */
    public int n() {
        return sourceId;
    }

    /** The source's key, "type_id". */
    public String g() {
        return sourceType + "_" + sourceId;
    }

    public String getSourceInitId() {
        return initId;
    }

    /** The network's ad unit (code) id for this source. */
    public String getAdUnitId() {
        return g();
    }

    @Override
    public String toString() {
        return g();
    }
}
