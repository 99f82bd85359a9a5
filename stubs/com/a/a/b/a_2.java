package com.a.a.b;

import android.content.Context;
import android.graphics.Color;

import com.a.a.d.d;
import com.a.a.f.b_2;

/**
 * Stand-in for the option picker's builder (obfuscated a_2): the look of the picker dialog, then
 * a() builds it.
 */
public class a_2 {
    public final Context context;
    public final d listener;
    public float lineSpacing = 1.6f;
    public int dividerColor = Color.LTGRAY;
    public String cancelText = "Cancel";
    public int cancelColor = Color.DKGRAY;
    public String submitText = "OK";
    public int submitColor = Color.BLUE;
    public int buttonTextSize = 17;
    public int contentTextSize = 18;

    public a_2(Context context, d listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Line spacing of the options, as a multiple of their text size. */
    public a_2 a(float multiplier) {
        lineSpacing = multiplier;
        return this;
    }

    /** Colour of the lines between the options. */
    public a_2 e(int color) {
        dividerColor = color;
        return this;
    }

    public a_2 b(String text) {
        cancelText = text;
        return this;
    }

    public a_2 b(int color) {
        cancelColor = color;
        return this;
    }

    public a_2 a(String text) {
        submitText = text;
        return this;
    }

    public a_2 a(int color) {
        submitColor = color;
        return this;
    }

    /** Text size of the confirm and cancel buttons, in sp. */
    public a_2 c(int sp) {
        buttonTextSize = sp;
        return this;
    }

    /** Text size of the options, in sp. */
    public a_2 d(int sp) {
        contentTextSize = sp;
        return this;
    }

    public <T> b_2<T> a() {
        return new b_2<>(this);
    }
}
