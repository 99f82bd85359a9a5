/*
 * Stand-in for MoPub's logger: only its log levels are used.
 */
package com.mopub.common.logging;

public class MoPubLog {

    public enum LogLevel {
        DEBUG, NONE
    }
}
