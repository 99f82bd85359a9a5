package com.cs.statistic;

import android.content.Context;

/**
 * Stand-in for the maker's statistics SDK protocol-19 (install/user) uploader, obfuscated f_2.
 * Like every upload of the stand-in it is written to the app's log.
 */
public final class f_2 {
    private final StatisticsSdk sdk;

    private f_2(StatisticsSdk sdk) {
        this.sdk = sdk;
    }

    public static f_2 a(Context context) {
        return new f_2(StatisticsSdk.getInstance(context));
    }

    public void a(String productId, String dataChannel, boolean flagA, boolean flagB, String statisticId,
                  boolean newUser, String type) {
        sdk.write("upload protocol=19 productId=" + productId + " dataChannel=" + dataChannel + " flagA=" + flagA
                + " flagB=" + flagB + " statisticId=" + statisticId + " newUser=" + newUser + " type=" + type);
    }
}
