/*
 * Wires SettingFun's views. The title bar is required, while the four rows are looked up
 * optionally and each gets a listener that forwards to its handler only if the row exists. Each
 * row that is found is kept in a field so unbind can detach its listener. Unbind then clears
 * everything and may run only once.
 */
package tallator.stepcounter.real.cash.free.activity.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.widget.TitleBar;

public class SettingFun_ViewBinding implements Unbinder {
  private SettingFun target;

  /**
   * Row views are held only so their listeners can be detached on unbind; each stays null when its
   * row is absent from the layout.
   */
  private View userInfoView;

  private View feedbackView;

  private View privacyPolicyView;

  private View userPolicyView;

  public SettingFun_ViewBinding(final SettingFun target, View source) {
    this.target = target;

    // Throws at bind time when the title bar is missing, because it is a required binding.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar_setting, "field 'mTitleBar'", TitleBar.class);
    View view;
    view = source.findViewById(R.id.textView_setting_user_info);
    if (view != null) {
      userInfoView = view;
      // The debouncing listener drops clicks repeated in quick succession, so one tap opens one
      // screen.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onUserInfoClick();
        }
      });
    }
    view = source.findViewById(R.id.textView_setting_feedback);
    if (view != null) {
      feedbackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onFeedbackClick();
        }
      });
    }
    view = source.findViewById(R.id.textView_setting_privacy_policy);
    if (view != null) {
      privacyPolicyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onPrivacyPolicyClick();
        }
      });
    }
    view = source.findViewById(R.id.textView_setting_user_policy);
    if (view != null) {
      userPolicyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onUserPolicyClick();
        }
      });
    }
  }

  @Override
  public void unbind() {
    SettingFun target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;

    // These null checks mirror the optional lookups: a row that was absent never received a
    // listener.
    if (userInfoView != null) {
      userInfoView.setOnClickListener(null);
      userInfoView = null;
    }
    if (feedbackView != null) {
      feedbackView.setOnClickListener(null);
      feedbackView = null;
    }
    if (privacyPolicyView != null) {
      privacyPolicyView.setOnClickListener(null);
      privacyPolicyView = null;
    }
    if (userPolicyView != null) {
      userPolicyView.setOnClickListener(null);
      userPolicyView = null;
    }
  }
}
