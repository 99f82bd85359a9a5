package com.umeng.analytics;

/**
 * Stand-in for the Umeng analytics agent: keeps the page collection mode.
 */
public final class MobclickAgent {

    /**
     * Only AUTO here. Umeng's enum also has manual modes.
     */
    public enum PageMode {
        AUTO
    }

    private static volatile PageMode sPageMode;

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
        sPageMode = mode;
    }
}
