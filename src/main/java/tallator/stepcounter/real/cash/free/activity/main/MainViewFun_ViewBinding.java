/*
 * Binds the tab container to MainViewFun by id, throwing if it is missing or not a ViewGroup;
 * unbind clears it and throws on a second call.
 */
package tallator.stepcounter.real.cash.free.activity.main;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tallator.stepcounter.cash.free.real.R;

public class MainViewFun_ViewBinding implements Unbinder {

  private MainViewFun target;

  public MainViewFun_ViewBinding(MainViewFun target,
      View source) {
    this.target = target;

    target.mTabContainer = Utils.findRequiredViewAsType(source, R.id.container_main_tab, "field 'mTabContainer'", ViewGroup.class);
  }

  @Override public void unbind() {
    MainViewFun target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabContainer = null;
  }
}
