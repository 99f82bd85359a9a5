/*
 * Stand-in for MoPub's AdMob adapter configuration: only its class name is used, as the key of the
 * AdMob settings handed to MoPub.
 */
package com.mopub.mobileads;

public class GooglePlayServicesAdapterConfiguration {
}
