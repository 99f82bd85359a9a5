/*
 * Opens the settings, user-info and feedback pages the way the app does, through launcher start
 * calls that the shadow application records. Each recorded intent is then built as a
 * SimpleActivity, whose content depends on the presenter class named in the intent. Taps idle the
 * main looper first, and picker dialogs are driven by checking a list position and pressing the
 * confirm button. The user-info test follows saved values into preferences, the user-info hub and
 * the distance formatter; the feedback test follows the text to the test server.
 */
package tallator.stepcounter.real.cash.free.activity.setting;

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
import android.widget.ListView;
import android.widget.TextView;

import com.cs.bd.luckydog.core.net.request.ApiRequest;
import com.cs.bd.luckydog.core.net.request.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import flow.frame.activity.ActivityLifecycleHelper;
import luckydog.server.LuckyDogServer;
import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.activity.feedback.FeedbackLauncher;
import tallator.stepcounter.real.cash.free.activity.userinfo.UserInfo;
import tallator.stepcounter.real.cash.free.activity.userinfo.UserInfoHub;
import tallator.stepcounter.real.cash.free.activity.userinfo.UserInfoLauncher;
import tallator.stepcounter.real.cash.free.activity.web.WebLauncher;
import tallator.stepcounter.real.cash.free.base.SimpleActivity;
import tallator.stepcounter.real.cash.free.config.AppPreferences;
import tallator.stepcounter.real.cash.free.config.ConfigProvider;
import tallator.stepcounter.real.cash.free.step.StepTextFormatter;

/**
 * The pages behind the Mine tab's settings: their rows, the user-info editor and the feedback form.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingPagesTest {

    /** Opens the screen that the last start call asked for. */
    private static SimpleActivity openStarted() {
        // Takes the start off the application's queue, so each call consumes one start; it fails
        // if no start was recorded.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
    }

    /**
     * The presenter's class name carried in the intent decides which page a SimpleActivity shows.
     */
    private static String presenterOf(Intent intent) {
        return intent.getStringExtra(ActivityLifecycleHelper.EXTRA_PRESENTER);
    }

    /** Taps the view once the main looper has run, so ButterKnife's tap debouncing has reset. */
    private static void click(View view) {
        // Idling first lets any pending debounce reset before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    @Test
    public void settingsRowsOpenTheirPages() {
        // The settings page and every row each open a SimpleActivity; they differ only in the
        // presenter extra and, for the privacy row, a title and an https url.
        SettingsPage.start(RuntimeEnvironment.getApplication());
        SimpleActivity settings = openStarted();

        click(settings.findViewById(R.id.textView_setting_user_info));
        assertEquals(UserInfoLauncher.class.getName(), presenterOf(shadowOf(settings).getNextStartedActivity()));
        click(settings.findViewById(R.id.textView_setting_feedback));
        assertEquals(FeedbackLauncher.class.getName(), presenterOf(shadowOf(settings).getNextStartedActivity()));
        click(settings.findViewById(R.id.textView_setting_privacy_policy));
        Intent web = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebLauncher.class.getName(), presenterOf(web));
        assertEquals(settings.getString(R.string.privacy_policy), web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").startsWith("https://"));
    }

    /** Checks the option at the position in the open picker and confirms it. */
    private static void pick(int position) {
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's list is the second child of the top bar's parent, and the top bar's second
        // child is the confirm button.
        ViewGroup topBar = picker.findViewById(R.id.rv_topbar);
        ((ListView) ((ViewGroup) topBar.getParent()).getChildAt(1)).setItemChecked(position, true);
        click(topBar.getChildAt(1));
    }

    @Test
    public void userInfoSavedIsWhatTheExerciseTabComputesWith() {
        UserInfoLauncher.start(RuntimeEnvironment.getApplication());
        SimpleActivity editor = openStarted();
        TextView height = editor.findViewById(R.id.textView_userInfo_height);
        // With nothing saved yet the editor shows a height of 170cm.
        assertEquals("170cm", height.getText().toString());

        click(editor.findViewById(R.id.fl_userInfo_gender));
        // Position 1 in the gender picker is stored as gender 0, as asserted below.
        pick(1);
        click(editor.findViewById(R.id.fl_userInfo_height));
        // The height list starts at 100 cm, so position 80 picks 180 cm; the weight list starts at
        // 25 kg, so position 45 picks 70 kg.
        pick(180 - 100);
        click(editor.findViewById(R.id.fl_userInfo_weight));
        pick(70 - 25);
        assertEquals("180cm", height.getText().toString());
        click(editor.findViewById(R.id.textView_titleBar_right));

        assertTrue(editor.isFinishing());
        AppPreferences prefs = ConfigProvider.getAppPreferences();
        assertEquals(0, prefs.getUserGender());
        assertEquals(180, prefs.getUserHeight());
        assertEquals(70, prefs.getUserWeight());
        // Saving also publishes the new values through UserInfoHub's live data, apart from
        // preferences.
        UserInfo published = UserInfoHub.getInstance().getLiveData().getValue();
        assertEquals(180, published.height);
        assertEquals(70, published.weight);
        // With the new height saved, 10000 steps formats as 7.4, so the formatter uses the saved
        // value.
        assertEquals("7.4", StepTextFormatter.formatDistance(10000));
    }

    @Test
    public void feedbackCountsItsTextCommitsToTheServerAndCloses() throws Exception {
        // The server is stopped in finally so a failed assertion does not leave it running.
        LuckyDogServer server = TestServer.start();
        try {
            FeedbackLauncher.start(RuntimeEnvironment.getApplication());
            SimpleActivity form = openStarted();
            TextView commit = form.findViewById(R.id.textView_feedback_commit);
            // Commit stays disabled while the content is empty.
            assertFalse(commit.isEnabled());
            ((EditText) form.findViewById(R.id.editText_feedback_content)).setText("Great app");
            ((EditText) form.findViewById(R.id.editText_feedback_contact)).setText("me@example.com");
            // "Great app" is 9 characters, counted against a 200-character limit.
            assertEquals("9/200", ((TextView) form.findViewById(R.id.textView_feedback_len)).getText().toString());
            assertTrue(commit.isEnabled());

            click(commit);
            // Idles until the form closes, which happens after the submission completes.
            TestServer.idleUntil(form::isFinishing);
            // The first feedback entry on the server account must contain both the content and the
            // contact text.
            String stored = server.getAccount(ApiRequest.getUserId()).feedback.get(0).toString();
            assertTrue(stored, stored.contains("Great app") && stored.contains("me@example.com"));
        } finally {
            server.stop();
        }
    }
}
