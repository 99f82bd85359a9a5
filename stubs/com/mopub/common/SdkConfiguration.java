/*
 * Stand-in for MoPub's SDK configuration: the ad unit it starts with, the settings of each mediated
 * network and the log level.
 */
package com.mopub.common;

import com.mopub.common.logging.MoPubLog;

import java.util.HashMap;
import java.util.Map;

public class SdkConfiguration {

    final String adUnitId;
    final Map<String, Map<String, String>> mediatedNetworks;
    final MoPubLog.LogLevel logLevel;

    private SdkConfiguration(Builder builder) {
        adUnitId = builder.adUnitId;
        mediatedNetworks = builder.mediatedNetworks;
        logLevel = builder.logLevel;
    }

    public static class Builder {
        private final String adUnitId;
        private final Map<String, Map<String, String>> mediatedNetworks = new HashMap<>();
        private MoPubLog.LogLevel logLevel = MoPubLog.LogLevel.NONE;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder withMediatedNetworkConfiguration(String adapterConfigurationClass, Map<String, String> settings) {
            mediatedNetworks.put(adapterConfigurationClass, settings);
            return this;
        }

        public Builder withLogLevel(MoPubLog.LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(this);
        }
    }
}
