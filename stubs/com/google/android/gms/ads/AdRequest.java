/*
 * Stand-in for Google Mobile Ads' ad request: the stand-in asks nothing of it, so it carries no
 * targeting. Holds the load error code the stand-in ads report.
 */
package com.google.android.gms.ads;

public class AdRequest {

    /** A request the ad cannot serve, e.g. without an ad unit id. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
