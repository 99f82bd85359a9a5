/*
 * Drives the cash-out screens against a local server as a user would. openForm starts CashActivity
 * the way the app does and builds the options list from the recorded intent. It waits for the
 * server's options to be drawn, then taps the first to open the details form. fill and confirm
 * then type the payee and accept the dialog. balance asks the server directly, so the tests check
 * what was paid out rather than what the screen shows.
 */
package tallator.stepcounter.real.cash.free.activity.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cs.bd.luckydog.core.api.request.UserInfoRequest;
import com.cs.bd.luckydog.core.net.request.TestServer;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import flow.frame.task.TaskListener;
import luckydog.server.LuckyDogServer;
import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.activity.cash.info.CashFailureDialog;
import tallator.stepcounter.real.cash.free.base.SimpleActivity;
import tallator.stepcounter.real.cash.free.reward.RewardAction;

/**
 * Cash-out as the Mine tab's link opens it: the options list, the details form, the confirm
 * dialog, and the redeem on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CashOutTest {

    /**
     * A fresh server per test, so each test's balance depends only on what it earns.
     */
    private LuckyDogServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the list as MineFrag's cash-out link does and picks the first (smallest) option. */
    private SimpleActivity openForm() throws Exception {
        // Under Robolectric start only records the intent; the next line takes it so the activity
        // can be built from it.
        CashActivity.start(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SimpleActivity list = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
        ViewGroup options = list.findViewById(R.id.container_cash_options);
        // Options come from the server asynchronously; idleUntil runs the looper until at least
        // one row exists.
        TestServer.idleUntil(() -> options.getChildCount() > 0);
        click(options.getChildAt(0));
        // The form is the activity the list started when its first option was tapped.
        return Robolectric.buildActivity(SimpleActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private static void fill(SimpleActivity form, String phone) {
        ((EditText) form.findViewById(R.id.editText_account)).setText("a@b.c");
        ((EditText) form.findViewById(R.id.editText_account_name)).setText("Li Lei");
        ((EditText) form.findViewById(R.id.editText_phone_number)).setText(phone);
    }

    private static void confirm(SimpleActivity form) {
        click(form.findViewById(R.id.textView_cash_immediately));
        // Taps continue on whichever dialog appeared last, which must be the confirm dialog opened
        // by the tap just before.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.textView_dialog_continue));
    }

    private static int balance() throws Exception {
        // Runs the request on the calling thread and reads the amount the server holds.
        return new UserInfoRequest().execute().getAmount();
    }

    /** Taps the view once the main looper has run, so ButterKnife's tap debouncing has reset. */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    @Test
    public void pickFillConfirmRedeemsOnTheServerAndCloses() throws Exception {
        AtomicReference<Object> claimed = new AtomicReference<>();
        // RewardAction(4) runs in the background with its callback on the main thread; the test
        // waits until it reports success.
        new RewardAction(4).builder().runInBackground().callbackOnMainThread().setCallback(new TaskListener<RewardAction.ActionContext>() {
            @Override
            public void onSuccess(RewardAction.ActionContext result) {
                claimed.set(result);
            }
        }).execute();
        TestServer.idleUntil(() -> claimed.get() != null);
        // The reward leaves 50 coins, enough for the redeem below.
        assertEquals(50, balance());

        SimpleActivity form = openForm();
        TextView redeem = form.findViewById(R.id.textView_cash_immediately);
        // The button stays off until the fields are valid: a 10-digit phone number keeps it off,
        // and the 11-digit one turns it on.
        assertFalse(redeem.isEnabled());
        fill(form, "1380000000");
        assertFalse(redeem.isEnabled());
        ((EditText) form.findViewById(R.id.editText_phone_number)).setText("13800000000");
        assertTrue(redeem.isEnabled());

        confirm(form);
        TestServer.idleUntil(form::isFinishing);
        // The first option costs 30 coins here, so 50 drops to 20, and the form closes itself
        // after the redeem.
        assertEquals(50 - 30, balance());
    }

    @Test
    public void refusedRedeemShowsTheFailureDialogWhoseButtonClosesThePage() throws Exception {
        SimpleActivity form = openForm();
        fill(form, "13800000000");
        confirm(form);
        // With a zero balance the server refuses the redeem, and the form shows CashFailureDialog
        // instead of closing.
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CashFailureDialog);
        assertFalse(form.isFinishing());
        Dialog failure = ShadowDialog.getLatestDialog();
        // Only the dialog's button closes the page, and the balance stays 0.
        click(failure.findViewById(R.id.textView_dialog_cancel));
        assertTrue(form.isFinishing());
        assertEquals(0, balance());
    }
}
