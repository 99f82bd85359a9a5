/*
 * Drives the claim screen. onCreate copies the launch extras into fields, fills the reward texts,
 * starts a four-second countdown that reveals the close button, and loads a banner chosen by
 * adPosition. Tapping the double button shows a rewarded video, waiting behind a loading dialog if
 * the video isn't ready yet. After the video closes, the flow requests user info and then a raffle
 * for eventId. On success this screen finishes and a new ClaimActivity opens with the fetched
 * amount plus rewardAmount, and with doubling turned off.
 */
package tallator.stepcounter.real.cash.free.activity.claim;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.luckydog.core.net.bean.Credits;
import com.cs.bd.luckydog.core.net.bean.LuckyDogBean;
import com.cs.bd.luckydog.core.net.request.ApiError;
import com.cs.bd.luckydog.core.api.request.RaffleRequest;
import com.cs.bd.luckydog.core.api.request.UserInfoRequest;
import com.cs.bd.luckydog.core.widget.CountDownTextView;

import flow.frame.ad.requester.AdRequestContext;
import flow.frame.ad.requester.AdRequester;
import flow.frame.async.ResultCallback;
import flow.frame.util.ToastUtils;
import flow.frame.callbacks.Callback;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.ad.AdManager;
import tallator.stepcounter.real.cash.free.ad.interstitial.InterstitialAdLoader;
import tallator.stepcounter.real.cash.free.ad.reward.RewardAdManager;
import tallator.stepcounter.real.cash.free.ad.reward.RewardRequester;
import tallator.stepcounter.real.cash.free.ads.source.BannerAdSource;
import tallator.stepcounter.real.cash.free.ads.source.MainBannerAd;
import tallator.stepcounter.real.cash.free.base.ContentActivity;
import tallator.stepcounter.real.cash.free.config.ConfigProvider;
import tallator.stepcounter.real.cash.free.luckydog.LuckyDogUserInfo;
import tallator.stepcounter.real.cash.free.luckydog.LuckyDogUserManager;
import tallator.stepcounter.real.cash.free.stats.StatsLogger;
import tallator.stepcounter.real.cash.free.ui.LoadingDialog;
import tallator.stepcounter.real.cash.free.guard.ClickGuard;
import tallator.stepcounter.real.cash.free.util.MoneyFormatter;

import java.net.ConnectException;

public class ClaimViewFun extends ContentActivity {
    @BindView(R.id.count_down_textView)
    CountDownTextView mCountDownTextView;
    @BindView(R.id.imageView_activity_close)
    ImageView mClose;
    @BindView(R.id.textView_reward_title)
    TextView mTitle;
    @BindView(R.id.textView_reward_double)
    TextView mDouble;
    @BindView(R.id.textView_coin_amount)
    TextView mCoin;
    @BindView(R.id.textView_money)
    TextView mMoney;
    @BindView(R.id.container_claim_ad)
    FrameLayout mContainer;

    /**
     * These launch values are copied from the Intent in onCreate. Each one defaults to 0 or false
     * when its extra is absent.
     */
    private int totalAmount;
    private int rewardAmount;
    private int eventId;
    private boolean showDouble;
    private int adPosition;
    private int rewardPosition;
    /**
     * showLoadingDialog replaces this on every call. The ad-state observers check isShowing on it,
     * so if the user cancels the dialog, a late outcome does nothing.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        totalAmount = intent.getIntExtra("total_amount", 0);
        rewardAmount = intent.getIntExtra("reward_amount", 0);
        eventId = intent.getIntExtra("event_id", 0);
        showDouble = intent.getBooleanExtra("show_double", false);
        adPosition = intent.getIntExtra("ad_position", 0);
        rewardPosition = intent.getIntExtra("reward_position", 0);
        // Both calls need the fields set above: initViews uses them for the texts, and
        // loadBannerAd uses adPosition.
        initViews();
        loadBannerAd();
    }

    private void initViews() {
        mClose.setVisibility(View.GONE);
        mCountDownTextView.setVisibility(View.VISIBLE);
        mCountDownTextView.reset();
        // The formatter shows whole seconds within the current minute. For example, 3500 ms left
        // gives 3500 % 60000 / 1000 = 3.
        mCountDownTextView.setFormatter(millisLeft -> String.format("%d", (int) (millisLeft % DateUtils.MINUTE_IN_MILLIS / 1000)));
        // The countdown runs for 4000 ms. The close button stays hidden until the complete
        // callback swaps it in for the countdown.
        mCountDownTextView.start(4000L);
        mCountDownTextView.setCompleteCallback(new Callback<CountDownTextView>() {
            @Override
            public void onCall(CountDownTextView view) {
                onComplete(view);
            }

            public void onComplete(CountDownTextView view) {
                mClose.setVisibility(View.VISIBLE);
                mCountDownTextView.setVisibility(View.GONE);
            }
        });
        // rewardAmount fills the title's format argument. totalAmount drives both the coin count
        // and the formatted money text.
        mTitle.setText(getContext().getString(R.string.claim_reward_title, rewardAmount));
        if (showDouble) {
            mDouble.setVisibility(View.VISIBLE);
        } else {
            mDouble.setVisibility(View.GONE);
        }
        mCoin.setText(String.valueOf(totalAmount));
        mMoney.setText(MoneyFormatter.format(getContext(), totalAmount));
    }

    private void loadBannerAd() {
        LogUtils.debug("ClaimViewFun", "showAd()");
        // adPosition 2 picks the common banner and logs position 2. Any other value picks the main
        // banner; 1 also may show an interstitial and logs 1, and every other value logs 3. The
        // screen relaunched after doubling passes 3.
        if (adPosition != 2) {
            LogUtils.debug("ClaimViewFun", "尝试展示MainBannerAd");
            AdManager.getMainBannerAd().load((requester, putBacks) -> {
                // The callback returns whether an ad view was actually added to mContainer, and
                // reports that back to the loader.
                View view = requester.makeAdView(mContainer, BannerAdSource.ALL_RENDERERS);
                if (view != null) {
                    mContainer.addView(view);
                } else {
                    LogUtils.debug("ClaimViewFun", "MainBannerAd view为null");
                }
                return view != null;
            });
            if (adPosition == 1) {//展示插屏
                // Without cached user info there is no current time for the counter. In that case
                // the method returns before the interstitial check, the increment and the
                // position-1 log.
                LuckyDogUserInfo userInfo = LuckyDogUserManager.getInstance().getUserInfoLiveData().getValue();
                if (userInfo == null) {
                    return;
                }
                // This check runs before the increment below, so the decision uses the count as it
                // stood on entry.
                maybeShowInterstitial(userInfo);
                ConfigProvider.getAppPreferences().incrementMainRewardTimes(userInfo.getCurrentTime());
                StatsLogger.logAdPosition("1");
            } else {//没有展示插屏
                StatsLogger.logAdPosition("3");
            }
        } else {
            LogUtils.debug("ClaimViewFun", "尝试展示CommonBannerAd");
            AdManager.getCommonBannerAd().load((requester, putBacks) -> {
                View view = requester.makeAdView(mContainer, BannerAdSource.ALL_RENDERERS);
                if (view != null) {
                    mContainer.addView(view);
                } else {
                    LogUtils.debug("ClaimViewFun", "CommonBannerAd view为null");
                }
                return view != null;
            });
            StatsLogger.logAdPosition("2");
        }
    }


    @OnClick(R.id.imageView_activity_close)
    @SuppressWarnings("unused")
    public void onCloseClick() {
        getHost().finish();
    }

    @OnClick(R.id.textView_reward_double)
    @SuppressWarnings("unused")
    public void onDoubleClick() {
        // Taps that ClickGuard reports as too fast are dropped, so a burst of taps starts one
        // video flow.
        if (ClickGuard.isFastClick()) {
            return;
        }
        // rewardPosition 1 logs 1, and every other value logs 2.
        if (rewardPosition == 1) {
            StatsLogger.logDoubleClick("1");
        } else {
            StatsLogger.logDoubleClick("2");
        }
        final RewardAdManager rewardManager = AdManager.getRewardAd();
        if (rewardManager.isLoaded()) {
            LogUtils.debug("ClaimViewFun", "clickSeeVideo:广告已经成功加载");
            showRewardVideo(rewardManager);
        } else {
            // 广告加载失败
            showLoadingDialog();
            ToastUtils.show(getContext(), R.string.claim_load_video);
            // The observer removes itself on the first value it receives, so one delivered state
            // decides the outcome. If the user has already cancelled the loading dialog, isShowing
            // is false and the value is ignored.
            rewardManager.getReadyState().observe(getContentActivity(), new android.arch.lifecycle.Observer<Boolean>() {
                @Override
                public void onChanged(Boolean ready) {
                    onLoaded(ready);
                }

                public void onLoaded(final Boolean isReady) {
                    rewardManager.getReadyState().removeObserver(this);//移除监听
                    if (loadingDialog.isShowing() && isReady) {
                        showRewardVideo(rewardManager);
                        loadingDialog.dismiss();
                    } else if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        ToastUtils.show(getContext(), R.string.claim_load_video_failure);
                    }

                }
            });
        }
    }

    private void showRewardVideo(RewardAdManager rewardManager) {
        RewardRequester rewardRequester = rewardManager.getRequester();
        // The close listener is set on the requester just before showing, so closing this video
        // continues the flow through onRewardAdClosed.
        rewardRequester.setListener(new AdRequestContext.Listener() {
            @Override
            public void onClosed(AdRequestContext context) {
                super.onClosed(context);
                LogUtils.debug("ClaimViewFun", "onAdClosed");
                onRewardAdClosed();
            }
        });
        rewardRequester.showReward(getActivity());
    }

    /**
     * 奖励广告关闭
     */
    private void onRewardAdClosed() {
        final MainBannerAd bannerAd = AdManager.getMainBannerAd();

        // The doubling request goes ahead only once the main banner reports loaded. Otherwise it
        // waits on the banner's loading state behind a dialog, with the same self-removing
        // observer pattern used in onDoubleClick.
        if (bannerAd.isLoaded()) {
            LogUtils.debug("ClaimViewFun", "广告加载成功");
            /*加倍领取*/
            requestUserInfo();
        } else {
            LogUtils.debug("ClaimViewFun", "广告加载失败,监听广告加载过程");
            showLoadingDialog();
            bannerAd.getLoadingState().observe(getContentActivity(), new android.arch.lifecycle.Observer<Boolean>() {
                @Override
                public void onChanged(Boolean loaded) {
                    onLoaded(loaded);
                }

                public void onLoaded(final Boolean loaded) {
                    bannerAd.getLoadingState().removeObserver(this);//移除监听
                    if (loadingDialog.isShowing() && loaded) {
                        requestUserInfo();
                        loadingDialog.dismiss();
                    } else if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        ToastUtils.show(getContext(), R.string.claim_failure);
                    }
                }
            });
        }
    }

    private void showLoadingDialog() {
        loadingDialog = new LoadingDialog(getHost());
        // The dialog is cancelable, so the user can back out while waiting. The pending observers
        // then see isShowing false and skip both the request and the failure toast.
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }


    private void requestUserInfo() {
        // This request runs its callbacks on the UI thread. It shows its own LoadingDialog through
        // a controller, separate from the loadingDialog field.
        new UserInfoRequest().toTask().builder().onUiThread().withLoading
                (new LoadingDialog(getHost()).getController()).setCallback(new ResultCallback<Credits>() {
            @Override
            public void onSuccess(Credits credits) {
                super.onSuccess(credits);
                if (credits == null) {
                    LogUtils.debug("ClaimViewFun", "获取用户信息失败, userInfoV2为null");
                    ToastUtils.show(getContext(), R.string.claim_double_reward_failure);
                    return;
                }

                LogUtils.debug("ClaimViewFun", "获取用户信息成功");
                // The fetched balance, with the doubled reward, becomes the total shown on the
                // next claim screen.
                exchangeReward(credits.getAmount());


                // The success stat is logged only after exchangeReward has been started. A null
                // body returns earlier without logging a result. Failures log 2 for a
                // ConnectException and 3 for anything else.
                StatsLogger.logUserInfoResult("1");
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                LogUtils.error("ClaimViewFun", "获取用户信息失败", e);
                ToastUtils.show(getContext(), R.string.claim_double_reward_failure);

                StatsLogger.logUserInfoResult(e instanceof ConnectException ? "2" : "3");
            }
        }).execute();
    }


    private void exchangeReward(final int amount) {
        // The raffle covers the single event this screen was opened for.
        RaffleRequest raffle = new RaffleRequest(new int[]{eventId});
        raffle.toTask().builder().onUiThread().setCallback
                (new ResultCallback<LuckyDogBean>() {
                    @Override
                    public void onSuccess(LuckyDogBean result) {
                        super.onSuccess(result);
                        if (result == null) {
                            LogUtils.debug("ClaimViewFun", "兑换失败,raffleResp为null");

                            ToastUtils.show(getContext(), R.string.claim_double_reward_failure);
                            return;
                        }
                        LogUtils.debug("ClaimViewFun", "兑换成功");
                        // This screen finishes, then a replacement opens with adPosition 3 (main
                        // banner, no interstitial) and showDouble false, so the doubled screen
                        // offers no second doubling. Example: amount 500 with rewardAmount 100
                        // opens a screen showing 600.
                        getActivity().finish();
                        /*跳转到加倍领取界面*/
                        ClaimActivity.start(getContext(), amount + rewardAmount, rewardAmount, eventId, false, 3, 6);
                        LuckyDogUserManager.getInstance().refreshUserInfo();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        LogUtils.error("ClaimViewFun", "兑换失败", e);
                        // Error code 10014 gets the claim_failure_limit toast. Any other failure
                        // gets the generic double-reward failure toast.
                        if (ApiError.hasCode(e, 10014)) {
                            // 弹出超过限制toast
                            ToastUtils.show(getContext(), R.string.claim_failure_limit);
                        } else {
                            ToastUtils.show(getContext(), R.string.claim_double_reward_failure);
                        }
                    }
                }).execute();
    }

    /**
     * This is the interstitial's load callback. It shows the ad and always returns true.
     */
    private boolean showInterstitial(AdRequester requester, boolean[] putBacks) {
        // 执行插屏广告展示
        requester.show(getActivity(), getContext());
        return true;
    }

    private void maybeShowInterstitial(final LuckyDogUserInfo userInfo) {
        // An interstitial is considered only when the stored count modulo 5 equals 1. For example,
        // counts 1, 6 and 11 pass, while 0, 2 and 5 return early.
        if (ConfigProvider.getAppPreferences().getMainRewardTimes(userInfo.getCurrentTime()) % 5 != 1) {
            return;
        }

        final InterstitialAdLoader interstitialLoader = AdManager.getInterstitialAd();
        // Nothing is shown when the loader isn't ready, but the caller still increments the count
        // afterwards.
        if (interstitialLoader.isReady()) {
            LogUtils.debug("ClaimViewFun", "插屏广告加载成功");
            interstitialLoader.load(this::showInterstitial);
        } else {
            LogUtils.debug("ClaimViewFun", "插屏广告加载失败");
        }
    }
}
