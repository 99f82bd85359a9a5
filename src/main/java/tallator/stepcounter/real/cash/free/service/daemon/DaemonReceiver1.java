/*
 * Broadcast receiver that logs each broadcast it receives and hands the intent, together with
 * itself, to the daemon client singleton for its receiver handling.
 */
package tallator.stepcounter.real.cash.free.service.daemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.daemon.DaemonClient;

/*
 * 守护广播1
 *
 * */
public class DaemonReceiver1 extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.d("DaemonReceiver1", "onReceive: ");
        //调用SDK本身的深度防护
        DaemonClient.getInstance().handleReceiverIntent(this, intent);
    }
}
