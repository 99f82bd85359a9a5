/*
 * Eager singleton that starts dual-process keep-alive through DaemonClient as soon as the class is
 * first used. The constructor calls prepare, then setConfig, then init with the App instance, so
 * the config is in place before the client starts. The config pairs the app's main process with
 * DaemonService1 and DaemonReceiver1, and a second process named with the ":daemon" suffix with
 * DaemonService2 and DaemonReceiver2.
 */
package tallator.stepcounter.real.cash.free.init;

import android.content.Context;

import com.cs.bd.daemon.DaemonClient;
import com.cs.bd.daemon.DaemonConfig;

import tallator.stepcounter.real.cash.free.App;
import tallator.stepcounter.real.cash.free.service.daemon.DaemonReceiver1;
import tallator.stepcounter.real.cash.free.service.daemon.DaemonReceiver2;
import tallator.stepcounter.real.cash.free.service.daemon.DaemonService1;
import tallator.stepcounter.real.cash.free.service.daemon.DaemonService2;

public class DaemonManager {

    private static final DaemonManager instance = new DaemonManager();

    public static DaemonManager getInstance() {
        return instance;
    }

    private DaemonManager() {
        DaemonClient.getInstance().prepare();
        DaemonClient.getInstance().setConfig(createDaemonConfig());
        DaemonClient.getInstance().init(App.getInstance());
    }

    // 双进程守护配置(进程名称，对应的要执行的服务类名，该服务类的广播接收器类名)
    private DaemonConfig createDaemonConfig() {
        final Context context = App.getInstance();
        // 创建Daemon配置
        DaemonConfig.ProcessConfig config1 = new DaemonConfig.ProcessConfig(context.getPackageName(),
                DaemonService1.class.getCanonicalName(),
                DaemonReceiver1.class.getCanonicalName());

        // The ":daemon" suffix is the separate process the second service and receiver run in.
        DaemonConfig.ProcessConfig config2 = new DaemonConfig.ProcessConfig(context.getPackageName() + ":daemon",
                DaemonService2.class.getCanonicalName(),
                DaemonReceiver2.class.getCanonicalName());

        DaemonConfig daemonConfig = new DaemonConfig(config1, config2);

        // 设置守护时间间隔
        daemonConfig.setInterval(5);

        return daemonConfig;
    }

}
