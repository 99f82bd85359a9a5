/*
 * Settings screen content whose rows log stats events and then open another screen: user info, the
 * feedback form, or an in-app web page with one of the two policy documents. Row clicks reach
 * these methods through the generated binding. Each row is marked optional, so a layout without a
 * row leaves its handler unwired instead of failing to bind.
 */
package tallator.stepcounter.real.cash.free.activity.setting;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import tallator.stepcounter.real.cash.free.activity.feedback.FeedbackLauncher;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.activity.userinfo.UserInfoLauncher;
import tallator.stepcounter.real.cash.free.activity.web.WebLauncher;
import tallator.stepcounter.real.cash.free.base.ContentActivity;
import tallator.stepcounter.real.cash.free.stats.StatsLogger;
import tallator.stepcounter.real.cash.free.widget.TitleBar;

public class SettingFun extends ContentActivity {
  @BindView(R.id.titleBar_setting) TitleBar mTitleBar;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The back button finishes the activity that hosts this content.
    mTitleBar.setBackClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getActivity().finish();
      }
    });
  }

  @OnClick(R.id.textView_setting_user_info)
  @Optional
  public void onUserInfoClick() {
    StatsLogger.logUserInfoClick();
    StatsLogger.logUserInfoEntrance(3);
    UserInfoLauncher.start(getActivity());
  }

  @OnClick(R.id.textView_setting_feedback)
  @Optional
  public void onFeedbackClick() {
    // Unlike the other rows, feedback logs no stats event. It opens the app's own form.
    FeedbackLauncher.start(getContext());
  }

  @OnClick(R.id.textView_setting_privacy_policy)
  @Optional
  public void onPrivacyPolicyClick() {
    StatsLogger.logPrivacyPolicyClick();
    // The title comes from resources, so the web screen shows it in the current locale, while the
    // address is fixed.
    String title = getContext().getString(R.string.privacy_policy);
    String url = "https://docs.qq.com/doc/PRIVACY_POLICY_DOC_ID";
    WebLauncher.start(getContext(), title, url);
  }

  @OnClick(R.id.textView_setting_user_policy)
  @Optional
  public void onUserPolicyClick() {
    StatsLogger.logUserPolicyClick();
    String title = getContext().getString(R.string.user_policy);
    String url = "https://docs.qq.com/doc/USER_POLICY_DOC_ID";
    WebLauncher.start(getContext(), title, url);
  }
}
