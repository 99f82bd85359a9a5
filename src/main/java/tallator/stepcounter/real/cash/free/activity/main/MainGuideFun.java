/*
 * Shows a first-run guide over the main screen until the newcomer reward is marked received, then
 * hands off to the permission request, either right away or once the guide's coin is tapped.
 */
package tallator.stepcounter.real.cash.free.activity.main;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.base.ContentActivity;
import tallator.stepcounter.real.cash.free.stats.StatsLogger;
import tallator.stepcounter.real.cash.free.config.ConfigProvider;

public class MainGuideFun extends ContentActivity implements View.OnClickListener {

  @BindView(R.id.container_main_guide) ViewGroup mGuideContainer;
  @BindView(R.id.imageView_main_guide_coin) ImageView mGuideCoin;

  @Override public void onCreate(Bundle state) {
    super.onCreate(state);

    showGuide();
  }

  /**
   * Both branches end in the permission request: returning users get it at once, new users only
   * after tapping the coin in onClick.
   */
  private void showGuide() {
    if (!ConfigProvider.getAppPreferences().isNewcomerExclusiveReceived()) {
      mGuideContainer.setVisibility(View.VISIBLE);
      mGuideCoin.setOnClickListener(this);
      StatsLogger.logGuideShown();
    } else {
      mGuideContainer.setVisibility(View.GONE);
      findComponent(PermissionRequest.class).request();
    }
  }

  @Override public void onClick(View v) {
    // Only the coin registers this listener, but the id check keeps any other view from dismissing
    // the guide.
    if (v.getId() == mGuideCoin.getId()) {
      mGuideContainer.setVisibility(View.GONE);
      findComponent(PermissionRequest.class).request();

      StatsLogger.logGuideDismissed();
    }
  }
}
