/*
 * Wires an ExerciseFrag to its inflated layout. The constructor looks up each required view by id,
 * stores it in the fragment's field, and then attaches debounced click listeners to two optional
 * views if they are present. unbind reverses this by clearing the fields and listeners. It must
 * come after construction and may run only once.
 */
package tallator.stepcounter.real.cash.free.activity.main.exercise;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.bd.luckydog.core.widget.StateLayout;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.activity.main.exercise.wall.ExerciseCoinWall;
import tallator.stepcounter.real.cash.free.widget.AnimView;
import tallator.stepcounter.real.cash.free.widget.StepBar;

public class ExerciseFrag_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; a second unbind finds it null and throws.
     */
    private ExerciseFrag target;

    /**
     * Kept so that unbind can remove their listeners; each stays null when its view is absent from
     * the layout.
     */
    private View howMakeView;
    private View coinContainerView;


    public ExerciseFrag_ViewBinding(final ExerciseFrag target, View source) {

        this.target = target;

        // Required lookups throw if the id is missing or the view has another type, and the field
        // name is included in the message.
        target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout_frag_exercise, "field 'mStateLayout'", StateLayout.class);

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout_frag_exercise, "field 'mRefreshLayout'", SwipeRefreshLayout.class);

        target.mStepBar = Utils.findRequiredViewAsType(source, R.id.stepBar_exercise, "field 'mStepBar'", StepBar.class);

        target.mCoinWallView = Utils.findRequiredViewAsType(source, R.id.coinWallView_exercise, "field 'mCoinWallView'", ExerciseCoinWall.class);

        target.mStepCountTv = Utils.findRequiredViewAsType(source, R.id.textView_exercise_step_count, "field 'mStepCountTv'", TextView.class);

        target.mAnimView = Utils.findRequiredViewAsType(source, R.id.animView_exercise_human, "field 'mAnimView'", AnimView.class);
        target.mTodayView = Utils.findRequiredViewAsType(source, R.id.todayView_exercise, "field 'mTodayView'", TodayView.class);

        target.mViewStub = Utils.findRequiredViewAsType(source, R.id.viewStub_exercise, "field 'mViewStub'", ViewStub.class);
        // Plain findViewById: a layout without this view simply gets no listener, which matches
        // the optional click handler.
        View v = source.findViewById(R.id.textView_exercise_how_make);
        if (null != v) {

            this.howMakeView = v;

            // The debouncing listener drops repeat clicks that arrive in quick succession, so the
            // screen is not opened twice.
            howMakeView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {

                    target.onHowMakeCoinClick();
                }
            });
        }
        v = source.findViewById(R.id.view_exercise_coin_container);
        if (null != v) {

            this.coinContainerView = v;

            coinContainerView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {

                    target.onCoinNumClick();
                }
            });
        }
    }


    @Override
    public void unbind() {

        ExerciseFrag target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any repeat call fails at the check above.
        this.target = null;

        target.mStateLayout = null;

        target.mRefreshLayout = null;

        target.mStepBar = null;

        target.mCoinWallView = null;

        target.mStepCountTv = null;

        target.mAnimView = null;
        target.mTodayView = null;

        target.mViewStub = null;


        // Removing the listeners stops the views from holding the fragment through the anonymous
        // listener classes.
        if (null != this.howMakeView) {
            this.howMakeView.setOnClickListener(null);
        }
        this.howMakeView = null;
        if (null != this.coinContainerView) {
            this.coinContainerView.setOnClickListener(null);
        }
        this.coinContainerView = null;
    }
}
