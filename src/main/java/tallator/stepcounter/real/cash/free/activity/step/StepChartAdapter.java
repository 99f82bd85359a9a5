/*
 * Adapts a StepHistory to the chart's data source. Chart index 0 is the oldest day and index days
 * - 1 is the newest, so each lookup converts the index into a days-back offset. The label for the
 * newest point is the "today" resource string, and every other point gets an MM/dd date in the
 * app's stored time zone, cached by day start.
 */
package tallator.stepcounter.real.cash.free.activity.step;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.LongSparseArray;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.config.ConfigProvider;
import tallator.stepcounter.real.cash.free.db.query.StepHistoryQuery;
import tallator.stepcounter.real.cash.free.db.query.StepRecord;
import tallator.stepcounter.real.cash.free.widget.LinearChartView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StepChartAdapter implements LinearChartView.ChartDataSource {

  private final Context context;
  private final StepHistoryQuery.StepHistory stepData;
  private final SimpleDateFormat dateFormat;
  private final int days;
  private LongSparseArray<String> dateLabelCache = new LongSparseArray<>();

  public StepChartAdapter(Context context, StepHistoryQuery.StepHistory stepData, int days) {
    this.context = context;
    this.stepData = stepData;
    this.days = days;
    dateFormat = new SimpleDateFormat("MM/dd", Locale.ENGLISH);
    dateFormat.setTimeZone(
        ConfigProvider.getAppPreferences().getTimeZone());
  }

  @Override
  public int getDayCount() {
    return days;
  }

  @Override
  public float getSteps(int index) {
    // With 90 days, index 89 reads offset 0, the newest day, and index 0 reads offset 89.
    return stepData.getStepCount(days - 1 - index);
  }

  public StepRecord getRecord(int index) {
    return stepData.getRecord(days - 1 - index);
  }

  @Override
  public String getLabel(int index) {
    int day = days - 1 - index;
    // Day offsets are subtracted from endTime in whole 24-hour steps.
    long timeOfDay = stepData.endTime - day * DateUtils.DAY_IN_MILLIS;
    if (timeOfDay == stepData.endTime) {
      return context.getString(R.string.exercise_today);
    }
    // The cache is keyed by the computed day time, so asking for the same point again reuses its
    // string.
    String dateString = dateLabelCache.get(timeOfDay);
    if (dateString == null) {
      // Noon of that day, so a daylight-saving hour does not move the date.
      dateString = dateFormat.format(new Date(timeOfDay + 43200000L));
      dateLabelCache.put(timeOfDay, dateString);
    }
    return dateString;
  }
}
