/*
 * Checks that refreshing the user info through the app's user manager brings the test server's
 * coin count, a nickname built from the user id and a clock that keeps running with the main
 * looper. A raffle for one redeem option is made first, so the expected count is that option's
 * amount. A server is started before and stopped after each test.
 */
package tallator.stepcounter.real.cash.free.luckydog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.format.DateUtils;

import com.cs.bd.luckydog.core.api.request.RaffleRequest;
import com.cs.bd.luckydog.core.net.bean.RedeemOption;
import com.cs.bd.luckydog.core.net.request.ApiRequest;
import com.cs.bd.luckydog.core.net.request.EventRequest;
import com.cs.bd.luckydog.core.net.request.TestServer;

import java.time.Duration;
import java.util.Calendar;

import luckydog.server.LuckyDogServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tallator.stepcounter.real.cash.free.activity.main.EarnScreens;
import tallator.stepcounter.real.cash.free.config.ConfigProvider;

@RunWith(RobolectricTestRunner.class)
public class LuckyDogUserInfoTest {

    private LuckyDogServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Passes only when dayStart is 00:00:00 in the app preferences' time zone and time falls
     * within the 24 hours that follow. None of hour, minute and second can be negative, so their
     * sum is 0 only when all three are 0.
     */
    private static void assertMidnightBefore(long dayStart, long time) {
        Calendar calendar = Calendar.getInstance(ConfigProvider.getAppPreferences().getTimeZone());
        calendar.setTimeInMillis(dayStart);
        assertEquals(0, calendar.get(Calendar.HOUR_OF_DAY) + calendar.get(Calendar.MINUTE) + calendar.get(Calendar.SECOND));
        assertTrue(dayStart <= time && time < dayStart + DateUtils.DAY_IN_MILLIS);
    }

    @Test
    public void theServersCoinsNicknameAndRunningClockReachTheUserInfo() throws Exception {
        // Index 4 is the fifth option, so this throws if the server offers fewer than five.
        RedeemOption option = new EventRequest().execute().getRedeemOptions().get(4);
        new RaffleRequest(new int[]{option.getId()}).execute();
        LuckyDogUserManager manager = EarnScreens.userManager();
        LuckyDogUserInfo before = manager.getUserInfoLiveData().getValue();
        manager.refreshUserInfo();
        // Requires a new info object as well as the count, so the value held before the refresh
        // cannot pass the wait.
        TestServer.idleUntil(() -> manager.getUserInfoLiveData().getValue() != before
                && manager.getUserInfoLiveData().getValue().getCount() == option.getAmount());
        LuckyDogUserInfo info = manager.getUserInfoLiveData().getValue();
        String userId = ApiRequest.getUserId();
        // The user id must have at least four characters, or substring throws before the check.
        assertTrue(info.getNickname().endsWith(userId.substring(userId.length() - 4)));

        long now = info.getCurrentTime();
        // The server's time must be within a minute of the device clock.
        assertTrue(Math.abs(now - System.currentTimeMillis()) < 60000);
        assertMidnightBefore(info.getDayStartMillis(), now);

        // Only the looper's clock moves here. The same info object must then read exactly 25 hours
        // later, and its day start must follow into the next day.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(25));
        assertEquals(now + DateUtils.HOUR_IN_MILLIS * 25, info.getCurrentTime());
        assertMidnightBefore(info.getDayStartMillis(), info.getCurrentTime());
    }
}
