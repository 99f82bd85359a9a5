/*
 * Hosts an ExerciseFrag alone in a plain AppCompatActivity and pushes a 10000-step record into
 * StepHelper's today record. It then checks the step count, distance, calories, walking time and
 * step bar the fragment renders from that record and the saved gender, height and weight.
 */
package tallator.stepcounter.real.cash.free.activity.main.exercise;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.config.ConfigProvider;
import tallator.stepcounter.real.cash.free.db.query.StepRecord;
import tallator.stepcounter.real.cash.free.step.StepHelper;
import tallator.stepcounter.real.cash.free.widget.StepBar;

/**
 * The Exercise tab in a plain activity (no host presenter), fed today's record.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseTabTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theTabShowsTodaysCountDistanceAndCalories() {
        // The distance and calorie figures asserted below follow from these saved values together
        // with the step count.
        ConfigProvider.getAppPreferences().setUserGender(2);
        ConfigProvider.getAppPreferences().setUserHeight(160);
        ConfigProvider.getAppPreferences().setUserWeight(50);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        // commitNow adds the fragment at once, so its views and observers exist before the record
        // is published.
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), new ExerciseFrag()).commitNow();

        StepRecord record = new StepRecord();
        record.addStep(10000);
        StepHelper.getInstance().getTodayRecord().setValue(record);
        // Idling delivers the new record to the fragment's observers.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("10000", text(container, R.id.textView_exercise_step_count));
        // 10000 steps giving 6.6 km means 0.66 m a step at this height.
        assertEquals("6.6 km", text(container, R.id.textView_exercise_journey));
        assertEquals("271.4 kcal", text(container, R.id.textView_exercise_calories));
        // 600 ms a step
        assertEquals("1 h 40 min", text(container, R.id.textView_exercise_walk_time));
        // 10000 steps fills the bar completely.
        assertEquals(1f, ((StepBar) container.findViewById(R.id.stepBar_exercise)).getPercent(), 0f);
    }
}
