/*
 * Eager singleton that starts the statistics SDK once, on first use. It must call init, with the
 * package name, a channel string and a content provider authority built from the package name,
 * before getInstance. After that it sets the debug flag from CommerceConfig.
 */
package tallator.stepcounter.real.cash.free.init;

import com.cs.statistic.StatisticsSdk;

import tallator.stepcounter.real.cash.free.App;
import tallator.stepcounter.real.cash.free.CommerceConfig;

public class StatisticsInitializer {

    private static final StatisticsInitializer instance = new StatisticsInitializer();

    public static StatisticsInitializer getInstance() {
        return instance;
    }

    private StatisticsInitializer() {

        final String packageName = App.getInstance().getPackageName();
        // The provider authority is the package name plus ".staticsdkprovider", so it has to match
        // the authority of the provider declared for this package.
        StatisticsSdk.init(packageName, "channel200", packageName + ".staticsdkprovider");

        StatisticsSdk statisticSDK = StatisticsSdk.getInstance(App.getInstance());
        statisticSDK.setDebug(CommerceConfig.getInstance().isLogEnabled());
    }
}
