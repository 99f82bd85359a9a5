/*
 * Reward ad options that reach RewardRequester.showReward must extend this, since that method
 * casts the record's adOption here to call showAd.
 */
package tallator.stepcounter.real.cash.free.ad.reward;

import android.app.Activity;

import flow.frame.ad.AdConfig;
import flow.frame.ad.base.AdOption;
import flow.frame.ad.requester.AdRecord;

public abstract class RewardAdAdapterBase extends AdOption {

    public RewardAdAdapterBase(String name, AdConfig... configs) {
        super(name, configs);
    }

    public abstract void showAd(Activity activity, AdRecord targetRecord);
}
