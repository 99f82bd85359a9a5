/*
 * Stand-in for MoPub's listener of the end of the SDK's start.
 */
package com.mopub.common;

public interface SdkInitializationListener {

    void onInitializationFinished();
}
