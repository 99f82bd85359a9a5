/*
 * Stand-in for MoPub's per-network settings of a rewarded video load; the code passes none.
 */
package com.mopub.common;

public interface MediationSettings {
}
