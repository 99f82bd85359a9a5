/*
 * Screen content that holds only a title bar, whose back button finishes the host activity. The
 * generated binding injects the title bar before onCreate attaches the listener.
 */
package tallator.stepcounter.real.cash.free.activity.play;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.base.ContentActivity;
import tallator.stepcounter.real.cash.free.widget.TitleBar;

public class PlayFun extends ContentActivity {
  @BindView(R.id.titleBar_play) TitleBar mTitleBar;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mTitleBar.setBackClickListener(this::onBackClick);
  }

  private void onBackClick(View v) {
    getHost().finish();
  }
}
