/*
 * Stand-in for MoPub's MoPubActivity class. The stand-in ads show in a full-screen dialog over the app's
 * screen (see MoPubInterstitial, MoPubRewardedVideos); the code only watches for this screen.
 */
package com.mopub.mobileads;

import android.app.Activity;

public class MoPubActivity extends Activity {
}
