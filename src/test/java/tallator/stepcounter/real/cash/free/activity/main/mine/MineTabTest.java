package tallator.stepcounter.real.cash.free.activity.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cs.bd.luckydog.core.api.request.UserInfoRequest;

import java.time.Duration;

import luckydog.server.LuckyDogServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.activity.claim.ClaimActivity;
import tallator.stepcounter.real.cash.free.activity.main.EarnScreens;
import tallator.stepcounter.real.cash.free.activity.main.daily.DailyTask;
import tallator.stepcounter.real.cash.free.base.SimpleActivity;
import tallator.stepcounter.real.cash.free.config.AppPreferences;
import tallator.stepcounter.real.cash.free.config.ConfigProvider;
import tallator.stepcounter.real.cash.free.widget.TaskView;

/**
 * The Mine tab: its header and its reward tasks.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    private LuckyDogServer server;

    @Before
    public void setUp() throws Exception {
        server = EarnScreens.start();
    }

    @After
    public void tearDown() {
        EarnScreens.stop(server);
    }

    private static TaskView row(SimpleActivity activity, MineTask task) {
        RecyclerView list = activity.findViewById(R.id.recyclerView_mine_task);
        return (TaskView) list.getLayoutManager().findViewByPosition(task.ordinal());
    }

    private static TextView button(SimpleActivity activity, MineTask task) {
        return row(activity, task).findViewById(R.id.textView_taskView_button);
    }

    /** Taps the row's button, the tap before it long enough ago (on the wall clock) to count. */
    private static void tap(SimpleActivity activity, MineTask task) throws InterruptedException {
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        button(activity, task).performClick();
        EarnScreens.idle();
    }

    @Test
    public void personalInformationClaimsOnceAfterTheInfoIsSavedAndTheHeaderShowsTheCoins() throws Exception {
        ActivityController<SimpleActivity> screen = EarnScreens.openTab(new MineFrag());
        SimpleActivity activity = screen.get();
        assertEquals("0", ((TextView) activity.findViewById(R.id.textView_coin_amount)).getText().toString());
        assertEquals(activity.getString(R.string.task_complete), button(activity, MineTask.PERSONAL_INFORMATION).getText().toString());

        tap(activity, MineTask.PERSONAL_INFORMATION);
        Intent editor = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotEquals(ClaimActivity.class.getName(), editor.getComponent().getClassName());

        // What the user-info editor does on save, then back to the tab.
        ConfigProvider.getAppPreferences().markUserInfoWritten();
        screen.pause().resume();
        EarnScreens.idle();
        assertEquals(activity.getString(R.string.task_reward), button(activity, MineTask.PERSONAL_INFORMATION).getText().toString());

        tap(activity, MineTask.PERSONAL_INFORMATION);
        Intent claim = EarnScreens.nextStarted(ClaimActivity.class);
        assertEquals(MineTask.PERSONAL_INFORMATION.getCoinCount(), claim.getIntExtra("total_amount", -1));
        assertEquals(MineTask.PERSONAL_INFORMATION.getCoinCount(), claim.getIntExtra("reward_amount", -1));
        TextView coins = activity.findViewById(R.id.textView_coin_amount);
        EarnScreens.waitFor(() -> "20".equals(coins.getText().toString()));
        assertEquals(activity.getString(R.string.format_money, "0.20"),
                ((TextView) activity.findViewById(R.id.textView_money_amount)).getText().toString());
        assertEquals(activity.getString(R.string.task_completed), button(activity, MineTask.PERSONAL_INFORMATION).getText().toString());

        tap(activity, MineTask.PERSONAL_INFORMATION);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(MineTask.PERSONAL_INFORMATION.getCoinCount(), new UserInfoRequest().execute().getAmount());
    }

    @Test
    public void dailySportWithFewerThanThreeFinishedTasksSwitchesToTheDailyTab() throws Exception {
        AppPreferences prefs = ConfigProvider.getAppPreferences();
        long now = EarnScreens.now();
        prefs.saveTaskTime(DailyTask.BODYBUILDING.getType(), now - DailyTask.BODYBUILDING.getDurationMillis() - 1000);
        prefs.saveTaskTime(DailyTask.BASKETBALL.getType(), now - DailyTask.BASKETBALL.getDurationMillis() - 1000);
        SimpleActivity activity = EarnScreens.openTab(new MineFrag()).get();
        TextView title = row(activity, MineTask.DAILY_SPORT).findViewById(R.id.textView_taskView_title);
        assertEquals(activity.getString(R.string.mine_daily_exercise_title, 2), title.getText().toString());
        assertEquals(-1, EarnScreens.selectedTab(activity));

        tap(activity, MineTask.DAILY_SPORT);
        assertEquals(1, EarnScreens.selectedTab(activity));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(activity.getString(R.string.task_complete).contentEquals(button(activity, MineTask.DAILY_SPORT).getText()));
    }
}
