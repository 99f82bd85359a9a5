/*
 * Binds the guide container and coin image to MainGuideFun's fields by id, throwing if either is
 * absent or of another type; unbind clears both fields.
 */
package tallator.stepcounter.real.cash.free.activity.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tallator.stepcounter.cash.free.real.R;

public class MainGuideFun_ViewBinding implements Unbinder {

  private MainGuideFun target;

  public MainGuideFun_ViewBinding(MainGuideFun target,
      View source) {
    this.target = target;

    target.mGuideContainer = Utils.findRequiredViewAsType(source, R.id.container_main_guide, "field 'mGuideContainer'", ViewGroup.class);
    target.mGuideCoin = Utils.findRequiredViewAsType(source, R.id.imageView_main_guide_coin, "field 'mGuideCoin'", ImageView.class);
  }

  @Override public void unbind() {
    MainGuideFun target = this.target;
    // Calling unbind a second time throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuideContainer = null;
    target.mGuideCoin = null;
  }
}
