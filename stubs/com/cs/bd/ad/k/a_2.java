/*
 * Stand-in for the maker's ad SDK load parameters, built with a_3.
 */
package com.cs.bd.ad.k;

import android.content.Context;

import com.cs.bd.ad.g.c_2;
import com.cs.bd.ad.l.f;
import com.cs.bd.ad.l.l;
import com.cs.bd.ad.loader.listener.AdLoadListener;

public class a_2 {

    public final Context context;
    public final int adCount;
    public final AdLoadListener listener;
    public final String unitId;
    public final int cacheTime;
    public final Integer priority;
    public final c_2.a_2 extras;
    public final String placement;
    public final f rendererConfig;
    public final l slotConfig;
    public final com.cs.bd.ad.l.e responseConfig;
    public final b_2 sources;
    public final b_2 outerSources;
    public final e outerLoader;

    private a_2(a_3 b) {
        context = b.context;
        adCount = b.adCount;
        listener = b.listener;
        unitId = b.unitId;
        cacheTime = b.cacheTime;
        priority = b.priority;
        extras = b.extras;
        placement = b.placement;
        rendererConfig = b.rendererConfig;
        slotConfig = b.slotConfig;
        responseConfig = b.responseConfig;
        sources = b.sources;
        outerSources = b.outerSources;
        outerLoader = b.outerLoader;
    }

    public static class a_3 {
        private final Context context;
        private final int adCount;
        private final AdLoadListener listener;
        private String unitId;
        private int cacheTime;
        private Integer priority;
        private c_2.a_2 extras;
        private String placement;
        private f rendererConfig;
        private l slotConfig;
        private com.cs.bd.ad.l.e responseConfig;
        private b_2 sources;
        private b_2 outerSources;
        private e outerLoader;

        public a_3(Context context, int adCount, Object tag, AdLoadListener listener) {
            this.context = context;
            this.adCount = adCount;
            this.listener = listener;
        }

        public a_3 a(String unitId) {
            this.unitId = unitId;
            return this;
        }

        public a_3 b(int cacheTime) {
            this.cacheTime = cacheTime;
            return this;
        }

        public a_3 a(Integer priority) {
            this.priority = priority;
            return this;
        }

        public a_3 a(c_2.a_2 extras) {
            this.extras = extras;
            return this;
        }

        public a_3 b(String placement) {
            this.placement = placement;
            return this;
        }

        public a_3 a(f config) {
            this.rendererConfig = config;
            return this;
        }

        public a_3 a(l config) {
            this.slotConfig = config;
            return this;
        }

        public a_3 a(com.cs.bd.ad.l.e config) {
            this.responseConfig = config;
            return this;
        }

        /** The sources to try, in order. */
        public a_3 a(b_2 sources) {
            this.sources = sources;
            return this;
        }

        /** The sources the app loads itself through the outer loader. */
        public a_3 b(b_2 sources) {
            this.outerSources = sources;
            return this;
        }

        public a_3 a(e outerLoader) {
            this.outerLoader = outerLoader;
            return this;
        }

        public a_2 a() {
            return new a_2(this);
        }
    }
}
