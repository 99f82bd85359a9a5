/*
 * Stores values through AppPreferences, drops the singleton with freshInstance, and checks that
 * the new instance reads them back from the config_main_v1 shared preferences. It also checks the
 * per-day rules for task times, task rewards and the main reward count.
 */
package tallator.stepcounter.real.cash.free.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tallator.stepcounter.real.cash.free.App;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    /** Drops the singleton so the next read builds a new instance from what is stored. */
    private static AppPreferences freshInstance() throws Exception {
        Field field = AppPreferences.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
        return ConfigProvider.getAppPreferences();
    }

    @Test
    public void userProfileIsStoredAndReadBack() throws Exception {
        AppPreferences prefs = freshInstance();
        prefs.setUserGender(2);
        prefs.setUserHeight(158);
        prefs.setUserWeight(52);

        AppPreferences again = freshInstance();
        assertEquals(2, again.getUserGender());
        assertEquals(158, again.getUserHeight());
        assertEquals(52, again.getUserWeight());
        // Step length is derived from height: 158 × 0.413 ≈ 65.25.
        assertEquals(158 * 0.413f, again.getStepLength(), 0.001f);
    }

    @Test
    public void encryptedRewardFlagSurvivesANewInstanceAndIsNotPlainText() throws Exception {
        long now = System.currentTimeMillis();
        AppPreferences prefs = freshInstance();
        assertFalse(prefs.isDailySportRewardReceived(now));
        prefs.markDailySportRewardReceived(now);

        assertTrue(freshInstance().isDailySportRewardReceived(now));
        Object stored = App.getInstance().getSharedPreferences("config_main_v1", Context.MODE_PRIVATE)
                .getAll().get("is_received_daily_sport_reward");
        assertNotNull(stored);
        // The raw stored value must not contain "true", while a new instance still reads the flag
        // as set.
        assertFalse(String.valueOf(stored).contains("true"));
    }

    @Test
    public void aTaskTimeAndTheClaimCountCountOnlyOnTheirOwnDay() throws Exception {
        Calendar noon = Calendar.getInstance();
        // Noon keeps one hour earlier within today, while 24 hours earlier falls on yesterday.
        noon.set(Calendar.HOUR_OF_DAY, 12);
        long today = noon.getTimeInMillis();
        long earlierToday = today - 3_600_000L;
        long yesterday = today - 86_400_000L;
        AppPreferences prefs = freshInstance();

        prefs.saveTaskTime(1, yesterday);
        prefs.saveTaskRewarded(1, yesterday);
        // A time saved on another day reads as -1, and that day's reward reads as not given.
        assertEquals(-1L, prefs.getTaskStartTime(1, today));
        assertFalse(prefs.isTaskRewarded(1, today));
        // isNewDay stays true until a day start within today is saved.
        assertTrue(prefs.isNewDay(today));

        prefs.saveTaskTime(1, earlierToday);
        prefs.saveTaskRewarded(1, earlierToday);
        prefs.saveDayStart(earlierToday);
        assertEquals(earlierToday, prefs.getTaskStartTime(1, today));
        assertTrue(prefs.isTaskRewarded(1, today));
        assertFalse(prefs.isNewDay(today));

        prefs.incrementMainRewardTimes(yesterday);
        prefs.incrementMainRewardTimes(yesterday);
        // Increments made yesterday do not count today; the first increment today gives 1.
        assertEquals(0, prefs.getMainRewardTimes(today));
        prefs.incrementMainRewardTimes(today);
        assertEquals(1, prefs.getMainRewardTimes(today));
    }
}
