/*
 * Hook for ad events and per-option permission checks; DEFAULT ignores events and allows every
 * option.
 */
package flow.frame.adbridge;

import android.content.Context;

import flow.frame.ad.base.AdOption;

public interface AdEventListener {
   AdEventListener DEFAULT = new AdEventListener(){
      @Override
      public void onAdEvent(Context context, int eventId, long timestamp) {}

      @Override
      public boolean isAllowed(AdOption option) {
         return true;
      }
   };

   void onAdEvent(Context context, int eventId, long timestamp);

   boolean isAllowed(AdOption option);
}
