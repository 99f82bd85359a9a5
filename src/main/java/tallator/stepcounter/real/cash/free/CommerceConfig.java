/*
 * Supplies commerce settings through the AdInfo interface from a single instance created eagerly.
 * Every getter reads a fresh value on each call, from the application's resources, local config,
 * app preferences or the buy-channel helper, so App.getInstance must already be set when any
 * getter is called.
 */
package tallator.stepcounter.real.cash.free;

import android.content.res.Resources;

import com.cs.bd.buychannel.c_2;

import flow.frame.adbridge.AdInfo;
import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.config.ConfigProvider;
import tallator.stepcounter.real.cash.free.config.LocalConfig;

/**
 * The app's commerce settings, handed to the ad, statistics and LuckyDog SDKs: the ids come from
 * the cfg_commerce resources, the unit id is the buy channel, the log switch is LocalConfig's.
 */
public class CommerceConfig implements AdInfo {

    private static final CommerceConfig instance = new CommerceConfig();

    public static CommerceConfig getInstance() {
        return instance;
    }

    /**
     * Goes through App.getInstance, which attachBaseContext sets, so a call made before the
     * application attaches throws a NullPointerException.
     */
    private static Resources resources() {
        return App.getInstance().getResources();
    }

    public boolean isTrialMode() {
        return resources().getBoolean(R.bool.cfg_commerce_trial_mode);
    }

    public boolean isLogEnabled() {
        return LocalConfig.getInstance().isForceLogEnable();
    }

    @Override
    public boolean isEnabled() {
        // Always reports enabled, because no setting switches it off.
        return true;
    }

    @Override
    public String getSourceId() {
        return resources().getString(R.string.cfg_commerce_source_id);
    }

    @Override
    public String getPlacementId() {
        return resources().getString(R.string.cfg_commerce_cid);
    }

    // buychannel
    @Override
    public String getUnitId() {
        return String.valueOf(c_2.a(App.getInstance()));
    }

    @Override
    public int getAdType() {
        return resources().getInteger(R.integer.cfg_commerce_statistic_id_105);
    }

    @Override
    public long getTimestamp() {
        // The install time recorded in app preferences serves as the timestamp.
        return ConfigProvider.getAppPreferences().getInstallTime();
    }

    @Override
    public Integer getPriority() {
        return null;
    }

    public String getDataChannel() {
        return resources().getString(R.string.cfg_commerce_data_channel);
    }
}
