/*
 * Orientation-fixed splash activity whose behaviour lives entirely in a SplashProxy presenter
 * created on demand.
 */
package tallator.stepcounter.real.cash.free.activity.splash;

import flow.frame.activity.ActivityPresenter;

import tallator.stepcounter.real.cash.free.base.OrientationFixActivity;

public class SplashActivity extends OrientationFixActivity {
  @Override
  public ActivityPresenter getFallbackHolder() {
    return new SplashProxy();
  }
}
