package com.cs.bd.buychannel.a.c;

/**
 * Stand-in for the maker's buy-channel SDK bean (obfuscated a.c.a_2): the current buy channel.
 */
public final class a_2 {
    private final String buyChannel;

    public a_2(String buyChannel) {
        this.buyChannel = buyChannel;
    }

    @Override
    public String toString() {
        return String.valueOf(buyChannel);
    }
}
