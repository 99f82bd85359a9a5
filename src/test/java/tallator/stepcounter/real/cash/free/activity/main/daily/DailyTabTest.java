/*
 * Covers the Daily tab against a local LuckyDogServer that EarnScreens starts before each test and
 * stops after it, so claims and account totals go through real request classes. Tasks are started
 * from list rows found by their enum ordinal, and their coins are looked up on the DailyCoinWall
 * by the task stored in each slot's key_data tag. Only one task may run at a time; a finished
 * task's coin opens ClaimActivity once, and later reopenings of the main screen must not show it
 * again. Preferences and the main looper's virtual clock stand in for time passing, so durations
 * are advanced with idleFor rather than waited out.
 */
package tallator.stepcounter.real.cash.free.activity.main.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.cs.bd.luckydog.core.api.request.RaffleRequest;
import com.cs.bd.luckydog.core.api.request.UserInfoRequest;
import com.cs.bd.luckydog.core.net.request.EventRequest;

import java.time.Duration;

import luckydog.server.LuckyDogServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.activity.claim.ClaimActivity;
import tallator.stepcounter.real.cash.free.activity.main.EarnScreens;
import tallator.stepcounter.real.cash.free.activity.main.MainActivity;
import tallator.stepcounter.real.cash.free.config.ConfigProvider;
import tallator.stepcounter.real.cash.free.widget.CoinRewardView;
import tallator.stepcounter.real.cash.free.widget.TaskView;

/**
 * The Daily tab: tasks started one at a time, run for their duration, and claimed from their coin.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class DailyTabTest {

    /**
     * Per-test server that holds the account; setUp and tearDown pair every start with a stop.
     */
    private LuckyDogServer server;

    @Before
    public void setUp() throws Exception {
        server = EarnScreens.start();
    }

    @After
    public void tearDown() {
        EarnScreens.stop(server);
    }

    /**
     * Relies on the list rows following DailyTask's ordinal order; findViewByPosition returns null
     * for rows not laid out, so the row must fit on the configured w360dp-h720dp screen.
     */
    private static TextView button(AppCompatActivity activity, DailyTask task) {
        RecyclerView list = activity.findViewById(R.id.recyclerView_frag_daily);
        TaskView row = (TaskView) list.getLayoutManager().findViewByPosition(task.ordinal());
        return row.findViewById(R.id.textView_taskView_button);
    }

    /**
     * Matches slots by identity against the task tag and skips hidden slots, so null means no
     * visible coin for that task.
     */
    private static CoinRewardView coin(AppCompatActivity activity, DailyTask task) {
        DailyCoinWall wall = activity.findViewById(R.id.coinWallView_frag_daily);
        for (int i = 0; i < wall.getChildCount(); i++) {
            View slot = wall.getChildAt(i);
            if (slot.getVisibility() == View.VISIBLE && slot.getTag(R.id.key_data) == task) {
                return (CoinRewardView) slot;
            }
        }
        return null;
    }

    private static String text(AppCompatActivity activity, int resId) {
        return activity.getString(resId);
    }

    @Test
    public void aStartedTaskFinishesAndItsCoinOpensTheClaimWithTheServersTotalOnce() throws Exception {
        ActivityController<MainActivity> main = EarnScreens.openTab(1);
        AppCompatActivity activity = main.get();
        assertNull(coin(activity, DailyTask.BODYBUILDING));
        button(activity, DailyTask.BODYBUILDING).performClick();
        EarnScreens.idle();

        CoinRewardView coin = coin(activity, DailyTask.BODYBUILDING);
        TextView countDown = coin.findViewById(R.id.countDownTextView_coinReward);
        assertTrue(coin.isCountingDown());
        // BODYBUILDING's coin starts its countdown at 15:00, which matches the 15 minutes advanced
        // below.
        assertEquals("15:00", countDown.getText().toString());
        assertEquals(text(activity, R.string.task_active), button(activity, DailyTask.BODYBUILDING).getText().toString());

        // The extra second carries the clock past the end of the countdown, so the coin is sure to
        // have stopped counting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15).plusSeconds(1));
        assertFalse(coin.isCountingDown());
        assertEquals(View.INVISIBLE, countDown.getVisibility());
        assertEquals(text(activity, R.string.task_completed), button(activity, DailyTask.BODYBUILDING).getText().toString());

        coin.performClick();
        Intent claim = EarnScreens.nextStarted(ClaimActivity.class);
        // The server account starts empty in each test, so its total must equal this one task's
        // reward; the claim screen gets both the total and the reward.
        int total = new UserInfoRequest().execute().getAmount();
        assertEquals(DailyTask.BODYBUILDING.getCoinReward(), total);
        assertEquals(total, claim.getIntExtra("total_amount", -1));
        assertEquals(DailyTask.BODYBUILDING.getCoinReward(), claim.getIntExtra("reward_amount", -1));
        assertNull(coin(activity, DailyTask.BODYBUILDING));
        // The claim is also recorded locally for the current time, which is what keeps the coin
        // from coming back.
        assertTrue(ConfigProvider.getAppPreferences().isTaskRewarded(1, EarnScreens.now()));

        // Back leaves the main screen; the launcher opens it again in the same process, where the
        // task events hand their last task to the new coin wall.
        activity.onBackPressed();
        main.pause().stop().destroy();
        // Reopening the tab builds a new wall; the coin must stay gone and the server total
        // unchanged, so nothing was claimed twice.
        activity = EarnScreens.openTab(1).get();
        assertNull(coin(activity, DailyTask.BODYBUILDING));
        assertEquals(total, new UserInfoRequest().execute().getAmount());
    }

    @Test
    public void aTaskStartedWhileANewDayRebuildsTheWallShowsOneCoin() throws Exception {
        AppCompatActivity activity = EarnScreens.openTab(1).get();
        TextView coinText = ((TaskView) button(activity, DailyTask.BODYBUILDING).getParent()).findViewById(R.id.textView_taskView_coin);
        // The coin label's size is compared in pixels with 13sp converted for this screen's
        // density, to within 0.01 px.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, activity.getResources().getDisplayMetrics()), coinText.getTextSize(), 0.01f);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DailyFrag) {
                ((DailyFrag) fragment).onSetup();
            }
        }
        // onSetup is run a second time on the DailyFrag first, so the wall rebuild and the task
        // start both act on the same wall.
        button(activity, DailyTask.BODYBUILDING).performClick();
        EarnScreens.idle();

        DailyCoinWall wall = activity.findViewById(R.id.coinWallView_frag_daily);
        int coins = 0;
        // Counts every slot tagged with the task, visible or not, so a second stale slot would
        // show up as 2.
        for (int i = 0; i < wall.getChildCount(); i++) {
            coins += wall.getChildAt(i).getTag(R.id.key_data) == DailyTask.BODYBUILDING ? 1 : 0;
        }
        assertEquals(1, coins);
    }

    @Test
    public void whileATaskRunsNoOtherStartsAndItsCoinWaits() throws Exception {
        AppCompatActivity activity = EarnScreens.openTab(1).get();
        button(activity, DailyTask.BODYBUILDING).performClick();
        EarnScreens.idle();
        button(activity, DailyTask.BASKETBALL).performClick();
        EarnScreens.idle();
        // A second start while BODYBUILDING runs is refused with a toast and leaves BASKETBALL
        // available and without a coin.
        assertEquals(text(activity, R.string.last_daily_task_active), ShadowToast.getTextOfLatestToast());
        assertEquals(text(activity, R.string.task_available), button(activity, DailyTask.BASKETBALL).getText().toString());
        assertNull(coin(activity, DailyTask.BASKETBALL));

        coin(activity, DailyTask.BODYBUILDING).performClick();
        EarnScreens.idle();
        // Tapping a coin that is still counting down only shows a tip and starts no activity.
        assertEquals(text(activity, R.string.receive_task_reward_tip), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aClaimOverTheDailyLimitShowsTheLimitMessageAndKeepsTheCoin() throws Exception {
        // Saves a start time one second more than the task's duration in the past, so the task has
        // already finished when the tab opens.
        long finished = EarnScreens.now() - DailyTask.BODYBUILDING.getDurationMillis() - 1000;
        ConfigProvider.getAppPreferences().saveTaskTime(DailyTask.BODYBUILDING.getType(), finished);
        int eventId = new EventRequest().execute().getRedeemOptions().get(5).getId();
        // The raffle requests run against the same account before the tab opens; after them the
        // claim is expected to fail with the limit message.
        for (int i = 0; i < 20; i++) {
            new RaffleRequest(new int[]{eventId}).execute();
        }
        AppCompatActivity activity = EarnScreens.openTab(1).get();
        CoinRewardView coin = coin(activity, DailyTask.BODYBUILDING);
        assertFalse(coin.isCountingDown());

        coin.performClick();
        String limit = text(activity, R.string.claim_failure_limit);
        // Waits for the toast to match, since the claim answer comes from the server rather than
        // straight from the tap.
        EarnScreens.waitFor(() -> limit.equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the coin stays, no claim screen opens and the task is not marked
        // rewarded.
        assertNotNull(coin(activity, DailyTask.BODYBUILDING));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(ConfigProvider.getAppPreferences().isTaskRewarded(1, EarnScreens.now()));
    }
}

