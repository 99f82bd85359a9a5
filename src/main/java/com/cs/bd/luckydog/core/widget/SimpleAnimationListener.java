/*
 * Gives all three Animation.AnimationListener callbacks empty bodies, so a subclass can override
 * only onAnimationEnd and needs no super calls.
 */
package com.cs.bd.luckydog.core.widget;

import android.view.animation.Animation;

/**
 * Animation listener that does nothing; subclasses override the calls they need.
 */
public class SimpleAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
