package tallator.stepcounter.real.cash.free.activity.claim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cs.bd.luckydog.core.api.request.RaffleRequest;
import com.cs.bd.luckydog.core.api.request.UserInfoRequest;
import com.cs.bd.luckydog.core.net.bean.RedeemOption;
import com.cs.bd.luckydog.core.net.request.EventRequest;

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
        assertEquals(activity.getString(R.string.claim_reward_title, 60), text(activity, R.id.textView_reward_title));
        assertEquals("260", text(activity, R.id.textView_coin_amount));
        assertEquals(activity.getString(R.string.format_money, "2.60"), text(activity, R.id.textView_money));
        assertEquals(View.GONE, activity.findViewById(R.id.textView_reward_double).getVisibility());
        View close = activity.findViewById(R.id.imageView_activity_close);
        assertEquals(View.GONE, close.getVisibility());
        assertEquals("4", text(activity, R.id.count_down_textView));

        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.count_down_textView).getVisibility());
        close.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theDoubleRewardWatchesAVideoThenPaysTheEventAgainAndShowsTheNewTotal() throws Exception {
        RedeemOption option = new EventRequest().execute().getRedeemOptions().get(4);
        new RaffleRequest(new int[]{option.getId()}).execute();
        AdManager.getFeedAds().loadAd();
        EarnScreens.waitFor(() -> AdManager.getFeedAds().isLoaded());
        ClaimActivity activity = open(option.getAmount(), option.getAmount(), option.getId(), true, 3);

        activity.findViewById(R.id.textView_reward_double).performClick();
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        video.getWindow().getDecorView().findViewWithTag(PlainAd.TAG_CLOSE).performClick();

        Intent again = EarnScreens.nextStarted(ClaimActivity.class);
        int total = new UserInfoRequest().execute().getAmount();
        assertEquals(option.getAmount() * 2, total);
        assertEquals(total, again.getIntExtra("total_amount", -1));
        assertEquals(option.getAmount(), again.getIntExtra("reward_amount", -1));
        assertFalse(again.getBooleanExtra("show_double", true));
        assertTrue(activity.isFinishing());
    }
}
