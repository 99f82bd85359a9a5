/*
 * Draws a divider drawable between RecyclerView items in a vertical or horizontal list, and
 * reserves room for it below or beside each item. The divider comes from the theme's listDivider
 * attribute or from setDrawable. getItemOffsets makes space for the divider's intrinsic size, and
 * onDraw paints into that space for each visible child except the last. When the parent clips to
 * its padding, the draw area is narrowed further by a dp padding set through setPaddingDp. Both
 * setPaddingDp and setDrawable return the decoration, so they can be chained after construction.
 */
package tallator.stepcounter.real.cash.free.activity.main.daily;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import tallator.stepcounter.cash.free.real.R;

public class PaddingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Single theme attribute read in the constructor; index 0 of the styled array is the
     * listDivider drawable.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable divider;

    private int orientation;

    /**
     * Scratch rectangle reused for each child's decorated bounds, so drawing does not create one
     * per child.
     */
    private final Rect bounds = new Rect();

    private final Context context;

    /**
     * Inset in pixels from setPaddingDp; zero until set, and used only when the parent clips to
     * its padding.
     */
    private int paddingPx;

    public PaddingItemDecoration(Context context, int orientation) {
        this.context = context;
        TypedArray a = this.context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        // With no divider, onDraw draws nothing and getItemOffsets reserves no space until setDrawable
        // supplies one.
        if (divider == null) {
            Log.w("PaddingItemDecoration", "@android:attr/listDivider was not set in the theme used for this " +
                    "PaddingItemDecoration. Please set that attribute all call setDrawable()");
        }
        // The styled array is recycled as soon as the drawable has been read from it.
        a.recycle();
        // Goes through setOrientation so an invalid value throws here as well.
        setOrientation(orientation);
    }

    /**
     * Sets the orientation for this divider.
     *
     * @param orientation {@link android.widget.LinearLayout#HORIZONTAL} or
     *                    {@link android.widget.LinearLayout#VERTICAL}
     */
    public void setOrientation(int orientation) {
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager
                .VERTICAL) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
    }

    // Draws the dividers for the current orientation
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }


    private void drawVertical(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int left;
        final int right;
        //noinspection AndroidLintNewApi - NewApi lint fails to handle overrides.
        if (parent.getClipToPadding()) {
            // Example: parent padding 10px on each side and paddingPx 32 give left 42; with width
            // 400, right is 400 - 10 - 32 = 358, and the clip keeps every divider inside that band
            // and the padded height.
            left = parent.getPaddingLeft() + getPaddingPx();
            right = parent.getWidth() - parent.getPaddingRight() - getPaddingPx();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            // Without clipping to padding, the divider spans the full width and paddingPx is
            // ignored.
            left = 0;
            right = parent.getWidth();
        }

        // The value is the child count minus one: with 5 children it is 4, so indices 0 to 3 get
        // dividers; with one child or none it is 0 and nothing is drawn.
        final int childCount = getLastChildIndex(parent);
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Decorated bounds include the bottom offset from getItemOffsets, so stepping back by
            // the intrinsic height lands the divider in that reserved space; bounds.bottom 200
            // with a 24px divider and no translation gives top 176. Adding the translation keeps
            // the divider moving with an animating child.
            final int bottom = bounds.bottom + Math.round(child.getTranslationY());
            final int top = bottom - divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int top;
        final int bottom;
        //noinspection AndroidLintNewApi - NewApi lint fails to handle overrides.
        if (parent.getClipToPadding()) {
            // Same inset rule as drawVertical applied to top and bottom; the horizontal clip uses
            // only the parent's own left and right padding.
            top = parent.getPaddingTop() + getPaddingPx();
            bottom = parent.getHeight() - parent.getPaddingBottom() - getPaddingPx();
            canvas.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = getLastChildIndex(parent);
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
            // The right edge of the decorated bounds plus the horizontal translation; stepping
            // back by the intrinsic width fills the offset reserved on each item's right side.
            final int right = bounds.right + Math.round(child.getTranslationX());
            final int left = right - divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            // The offset is added to every item, the last one included; a 2px-tall divider adds
            // 2px below each child.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    private int getPaddingPx() {
        return paddingPx;
    }

    public PaddingItemDecoration setPaddingDp(float paddingDp) {
        // Converts dp to pixels with the display density and truncates toward zero: 1.5dp at
        // density 1.5 is 2.25 and becomes 2. The new value is used on the next draw.
        this.paddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                paddingDp, context.getResources().getDisplayMetrics());
        return this;
    }

    public PaddingItemDecoration setDrawable(int drawable) {
        // Replaces the theme divider, or supplies one when the theme had none; the id must name a
        // drawable resource.
        this.divider = context.getResources().getDrawable(drawable);
        return this;
    }

    // No divider is drawn after the last child
    private int getLastChildIndex(RecyclerView parent) {
        int position = parent.getChildCount() - 1;
        return position < 0 ? 0 : position;
    }
}
