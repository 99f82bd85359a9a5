/*
 * Turns each connectivity-change broadcast into a connected flag from NetworkUtils, handed to
 * onConnectivityChanged.
 */
package flow.frame.broadcast;

import android.content.Context;
import android.content.Intent;

import flow.frame.util.NetworkUtils;

public class ConnectivityReceiver extends FilteredReceiver {
   public static final String TAG = "c";

   public ConnectivityReceiver() {
      super(TAG, "android.net.conn.CONNECTIVITY_CHANGE");
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      this.onConnectivityChanged(context, NetworkUtils.isNetworkAvailable(context));
   }

   /**
    * Does nothing by default; subclasses override it to react.
    */
   public void onConnectivityChanged(Context context, boolean isConnected) {
   }
}
