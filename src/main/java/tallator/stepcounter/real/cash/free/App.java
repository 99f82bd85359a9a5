/*
 * Starts the app's services when a process starts. attachBaseContext records the Application
 * instance for global access, and onCreate starts the daemon in every process and the other
 * singletons only in the main process, ending with the step service. The getInstance calls are
 * made for their side effects, so their order is the start order.
 */
package tallator.stepcounter.real.cash.free;

import android.app.Application;
import android.content.Context;

import com.cs.bd.luckydog.core.util.ProcessHelper;

import tallator.stepcounter.real.cash.free.buychannel.BuyChannelHelper;
import tallator.stepcounter.real.cash.free.init.AdSdkManager;
import tallator.stepcounter.real.cash.free.init.DaemonManager;
import tallator.stepcounter.real.cash.free.init.StatisticsInitializer;
import tallator.stepcounter.real.cash.free.init.UmengHelper;
import tallator.stepcounter.real.cash.free.luckydog.LuckyDogUserManager;
import tallator.stepcounter.real.cash.free.service.step.StepService;
import tallator.stepcounter.real.cash.free.util.AppForegroundMonitor;

/**
 * The application. Its instance is set in attachBaseContext, before any onCreate reads it.
 */
public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    /**
     * The daemon starts in every process; the rest only in the main one: statistics first, then
     * the buy channel that the ad and LuckyDog setups read.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        DaemonManager.getInstance();
        // Other processes return here, so nothing below may be needed outside the main process.
        if (!ProcessHelper.isMainProcess(this)) {
            return;
        }
        StatisticsInitializer.getInstance();
        BuyChannelHelper.getInstance();
        AdSdkManager.getInstance();
        UmengHelper.getInstance();
        LuckyDogUserManager.getInstance();
        // Registering here, inside onCreate, lets the monitor hear the lifecycle callbacks of
        // every activity created afterwards.
        registerActivityLifecycleCallbacks(AppForegroundMonitor.getInstance());
        StepService.start(this);
    }
}
