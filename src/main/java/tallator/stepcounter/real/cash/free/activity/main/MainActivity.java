/*
 * Main screen activity; launch starts it from a given context, and its screen logic comes from a
 * new MainFlow returned as the fallback presenter.
 */
package tallator.stepcounter.real.cash.free.activity.main;

import android.content.Context;
import android.content.Intent;

import flow.frame.activity.ActivityPresenter;

import tallator.stepcounter.real.cash.free.base.OrientationFixActivity;

public class MainActivity extends OrientationFixActivity {

  public static void launch(Context context) {
    Intent intent = new Intent(context, MainActivity.class);
    context.startActivity(intent);
  }

  @Override public ActivityPresenter getFallbackHolder() {
    return new MainFlow();
  }
}
