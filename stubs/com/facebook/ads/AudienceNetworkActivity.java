/*
 * Stand-in for Facebook Audience Network's ad screen class. No stand-in ad is served through it;
 * the code only watches for this screen.
 */
package com.facebook.ads;

import android.app.Activity;

public class AudienceNetworkActivity extends Activity {
}
