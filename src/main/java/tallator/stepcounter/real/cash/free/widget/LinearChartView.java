/*
 * Draws a line through the data source's daily values. Each day gets a column spacing pixels wide,
 * and the chart scrolls sideways by offset. refresh reads the source again, rescales to the
 * largest value and scrolls to the end. The gesture detector turns drags into offset changes and
 * taps into a selection, and both reach the listener. xOf and yOf map a day to the screen and
 * selectAt inverts xOf, so the three must change together.
 */
package tallator.stepcounter.real.cash.free.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import flow.frame.util.DisplayUtils;

/**
 * A line chart of one point per day that scrolls sideways. The last day starts at the right edge;
 * a tap on a point selects it.
 */
public class LinearChartView extends View {

    public interface ChartSelectionListener {
        void onChartPointSelected(int index, PointF pt);

        /**
         * The offset grows as the content moves left; see getOffset.
         */
        void onChartScrolled(float offset);
    }

    public interface ChartDataSource {
        int getDayCount();

        float getSteps(int index);

        String getLabel(int index);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final GestureDetector gestureDetector;
    /**
     * Width of one day's column; each point sits at the centre of its column.
     */
    private final float spacing;
    private final float pointRadius;
    private final float labelHeight;

    private ChartDataSource dataSource;
    private ChartSelectionListener selectionListener;
    /**
     * Starts at 1, so an empty or all-zero source never divides by zero, and such days sit on the
     * baseline.
     */
    private float maxSteps = 1f;
    /**
     * An offset of 0 shows the first day at the left edge, and getMaxOffset shows the last day at
     * the right edge.
     */
    private float offset;
    /**
     * -1 means no point is selected. refresh resets it, and a tap on a day sets it.
     */
    private int selected = -1;

    public LinearChartView(Context context) {
        this(context, null);
    }

    public LinearChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = DisplayUtils.dp2px(48f);
        pointRadius = DisplayUtils.dp2px(4f);
        labelHeight = DisplayUtils.dp2px(24f);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DisplayUtils.dp2px(2f));
        linePaint.setColor(0xFFFF6743);
        pointPaint.setColor(0xFFFF6743);
        labelPaint.setColor(0xFF999999);
        labelPaint.setTextSize(DisplayUtils.dp2px(11f));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event lets the detector receive the rest of the
                // gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, so the offset grows and the
                // content follows the finger.
                setOffset(offset + distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                selectAt(e.getX());
                return true;
            }
        });
    }

    public void setDataSource(ChartDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setSelectionListener(ChartSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * How far the content is scrolled left, in pixels.
     */
    public float getOffset() {
        return offset;
    }

    /**
     * Reads the data source again and scrolls to its last day.
     */
    public void refresh() {
        maxSteps = 1f;
        // Each value is read once per refresh. The chart keeps no copy, so the source must not
        // change between a refresh and the next draw without another refresh.
        for (int i = 0; i < getCount(); i++) {
            maxSteps = Math.max(maxSteps, dataSource.getSteps(i));
        }
        selected = -1;
        // The maximum offset depends on the view's width. If refresh runs before layout,
        // onSizeChanged corrects the offset.
        offset = getMaxOffset();
        invalidate();
    }

    private int getCount() {
        return dataSource != null ? dataSource.getDayCount() : 0;
    }

    private float getMaxOffset() {
        // Example: with spacing 48 px, ten days and a content width of 240 px, the result is 9*48
        // - (240-48) = 240, which puts the last point's centre 24 px from the right edge. With
        // three days the result is negative and clamps to 0.
        return Math.max(0f, (getCount() - 1) * spacing - (getWidth() - getPaddingLeft() - getPaddingRight() - spacing));
    }

    private void setOffset(float newOffset) {
        float clamped = Math.max(0f, Math.min(newOffset, getMaxOffset()));
        // The listener hears only real changes, so dragging past either end sends nothing.
        if (clamped != offset) {
            offset = clamped;
            invalidate();
            if (selectionListener != null) {
                selectionListener.onChartScrolled(offset);
            }
        }
    }

    private float xOf(int index) {
        return getPaddingLeft() + spacing / 2 + index * spacing - offset;
    }

    private float yOf(int index) {
        // The top margin leaves room for a selected point's doubled radius. The bottom keeps
        // labelHeight free for the day labels.
        float top = getPaddingTop() + pointRadius * 2;
        float bottom = getHeight() - getPaddingBottom() - labelHeight;
        // A day equal to maxSteps sits at the top, and a zero day sits at the bottom.
        return bottom - dataSource.getSteps(index) / maxSteps * (bottom - top);
    }

    private void selectAt(float x) {
        // Rounding picks the nearest column centre. Example: with no padding, offset 240 and a tap
        // at x 200, (200-24+240)/48 is about 8.67, so day 9 is selected. Taps outside the range of
        // days are ignored.
        int index = Math.round((x - getPaddingLeft() - spacing / 2 + offset) / spacing);
        if (index < 0 || index >= getCount()) {
            return;
        }
        selected = index;
        invalidate();
        if (selectionListener != null) {
            selectionListener.onChartPointSelected(index, new PointF(xOf(index), yOf(index)));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Scrolls back to the last day whenever the size changes, dropping any scroll the user
        // made.
        offset = getMaxOffset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int count = getCount();
        if (count == 0) {
            return;
        }
        path.reset();
        for (int i = 0; i < count; i++) {
            if (i == 0) {
                path.moveTo(xOf(i), yOf(i));
            } else {
                path.lineTo(xOf(i), yOf(i));
            }
        }
        canvas.drawPath(path, linePaint);
        // The label baseline sits a third of labelHeight above the bottom padding.
        float labelY = getHeight() - getPaddingBottom() - labelHeight / 3;
        for (int i = 0; i < count; i++) {
            float x = xOf(i);
            // Points and labels more than one column outside the view are skipped. The path still
            // covers every day.
            if (x < -spacing || x > getWidth() + spacing) {
                continue;
            }
            canvas.drawCircle(x, yOf(i), i == selected ? pointRadius * 2 : pointRadius, pointPaint);
            canvas.drawText(dataSource.getLabel(i), x, labelY, labelPaint);
        }
    }
}
