/*
 * Stand-in for the maker's ad SDK wrapper around one loaded network ad object.
 */
package com.cs.bd.ad.l.b;

public class b_2 {

    private final Object ad;

    public b_2(Object ad) {
        this.ad = ad;
    }

    /** The network's ad object. */
    public Object a() {
        return ad;
    }
}
