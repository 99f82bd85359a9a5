/*
 * Drives the credit detail and cash-out screens end to end. Each test earns coins on the server
 * through RaffleRequest, asks LuckyDogSdk to open a screen, then builds the SimpleActivity from
 * the intent the SDK fired. It then pumps the main looper until the views show the server's
 * answers. setUp starts the server before the SDK's init because TestServer.start points the
 * request layer at that server's URL, and tearDown stops it so every test begins with a fresh
 * account. The screens fill asynchronously, so every check of server-driven text goes through
 * TestServer.idleUntil rather than a plain assertion.
 */
package com.cs.bd.luckydog.core.activity.cashout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cs.bd.luckydog.core.LuckyDogSdk;
import com.cs.bd.luckydog.core.SetupParams;
import com.cs.bd.luckydog.core.api.request.RaffleRequest;
import com.cs.bd.luckydog.core.api.request.UserInfoRequest;
import com.cs.bd.luckydog.core.net.request.TestServer;

import java.util.List;
import java.util.Map;

import luckydog.server.LuckyDogServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.base.SimpleActivity;

/**
 * The SDK's credit screens opened through LuckyDogSdk, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditScreensTest {

    private LuckyDogServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Started before init so any request the SDK makes while initialising already reaches this
        // server.
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        LuckyDogSdk.getInstance().init(app, app, new SetupParams().setApiKey("key").setApiSecret("secret"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the screen the SDK asked for, as Android would. */
    private SimpleActivity started() {
        // The SDK only fires an intent through the application, and Robolectric records it without
        // launching anything, so the test builds the activity itself; getNextStartedActivity
        // returns null when nothing was started, and the next line would then throw.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SimpleActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
    }

    @Test
    public void detailShowsTheServersCreditsAndRefreshes() throws Exception {
        // Raffle 107 alone leaves the account at 80 coins, which the wait below expects; at that
        // balance the cash line still reads ¥0.00.
        new RaffleRequest(new int[]{107}).execute();
        LuckyDogSdk.getInstance().openDetail();
        SimpleActivity activity = started();
        TextView coin = activity.findViewById(R.id.tv_detail_coin);
        TextView cash = activity.findViewById(R.id.tv_detail_cash);
        TestServer.idleUntil(() -> "80".equals(coin.getText().toString()));
        assertEquals("¥0.00", cash.getText().toString());

        // Raffle 106 adds 70 more (80 to 150), but the screen only shows the new total after the
        // refresh click reloads it from the server.
        new RaffleRequest(new int[]{106}).execute();
        activity.findViewById(R.id.tv_detail_refresh).performClick();
        TestServer.idleUntil(() -> "150".equals(coin.getText().toString()));
    }

    @Test
    public void cashOutRedeemsAnOfferAndLowersTheBalance() throws Exception {
        // Both raffles give 150 coins; redeeming the second offer leaves 50, so that offer costs
        // 100.
        new RaffleRequest(new int[]{107, 106}).execute();
        LuckyDogSdk.getInstance().openCashOut();
        SimpleActivity activity = started();
        LinearLayout list = activity.findViewById(R.id.ll_redeem_list);
        // The offer rows are added only after the server answers, so the test waits for all three
        // before clicking any.
        TestServer.idleUntil(() -> list.getChildCount() == 3);

        ((EditText) activity.findViewById(R.id.et_redeem_account)).setText("me@mail.com");
        // The account has to be typed before the click; without it the screen refuses with the
        // account tip, as the last test shows.
        list.getChildAt(1).performClick();
        TextView balance = activity.findViewById(R.id.tv_redeem_balance);
        TestServer.idleUntil(() -> balance.getText().toString().startsWith("Balance: 50 "));
        assertEquals(app.getString(R.string.luckydog_redeem_success), ShadowToast.getTextOfLatestToast());
        // The balance is checked on the server, not only on the label, and the first record
        // carries the account that was typed.
        assertEquals(50, new UserInfoRequest().execute().getAmount());
        List<Object> records = LuckyDogSdk.getInstance().fetchRecords();
        assertEquals("me@mail.com", ((Map<?, ?>) records.get(0)).get("account"));
    }

    @Test
    public void cashOutRefusesWithoutAnAccountOrEnoughCoins() throws Exception {
        // With only 80 coins neither refusal costs anything: the balance stays 80 and no record is
        // written.
        new RaffleRequest(new int[]{107}).execute();
        LuckyDogSdk.getInstance().openCashOut();
        SimpleActivity activity = started();
        LinearLayout list = activity.findViewById(R.id.ll_redeem_list);
        TestServer.idleUntil(() -> list.getChildCount() == 3);

        // With no account the refusal is local and immediate: the toast is already there without
        // any looper wait.
        list.getChildAt(0).performClick();
        assertEquals(app.getString(R.string.luckydog_redeem_account_tip), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_redeem_account)).setText("me@mail.com");
        list.getChildAt(2).performClick();
        // This refusal comes back from the server, so its toast only appears after idling; the
        // balance and the empty record list show nothing was spent.
        TestServer.idleUntil(() -> app.getString(R.string.luckydog_redeem_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(80, new UserInfoRequest().execute().getAmount());
        assertEquals(0, LuckyDogSdk.getInstance().fetchRecords().size());
    }
}
