/*
 * Walks the app through its startup path and writes a screenshot at each stop. It points
 * ApiRequest at a local server through a system property and gives the emulated phone a step
 * counter before any activity exists. It then builds each activity Robolectric records as started
 * and moves the looper clock by hand. save numbers the files in the order taken, and the server is
 * stopped in finally whether or not a screen fails.
 */
package tallator.stepcounter.real.cash.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cs.bd.luckydog.core.net.request.ApiRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import luckydog.server.LuckyDogServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowSensor;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.step.StepHelper;

/**
 * README's start, not one of the tests (surefire skips the name; run it with -Dtest=StartLauncher):
 * starts the stand-in LuckyDog server, boots App from the manifest, starts the launcher activity,
 * on a device with a step counter, lets the splash run its 3 s, waits for today's record, then saves a PNG of each screen reached under target/screens/ and
 * prints their names: the splash, the main screen as it opens, then each tab after a tap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartLauncher {

    /**
     * Running count of saved screens, used as the file-name prefix, so 1-splash, 2-main and so on
     * sort in the order reached.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        LuckyDogServer server = LuckyDogServer.start(0);
        System.setProperty(ApiRequest.SERVER_URL, server.getBaseUrl());
        try {
            // With LazyApplication ON, the Application is created here on first access, after the
            // server address has been set.
            Application app = RuntimeEnvironment.getApplication();
            // a phone with a step counter
            shadowOf((SensorManager) app.getSystemService(Application.SENSOR_SERVICE))
                    .addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
            // The launch intent comes from the manifest, so this is the same activity a
            // home-screen tap opens.
            Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            save(splash, "splash");

            // Moves the looper clock 3 seconds so the splash's delayed start runs; Robolectric
            // only records that start, so the main screen is opened by hand.
            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
            Activity main = open(shadowOf(app).getNextStartedActivity());
            // Waits at most 100 rounds of about 20 ms for today's step record, then goes on even
            // if none arrived.
            for (int i = 0; i < 100 && StepHelper.getInstance().getTodayRecord().getValue() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            save(main, "main");

            View coin = main.findViewById(R.id.imageView_main_guide_coin);
            // The guide coin is tapped only when it is shown; otherwise it is left alone.
            if (coin.isShown()) {
                coin.performClick();
            }
            String[] tabs = {"exercise", "daily", "mine"};
            ViewGroup tabBar = main.findViewById(R.id.container_main_tab);
            // Tab bar children are taken by index, so the tabs array must follow the bar's order.
            for (int i = 0; i < tabs.length; i++) {
                tabBar.getChildAt(i).performClick();
                save(main, "tab-" + tabs[i]);
            }
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Idles first so posted layout and drawing work has run; the decor view must already have a
     * nonzero size, as createBitmap rejects a zero width or height.
     */
    private void save(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Files go under target/screens relative to the working directory, and the folder is
        // created on first use.
        File file = new File("target/screens", ++screens + "-" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getPath());
    }
}
