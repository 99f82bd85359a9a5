/*
 * Stand-in for the maker's ad SDK client parameters: the unit (buy channel), the install time,
 * whether it is enabled, and the priority ("user from") the ad requests carry.
 */
package com.cs.bd.ad.params;

import android.content.Context;

import com.cs.bd.ad.AdSdkApi;

public class ClientParams {

    private final String unitId;
    private final long installTime;
    private final boolean enabled;
    private String priority;

    public ClientParams(String unitId, long installTime, boolean enabled) {
        this.unitId = unitId;
        this.installTime = installTime;
        this.enabled = enabled;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    /**
     * The parameters the SDK was initialised with, or empty ones before init.
     */
    public static ClientParams b(Context context) {
        ClientParams params = AdSdkApi.getClientParams();
        return params != null ? params : new ClientParams(null, 0, false);
    }

    /**
     * The "user from" value: the priority, or "" when none was set.
     */
    public String a() {
        return priority != null ? priority : "";
    }

    @Override
    public String toString() {
        return "{unitId=" + unitId + ", installTime=" + installTime + ", enabled=" + enabled
                + ", priority=" + priority + "}";
    }
}
