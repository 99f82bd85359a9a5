/*
 * Drives the app's first launch through Robolectric: application start, the splash screen, the
 * main screen's tabs, the first-run guide and the permission prompt. Each test first clears the
 * stored AppPreferences singleton, so no test sees another test's saved state. Tests build
 * activities with Robolectric controllers and then idle the main looper, because fragment
 * transactions and delayed starts only run when the looper is idled. Started activities and
 * services are checked through the shadow application's queues, which are read in the order the
 * starts were made.
 */
package tallator.stepcounter.real.cash.free.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.App;
import tallator.stepcounter.real.cash.free.activity.main.daily.DailyFrag;
import tallator.stepcounter.real.cash.free.activity.main.exercise.ExerciseFrag;
import tallator.stepcounter.real.cash.free.activity.splash.SplashActivity;
import tallator.stepcounter.real.cash.free.config.AppPreferences;
import tallator.stepcounter.real.cash.free.service.step.StepService;
import tallator.stepcounter.real.cash.free.util.AppForegroundMonitor;

/**
 * The start as a user meets it: the launcher's splash, the main screen, its tabs, the first-run
 * guide and the permission prompt. Each test starts as a first launch.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Names are paired by index with the results array fed back in the permission test, so both
     * must keep the same length and order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};

    @Before
    public void firstLaunch() throws Exception {
        // Setting the static "instance" field to null with a null target drops any AppPreferences
        // already built, so no earlier test's state carries into this one.
        Field field = AppPreferences.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    private static AppCompatActivity startMain() {
        // setup() runs create, start, resume and makes the activity visible; the idle afterwards
        // runs work posted to the main looper, such as fragment commits, before the caller
        // inspects views.
        AppCompatActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Returns the single visible fragment in the main container, or null if none is visible; it
     * fails the test if two are visible at once, because tabs hide fragments rather than remove
     * them.
     */
    private static Fragment shownFragment(AppCompatActivity activity) {
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.container_main_frag && !fragment.isHidden()) {
                assertEquals(null, shown);
                shown = fragment;
            }
        }
        return shown;
    }

    @Test
    public void theLauncherSplashOpensTheMainScreenOnItsFirstTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());
        boolean stepServiceStarted = false;
        // Drains every queued service start, so the check passes whatever the order of starts and
        // however many other services were started.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            stepServiceStarted |= StepService.class.getName().equals(started.getComponent().getClassName());
        }
        assertTrue(stepServiceStarted);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertTrue(AppForegroundMonitor.getInstance().isForeground());
        // The splash waits between 2900 and 3000 ms: nothing has started at 2900 ms, and
        // MainActivity has started after 100 ms more.
        shadowOf(Looper.getMainLooper()).idleFor(2900, TimeUnit.MILLISECONDS);
        // peek leaves the queue as it is, so a start recorded too early would still be caught by
        // the get below.
        assertEquals(null, shadowOf(app).peekNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Builds the main screen from the exact intent the splash sent, so any extras it carries
        // reach MainActivity.
        AppCompatActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment(main) instanceof ExerciseFrag);
        ViewGroup tabs = main.findViewById(R.id.container_main_tab);
        assertTrue(tabs.getChildAt(0).isSelected());
        assertFalse(tabs.getChildAt(1).isSelected());
    }

    @Test
    public void aSplashLeftBeforeItsThreeSecondsOpensNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS);
        // Destroying the splash at 1000 ms and then idling past the 3 s mark shows that leaving
        // the splash drops its pending start.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(3000, TimeUnit.MILLISECONDS);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void aTabTapShowsItsFragmentAndSelectsOnlyThatTab() {
        AppCompatActivity main = startMain();
        ViewGroup tabs = main.findViewById(R.id.container_main_tab);
        Fragment exercise = shownFragment(main);

        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment(main) instanceof DailyFrag);
        // The first tab's fragment is hidden, not removed; assertSame below proves the same
        // instance comes back.
        assertTrue(exercise.isHidden());
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());

        tabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(exercise, shownFragment(main));
    }

    @Test
    public void theGuideAsksForThePermissionsAndDenialsOpenOneGuideDialogWhoseContinueGoesToSettings() {
        AppCompatActivity main = startMain();
        View guide = main.findViewById(R.id.container_main_guide);
        // On a fresh launch the guide covers the screen and no permission request has been made
        // yet.
        assertEquals(View.VISIBLE, guide.getVisibility());
        ShadowActivity shadow = shadowOf(main);
        assertEquals(null, shadow.peekNextStartedActivityForResult());

        main.findViewById(R.id.imageView_main_guide_coin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, guide.getVisibility());
        // Robolectric records requestPermissions as an activity started for result with
        // ACTION_REQUEST_PERMISSIONS, so the request can be read and answered here.
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.intent.getAction());

        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED};
        // receiveResult delivers the denial as if the system prompt had returned it to the
        // activity.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, denied));
        shadowOf(Looper.getMainLooper()).idle();
        // Three denials open exactly one guide dialog, not one for each permission.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        PermissionGuideDialog dialog = (PermissionGuideDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.textView_dialog_continue).performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(1001, settings.requestCode);

        // Coming back from settings, even with RESULT_CANCELED, makes the screen start another
        // request for result.
        shadow.receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadow.getNextStartedActivityForResult());
    }
}
