/*
 * Stand-in for AppLovin MAX's reward of a rewarded ad (handed to onUserRewarded); the code reads
 * nothing from it.
 */
package com.applovin.mediation;

/**
 * Empty here, unlike the real MaxReward, which gives its label and amount.
 */
public interface MaxReward {
}
