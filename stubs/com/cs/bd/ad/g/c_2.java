/*
 * Stand-in for the maker's ad SDK request extras.
 */
package com.cs.bd.ad.g;

public class c_2 {

    /** An extra key sent with a request. */
    public static class a_2 {
        public String a;
    }
}
