/*
 * Service that only logs its lifecycle calls; unlike DaemonService1 it passes no intent to the
 * daemon client, refuses binding, and asks the system to restart it after it is killed.
 */
package tallator.stepcounter.real.cash.free.service.daemon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cs.bd.commerce.util.LogUtils;

/*
 * 守护服务2
 *
 * */
public class DaemonService2 extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d("DaemonService2", "onCreate: ");
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.d("DaemonService2", "onBind: ");
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        LogUtils.d("DaemonService2", "onStartCommand: ");
        return Service.START_STICKY;
    }
}
