/*
 * Stand-in for AppLovin MAX's loaded ad handed to the listener's events; the code reads nothing
 * from it.
 */
package com.applovin.mediation;

/**
 * Empty here, unlike the real MaxAd, which offers getters such as getAdUnitId.
 */
public interface MaxAd {
}
