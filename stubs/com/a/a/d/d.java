package com.a.a.d;

import android.view.View;

/**
 * Stand-in for the option picker's selection listener (obfuscated d): told the chosen positions of
 * the first, second and third column (0 where there is none) and the confirm view.
 */
public interface d {
    void a(int option1, int option2, int option3, View v);
}
