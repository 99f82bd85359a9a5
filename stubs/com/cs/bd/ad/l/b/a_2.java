/*
 * Stand-in for the maker's ad SDK list of loaded ads (each wrapped in b_2) of one source.
 */
package com.cs.bd.ad.l.b;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    private final List<b_2> ads = new ArrayList<>();

    public a_2(List<?> adObjects) {
        for (Object ad : adObjects) {
            ads.add(new b_2(ad));
        }
    }

    public List a() {
        return ads;
    }
}
