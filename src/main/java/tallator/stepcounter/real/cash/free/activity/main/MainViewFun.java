/*
 * Runs the main screen's bottom tabs: each child of the tab container selects the fragment class
 * at the same index in fragmentClasses, shown through a FragmentSwitcher in the fragment
 * container. It also watches today's step record and, when a record starts a new day, tells every
 * fragment to set itself up again. Tabs change from a user tap or from selectTab.
 */
package tallator.stepcounter.real.cash.free.activity.main;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.activity.main.daily.DailyFrag;
import tallator.stepcounter.real.cash.free.activity.main.exercise.ExerciseFrag;
import tallator.stepcounter.real.cash.free.activity.main.mine.MineFrag;
import tallator.stepcounter.real.cash.free.base.BaseFragment;
import tallator.stepcounter.real.cash.free.base.ContentActivity;
import tallator.stepcounter.real.cash.free.base.FragmentSwitcher;
import tallator.stepcounter.real.cash.free.db.query.StepRecord;
import tallator.stepcounter.real.cash.free.step.StepHelper;
import tallator.stepcounter.real.cash.free.config.ConfigProvider;
import tallator.stepcounter.real.cash.free.util.StatusBarUtil;

import java.util.Collection;

public class MainViewFun extends ContentActivity
    implements View.OnClickListener, TabSelectListener {

  /**
   * Order must match the tab views' order in the container, since a tab's child index picks its
   * fragment.
   */
  private static final Class[] fragmentClasses = new Class[] {
      ExerciseFrag.class, DailyFrag.class, MineFrag.class
  };

  FragmentSwitcher switcher;
  Fragment currentFragment;
  @BindView(R.id.container_main_tab) ViewGroup mTabContainer;

  @Override public void onCreate(Bundle state) {
    super.onCreate(state);

    switcher = new FragmentSwitcher(getContentActivity().getSupportFragmentManager());
    // Starts on the first fragment with no previous one, matching tab 0 being marked selected
    // below.
    currentFragment = switcher.switchFragment(
        R.id.container_main_frag, currentFragment, fragmentClasses[0]);

    int tabCount = mTabContainer.getChildCount();
    for (int i = 0; i < tabCount; i++) {
      View tab = mTabContainer.getChildAt(i);
      tab.setOnClickListener(this);
      if (i == 0) {
        tab.setSelected(true);
      }
    }

    // 监听步数变化
    observeSteps();

    StatusBarUtil.applyTransparent(getActivity());
  }

  private void observeSteps() {
    StepHelper.getInstance()
        .getTodayRecord()
        .observe(getContentActivity(), new Observer<StepRecord>() {
          @Override public void onChanged(StepRecord record) {
            handleRecord(record);
          }

          void handleRecord(StepRecord record) {
            if (record == null) {
              return;
            }

            long dayStart = record.getDayStart();
            // Every fragment is cast to BaseFragment, so each one the manager holds must be one.
            if (ConfigProvider.getAppPreferences().isNewDay(dayStart)) {
              Collection<Fragment> fragments = switcher.getManager().getFragments();
              for (Fragment f : fragments) {
                ((BaseFragment) f).onSetup();
              }
            }

            // Saved after the check on every non-null record, so isNewDay compares against the day
            // stored before this record.
            ConfigProvider.getAppPreferences().saveDayStart(dayStart);
          }
        });
  }

  @Override public void onClick(View v) {
    if (v.getParent() == mTabContainer) {
      switchTab(mTabContainer.indexOfChild(v));
    }
  }

  /**
   * index must name an existing tab child that also has an entry in fragmentClasses.
   */
  private void switchTab(int index) {
    View tab = mTabContainer.getChildAt(index);
    // Tapping the already selected tab does nothing, so its fragment is not switched again.
    if (tab.isSelected()) {
      return;
    }

    tab.setSelected(true);
    currentFragment = switcher.switchFragment(
        R.id.container_main_frag, currentFragment, fragmentClasses[index]);

    int tabCount = mTabContainer.getChildCount();
    for (int i = 0; i < tabCount; i++) {
      if (i == index) {
        continue;
      }
      mTabContainer.getChildAt(i).setSelected(false);
    }
  }

  @Override public void selectTab(int index) {
    switchTab(index);
  }

  @Override public void onDestroy() {
    super.onDestroy();

    // Removes the step observer registered in onCreate against the same activity.
    StepHelper.getInstance().getTodayRecord().removeObservers(getContentActivity());
  }
}
