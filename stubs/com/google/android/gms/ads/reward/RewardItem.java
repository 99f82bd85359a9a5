/*
 * Stand-in for Google Mobile Ads' reward of a rewarded video (handed to onRewarded); the code reads
 * nothing from it.
 */
package com.google.android.gms.ads.reward;

/**
 * The library's reward has getType and getAmount; this one declares no methods.
 */
public interface RewardItem {
}
