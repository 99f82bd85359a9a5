/*
 * Draws a horizontal step-progress track with evenly spaced marks, one top view above and one
 * bottom view below each mark, and a gradient segment whose length follows the current step count.
 * setAdapter copies the mark targets and adds the children in a fixed order: all top views, then
 * all bottom views. onMeasure sizes the bar from those children, onLayout computes the track ends,
 * centre line and marks and places the children, and onDraw paints the track, the progress segment
 * and the dots of reached marks. Until an adapter is set, measuring, layout and drawing stop after
 * the FrameLayout defaults.
 */
package tallator.stepcounter.real.cash.free.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.cs.bd.commerce.util.DensityUtil;

import tallator.stepcounter.cash.free.real.R;

import java.util.ArrayList;
import java.util.List;

public class StepBar extends FrameLayout{

    /**
     * Pixel centres and targets of the marks, rebuilt in onLayout by computeMarks; mark i belongs
     * to top child i and bottom child count + i.
     */
    private final List<Mark> marks = new ArrayList<>();

    /**
     * Track ends in pixels, set in onLayout and inset by half the bar height so the round caps and
     * end dots stay inside the margins.
     */
    private int startX;
    private int endX;
    private int centerY;

    private Paint linePaint;       // 绘制进度线画笔
    private Paint dotPaint;        // 绘制圆点画笔
    private int lineWidth;          // 进度线粗细
    private int dotSize;            // 圆点大小
    private int lineColor;          // 进度线颜色
    private int dotColor;           // 圆点颜色
    private int[] gradientColors;

    private int activeDotColor;
    private int activeDotSize;
    private long stepCount;         // 当前走步数

    /**
     * 0 puts the bar below the tallest top view, 1 centres it in the padded height, 2 puts it
     * above the tallest bottom view; other values act like 0.
     */
    private int gravity;            // 中心点位于何处
    private int topOffset;
    private int bottomOffset;
    private int startMargin;
    private int endMargin;

    private StepBarAdapter adapter;
    /**
     * Copy of the adapter's targets; computeMarks reads one entry per mark, so it must hold at
     * least getCount() values.
     */
    private List<Integer> targets = new ArrayList<>();

    public StepBar(Context context) {
        this(context,null);
    }

    public StepBar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public StepBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gradientColors = new int[2];
        // A ViewGroup skips onDraw unless this is cleared, and the whole track is painted in
        // onDraw.
        setWillNotDraw(false);
        // Runs before loadAttributes, whose default sizes come from DensityUtil.dp2px.
        DensityUtil.init(context);
        loadAttributes(context, attrs);
        initPaints();
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StepBar);

        lineWidth = (int) ta.getDimension(R.styleable.StepBar_stepBar_lineWidth, DensityUtil.dp2px(8F));
        lineColor = ta.getColor(R.styleable.StepBar_stepBar_lineColor, Color.WHITE);
        gradientColors[0] = ta.getColor(R.styleable.StepBar_stepBar_gradientStartColor,Color.WHITE);
        gradientColors[1] = ta.getColor(R.styleable.StepBar_stepBar_gradientEndColor,Color.WHITE);

        dotSize = (int) ta.getDimension(R.styleable.StepBar_stepBar_dotSize, DensityUtil.dp2px(14F));
        activeDotSize = (int) ta.getDimension(R.styleable.StepBar_stepBar_activeDotSize, DensityUtil.dp2px(6F));
        dotColor = ta.getColor(R.styleable.StepBar_stepBar_dotColor, Color.GRAY);
        activeDotColor = ta.getColor(R.styleable.StepBar_stepBar_activeDotColor, Color.WHITE);

        topOffset = (int) ta.getDimension(R.styleable.StepBar_stepBar_topOffset, 0);
        bottomOffset = (int) ta.getDimension(R.styleable.StepBar_stepBar_bottomOffset, 0);
        startMargin = (int) ta.getDimension(R.styleable.StepBar_stepBar_startMargin, 0);
        endMargin = (int) ta.getDimension(R.styleable.StepBar_stepBar_endMargin, 0);
        gravity = ta.getInt(R.styleable.StepBar_stepBar_gravity, 0);

        ta.recycle();
    }

    private void initPaints() {
        linePaint = new Paint();
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(lineColor);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        // With STROKE and a ROUND cap, drawPoint paints a disc whose diameter is the stroke width;
        // the draw methods set that width per dot.
        dotPaint.setStyle(Paint.Style.STROKE);
        dotPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The FrameLayout pass measures the children first, and the max-height helpers below read
        // those measured heights.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if(adapter == null){
            return;
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        switch(widthMode){
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                // Any width that is not exact becomes dp2px(280F), even when AT_MOST would allow
                // less.
                widthSize = DensityUtil.dp2px(280F);
                break;
            case MeasureSpec.EXACTLY:
            default:
        }

        switch(heightMode){
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                // Wrap height stacks padding, tallest top view, topOffset, bar height,
                // bottomOffset and tallest bottom view; e.g. no padding, 40 px top views, 10 px
                // offsets, a 42 px bar and 30 px bottom views give 132 px.
                heightSize = getPaddingTop() + getTopViewMaxHeight() + topOffset
                        + getRealBarHeight() + bottomOffset + getBottomViewMaxHeight() + getPaddingBottom();
                break;
            case MeasureSpec.EXACTLY:
            default:
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    private int getTopViewMaxHeight(){
        // Children 0 to count - 1 are the top views added by setAdapter, each counted with its
        // vertical margins; the cast holds because children added without params get
        // FrameLayout.LayoutParams.
        final int count = adapter.getCount();
        int maxHeight = 0;
        for(int i = 0; i < count; ++i){
            View ui = getChildAt(i);
            MarginLayoutParams params = (MarginLayoutParams) ui.getLayoutParams();
            maxHeight = Math.max(maxHeight, params.topMargin + ui.getMeasuredHeight() + params.bottomMargin);
        }
        return maxHeight;
    }

    private int getBottomViewMaxHeight(){
        final int count = adapter.getCount();
        int maxHeight = 0;
        // Bottom views sit at child indices count to 2 * count - 1.
        for(int i = count; i < count * 2; ++i){
            View ui = getChildAt(i);
            MarginLayoutParams params = (MarginLayoutParams) ui.getLayoutParams();
            maxHeight = Math.max(maxHeight, params.topMargin + ui.getMeasuredHeight() + params.bottomMargin);
        }
        return maxHeight;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if(adapter == null){
            return;
        }

        centerY = computeCenterY();
        // For a 300 px width, no padding or margins and a 42 px bar, startX is 21 and endX is 279.
        startX = getPaddingLeft() + startMargin + getRealBarHeight() / 2;
        endX = getMeasuredWidth() - getPaddingRight() - endMargin - getRealBarHeight() / 2;
        // Marks need startX, endX and centerY, and the children are placed from the marks, so
        // these steps must run in this order.
        computeMarks();
        layoutChildren();
    }

    private int computeCenterY(){
        int centerY;
        switch(gravity){
            case 1:
                centerY = getPaddingTop() + (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / 2;
                break;
            case 2:
                // Gravity 2 mirrors gravity 0, measuring up from the bottom edge past the tallest
                // bottom view.
                centerY = getMeasuredHeight() - getPaddingBottom() - getBottomViewMaxHeight() - bottomOffset - getRealBarHeight() / 2;
                break;
            case 0:
            default:
                // The bar centre sits half a bar below the tallest top view plus topOffset,
                // matching the height onMeasure reserves.
                centerY = getPaddingTop() + getTopViewMaxHeight() + topOffset + getRealBarHeight() / 2;
        }

        return centerY;
    }

    // 获取真实条高度，取进度线宽度与圆点尺寸最大值
    private int getRealBarHeight(){
        return lineWidth > dotSize ? lineWidth : dotSize;
    }

    // 对子view进行位置布局
    private void layoutChildren() {
        final int count = adapter.getCount();

        for(int i = 0; i < count; ++i){
            final Mark mark = marks.get(i);
            final View ui = getChildAt(i);
            // Each top view is centred on its mark, and its bottom edge ends half a bar, topOffset
            // and its own bottomMargin above the bar centre.
            final int x = mark.x - ui.getMeasuredWidth() / 2;
            final int y = mark.y
                    - ui.getMeasuredHeight()
                    - getRealBarHeight() / 2
                    - topOffset
                    - ((MarginLayoutParams) ui.getLayoutParams()).bottomMargin;
            ui.layout(x, y, x + ui.getMeasuredWidth(), y + ui.getMeasuredHeight());
        }

        for(int i = count; i < count * 2; ++i){
            final Mark mark = marks.get(i - count);
            final View ui = getChildAt(i);
            final int x = mark.x - ui.getMeasuredWidth() / 2;
            // Bottom views start half a bar, bottomOffset and their topMargin below the bar
            // centre, centred on the same mark as top view i - count.
            final int y = mark.y + getRealBarHeight() / 2 + bottomOffset
                    + ((MarginLayoutParams) ui.getLayoutParams()).topMargin;
            ui.layout(x, y, x + ui.getMeasuredWidth(), y + ui.getMeasuredHeight());
        }

    }

    // 等间距计算各步数目tag的位置
    private void computeMarks() {

        marks.clear();

        final int count = adapter.getCount();
        final List<Integer> targets = this.targets;
        // The span is split into count - 1 gaps, so at least two marks are needed; integer
        // division can leave the last mark short of endX: startX 21 and endX 279 give step 86 for
        // 4 marks but 64 for 5, with the last mark at 277.
        final int step = (endX - startX) / (count - 1);
        for (int i = 0; i < count; i++) {
            Mark mark = new Mark();
            mark.x = startX + i * step;
            mark.y = centerY;
            mark.stepTarget = targets.get(i);
            marks.add(mark);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(adapter == null){
            return;
        }
        drawProgress(canvas);
        drawReachedMarks(canvas);
    }

    // 绘制进度条
    private void drawProgress(Canvas canvas) {
        linePaint.setColor(lineColor);
        // The progress segment below leaves a gradient on linePaint, so it is cleared before the
        // full track is drawn.
        linePaint.setShader(null);
        canvas.drawLine(startX, centerY, endX, centerY, linePaint);

        // Every mark first gets a lineColor disc of dotSize, so unreached marks look like part of
        // the track.
        dotPaint.setColor(lineColor);
        dotPaint.setStrokeWidth(dotSize);

        for(Mark mark : marks){
            canvas.drawPoint(mark.x, mark.y, dotPaint);
        }

        // Segment length is the clamped fraction times the track span, e.g. 0.5 of 258 px is 129
        // px; the gradient covers only that length, so its end colour always sits at the current
        // progress.
        float process = getPercent() * (endX - startX);
        LinearGradient linearGradient= new LinearGradient(startX, centerY, startX + process, centerY, gradientColors,null, Shader.TileMode.CLAMP);
        linePaint.setShader(linearGradient);
        canvas.drawLine(startX, centerY, startX+process, centerY, linePaint);
    }

    // 绘制步数tag
    private void drawReachedMarks(Canvas canvas) {
        final int markCount = marks.size();
        for (int i = 0; i < markCount; ++i) {
            Mark mark = marks.get(i);
            // Targets are taken as ascending: the loop stops at the first unreached mark and never
            // checks later ones.
            if (stepCount >= mark.stepTarget) {
                dotPaint.setColor(dotColor);
                dotPaint.setStrokeWidth(dotSize);
                canvas.drawPoint(mark.x, mark.y, dotPaint);

                // A smaller activeDotColor dot is drawn over the dotColor disc, which shows as a
                // ring when activeDotSize is less than dotSize.
                dotPaint.setColor(activeDotColor);
                dotPaint.setStrokeWidth(activeDotSize);
                canvas.drawPoint(mark.x, mark.y, dotPaint);

                // Called with the top view of mark i on every draw in which that mark is reached,
                // not only the first time.
                adapter.onMarkReached(getChildAt(i), i);
            } else {
                break;
            }
        }
    }

    public void setStepCount(long stepCount) {
        this.stepCount = stepCount;
        // Only redraws; marks and children keep the positions from the last layout.
        invalidate();
    }

    public long getStepCount() {
        return stepCount;
    }

    public float getPercent(){
        // Float division clamped at 1: 3000 of 10000 gives 0.3, 12000 gives 1. Needs an adapter to
        // be set.
        float percent = stepCount * 1F / adapter.getTotalSteps();
        return percent > 1F ? 1F : percent;
    }

    public void setAdapter(StepBarAdapter adapter) {
        // Replacing an adapter resets the step count and drops the old children, marks and
        // targets; the first adapter skips this.
        if(this.adapter != null){
            stepCount = 0;
            removeAllViews();
            marks.clear();
            targets.clear();
        }

        this.adapter = adapter;
        targets.addAll(this.adapter.getTargets());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        final int count = this.adapter.getCount();
        // All top views are added before any bottom view, and the child-index math in measuring,
        // layout and drawing depends on this order.
        for(int i = 0; i < count; ++i){
            addView(this.adapter.createTopView(inflater,this,i));
        }

        for(int i = 0; i < count; ++i){
            addView(this.adapter.createBottomView(inflater,this,i));
        }
        invalidate();
    }

    /**
     * One mark: its pixel centre on the track and the step count that reaches it.
     */
    public static class Mark {
        public int x;
        public int y;
        public int stepTarget;
    }
}
