/*
 * Stand-in for the Pangle full-screen video screen class. The stand-in video plays in a full-screen
 * dialog (see TTFullScreenVideoAd); this class exists because the app checks that it is present.
 */
package com.bytedance.sdk.openadsdk.activity;

import android.app.Activity;

/**
 * Empty in this stub, while Pangle's activity is the screen that plays the video.
 */
public class TTFullScreenVideoActivity extends Activity {
}
