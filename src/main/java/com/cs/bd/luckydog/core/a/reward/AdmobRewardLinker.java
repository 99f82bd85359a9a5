package com.cs.bd.luckydog.core.a.reward;

import com.cs.bd.luckydog.core.adpool.AdCallbackHolder;
import com.cs.bd.luckydog.core.util.LuckyDogLog;
import com.facebook.ads.AudienceNetworkActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * One shared instance, set by AdmobRewardOpt as listener on Admob's shared rewarded video object.
 */
public class AdmobRewardLinker extends AdCallbackHolder implements RewardedVideoAdListener {
    public static final AdmobRewardLinker instance = new AdmobRewardLinker();

    public AdmobRewardLinker() {
        super("AdmobRewardLinker");
        LuckyDogLog.logInfo(tag, "AdmobRewardLinker: 创建实例");
        try {
            // Registration failure is only printed; construction still completes.
            listenForClose("AdmobRewardLinker", AudienceNetworkActivity.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
