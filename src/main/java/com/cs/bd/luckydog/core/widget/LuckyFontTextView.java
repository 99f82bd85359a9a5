/*
 * The bold italic face is set after the super constructor, so it replaces any typeface from XML;
 * only the inflation constructor exists.
 */
package com.cs.bd.luckydog.core.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text in the SDK's reward font (the bold italic system face).
 */
public class LuckyFontTextView extends TextView {

    public LuckyFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
    }
}
