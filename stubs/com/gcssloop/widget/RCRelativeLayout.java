package com.gcssloop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.RelativeLayout;

/**
 * Stand-in for the rounded-corner layout library's RCRelativeLayout: a RelativeLayout whose
 * children are clipped to its bounds with rounded corners of the given radius.
 */
public class RCRelativeLayout extends RelativeLayout {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private int radius;

    /**
     * Without a (Context, AttributeSet) constructor this view can't be inflated from layout XML,
     * unlike the library's.
     */
    public RCRelativeLayout(Context context) {
        super(context);
    }

    /** Corner radius in pixels. */
    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (radius <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
