/*
 * Checks two exercise widgets on their own: the coin wall with an empty adapter, and the step bar
 * from the exercise layout. A helper measures, lays out and draws a view at a fixed width, because
 * the step bar only updates its percent and its reward markers once it is laid out and drawn.
 */
package tallator.stepcounter.real.cash.free.activity.main.exercise;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.activity.main.exercise.wall.ExerciseCoinAdapter;
import tallator.stepcounter.real.cash.free.activity.main.exercise.wall.ExerciseCoinWall;
import tallator.stepcounter.real.cash.free.widget.StepBar;
import tallator.stepcounter.real.cash.free.widget.StepRewardView;

@RunWith(RobolectricTestRunner.class)
public class ExerciseViewsTest {

    private static void draw(View view) {
        // Measures at an exact 1080 px width with unlimited height, so the view picks its own
        // height.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The bitmap is at least 1 px tall, because a bitmap cannot be created with zero height.
        view.draw(new Canvas(Bitmap.createBitmap(1080, Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void theCoinWallTakesAnEmptyAdapter() {
        ExerciseCoinWall wall = new ExerciseCoinWall(RuntimeEnvironment.getApplication());
        wall.setAdapter(new ExerciseCoinAdapter());
        // An adapter with no items must leave the wall with no children.
        assertEquals(0, wall.getChildCount());
    }

    @Test
    public void stepBarMarksTheReachedGoalsAndStartsEmpty() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View root = activity.getLayoutInflater().inflate(R.layout.frag_exercise, null);
        StepBar bar = root.findViewById(R.id.stepBar_exercise);
        bar.setAdapter(new StepGoalAdapter(null));
        // With no steps set the bar starts at zero.
        assertEquals(0f, bar.getPercent(), 0f);

        bar.setStepCount(4000);
        draw(bar);

        // 4000 of the top goal of 6000, which child 5 shows as its label, gives about 0.667.
        assertEquals(4000f / 6000f, bar.getPercent(), 0.0001f);
        // At 4000 steps the first two markers are in state 1 and the third is still in state 0.
        assertEquals(1, ((StepRewardView) bar.getChildAt(0)).getState());
        assertEquals(1, ((StepRewardView) bar.getChildAt(1)).getState());
        assertEquals(0, ((StepRewardView) bar.getChildAt(2)).getState());
        assertEquals("6000", ((TextView) bar.getChildAt(5)).getText().toString());
    }
}
