/*
 * Eager singleton that configures and starts the ad SDK once, the first time the class is used.
 * The constructor sets the test-server and logging flags from CommerceConfig, builds ClientParams
 * from the config's unit id, the stored install time and the enabled flag, and starts the SDK with
 * the statistics channel and the config's source id. AdSdkHelper is set up only after that.
 * App.getInstance() must already return the application when this class loads.
 */
package tallator.stepcounter.real.cash.free.init;

import com.cs.bd.ad.AdSdkApi;
import com.cs.bd.ad.params.ClientParams;
import com.cs.statistic.StatisticsSdk;

import tallator.stepcounter.real.cash.free.App;
import tallator.stepcounter.real.cash.free.CommerceConfig;
import tallator.stepcounter.real.cash.free.ad.AdSdkHelper;
import tallator.stepcounter.real.cash.free.config.ConfigProvider;

public class AdSdkManager {

    private static final AdSdkManager instance = new AdSdkManager();

    public static AdSdkManager getInstance() {
        return instance;
    }

    private AdSdkManager() {
        App application = App.getInstance();
        // The test-server and log flags are set before initSdk so that SDK startup already uses
        // them.
        AdSdkApi.setTestServer(CommerceConfig.getInstance().isTrialMode());

        AdSdkApi.setLogEnabled(CommerceConfig.getInstance().isLogEnabled());

        // SDK初始化
        final String channel = StatisticsSdk.getChannel(application);
        final String gmStatUserCode = CommerceConfig.getInstance().getSourceId();
        ClientParams strategyBean = new ClientParams(CommerceConfig.getInstance().getUnitId(),
                ConfigProvider.getAppPreferences().getInstallTime(), CommerceConfig.getInstance().isEnabled());

        Integer priority = CommerceConfig.getInstance().getPriority();
        // Priority is optional: when the config gives null, none is set and the SDK keeps its own
        // default.
        if (priority != null) {
            strategyBean.setPriority(priority.toString());
        }

        AdSdkApi.initSdk(application, "tallator.stepcounter.cash.free.real", channel, "", gmStatUserCode, strategyBean);

        AdSdkHelper.init(App.getInstance());
    }

    /**
     * Re-applies only the test-server flag; the unit id, channel and other values passed at
     * startup are not refreshed.
     */
    public void updateAdConfig() {
        AdSdkApi.setTestServer(CommerceConfig.getInstance().isTrialMode());
    }
    
}
