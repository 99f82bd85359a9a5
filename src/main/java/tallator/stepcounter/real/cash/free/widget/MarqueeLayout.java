/*
 * A frame layout that paints a rounded border over its children. A solid stroke in GAP_COLOR is
 * drawn first, then a dashed stroke in LIGHT_COLOR on top. The dash phase advances every frame, so
 * the lights appear to travel around the edge. Corner radius and border width are given in pixels.
 */
package tallator.stepcounter.real.cash.free.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.FrameLayout;

/**
 * 跑马灯边框：在子视图四周画一圈圆角边框，边框上的灯光沿边框移动。
 */
public class MarqueeLayout extends FrameLayout {

    private static final int LIGHT_COLOR = 0xFFFFC107;
    private static final int GAP_COLOR = 0xFFFF5722;

    private final Paint gapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float cornerRadius;
    private float phase;

    public MarqueeLayout(Context context) {
        super(context);
        // Marks the layout as drawing content of its own.
        setWillNotDraw(false);
        gapPaint.setStyle(Paint.Style.STROKE);
        gapPaint.setColor(GAP_COLOR);
        lightPaint.setStyle(Paint.Style.STROKE);
        lightPaint.setColor(LIGHT_COLOR);
    }

    public void setCornerRadius(int px) {
        cornerRadius = px;
        invalidate();
    }

    public void setBorderWidth(int px) {
        gapPaint.setStrokeWidth(px);
        lightPaint.setStrokeWidth(px);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float half = lightPaint.getStrokeWidth() / 2;
        // The rectangle is inset by half the stroke, so the whole stroke stays inside the view's
        // bounds.
        rect.set(half, half, getWidth() - half, getHeight() - half);
        // Dashes and gaps are each twice the border width, and at least 1 px. For example, a 4 px
        // border gives 8 px dashes and a 16 px repeat.
        float dash = Math.max(lightPaint.getStrokeWidth() * 2, 1);
        // A DashPathEffect keeps the phase it was built with, so a new one is created every frame.
        lightPaint.setPathEffect(new DashPathEffect(new float[] { dash, dash }, phase));
        // The border is drawn after super.dispatchDraw, so it covers the edges of the children.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, gapPaint);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, lightPaint);
        // The lights move one step per frame while the view is shown.
        phase = (phase + 1) % (dash * 2);
        // Redrawing stops while the view is detached or its window is hidden, and resumes with the
        // next invalidate.
        if (isAttachedToWindow() && getWindowVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
