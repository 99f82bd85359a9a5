/*
 * Stand-in for Google Mobile Ads' ad screen class. The stand-in ads show in a full-screen dialog
 * over the app's screen (see InterstitialAd); this class exists because the code checks that it is
 * present.
 */
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
