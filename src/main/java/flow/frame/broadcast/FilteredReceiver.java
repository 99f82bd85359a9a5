/*
 * Base receiver that carries its own IntentFilter and a log tag and registers itself through
 * BroadcastRegistrar. Subclasses pass actions or a ready filter, can adjust the filter in
 * configureFilter, and override onReceive.
 */
package flow.frame.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import flow.frame.util.FlowLog;

public abstract class FilteredReceiver extends BroadcastReceiver {
   private final IntentFilter filter;
   private final String tag;
   private boolean isLocal;
   private boolean registered;

   public FilteredReceiver(String tag, String... actions) {
      // createFilter rejects an empty action list here, at construction time, before the filter
      // constructor runs.
      this(tag, BroadcastRegistrar.createFilter(actions));
   }

   public FilteredReceiver(String tag, IntentFilter filter) {
      this.tag = tag;
      this.filter = filter;
      // Runs inside the constructor, so a subclass override sees its own fields still
      // uninitialized.
      this.configureFilter(filter);
   }

   public void register(Context context) {
      FlowLog.info(this.tag, "register: ", this.getClass().getSimpleName());
      // A filter passed in directly may have no actions, so registration fails fast with
      // IllegalStateException.
      if(this.filter.countActions() == 0) {
         throw new IllegalStateException("IntentFilter has no actions");
      } else {
         BroadcastRegistrar.ReceiverRegistrar registrar = BroadcastRegistrar.getRegistrar(context, this.isLocal);
         registrar.register(this, this.filter);
         this.registered = true;
      }
   }

   protected void configureFilter(IntentFilter filter) {
   }

   @Override
   public void onReceive(Context context, Intent intent) {
   }
}
