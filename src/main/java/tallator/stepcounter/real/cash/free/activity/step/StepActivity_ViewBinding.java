/*
 * Injects StepActivity's eight required views by id and type, and nulls all eight on unbind. A
 * missing or wrongly typed view throws while the binding is being built, and the message names the
 * field.
 */
package tallator.stepcounter.real.cash.free.activity.step;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.bd.luckydog.core.widget.StateLayout;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.widget.LinearChartView;
import tallator.stepcounter.real.cash.free.widget.TitleBar;

public class StepActivity_ViewBinding implements Unbinder {
  private StepActivity target;

  public StepActivity_ViewBinding(StepActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar_step, "field 'mTitleBar'", TitleBar.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout_step, "field 'mStateLayout'", StateLayout.class);
    // This must be the ConstraintLayout that holds the chart, because initBubble adds the bubble
    // view into it and positions it from the chart's left and top.
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout_step_content, "field 'mConstraintLayout'", ConstraintLayout.class);
    target.mCountTxtView = Utils.findRequiredViewAsType(source, R.id.textView_step_count, "field 'mCountTxtView'", TextView.class);
    target.mKmTxtView = Utils.findRequiredViewAsType(source, R.id.textView_step_kmInfo, "field 'mKmTxtView'", TextView.class);
    target.mTimeTxtView = Utils.findRequiredViewAsType(source, R.id.textView_step_timeInfo, "field 'mTimeTxtView'", TextView.class);
    target.mCaloriesTxtView = Utils.findRequiredViewAsType(source, R.id.textView_step_caloriesInfo, "field 'mCaloriesTxtView'", TextView.class);
    // The chart must be a LinearChartView, the type StepActivity gives its adapter and selection
    // listener to.
    target.mLinearChartView = Utils.findRequiredViewAsType(source, R.id.lineChartView_step, "field 'mLinearChartView'", LinearChartView.class);
  }

  @Override
  public void unbind() {
    StepActivity target = this.target;
    // Unbind may run only once; the second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mStateLayout = null;
    target.mConstraintLayout = null;
    target.mCountTxtView = null;
    target.mKmTxtView = null;
    target.mTimeTxtView = null;
    target.mCaloriesTxtView = null;
    target.mLinearChartView = null;
  }
}
