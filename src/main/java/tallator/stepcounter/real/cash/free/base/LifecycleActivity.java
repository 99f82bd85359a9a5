/*
 * Activity presenter that sets its resolved layout in onCreate and exposes the activity's
 * Lifecycle, so it can serve as a LifecycleOwner.
 */
package tallator.stepcounter.real.cash.free.base;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import flow.frame.activity.ActivityPresenter;

public abstract class LifecycleActivity extends ActivityPresenter implements LifecycleOwner {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound only when a layout was actually set, since otherwise there is nothing to
        // bind.
        if (LayoutHelper.setupLayout(this, getActivity())) {
            ButterKnife.bind(this, getActivity());
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        // Throws ClassCastException unless the host activity is an AppCompatActivity.
        return ((AppCompatActivity) getActivity()).getLifecycle();
    }
}
