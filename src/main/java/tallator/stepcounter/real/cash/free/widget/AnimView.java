/*
 * An image view that either plays an AnimationDrawable or shows a still drawable, and animRes
 * records which. playAnim loads an animation and starts it, while showImage loads a still picture
 * and clears animRes. setRunning starts or stops the current drawable only when it is an
 * animation. bindHost ties those starts and stops to a LifecycleGroup's resume and pause.
 */
package tallator.stepcounter.real.cash.free.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.cs.bd.commerce.util.DensityUtil;

import flow.frame.activity.LifecycleGroup;

/**
 * Plays a frame animation (the al_* drawables) or shows a still image. Bound to a host, the
 * animation stops while the host is paused.
 */
public class AnimView extends AppCompatImageView {

    /**
     * 0 means a still image is shown, so the lifecycle callbacks leave the drawable alone.
     */
    private int animRes;

    public AnimView(Context context) {
        this(context, null);
    }

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DensityUtil is set up here so that setViewHeight can convert dp later.
        DensityUtil.init(context);
    }

    public AnimView bindHost(LifecycleGroup host) {
        if (host != null) {
            // Each call adds a new child group, so binding the same view twice gives two children
            // that both start and stop it.
            host.addChild(new LifecycleGroup() {
                @Override
                public void onResume() {
                    super.onResume();
                    setRunning(true);
                }

                @Override
                public void onPause() {
                    super.onPause();
                    setRunning(false);
                }
            });
        }
        return this;
    }

    /**
     * Plays the animation; the one already playing goes on.
     */
    public AnimView playAnim(int animRes) {
        // The drawable is reloaded only when the resource changes. Repeated calls with the same
        // resource keep the current drawable and only make sure it runs.
        if (this.animRes != animRes) {
            this.animRes = animRes;
            setImageResource(animRes);
        }
        setRunning(true);
        return this;
    }

    public void showImage(int drawableRes) {
        animRes = 0;
        setImageResource(drawableRes);
    }

    /**
     * Height in dp.
     */
    public void setViewHeight(int height) {
        // Needs layout params to be set already, for example by a parent layout. dp2px converts
        // the height using the current screen density.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = DensityUtil.dp2px(height);
        setLayoutParams(params);
    }

    private void setRunning(boolean running) {
        Drawable drawable = getDrawable();
        if (animRes != 0 && drawable instanceof AnimationDrawable) {
            if (running) {
                ((AnimationDrawable) drawable).start();
            } else {
                ((AnimationDrawable) drawable).stop();
            }
        }
    }
}
