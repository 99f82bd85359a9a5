/*
 * Stand-in for the AppLovin SDK entry point: one instance with its settings; starting it follows
 * the app's screens so its MAX ads can show over the one in front.
 */
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

import standin.ads.ForegroundActivity;

public class AppLovinSdk {

    private static final String TAG = "AppLovinSdk";
    private static AppLovinSdk instance;

    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public static void initializeSdk(Context context) {
        // Only starts following the foreground screen. The real call initializes the SDK and its
        // networks.
        ForegroundActivity.watch(context);
    }

    public void setMediationProvider(String provider) {
        // Only logs the provider, where the real SDK records it for mediation.
        Log.i(TAG, "mediation provider: " + provider);
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }
}
