/*
 * Shows today's distance, walking time and calories from a step record in three text views. Each
 * figure has its own formatter, built and styled once in the constructor. The text views are
 * looked up only when inflation finishes, so setData works only after that point, and each call
 * rewrites all three.
 */
package tallator.stepcounter.real.cash.free.activity.main.exercise;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.db.query.StepRecord;
import tallator.stepcounter.real.cash.free.step.StepTextFormatter;

public class TodayView extends LinearLayout {

    TextView journeyTv;
    TextView walkTimeTv;
    TextView caloriesTv;

    private final StepTextFormatter.DistanceFormatter journeyFormatter;
    private final StepTextFormatter.WalkTimeFormatter walkTimeFormatter;
    private final StepTextFormatter.CalorieFormatter caloriesFormatter;

    public TodayView(Context context) {
        // A view created in code chains to the full constructor with no attributes and default
        // style 0.
        this(context, null);
    }

    public TodayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TodayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        journeyFormatter = new StepTextFormatter.DistanceFormatter(context);
        walkTimeFormatter = new StepTextFormatter.WalkTimeFormatter(context);
        caloriesFormatter = new StepTextFormatter.CalorieFormatter(context);
        // The formatters are styled once here and reused for every setData call.
        journeyFormatter.applyNormalStyle();
        walkTimeFormatter.reset();
        caloriesFormatter.applyNormalStyle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        journeyTv = findViewById(R.id.textView_exercise_journey);
        walkTimeTv = findViewById(R.id.textView_exercise_walk_time);
        caloriesTv = findViewById(R.id.textView_exercise_calories);
    }

    public void setData(StepRecord stepRecord) {
        // stepRecord must be non-null; each formatter turns the same record into its own text.
        journeyTv.setText(journeyFormatter.formatRecord(stepRecord));
        walkTimeTv.setText(walkTimeFormatter.formatRecord(stepRecord));
        caloriesTv.setText(caloriesFormatter.formatRecord(stepRecord));
    }
}
