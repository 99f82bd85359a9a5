/*
 * Stand-in for the maker's ad SDK scenario result: the value the scenario answered.
 */
package com.cs.bd.ad.a;

public class b_2 {

    private final String value;

    public b_2(String value) {
        this.value = value;
    }

    public String a() {
        return value;
    }
}
