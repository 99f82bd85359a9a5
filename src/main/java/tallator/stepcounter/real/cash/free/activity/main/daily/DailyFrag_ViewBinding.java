/*
 * Binds DailyFrag's four view fields from the inflated layout and clears them again. The
 * constructor looks each view up by id as a required view of the given type, passing the field
 * name for the error if the view is missing or of another type. unbind nulls all four fields and
 * releases the target.
 */
package tallator.stepcounter.real.cash.free.activity.main.daily;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.bd.luckydog.core.widget.StateLayout;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.widget.AnimView;

public class DailyFrag_ViewBinding implements Unbinder {
  private DailyFrag target;

  public DailyFrag_ViewBinding(DailyFrag target, View source) {
    this.target = target;

    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout_frag_daily, "field 'mStateLayout'", StateLayout.class);
    target.mDailyCoinWall = Utils.findRequiredViewAsType(source, R.id.coinWallView_frag_daily, "field 'mDailyCoinWall'", DailyCoinWall.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_frag_daily, "field 'mRecyclerView'", RecyclerView.class);
    target.mAnimView = Utils.findRequiredViewAsType(source, R.id.animView_frag_daily, "field 'mAnimView'", AnimView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyFrag target = this.target;
    // A second unbind call finds the target already null and throws, so each binding can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateLayout = null;
    target.mDailyCoinWall = null;
    target.mRecyclerView = null;
    target.mAnimView = null;
  }
}
