/*
 * Stand-in for the maker's ad SDK renderer config (a MoPub renderer, see g).
 */
package com.cs.bd.ad.l;

public class f {

    public g renderer;

    public void a(g renderer) {
        this.renderer = renderer;
    }
}
