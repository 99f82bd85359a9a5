/*
 * Service that logs its lifecycle calls and, on each start command, hands the intent to the daemon
 * client singleton for its service handling.
 */
package tallator.stepcounter.real.cash.free.service.daemon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.daemon.DaemonClient;

/*
 * 守护服务1
 *
 * */
public class DaemonService1 extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d("DaemonService1", "onCreate: ");
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.d("DaemonService1", "onBind: ");
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        LogUtils.d("DaemonService1", "onStartCommand: ");
        //调用SDK本身的深度防护
        DaemonClient.getInstance().handleServiceIntent( this, intent);
        // START_STICKY asks the system to recreate the service after killing it, calling
        // onStartCommand with a null intent when no start is pending.
        return Service.START_STICKY;
    }
}
