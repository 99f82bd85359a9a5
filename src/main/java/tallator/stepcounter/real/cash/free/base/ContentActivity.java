/*
 * Presenter that sets its activity's content view from its own resolved layout as soon as it is
 * attached to a parent, then binds view fields on create.
 */
package tallator.stepcounter.real.cash.free.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import flow.frame.activity.ComponentPresenter;
import flow.frame.activity.LifecycleCallbacks;

public class ContentActivity extends ComponentPresenter {
    public AppCompatActivity getContentActivity() {        
        // The cast throws ClassCastException if the hosting activity is not an AppCompatActivity.
        return (AppCompatActivity)super.getActivity();
    }

    @Override
    public void attachParent(LifecycleCallbacks parent) {
        super.attachParent(parent);
        // Setting the layout at attach time, before onCreate, lets the ButterKnife binding in
        // onCreate find the views.
        LayoutHelper.setupLayout(this, getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this, getActivity());
    }
}
