/*
 * Custom view that draws three rounded reels, each with one symbol. start posts a frame runnable
 * that picks random symbols, redraws and reposts itself every 80 ms; stop removes it and sets
 * every reel to the symbol derived from a reward id. The running flag keeps start from posting a
 * second loop, and detaching from the window removes the pending frame.
 */
package com.cs.bd.luckydog.core.activity.slot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Three reels of symbols. While running they change symbol every {@link #FRAME_MILLIS}; they stop
 * on the symbol of a reward.
 */
public class SlotMachineView extends View {

    private static final String[] SYMBOLS = {"7", "★", "♦", "♣", "$"};
    private static final long FRAME_MILLIS = 80;

    /**
     * Each entry is an index into SYMBOLS; before the first spin the reels show the first three
     * symbols.
     */
    private final int[] reels = {0, 1, 2};
    private final Random random = new Random();
    private final Paint reelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint symbolPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean running;

    /**
     * Reposts itself after every redraw, so the loop keeps going until removeCallbacks removes it.
     */
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < reels.length; i++) {
                reels[i] = random.nextInt(SYMBOLS.length);
            }
            invalidate();
            postDelayed(this, FRAME_MILLIS);
        }
    };

    public SlotMachineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        reelPaint.setColor(Color.WHITE);
        symbolPaint.setColor(Color.rgb(0xC6, 0x28, 0x28));
        symbolPaint.setTextAlign(Paint.Align.CENTER);
        symbolPaint.setFakeBoldText(true);
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        // Without this guard a second start would post a second loop and the symbols would change
        // twice as often.
        if (!running) {
            running = true;
            post(frame);
        }
    }

    /**
     * Stops every reel on the reward's symbol.
     */
    public void stop(int rewardId) {
        running = false;
        removeCallbacks(frame);
        // Maps the id onto a symbol index: with 5 symbols, reward id 7 gives 7 % 5 = 2, so all
        // three reels show "♦".
        int symbol = Math.abs(rewardId) % SYMBOLS.length;
        for (int i = 0; i < reels.length; i++) {
            reels[i] = symbol;
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop when the view leaves the window; the running flag is left as it was.
        removeCallbacks(frame);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float gap = getWidth() / 30f;
        // Four gaps surround three reels: a view 300 px wide has gaps of 10 px and reels (300 -
        // 40) / 3 ≈ 86.7 px wide, and the text size is 0.6 of the smaller of that width and the
        // height.
        float width = (getWidth() - gap * (reels.length + 1)) / reels.length;
        symbolPaint.setTextSize(Math.min(width, getHeight()) * 0.6f);
        for (int i = 0; i < reels.length; i++) {
            float left = gap + i * (width + gap);
            rect.set(left, gap, left + width, getHeight() - gap);
            canvas.drawRoundRect(rect, gap, gap, reelPaint);
            // Ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down until the glyph is centred vertically in the reel.
            float baseline = rect.centerY() - (symbolPaint.descent() + symbolPaint.ascent()) / 2;
            canvas.drawText(SYMBOLS[reels[i]], rect.centerX(), baseline, symbolPaint);
        }
    }
}
