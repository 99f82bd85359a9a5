/*
 * Opens presenter classes as the app does, through an ActivityNavigator intent into
 * SimpleActivity, and checks what the host and its children do. The tests cover sibling lookup by
 * interface through getService, delivery of permission results, back handlers, options menu
 * inflation, and dismissal of a presenter's dialog on destroy. They also cover the fallback when
 * the intent names an unknown presenter. The small hosts and children below exist only as fixtures
 * for these checks, and ContentPageTest shares open.
 */
package tallator.stepcounter.real.cash.free.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

import flow.frame.activity.ActivityPresenter;
import flow.frame.activity.BackHandler;
import flow.frame.activity.ChildPresenter;
import flow.frame.activity.HostPresenter;
import flow.frame.adbridge.ActivityNavigator;
import tallator.stepcounter.real.cash.free.ui.LoadingDialog;

/**
 * Presenter screens opened as the program opens them: ActivityNavigator's intent into
 * SimpleActivity, whose presenter comes from ActivityLifecycleHelper.
 */
@RunWith(RobolectricTestRunner.class)
public class PresenterScreenTest {

    public interface Greeter {
        String greet();
    }

    public static class GreeterChild extends ChildPresenter implements Greeter, PermissionResultListener {
        /**
         * Last grant results delivered to this child; null until a permission result arrives.
         */
        int[] grants;

        @Override
        public String greet() {
            return "hello";
        }

        @Override
        public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            grants = grantResults;
        }
    }

    public interface Asker {
        String answer();
    }

    /** Asks its sibling on create, added ahead of it. */
    public static class AskingChild extends ChildPresenter implements Asker {
        private String answer;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Runs while the host creates its children. AskingChild is added before GreeterChild,
            // so this only succeeds if every child is registered before any onCreate runs.
            answer = getService(Greeter.class).greet();
        }

        @Override
        public String answer() {
            return answer;
        }
    }

    public static class ServiceHost extends HostPresenter {
        @Override
        protected void collectChildren(Activity activity, Context context, List<ChildPresenter> children) {
            // Order matters: the asker comes first, to test lookup of a sibling that has not yet
            // been created.
            children.add(new AskingChild());
            children.add(new GreeterChild());
        }
    }

    /**
     * No children, so no child receives permission results or adds handlers.
     */
    public static class EmptyHost extends HostPresenter {
    }

    public static class MenuHost extends HostPresenter {
        /**
         * Counts inflateMenu calls so the test can check that the menu is inflated exactly once.
         */
        int inflated;

        @Override
        public boolean inflateMenu(Menu menu) {
            inflated++;
            return super.inflateMenu(menu);
        }
    }

    /** The framework's plain-Activity host, with a presenter of its own. */
    public static class PlainHost extends flow.frame.activity.FlowActivity {
        /**
         * The same instance is returned on every call, so the test can read its count after setup.
         */
        final MenuHost presenter = new MenuHost();

        @Override
        public ActivityPresenter getPresenter() {
            return presenter;
        }

        @Override
        public boolean wantsWindowParams() {
            return false;
        }
    }

    /** Opens the presenter's screen through ActivityNavigator, as ActivityPresenter.createIntent does. */
    static ActivityController<SimpleActivity> open(Class<? extends ActivityPresenter> presenter) {
        Application app = RuntimeEnvironment.getApplication();
        // createIntent builds an intent naming the presenter class. launch starts it, which the
        // test runner only records, so the intent is read back from the shadow application.
        ActivityNavigator.getInstance().launch(app, ActivityNavigator.getInstance().createIntent(app, presenter));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SimpleActivity.class.getName(), started.getComponent().getClassName());
        // setup runs create, start and resume, so the presenters exist before the test looks at
        // them.
        return Robolectric.buildActivity(SimpleActivity.class, started).setup();
    }

    @Test
    public void childFindsSiblingByInterfaceAndPermissionResultsReachIt() {
        SimpleActivity activity = open(ServiceHost.class).get();
        HostPresenter host = (HostPresenter) activity.getPresenter();
        // answer was stored in AskingChild.onCreate, so "hello" proves that the sibling lookup
        // worked during creation.
        assertEquals("hello", host.getService(Asker.class).answer());

        GreeterChild greeter = (GreeterChild) host.getService(Greeter.class);
        // Request code 7 and permission "p" are arbitrary; the child must receive the same grant
        // array.
        activity.onRequestPermissionsResult(7, new String[]{"p"}, new int[]{0});
        assertArrayEquals(new int[]{0}, greeter.grants);
    }

    @Test
    public void permissionResultWithNoListenerIsIgnored() {
        SimpleActivity activity = open(EmptyHost.class).get();
        activity.onRequestPermissionsResult(7, new String[]{"p"}, new int[]{0});
        // With no listener the result is dropped and the screen stays open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backHandlerInterceptsBackUntilNoneIsLeft() {
        SimpleActivity activity = open(EmptyHost.class).get();
        boolean[] intercept = {true};
        activity.getPresenter().registerBackHandler(new BackHandler() {
            @Override
            public boolean onBackPressed() {
                // Returning true consumes back; false lets the default back action finish the
                // activity.
                return intercept[0];
            }
        });
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        intercept[0] = false;
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void presenterInflatesTheOptionsMenu() {
        SimpleActivity activity = open(MenuHost.class).get();
        assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
        // One inflate per onCreateOptionsMenu, both through SimpleActivity and through the plain
        // FlowActivity host.
        assertEquals(1, ((MenuHost) activity.getPresenter()).inflated);

        PlainHost plain = Robolectric.buildActivity(PlainHost.class).setup().get();
        assertTrue(plain.onCreateOptionsMenu(new RoboMenu(plain)));
        assertEquals(1, plain.presenter.inflated);
    }

    @Test
    public void dialogOfThePresenterIsDismissedWhenThePresenterIsDestroyed() {
        ActivityController<SimpleActivity> controller = open(EmptyHost.class);
        LoadingDialog dialog = new LoadingDialog(controller.get().getPresenter());
        dialog.show();
        assertTrue(dialog.isShowing());

        // finish comes before destroy, as on a real close. The idle afterwards lets a dismissal
        // posted to the main looper run.
        controller.get().finish();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unknownPresenterClassFinishesTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleActivity.class)
                .putExtra(flow.frame.activity.ActivityLifecycleHelper.EXTRA_PRESENTER, "no.such.Presenter");
        SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        // Instead of crashing, the screen gets a FailFastPresenter and finishes itself.
        assertSame(flow.frame.activity.FailFastPresenter.class, activity.getPresenter().getClass());
    }
}
