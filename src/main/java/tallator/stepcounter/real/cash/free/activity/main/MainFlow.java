package tallator.stepcounter.real.cash.free.activity.main;

import android.app.Activity;
import android.content.Context;

import flow.frame.activity.ChildPresenter;
import flow.frame.activity.HostPresenter;

import java.util.List;

public class MainFlow extends HostPresenter {

  @Override
  protected void collectChildren(Activity host,
      Context context, List<ChildPresenter> childPresenters) {
    // Keeps whatever children the base class collects, then adds the tab view presenter, the
    // permission presenter and the guide.
    super.collectChildren(host, context, childPresenters);

    childPresenters.add(new MainViewFun());

    // 获取权限
    childPresenters.add(new MainPermissionFun());

    // The first-run guide, which asks the permission presenter to request once it is done.
    childPresenters.add(new MainGuideFun());
  }
}
