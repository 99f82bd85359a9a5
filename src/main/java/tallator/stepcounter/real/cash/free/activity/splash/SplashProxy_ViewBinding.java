/*
 * Injects SplashProxy's required ad container and nulls it on unbind; unbinding twice throws
 * IllegalStateException.
 */
package tallator.stepcounter.real.cash.free.activity.splash;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tallator.stepcounter.cash.free.real.R;

public class SplashProxy_ViewBinding implements Unbinder {
  private SplashProxy target;

  public SplashProxy_ViewBinding(SplashProxy target, View source) {
    this.target = target;

    // Fails at bind time if the container is missing or is not a FrameLayout.
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.container_splash_ad, "field 'mAdContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SplashProxy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdContainer = null;
  }
}
