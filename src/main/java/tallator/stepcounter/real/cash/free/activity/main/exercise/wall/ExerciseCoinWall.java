/*
 * Places views in a FrameLayout at positions given by adapter items. setAdapter inflates one
 * hidden view per item point and tags it with the item and its Point. onMeasure then fixes the
 * origin at the top padding and the horizontal centre of the content area. onLayout puts each
 * child at that origin plus its margins plus the point converted to pixels; nothing is
 * repositioned until an adapter is set.
 */
package tallator.stepcounter.real.cash.free.activity.main.exercise.wall;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.cs.bd.commerce.util.DrawUtils;

import tallator.stepcounter.cash.free.real.R;

import java.util.List;

public class ExerciseCoinWall extends FrameLayout {
    public ExerciseCoinWall(Context context) {
        this(context, null);
    }

    public ExerciseCoinWall(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExerciseCoinWall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Set up before any layout, since percentToX and percentToY can call DrawUtils.dip2px.
        DrawUtils.init(context);
    }

    private int leftOffset;
    private int topOffset;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (adapter == null) return;

        topOffset = getPaddingTop();
        // Example: width 420 with 10px left and right padding gives leftOffset 10 + 400 / 2 = 210,
        // the content centre.
        leftOffset = getPaddingLeft() + (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / 2;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout places the children first; the loop below then overrides each position.
        super.onLayout(changed, left, top, right, bottom);

        if (adapter == null) return;

        final int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            final View child = getChildAt(i);
            // Each child is expected to carry the Point tag set in setAdapter and to have
            // MarginLayoutParams.
            final Point tag = (Point) child.getTag(R.id.exercise_key_point);
            final MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();

            int childLeft = leftOffset + layoutParams.leftMargin + percentToX(tag.x);
            int childTop = topOffset + layoutParams.topMargin + percentToY(tag.y);

            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }

    // In percent mode the value is relative to half the content width; otherwise it is a dp value
    private int percentToX(int percent) {
        if (adapter.getMode() == ExerciseCoinAdapter.MODE_PERCENT) {
            // The half width is an integer division done before scaling. Example: content width
            // 400 and percent 50 give 0.5 * 200 = 100px right of centre, while -100 reaches the
            // left content edge.
            return (int) ((percent * 1.0f / 100f) * ((getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / 2));
        }
        return DrawUtils.dip2px(percent);
    }

    // In percent mode the value is relative to the content height; otherwise it is a dp value
    private int percentToY(int percent) {
        if (adapter.getMode() == ExerciseCoinAdapter.MODE_PERCENT) {
            // Example: content height 600 and percent 25 place the child 150px below the top
            // padding.
            return (int) ((percent * 1.0f / 100f) * (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()));
        }
        return DrawUtils.dip2px(percent);
    }

    private ExerciseCoinAdapter adapter;

    public void setAdapter(ExerciseCoinAdapter adapter) {
        if (this.adapter != null) {
            removeAllViews();
        }

        this.adapter = adapter;

        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // Views are created before attachTo runs, so on a first attach an item's context and
        // adapter fields are still unset inside createView.
        for (ExerciseCoinItem item : this.adapter.getItems()) {
            final List<Point> points = item.getPoints();
            for (int i = 0; i < points.size(); ++i) {
                final View v = item.createView(inflater, this, i);
                v.setTag(R.id.exercise_key_type, item);
                v.setTag(R.id.exercise_key_point, points.get(i));
                v.setVisibility(View.GONE);

                addView(v);
            }
        }

        this.adapter.attachTo(this);
    }
}
