/*
 * Stand-in for the maker's ad SDK load result: the source that served it and its ads.
 */
package com.cs.bd.ad.bean;

import com.cs.bd.ad.config.source.AdSourceConfig;
import com.cs.bd.ad.l.b.a_2;

import java.util.List;

public class AdModuleBean {

    private final AdSourceConfig source;
    private final a_2 ads;

    public AdModuleBean(AdSourceConfig source, List<?> adObjects) {
        this.source = source;
        this.ads = new a_2(adObjects);
    }

    /** The source that served the ads. */
    public AdSourceConfig h() {
        return source;
    }

    /** The loaded ads. */
    public a_2 d() {
        return ads;
    }

    @Override
    public String toString() {
        return "{source=" + source + ", ads=" + ads.a().size() + "}";
    }
}
