/*
 * Scales the touched view to 90 percent on press and back to full size on release or cancel,
 * around the view's pivot.
 */
package com.cs.bd.luckydog.core.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shrinks a view a little while it is pressed. The touch is not consumed.
 */
public class ScaleTouchListener implements View.OnTouchListener {

    private static final float PRESSED_SCALE = 0.9f;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(PRESSED_SCALE);
                v.setScaleY(PRESSED_SCALE);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
            default:
                break;
        }
        // Returning false leaves the event to the view's own touch handling, so clicks still work;
        // moves keep the pressed scale.
        return false;
    }
}
