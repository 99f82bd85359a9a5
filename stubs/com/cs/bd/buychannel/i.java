package com.cs.bd.buychannel;

/**
 * Stand-in for the maker's buy-channel SDK listener (obfuscated i): told the buy channel each time
 * the SDK sets it.
 */
public interface i {
    void a(String buyChannel);
}
