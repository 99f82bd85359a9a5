/*
 * Step history screen: it loads 90 days of records, shows today's count, distance, walk time and
 * calories, and feeds the days to a line chart through StepChartAdapter. Selecting a chart point
 * switches the totals to that day's record and shows a bubble above the point with its steps and
 * date. Scrolling the chart slides the bubble along with it. Formatters and the bubble are created
 * lazily on first use.
 */
package tallator.stepcounter.real.cash.free.activity.step;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import java.util.Calendar;

import com.cs.bd.luckydog.core.widget.StateLayout;

import flow.frame.async.TaskCallback;
import flow.frame.util.DisplayUtils;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.base.LifecycleActivity;
import tallator.stepcounter.real.cash.free.config.ConfigProvider;
import tallator.stepcounter.real.cash.free.db.query.RecordDatabase;
import tallator.stepcounter.real.cash.free.db.query.StepHistoryQuery;
import tallator.stepcounter.real.cash.free.db.query.StepRecord;
import tallator.stepcounter.real.cash.free.step.StepTextFormatter;
import tallator.stepcounter.real.cash.free.widget.LinearChartView;
import tallator.stepcounter.real.cash.free.widget.TitleBar;

public class StepActivity extends LifecycleActivity implements LinearChartView.ChartSelectionListener {
  public static void start(Context context) {
    context.startActivity(createIntent(context, StepActivity.class));
  }
  @BindView(R.id.titleBar_step) TitleBar mTitleBar;
  @BindView(R.id.stateLayout_step) StateLayout mStateLayout;
  @BindView(R.id.constraintLayout_step_content) ConstraintLayout mConstraintLayout;
  @BindView(R.id.textView_step_count) TextView mCountTxtView;
  @BindView(R.id.textView_step_kmInfo) TextView mKmTxtView;
  @BindView(R.id.textView_step_timeInfo) TextView mTimeTxtView;
  @BindView(R.id.textView_step_caloriesInfo) TextView mCaloriesTxtView;
  @BindView(R.id.lineChartView_step) LinearChartView mLinearChartView;
  private LongSparseArray<StepRecord> stepRecords;
  /**
   * Null until the history query succeeds; the chart reports selections only after this is set.
   */
  private StepChartAdapter chartAdapter;

  // formatters
  private StepTextFormatter.DistanceFormatter kmFormatter;
  private StepTextFormatter.WalkTimeFormatter timeFormatter;
  private StepTextFormatter.CalorieFormatter caloriesFormatter;

  // bubble view
  private View bubbleView;
  private TextView bubbleStepText;
  private TextView bubbleDateText;
  /**
   * Chart scroll offset at the moment of the last selection, used as the baseline for later bubble
   * shifts.
   */
  private float chartOffset;
  private final PointF bubblePosition = new PointF();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mTitleBar.setBackClickListener(this::onBackClick);
    loadStepData();
  }

  private void onBackClick(View v) {
    finish();
  }

  /**
   * Queries the 90 days ending today; on error the screen closes. Records are keyed by day start
   * (midnight in the stored time zone), so the query is anchored at today's.
   */
  private void loadStepData() {
    Calendar today = Calendar.getInstance(ConfigProvider.getAppPreferences().getTimeZone());
    today.set(Calendar.HOUR_OF_DAY, 0);
    today.set(Calendar.MINUTE, 0);
    today.set(Calendar.SECOND, 0);
    today.set(Calendar.MILLISECOND, 0);
    long currentTime = today.getTimeInMillis();
    RecordDatabase.getInstance()
        .access(new StepHistoryQuery(currentTime, 90))
        .toTask()
        .bind(this, true)
        .setCallback(new TaskCallback<StepHistoryQuery.StepHistory>() {
          @Override
          public void onSuccess(StepHistoryQuery.StepHistory stepHistory) {
            super.onSuccess(stepHistory);
            stepRecords = stepHistory.recordsByDay;
            refreshStepInfo(stepHistory.currentRecord);
            // The day count must match the query's 90; otherwise chart indices would map to days
            // outside the loaded history.
            chartAdapter = new StepChartAdapter(getContext(), stepHistory, 90);
            mLinearChartView.setDataSource(chartAdapter);
            mLinearChartView.refresh();
            // The listener is attached last, so no selection can arrive before chartAdapter is
            // assigned.
            mLinearChartView.setSelectionListener(StepActivity.this);
          }

          @Override
          public void onError(Throwable throwable) {
            super.onError(throwable);
            finish();
          }
        }).execute();
  }

  private void initFormatters() {
    // kmFormatter stands for all three formatters: they are built together, so one null check
    // decides whether setup has already run.
    if (kmFormatter != null) {
      return;
    }
    kmFormatter = new StepTextFormatter.DistanceFormatter(getActivity());
    timeFormatter = new StepTextFormatter.WalkTimeFormatter(getActivity());
    caloriesFormatter = new StepTextFormatter.CalorieFormatter(getActivity());

    kmFormatter.applyNormalStyle();
    timeFormatter.reset();
    caloriesFormatter.applyNormalStyle();
  }

  private void refreshStepInfo(StepRecord record) {
    initFormatters();
    // A null record shows 0 steps; the formatters receive the null as it is.
    mCountTxtView.setText(String.valueOf(record != null ? record.getStepCount() : 0L));
    mKmTxtView.setText(kmFormatter.formatRecord(record));
    mTimeTxtView.setText(timeFormatter.formatRecord(record));
    mCaloriesTxtView.setText(caloriesFormatter.formatRecord(record));
  }

  private void initBubble() {
    if (bubbleView != null) {
      return;
    }
    // The bubble is inflated without attaching, then added once with wrap-content params. It stays
    // invisible until positionBubble has a measured size to place it with.
    bubbleView = getLayoutInflater().inflate(R.layout.activity_step_bubble, mConstraintLayout, false);
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    bubbleStepText = bubbleView.findViewById(R.id.textView_step_bubble_step);
    bubbleDateText = bubbleView.findViewById(R.id.textView_step_bubble_date);
    mConstraintLayout.addView(bubbleView, params);
    bubbleView.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onChartPointSelected(int index, PointF pointF) {
    initBubble();
    // The chart returns a float, which is cut to a whole number before formatting, so 1234.0 shows
    // as 1234.
    String stepCountString = String.valueOf((long) chartAdapter.getSteps(index));
    String bubbleText = getContext().getString(R.string.format_steps, stepCountString);
    bubbleStepText.setText(bubbleText);
    bubbleDateText.setText(chartAdapter.getLabel(index));
    StepRecord record = chartAdapter.getRecord(index);
    refreshStepInfo(record);
    // The offset is saved now so onChartScrolled measures scrolling relative to this selection.
    chartOffset = mLinearChartView.getOffset();
    float pointX = pointF.x;
    float pointY = pointF.y;
    // Positioning is posted so it runs after the new text is laid out and the bubble's width and
    // height are current.
    bubbleView.post(() -> positionBubble(pointX, pointY));
  }

  private void positionBubble(float pointX, float pointY) {
    // Centres the bubble on the point and lifts it 11 dp above it. For example, chart left 16,
    // point x 100 and bubble width 80 give x = 16 + 100 - 40 = 76.
    bubblePosition.x = mLinearChartView.getLeft() + pointX - bubbleView.getWidth() / 2f;
    bubblePosition.y = mLinearChartView.getTop() + pointY - bubbleView.getHeight() - DisplayUtils.dp2px(11f);
    bubbleView.setX(bubblePosition.x);
    bubbleView.setY(bubblePosition.y);
    bubbleView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onChartScrolled(float offset) {
    // Only a visible bubble is moved; before the first placement nothing happens.
    if (bubbleView != null && bubbleView.getVisibility() == View.VISIBLE) {
      // If the offset was 50 at selection and is now 80, the bubble moves 30 px left of its placed
      // x.
      float scrollDistance = offset - chartOffset;
      bubbleView.setX(bubblePosition.x - scrollDistance);
    }
  }
}
