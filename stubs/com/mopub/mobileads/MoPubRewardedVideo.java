/*
 * Stand-in for MoPub's rewarded video object. MoPub's rewarded videos are loaded and shown through
 * MoPubRewardedVideos by ad unit id; the code uses this object only to stand for a loaded one.
 */
package com.mopub.mobileads;

public class MoPubRewardedVideo {
}
