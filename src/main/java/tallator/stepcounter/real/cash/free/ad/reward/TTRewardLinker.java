/*
 * Bridges the TT reward video SDK's callbacks into AdCallbackHolder notifications. One instance is
 * the load listener and, once an ad arrives, that ad's interaction listener, so it follows the ad
 * from request to close. A load error becomes notifyFailed with its code, and a load becomes
 * setData then notifyLoaded(false). Show, bar click, close and video completion map to
 * notifyShown, notifyClicked, notifyClosed and notifyCompleted.
 */
package tallator.stepcounter.real.cash.free.ad.reward;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.luckydog.core.adpool.AdCallbackHolder;

public class TTRewardLinker extends AdCallbackHolder implements TTAdNative.RewardVideoAdListener, TTRewardVideoAd.RewardAdInteractionListener {

    /**
     * Package-private, so only code in this package, such as TTRewardAdapter, creates it.
     */
    TTRewardLinker() {
        super("TTRewardLinker");
    }

    @Override
    public void onError(int code, String message) {
        LogUtils.log("TTRewardLinker", "onError: 加载失败， code =" + code + ", msg=" + message);
        // Only the code is forwarded; the message is just logged.
        notifyFailed(code);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        LogUtils.log("TTRewardLinker", "onRewardVideoAdLoad: ");
        // The ad is stored before the load is announced below.
        setData(ad);
        // Routes this ad's playback events back to this same linker.
        ad.setRewardAdInteractionListener(this);
        notifyLoaded(false);
    }

    @Override
    public void onRewardVideoCached() {
        // Only logged, so readiness is announced at load time and does not wait for video caching.
        LogUtils.log("TTRewardLinker", "onRewardVideoCached: ");
    }

    @Override
    public void onAdShow() {
        LogUtils.log("TTRewardLinker", "onAdShow: ");
        notifyShown();
    }

    @Override
    public void onAdVideoBarClick() {
        LogUtils.log("TTRewardLinker", "onAdVideoBarClick: ");
        notifyClicked();
    }

    @Override
    public void onAdClose() {
        LogUtils.log("TTRewardLinker", "onAdClose: ");
        notifyClosed();
    }

    @Override
    public void onVideoComplete() {
        LogUtils.log("TTRewardLinker", "onVideoComplete: ");
        // Completion is forwarded as notifyCompleted; reward verification, skip and video errors
        // are only logged.
        notifyCompleted();
    }

    @Override
    public void onVideoError() {
        // A playback error sends no notification.
        LogUtils.log("TTRewardLinker", "onVideoError: ");
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        LogUtils.log("TTRewardLinker", "onRewardVerify: ");
    }

    @Override
    public void onSkippedVideo() {
        LogUtils.log("TTRewardLinker", "onSkippedVideo: ");
    }
}
