/*
 * Stand-in for the maker's ad SDK slot config: the Pangle slot the app prepared, and its option
 * and extra.
 */
package com.cs.bd.ad.l;

import com.bytedance.sdk.openadsdk.AdSlot;

public class l {

    public final AdSlot slot;
    public Object option;
    public Object extra;

    public l(AdSlot slot) {
        this.slot = slot;
    }

    public void a(Object option) {
        this.option = option;
    }

    public void b(Object extra) {
        this.extra = extra;
    }
}
