/*
 * Stand-in for MoPub's reward of a completed rewarded video; the code reads nothing from it.
 */
package com.mopub.mobileads;

/**
 * Holds no amount or label, unlike MoPub's reward.
 */
public class MoPubReward {

    MoPubReward() {
    }
}
