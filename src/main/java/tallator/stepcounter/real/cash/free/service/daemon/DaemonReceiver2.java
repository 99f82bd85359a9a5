/*
 * Broadcast receiver that only logs each broadcast it receives; unlike DaemonReceiver1, it passes
 * nothing to the daemon client.
 */
package tallator.stepcounter.real.cash.free.service.daemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cs.bd.commerce.util.LogUtils;

/*
 * 守护广播2
 *
 * */
public class DaemonReceiver2 extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.d("DaemonReceiver2", "onReceive: ");

    }
}
