/*
 * Checks the claim screen both when opened with set numbers and when reached from a step-goal
 * badge on the main screen. EarnScreens sets up a fresh server, a shifted time zone and reset
 * singletons before each test and restores them after. open starts ClaimActivity with its extras
 * and builds it from the recorded intent, which nextStarted also checks is a claim screen. The
 * second test runs the whole chain: steps reach a goal and the badge pays. Then the double button
 * plays a reward video, and the server's balance and the next claim screen's extras show the coins
 * were paid twice.
 */
package tallator.stepcounter.real.cash.free.activity.claim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cs.bd.luckydog.core.api.request.UserInfoRequest;

import java.time.Duration;

import luckydog.server.LuckyDogServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.ads.PlainAd;
import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.activity.main.EarnScreens;
import tallator.stepcounter.real.cash.free.ad.AdManager;
import tallator.stepcounter.real.cash.free.config.ConfigProvider;
import tallator.stepcounter.real.cash.free.db.query.StepRecord;
import tallator.stepcounter.real.cash.free.step.StepHelper;
import tallator.stepcounter.real.cash.free.widget.StepBar;
import tallator.stepcounter.real.cash.free.widget.StepRewardView;

/**
 * The claim screen as the claims open it, and its double reward.
 */
@RunWith(RobolectricTestRunner.class)
public class ClaimScreenTest {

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
     * The arguments go in the order total, reward, event id, showDouble, ad position, then 4; the
     * first test expects the countdown to start at 4.
     */
    private static ClaimActivity open(int total, int reward, int eventId, boolean showDouble, int adPosition)
            throws InterruptedException {
        ClaimActivity.start(RuntimeEnvironment.getApplication(), total, reward, eventId, showDouble, adPosition, 4);
        return Robolectric.buildActivity(ClaimActivity.class, EarnScreens.nextStarted(ClaimActivity.class)).setup().get();
    }

    private static String text(ClaimActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theScreenShowsTheRewardAndTotalsAndClosesOnlyAfterItsCountdown() throws Exception {
        ClaimActivity activity = open(260, 60, 105, false, 2);
        // The reward 60 fills the title, and the total 260 shows as 260 coins and as 2.60 money,
        // one hundredth per coin.
        assertEquals(activity.getString(R.string.claim_reward_title, 60), text(activity, R.id.textView_reward_title));
        assertEquals("260", text(activity, R.id.textView_coin_amount));
        assertEquals(activity.getString(R.string.format_money, "2.60"), text(activity, R.id.textView_money));
        // showDouble false hides the double button, and the close button stays hidden while the
        // countdown runs.
        assertEquals(View.GONE, activity.findViewById(R.id.textView_reward_double).getVisibility());
        View close = activity.findViewById(R.id.imageView_activity_close);
        assertEquals(View.GONE, close.getVisibility());
        assertEquals("4", text(activity, R.id.count_down_textView));

        // Back is consumed during the countdown: dispatchKeyEvent returns true, yet the activity
        // does not finish.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        // After 4 seconds of looper time the countdown is gone, and the close button appears and
        // finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.count_down_textView).getVisibility());
        close.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aReachedStepGoalsBadgeClaimsItsCoinsAndTheClaimScreensDoubleRewardPaysThemAgain() throws Exception {
        AppCompatActivity main = EarnScreens.openTab(0).get();
        StepRecord record = new StepRecord();
        record.setDayStart(EarnScreens.userManager().getUserInfoLiveData().getValue().getDayStartMillis());
        // 2500 steps are placed on the day start from the server's user info, so the record counts
        // as today's.
        record.addStep(2500);
        StepHelper.getInstance().getTodayRecord().setValue(record);
        EarnScreens.idle();
        StepBar bar = main.findViewById(R.id.stepBar_exercise);
        // The screen's next frame draws the bar, which marks the reached goals.
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        StepRewardView first = (StepRewardView) bar.getChildAt(0);
        StepRewardView second = (StepRewardView) bar.getChildAt(1);
        // After 2500 steps the first badge is in state 1 and the second stays in 0.
        assertEquals(1, first.getState());

        // The second badge is tapped first; only the first badge's tap opens a claim screen.
        second.performClick();
        first.performClick();
        Intent claim = EarnScreens.nextStarted(ClaimActivity.class);
        // The whole balance is the first badge's coins, so the second tap paid nothing, and the
        // first badge moves from state 1 to 2.
        assertEquals(first.getCoinNum(), new UserInfoRequest().execute().getAmount());
        assertEquals(first.getCoinNum(), claim.getIntExtra("reward_amount", -1));
        assertEquals(2, first.getState());
        assertEquals(0, second.getState());
        // The reward ad is loaded before the claim screen is built, and the screen then shows its
        // double button.
        AdManager.getRewardAd().loadAd();
        EarnScreens.waitFor(() -> AdManager.getRewardAd().isLoaded());
        ClaimActivity activity = Robolectric.buildActivity(ClaimActivity.class, claim).setup().get();
        // Building the claim screen counted one main reward for the current server time.
        assertEquals(1, ConfigProvider.getAppPreferences().getMainRewardTimes(EarnScreens.now()));

        View doubleButton = activity.findViewById(R.id.textView_reward_double);
        assertEquals(View.VISIBLE, doubleButton.getVisibility());
        doubleButton.performClick();
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video.isShowing());
        // 15 seconds of looper time let the video run until its close control, found by its tag,
        // is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        video.getWindow().getDecorView().findViewWithTag(PlainAd.TAG_CLOSE).performClick();

        Intent again = EarnScreens.nextStarted(ClaimActivity.class);
        int total = new UserInfoRequest().execute().getAmount();
        // Doubling pays the first badge's coins once more; the next claim screen gets the new
        // total and no double button, and this one finishes.
        assertEquals(first.getCoinNum() * 2, total);
        assertEquals(total, again.getIntExtra("total_amount", -1));
        assertFalse(again.getBooleanExtra("show_double", true));
        assertTrue(activity.isFinishing());

        // A new main screen shows today's claim from the count the claim screen kept.
        bar = EarnScreens.openTab(0).get().findViewById(R.id.stepBar_exercise);
        assertEquals(2, ((StepRewardView) bar.getChildAt(0)).getState());
    }
}
