/*
 * Draws one bold text string, centred in its bounds and filled with a vertical gradient, with
 * sizes given in dp through the builder. The constructor turns every size into pixels once, using
 * the display density, so the intrinsic size, the text size and the gradient span are fixed at
 * creation. draw only centres the text in whatever bounds it gets.
 */
package com.cs.bd.luckydog.core.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * A glyph (a currency symbol) drawn in a top-to-bottom gradient of three colours, centred in a box.
 * Sizes are in dp.
 */
public class TextDrawable extends Drawable {

    private final String text;
    private final int width;
    private final int height;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TextDrawable(Context context, Builder builder) {
        float density = context.getResources().getDisplayMetrics().density;
        text = builder.text;
        // At density 2 the default 20 dp box becomes 40 px and the 12 dp text becomes 24 px.
        width = Math.round(builder.width * density);
        height = Math.round(builder.height * density);
        paint.setTextSize(builder.textSize * density);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
        // The gradient runs in canvas coordinates from y 0 to the intrinsic height with the three
        // colours spread evenly, and clamps beyond that, so taller bounds keep the bottom colour
        // past it.
        paint.setShader(new LinearGradient(0, 0, 0, height, builder.colors, null, Shader.TileMode.CLAMP));
    }

    public static Drawable create(Context context, Builder builder) {
        return new TextDrawable(context, builder);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        // ascent is negative and descent positive, so subtracting their mean from the centre
        // centres the glyphs; with ascent -20 and descent 6, the baseline sits 7 px below the
        // centre.
        float baseline = getBounds().exactCenterY() - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(text, getBounds().exactCenterX(), baseline, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent, since the text leaves the rest of the box clear.
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private final String text;
        private float textSize = 12;
        private float width = 20;
        private float height = 20;
        /**
         * Without setGradientColors the text is plain black.
         */
        private int[] colors = {Color.BLACK, Color.BLACK, Color.BLACK};

        public Builder(String text) {
            this.text = text;
        }

        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(float height) {
            this.height = height;
            return this;
        }

        /**
         * Colours as "#rrggbb", top, middle and bottom.
         */
        public Builder setGradientColors(String top, String middle, String bottom) {
            // Color.parseColor throws IllegalArgumentException on a colour it cannot read, so a
            // bad colour fails here, at building time.
            colors = new int[]{Color.parseColor(top), Color.parseColor(middle), Color.parseColor(bottom)};
            return this;
        }
    }
}
