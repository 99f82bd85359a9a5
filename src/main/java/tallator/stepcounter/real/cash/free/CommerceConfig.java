package tallator.stepcounter.real.cash.free;

import com.cs.bd.buychannel.c_2;

import flow.frame.adbridge.AdInfo;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.config.ConfigProvider;
import tallator.stepcounter.real.cash.free.config.LocalConfig;

/**
 * The app's commerce settings, handed to the ad, statistics and LuckyDog SDKs as their AdInfo.
 * Product code "200" and product id 430 are those of the buy-channel setting.
 */
public class CommerceConfig implements AdInfo {

    private static final CommerceConfig instance = new CommerceConfig();

    public static CommerceConfig getInstance() {
        return instance;
    }

    /**
     * Test-server mode: test ad placements and the ad SDK's test server. Off in this build.
     */
    public boolean isTrialMode() {
        return false;
    }

    /**
     * Logging is on when the local config forces it.
     */
    public boolean isLogEnabled() {
        return LocalConfig.getInstance().isForceLogEnable();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * The channel: the product code.
     */
    @Override
    public String getSourceId() {
        return "200";
    }

    /**
     * LuckyDog's cid: the product id.
     */
    @Override
    public String getPlacementId() {
        return "430";
    }

    /**
     * The buy channel the buy-channel SDK found.
     */
    @Override
    public String getUnitId() {
        return String.valueOf(c_2.a(App.getInstance()));
    }

    public String getDataChannel() {
        return App.getInstance().getString(R.string.cfg_commerce_data_channel);
    }

    /**
     * The product id of the 105 statistics.
     */
    @Override
    public int getAdType() {
        return App.getInstance().getResources().getInteger(R.integer.cfg_commerce_statistic_id_105);
    }

    @Override
    public long getTimestamp() {
        return ConfigProvider.getAppPreferences().getInstallTime();
    }

    /**
     * Where the user came from; not known here.
     */
    @Override
    public Integer getPriority() {
        return null;
    }
}
