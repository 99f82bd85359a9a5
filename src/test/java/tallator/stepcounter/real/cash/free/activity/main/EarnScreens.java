package tallator.stepcounter.real.cash.free.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.cs.bd.luckydog.core.api.request.UserInfoRequest;
import com.cs.bd.luckydog.core.net.request.TestServer;

import flow.frame.activity.ChildPresenter;
import flow.frame.activity.HostPresenter;
import flow.frame.adbridge.ActivityNavigator;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import luckydog.server.LuckyDogServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import tallator.stepcounter.real.cash.free.activity.main.daily.TaskEvents;
import tallator.stepcounter.real.cash.free.ad.AdManager;
import tallator.stepcounter.real.cash.free.base.SimpleActivity;
import tallator.stepcounter.real.cash.free.config.AppPreferences;
import tallator.stepcounter.real.cash.free.init.AdSdkManager;
import tallator.stepcounter.real.cash.free.luckydog.LuckyDogUserInfo;
import tallator.stepcounter.real.cash.free.luckydog.LuckyDogUserManager;

/**
 * What the earning tests share: the process-wide singletons made fresh for this test's app, the
 * user's info from the stand-in server, and a tab hosted as the main screen hosts it.
 */
public class EarnScreens {

    /** The main screen's tab switch, as the tabs find it. */
    public static class Tabs extends ChildPresenter implements TabSelectListener {
        public int selected = -1;

        @Override
        public void selectTab(int position) {
            selected = position;
        }
    }

    public static class TabHost extends HostPresenter {
        @Override
        protected void collectChildren(Activity activity, Context context, List<ChildPresenter> children) {
            children.add(new Tabs());
        }
    }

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

    private static TimeZone realZone;

    /**
     * Starts the server and loads the user's info into LuckyDogUserManager, as the app's start does.
     * The days are those of a zone where it is now about noon, so that no task crosses midnight.
     */
    public static LuckyDogServer start() throws Exception {
        realZone = TimeZone.getDefault();
        long utcHour = System.currentTimeMillis() / 3600000 % 24;
        TimeZone.setDefault(new SimpleTimeZone((int) (12 - utcHour) * 3600000, "Noon"));
        clearStatics(AppPreferences.class, "instance");
        clearStatics(TaskEvents.class, "instance");
        clearStatics(AdManager.class);
        LuckyDogServer server = TestServer.start();
        AdSdkManager.getInstance();
        LuckyDogUserManager manager = LuckyDogUserManager.getInstance();
        Field refreshing = LuckyDogUserManager.class.getDeclaredField("refreshing");
        refreshing.setAccessible(true);
        refreshing.set(manager, false);
        manager.getUserInfoLiveData().setValue(new LuckyDogUserInfo(new UserInfoRequest().execute()));
        return server;
    }

    public static void stop(LuckyDogServer server) {
        server.stop();
        TimeZone.setDefault(realZone);
    }

    public static long now() {
        return LuckyDogUserManager.getInstance().getUserInfoLiveData().getValue().getCurrentTime();
    }

    /** Opens a screen of the host through ActivityNavigator with the tab in it. */
    public static ActivityController<SimpleActivity> openTab(Fragment tab) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityNavigator.getInstance().launch(app, ActivityNavigator.getInstance().createIntent(app, TabHost.class));
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<SimpleActivity> controller = Robolectric.buildActivity(SimpleActivity.class, started).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        idle();
        return controller;
    }

    public static int selectedTab(SimpleActivity activity) {
        return ((Tabs) ((HostPresenter) activity.getPresenter()).getService(TabSelectListener.class)).selected;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, its clock moving on in small steps, until the condition holds: the
     * server's answers arrive there, and the ads' loads are posted with delays.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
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
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
