/*
 * Sets up and tears down the shared state the earning tests need, and gives them ways to drive the
 * main looper. start must run first. It shifts the default time zone, clears cached singletons,
 * reopens ButterKnife's tap guard, starts the server and loads the user's info. stop puts the zone
 * back and stops the server. openTab, waitFor and nextStarted open screens and wait on the looper,
 * and now reads the server's clock from the loaded user info.
 */
package tallator.stepcounter.real.cash.free.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import butterknife.internal.DebouncingOnClickListener;

import com.cs.bd.luckydog.core.api.request.UserInfoRequest;
import com.cs.bd.luckydog.core.net.request.TestServer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import luckydog.server.LuckyDogServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.activity.main.daily.TaskEvents;
import tallator.stepcounter.real.cash.free.ad.AdManager;
import tallator.stepcounter.real.cash.free.config.AppPreferences;
import tallator.stepcounter.real.cash.free.luckydog.LuckyDogUserInfo;
import tallator.stepcounter.real.cash.free.luckydog.LuckyDogUserManager;

/**
 * What the earning tests share: the process-wide singletons made fresh for this test's app, the
 * user's info from the stand-in server, and the main screen on one of its tabs.
 */
public class EarnScreens {

    /**
     * Nulls static, non-final, reference fields of the class: all of them when no names are
     * passed, otherwise only those named. For example, clearStatics(AdManager.class) empties every
     * such field, while the AppPreferences call touches only instance.
     */
    private static void clearStatics(Class<?> type, String... names) throws Exception {
        for (Field field : type.getDeclaredFields()) {
            boolean named = names.length == 0;
            for (String name : names) {
                named |= field.getName().equals(name);
            }
            if (named && Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                    && !field.getType().isPrimitive()) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }

    /**
     * The zone in force before start, put back by stop; null until start runs.
     */
    private static TimeZone realZone;

    /**
     * Starts the server and loads the user's info into LuckyDogUserManager, as the app's start does.
     * The days are those of a zone where it is now about noon, so that no task crosses midnight.
     */
    public static LuckyDogServer start() throws Exception {
        realZone = TimeZone.getDefault();
        // Picks an offset that puts local time near noon. At 15:xx UTC, utcHour is 15 and the
        // offset is 12 - 15 = -3 hours, giving 12:xx; the offset always falls between -11 and +12
        // hours.
        long utcHour = System.currentTimeMillis() / 3600000 % 24;
        TimeZone.setDefault(new SimpleTimeZone((int) (12 - utcHour) * 3600000, "Noon"));
        // Cleared before the server and user info are loaded, so nothing in this test sees a value
        // cached by an earlier one.
        clearStatics(AppPreferences.class, "instance");
        clearStatics(TaskEvents.class, "instance");
        clearStatics(AdManager.class);
        // ButterKnife's double-tap guard is process-wide: a test that ended before its re-enabling
        // post ran leaves it shut.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        LuckyDogServer server = TestServer.start();
        // The info is fetched synchronously and set directly, so screens opened later find it
        // without waiting for the app's own refresh.
        userManager().getUserInfoLiveData().setValue(new LuckyDogUserInfo(new UserInfoRequest().execute()));
        return server;
    }

    /**
     * The one LuckyDogUserManager of the process, free to refresh: the request the app's start sent
     * may have lost its answer with an earlier test's looper, leaving it marked as running.
     */
    public static LuckyDogUserManager userManager() throws Exception {
        LuckyDogUserManager manager = LuckyDogUserManager.getInstance();
        // The flag is cleared on every call, whether or not a refresh is stuck.
        Field refreshing = LuckyDogUserManager.class.getDeclaredField("refreshing");
        refreshing.setAccessible(true);
        refreshing.set(manager, false);
        return manager;
    }

    public static void stop(LuckyDogServer server) {
        server.stop();
        TimeZone.setDefault(realZone);
    }

    public static long now() {
        // Reads the time from the loaded user info, so start must have run; without info this
        // throws a NullPointerException.
        return LuckyDogUserManager.getInstance().getUserInfoLiveData().getValue().getCurrentTime();
    }

    /** Opens the main screen, as the splash does, on the given tab. */
    public static ActivityController<MainActivity> openTab(int index) {
        // Each idle lets posted work finish, first the screen's setup and then the tab switch,
        // before the controller is returned.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        ViewGroup tabs = controller.get().findViewById(R.id.container_main_tab);
        tabs.getChildAt(index).performClick();
        idle();
        return controller;
    }

    /** The tab's fragment the main screen shows. */
    public static Fragment shownTab(AppCompatActivity main) {
        // Looks for the fragment in the main container that is not hidden; returns null when there
        // is none.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.container_main_frag && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, its clock moving on in small steps, until the condition holds: the
     * server's answers arrive there, and the ads' loads are posted with delays.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 10 seconds of wall time; each round moves the looper clock 10 ms and
        // sleeps 5 ms so background threads can post their answers.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
    }

    /** Waits for the screen the app starts next and checks which it is. */
    public static Intent nextStarted(Class<? extends Activity> type) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // peek leaves the intent queued; get then removes it, and its class is checked.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
