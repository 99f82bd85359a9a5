/*
 * Stand-in for the maker's ad SDK result bean: the ads an outer loader got, by ad unit id.
 */
package com.cs.bd.ad.model.result;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdResultBean {

    private final Map<String, List> ads = new LinkedHashMap<>();

    public void setAds(String unitId, List list) {
        ads.put(unitId, list);
    }

    /** Every ad of the result, in the order they were set. */
    public List<Object> getAllAds() {
        List<Object> all = new ArrayList<>();
        for (List list : ads.values()) {
            if (list != null) {
                all.addAll(list);
            }
        }
        return all;
    }
}
