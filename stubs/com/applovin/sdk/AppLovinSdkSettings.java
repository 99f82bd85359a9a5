/*
 * Stand-in for the AppLovin SDK settings: whether test ads are served (the stand-in's ads then say
 * so in their title).
 */
package com.applovin.sdk;

public class AppLovinSdkSettings {

    private volatile boolean testAdsEnabled;

    public void setTestAdsEnabled(boolean enabled) {
        testAdsEnabled = enabled;
    }

    public boolean isTestAdsEnabled() {
        return testAdsEnabled;
    }
}
