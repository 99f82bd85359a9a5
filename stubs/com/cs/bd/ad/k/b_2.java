/*
 * Stand-in for the maker's ad SDK list of ad sources (network type and id) a request may use, in
 * order.
 */
package com.cs.bd.ad.k;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class b_2 {

    private final List<a_2> sources;

    private b_2(List<a_2> sources) {
        this.sources = Collections.unmodifiableList(sources);
    }

    public List<a_2> getSources() {
        return sources;
    }

    /** One source: network type and source id. */
    public static class a_2 {
        public final int sourceType;
        public final int sourceId;

        public a_2(int sourceType, int sourceId) {
            this.sourceType = sourceType;
            this.sourceId = sourceId;
        }

        boolean sameAs(a_2 other) {
            return other != null && other.sourceType == sourceType && other.sourceId == sourceId;
        }
    }

    /** Builds the list. */
    public static class b_3 {
        private final List<a_2> sources = new ArrayList<>();

        public b_3 a(a_2 source) {
            sources.add(source);
            return this;
        }

        public b_2 a() {
            return new b_2(sources);
        }
    }

    public boolean contains(a_2 source) {
        for (a_2 s : sources) {
            if (s.sameAs(source)) {
                return true;
            }
        }
        return false;
    }
}
