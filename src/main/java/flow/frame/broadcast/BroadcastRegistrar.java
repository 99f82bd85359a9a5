/*
 * Registers receivers and sends intents through either the system-wide broadcast mechanism or the
 * in-process LocalBroadcastManager, chosen by a flag. Each kind is a lazily created singleton that
 * keeps the application context. A context passed after the first call is therefore ignored.
 * createFilter builds an IntentFilter from action strings and refuses an empty action list.
 */
package flow.frame.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import flow.frame.util.ObjectUtils;

public class BroadcastRegistrar {
   public static ReceiverRegistrar getRegistrar(Context context, boolean isLocal) {
      // true selects the in-process registrar, so broadcasts never leave the app; false registers
      // with the system.
      return isLocal?LocalBroadcastRegistrar.getInstance(context):GlobalBroadcastRegistrar.getInstance(context);
   }

   public static IntentFilter createFilter(String... actions) {
      // An empty or missing action list throws IllegalArgumentException instead of returning a
      // filter that matches nothing.
      if(ObjectUtils.isEmpty(actions)) {
         throw new IllegalArgumentException();
      } else {
         IntentFilter filter = new IntentFilter();
         for(String action : actions) {
            filter.addAction(action);
         }

         return filter;
      }
   }

   private static class GlobalBroadcastRegistrar extends ReceiverRegistrar {
      private static volatile GlobalBroadcastRegistrar instance;

      private GlobalBroadcastRegistrar(Context context) {
         super(context);
      }

      public static GlobalBroadcastRegistrar getInstance(Context context) {
         if(instance == null) {
            synchronized(GlobalBroadcastRegistrar.class) {
               if(instance == null) {
                  instance = new GlobalBroadcastRegistrar(context);
               }
            }
         }

         return instance;
      }

      @Override
      public void register(BroadcastReceiver receiver, IntentFilter filter) {
         // Uses the application context, so the registration outlives any single activity.
         context.registerReceiver(receiver, filter);
      }

      @Override
      public void send(Intent intent) {
         context.sendBroadcast(intent);
      }
   }

   private static class LocalBroadcastRegistrar extends ReceiverRegistrar {
      private static volatile LocalBroadcastRegistrar instance;
      private LocalBroadcastManager localManager;

      LocalBroadcastRegistrar(Context context) {
         super(context);
         // LocalBroadcastManager is fetched for the application context, which keeps every local
         // registration in one process-wide manager.
         this.localManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
      }

      public static LocalBroadcastRegistrar getInstance(Context context) {
         if(instance == null) {
            synchronized(LocalBroadcastRegistrar.class) {
               if(instance == null) {
                  instance = new LocalBroadcastRegistrar(context);
               }
            }
         }

         return instance;
      }

      @Override
      public void register(BroadcastReceiver receiver, IntentFilter filter) {
         localManager.registerReceiver(receiver, filter);
      }

      @Override
      public void send(Intent intent) {
         localManager.sendBroadcast(intent);
      }
   }

   public abstract static class ReceiverRegistrar {
      protected final Context context;

      ReceiverRegistrar(Context context) {
         // Storing the application context avoids holding on to an activity passed in by a caller.
         this.context = context.getApplicationContext();
      }

      public abstract void register(BroadcastReceiver receiver, IntentFilter filter);

      public abstract void send(Intent intent);
   }
}
