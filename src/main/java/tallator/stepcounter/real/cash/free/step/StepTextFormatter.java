/*
 * Turns step records into display text. Static helpers derive distance and calories from the step
 * count, the stored step length and the weight, and split walk time in milliseconds into hours and
 * minutes; the formatter classes insert those numbers into string resources and style the numbers
 * with colour and size spans. Each formatter reuses one builder, so the next format call
 * overwrites text it returned before.
 */
package tallator.stepcounter.real.cash.free.step;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.config.ConfigProvider;
import tallator.stepcounter.real.cash.free.db.query.StepRecord;

import java.text.DecimalFormat;

public class StepTextFormatter {

    /**
     * One decimal place with at least one integer digit, rounded half-even, so 34.4988 prints as
     * 34.5 and 0.04 as 0.0.
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat("0.0");

    /**
     * Weight times distance times a fixed factor; for example weight 60 and distance 0.7 give 60 ×
     * 0.7 × 0.8214 ≈ 34.5.
     */
    public static float calcCalories(long step) {
        return ConfigProvider.getAppPreferences().getUserWeight()
                * calcDistance(step)
                * 0.8214F;
    }

    /**
     * Step length times steps, divided by 100 and then by 1000; for example length 70 and 1000
     * steps give 0.7.
     */
    public static float calcDistance(long step) {
        return ConfigProvider.getAppPreferences().getStepLength()
                * step / 100f / 1000f;
    }

    public static String formatCalories(long step) {
        float calories = calcCalories(step);
        return decimalFormat.format(calories);
    }

    public static String formatDistance(long step) {
        float distance = calcDistance(step);
        return decimalFormat.format(distance);
    }

    /**
     * Minutes left over within the hour; for example 5,400,000 ms gives 1 from hoursOf and 30
     * here.
     */
    public static long minutesOf(long times) {
        return times % DateUtils.HOUR_IN_MILLIS / DateUtils.MINUTE_IN_MILLIS;
    }

    public static long hoursOf(long times) {
        return times / DateUtils.HOUR_IN_MILLIS;
    }


    /**
     * Base for single-number formatters: text and spans stay null until applyNormalStyle or
     * applyAlertStyle runs, so one of them must be called before format; calling either again
     * swaps the style for later calls.
     */
    private static abstract class BaseFormatter {

        SpannableStringBuilder text;
        ForegroundColorSpan colorSpan;
        final Context context;
        AbsoluteSizeSpan sizeSpan;
        final int formatResId;

        public BaseFormatter(Context context, int formatResId) {
            this.context = context;
            this.formatResId = formatResId;
        }

        public void applyNormalStyle() {
            text = new SpannableStringBuilder();
            //FF333333
            colorSpan = new ForegroundColorSpan(0xFF333333);
            sizeSpan = new AbsoluteSizeSpan(20, true);
        }

        public void applyAlertStyle() {
            text = new SpannableStringBuilder();
            // FFFF6743
            colorSpan = new ForegroundColorSpan(0xFFFF6743);
            sizeSpan = new AbsoluteSizeSpan(18, true);
        }

        /**
         * Styles the first occurrence of the number in the formatted resource. The number must
         * appear there, since indexOf otherwise returns -1 and setSpan rejects the range; clear
         * also drops the previous spans.
         */
        CharSequence format(String number) {
            text.clear();
            text.append(context.getString(formatResId, number));
            int s = TextUtils.indexOf(text, number);
            text.setSpan(colorSpan, s, s + number.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(sizeSpan, s, s + number.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return text;
        }
    }

    /**
     * Shows the record's step count in the steps resource, with 0 for a null record.
     */
    public static class StepCountFormatter extends BaseFormatter {

        public StepCountFormatter(Context context) {
            super(context, R.string.format_steps);
        }

        public CharSequence formatRecord(StepRecord stepRecord) {
            long step = stepRecord != null ? stepRecord.getStepCount() : 0;
            return format(String.valueOf(step));
        }
    }

    /**
     * Shows calories for the record's step count with one decimal; a null record counts as zero
     * steps.
     */
    public static class CalorieFormatter extends BaseFormatter {

        public CalorieFormatter(Context context) {
            super(context, R.string.format_kilocalories);
        }

        public CharSequence formatRecord(StepRecord stepRecord) {
            long step = stepRecord != null ? stepRecord.getStepCount() : 0;
            return format(StepTextFormatter.formatCalories(step));
        }
    }

    /**
     * Shows distance for the record's step count with one decimal; a null record counts as zero
     * steps.
     */
    public static class DistanceFormatter extends BaseFormatter {

        public DistanceFormatter(Context context) {
            super(context, R.string.format_kilometres);
        }

        public CharSequence formatRecord(StepRecord stepRecord) {
            long step = stepRecord != null ? stepRecord.getStepCount() : 0;
            return format(StepTextFormatter.formatDistance(step));
        }
    }

    /**
     * Two-number variant for walk time: reset must run before formatTime, and hours and minutes
     * each get their own spans.
     */
    public static class WalkTimeFormatter {

        SpannableStringBuilder text;
        ForegroundColorSpan hourColorSpan;
        AbsoluteSizeSpan hourSizeSpan;
        ForegroundColorSpan minuteColorSpan;
        AbsoluteSizeSpan minuteSizeSpan;
        final int formatResId;
        final Context context;

        public WalkTimeFormatter(Context context) {
            this.context = context;
            this.formatResId = R.string.format_walk_time;
        }

        public void reset() {
            text = new SpannableStringBuilder();
            hourColorSpan = new ForegroundColorSpan(0xFF333333);
            hourSizeSpan = new AbsoluteSizeSpan(20, true);
            minuteColorSpan = new ForegroundColorSpan(0xFF333333);
            minuteSizeSpan = new AbsoluteSizeSpan(20, true);
        }

        public CharSequence formatRecord(StepRecord stepRecord) {
            long walkTime = stepRecord != null ? stepRecord.getWalkTime() : 0;
            return formatTime(walkTime);
        }

        CharSequence formatTime(long walkTime) {
            String hour = String.valueOf(hoursOf(walkTime));
            String minute = String.valueOf(minutesOf(walkTime));
            text.clear();
            text.append(context.getString(formatResId, hour, minute));
            int s;
            s = TextUtils.indexOf(text, hour);
            text.setSpan(hourColorSpan, s, s + hour.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(hourSizeSpan, s, s + hour.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The minute search starts after the hour, so 1 hour 1 minute styles the second 1
            // rather than the first again; this relies on the resource placing hours before
            // minutes.
            s = TextUtils.indexOf(text, minute, s + hour.length());
            text.setSpan(minuteColorSpan, s, s + minute.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(minuteSizeSpan, s, s + minute.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return text;
        }
    }
    
    
}
