/*
 * Injects PlayFun's title bar from the inflated view tree and clears it again on unbind. A view
 * that is missing or of the wrong type fails as soon as the binding is built.
 */
package tallator.stepcounter.real.cash.free.activity.play;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.widget.TitleBar;

public class PlayFun_ViewBinding implements Unbinder {
  private PlayFun target;

  public PlayFun_ViewBinding(PlayFun target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar_play, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    PlayFun target = this.target;
    // Unbind may run only once; a second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
  }
}
