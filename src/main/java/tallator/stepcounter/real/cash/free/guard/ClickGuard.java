/*
 * Decides whether a reward tap may go through, using two records: the last tap time stored in
 * AppPreferences, and a queue of claim times held in memory that starts empty in each process.
 * isFastClick checks the stored time and rewrites it, and isFrequent only reads it. isLimited
 * trims and counts the queue, and record writes both records after a claim succeeds.
 */
package tallator.stepcounter.real.cash.free.guard;

import tallator.stepcounter.real.cash.free.config.AppPreferences;
import tallator.stepcounter.real.cash.free.config.ConfigProvider;

import java.util.LinkedList;

/**
 * Guards the reward taps. The time of the last tap that counted is kept in AppPreferences: a tap
 * within FAST_CLICK_MILLIS of it is a double tap, a claim within FREQUENT_MILLIS of the last
 * recorded claim is too frequent, and LIMIT recorded claims within LIMIT_WINDOW_MILLIS reach the
 * limit. Times are wall-clock; a clock set back counts as close.
 */
public class ClickGuard {

    private static final long FAST_CLICK_MILLIS = 500;
    private static final long FREQUENT_MILLIS = 2000;
    private static final int LIMIT = 5;
    private static final long LIMIT_WINDOW_MILLIS = 60 * 1000;

    /**
     * Times are added in call order, so the oldest is always at the head, where isLimited trims.
     */
    private static final LinkedList<Long> claimTimes = new LinkedList<>();

    /**
     * Whether this tap follows the last one too closely; the tap is kept as the last one.
     */
    public static boolean isFastClick() {
        AppPreferences prefs = ConfigProvider.getAppPreferences();
        long now = System.currentTimeMillis();
        // Example: with a stored 1000 and now 1400, the 400 ms gap is under 500, so the tap is
        // fast. The stored time then becomes 1400 either way, so taps kept 400 ms apart stay fast
        // for as long as they continue.
        boolean fast = Math.abs(now - prefs.getLastClickTime()) < FAST_CLICK_MILLIS;
        prefs.setLastClickTime(now);
        return fast;
    }

    public static boolean isFrequent() {
        long last = ConfigProvider.getAppPreferences().getLastClickTime();
        return Math.abs(System.currentTimeMillis() - last) < FREQUENT_MILLIS;
    }

    public static synchronized boolean isLimited() {
        long now = System.currentTimeMillis();
        // Example: with claims at 0, 10, 20, 30 and 40 s, a check at 50 s keeps all five and
        // reports the limit. At 60 s the first claim is dropped, leaving four.
        while (!claimTimes.isEmpty() && Math.abs(now - claimTimes.getFirst()) >= LIMIT_WINDOW_MILLIS) {
            claimTimes.removeFirst();
        }
        return claimTimes.size() >= LIMIT;
    }

    /**
     * Records a claim that went through.
     */
    public static synchronized void record() {
        long now = System.currentTimeMillis();
        ConfigProvider.getAppPreferences().setLastClickTime(now);
        claimTimes.addLast(now);
    }
}
