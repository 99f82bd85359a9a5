/*
 * Walks the feedback screen through a single form: launch, two refused submits, a gallery pick
 * that adds one picture, and a final submit that the server records. The list of feedback the
 * server holds for the current user is taken once, before any submit. It is read again only at the
 * end, so the test relies on getAccount handing out the list the server keeps appending to.
 * Validation refusals are asserted straight after the click with no looper wait, so they happen
 * before any request. The picture pick and the final submit are waited for with
 * TestServer.idleUntil.
 */
package com.cs.bd.luckydog.core.activity.feedback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cs.bd.luckydog.core.LuckyDogSdk;
import com.cs.bd.luckydog.core.SetupParams;
import com.cs.bd.luckydog.core.net.request.ApiRequest;
import com.cs.bd.luckydog.core.net.request.TestServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import luckydog.server.LuckyDogServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.base.SimpleActivity;

/**
 * The SDK's feedback screen: text, email and a picture picked from the gallery reach the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFlowActivityTest {

    private LuckyDogServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        LuckyDogSdk.getInstance().init(app, app, new SetupParams().setApiKey("key").setApiSecret("secret"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sendsTextEmailAndAPictureAndRefusesAnEmptyFormAndABadEmail() throws Exception {
        // launch only fires an intent at the application; the activity is then built from that
        // intent the way Android would start it.
        FeedbackFlowActivity.launch(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
        // Lets work the screen posted during setup finish before the form is touched.
        shadowOf(Looper.getMainLooper()).idle();
        List<JsonObject> received = server.getAccount(ApiRequest.getUserId()).feedback;

        // An empty form is refused with the feedback tip.
        activity.findViewById(R.id.textView_Opinion_submit).performClick();
        assertEquals(app.getString(R.string.luckydog_opinion_feedback_tip), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.editText_Opinion_content)).setText("It works");
        ((EditText) activity.findViewById(R.id.editText_Opinion_email)).setText("me@mail");
        activity.findViewById(R.id.textView_Opinion_submit).performClick();
        assertEquals(app.getString(R.string.luckydog_opinion_email_error), ShadowToast.getTextOfLatestToast());
        // The counter reads 8/200 for the eight characters of "It works", so the limit it shows is
        // 200.
        assertEquals("8/200", ((TextView) activity.findViewById(R.id.textView_Opinion_content_len)).getText().toString());

        PictureFlowLayout pictures = activity.findViewById(R.id.pictureFlowLayout_Opinion);
        // Clicking the first child of the picture layout asks for an ACTION_GET_CONTENT picker
        // through startActivityForResult.
        pictures.getChildAt(0).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Robolectric never runs the picker, so its result is handed back by hand as a file URI to
        // the JPEG that photo() writes.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        TestServer.idleUntil(() -> pictures.getPictureSize() == 1);
        // Picking a picture sends nothing yet; only the submit delivers feedback to the server.
        assertEquals(0, received.size());

        ((EditText) activity.findViewById(R.id.editText_Opinion_email)).setText("me@mail.com");
        activity.findViewById(R.id.textView_Opinion_submit).performClick();
        // The screen finishes itself once the server accepts the feedback, so isFinishing marks
        // the end of the round trip.
        TestServer.idleUntil(activity::isFinishing);
        assertEquals(app.getString(R.string.luckydog_opinion_submit_success), ShadowToast.getTextOfLatestToast());
        assertEquals("It works", received.get(0).get("content").getAsString());
        assertEquals("me@mail.com", received.get(0).get("contact").getAsString());
        // The one picked picture shows up twice: as one entry in the feedback's images array and
        // as one image stored on the account.
        assertEquals(1, received.get(0).getAsJsonArray("images").size());
        assertEquals(1, server.getAccount(ApiRequest.getUserId()).images.size());
    }

    /** A photo in the gallery: a small JPEG file. */
    private File photo() throws Exception {
        // A 120 by 80 red bitmap is compressed to JPEG at quality 90 in the app's files directory,
        // so the picker result points at a real, decodable image file.
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(app.getFilesDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
