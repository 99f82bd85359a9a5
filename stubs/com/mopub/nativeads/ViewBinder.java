/*
 * Stand-in for MoPub's native ad view binder (which layout and views show a native ad). The app
 * only declares a field of this type.
 */
package com.mopub.nativeads;

public class ViewBinder {
}
