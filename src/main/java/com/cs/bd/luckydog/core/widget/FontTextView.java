/*
 * The bold face is set after the super constructor, so it replaces any typeface set from XML
 * attributes; only the constructor used for inflation exists.
 */
package com.cs.bd.luckydog.core.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text in the SDK's number font (the bold system face).
 */
public class FontTextView extends TextView {

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
