/*
 * Stand-in for the maker's ad SDK response config: the kind of ad the app wants back for a source
 * (AdResponse's type: template or not), the ad id, the count and an extra.
 */
package com.cs.bd.ad.l;

public class e {

    public int adType;
    public Object adId;
    public int count;
    public Object extra;

    public void a(int adType, Object adId, int count) {
        this.adType = adType;
        this.adId = adId;
        this.count = count;
    }

    public void a(Object extra) {
        this.extra = extra;
    }
}
