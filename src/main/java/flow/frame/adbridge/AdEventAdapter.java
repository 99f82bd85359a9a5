/*
 * Bridges AdEventSink events to an ad SDK listener: success wraps the single ad in a result bean,
 * and errors, loads, clicks and shows are forwarded unchanged. Close events alone go to the
 * AdCallback instead of the SDK listener.
 */
package flow.frame.adbridge;

import com.cs.bd.ad.model.result.AdResultBean;
import com.cs.bd.ad.sdk.callback.AdSdkListener;

import java.util.Collections;

public class AdEventAdapter implements AdContracts.AdEventSink {
   private final AdSdkListener sender;
   private final AdContracts.AdSourceIds info;
   private final AdContracts.AdCallback callback;

   public AdEventAdapter(AdSdkListener sender, AdContracts.AdSourceIds info, AdContracts.AdCallback callback) {
      this.sender = sender;
      this.info = info;
      this.callback = callback;
   }

   @Override
   public void onSuccess(Object ad) {
      AdResultBean result = new AdResultBean();
      // The ad is stored as a one-element list under the ad unit id, so an AdSourceInfo source
      // without a unit id files it under "".
      result.setAds(this.info.getAdUnitId(), Collections.singletonList(ad));
      sender.onAdResult(result);
   }

   @Override
   public void onErrorCode(int errorCode) {
      sender.onErrorCode(errorCode);
   }

   @Override
   public void onLoaded(Object ad) {
      sender.onLoaded(ad);
   }

   @Override
   public void onClick(Object ad) {
      sender.onClick(ad);
   }

   @Override
   public void onShow(Object ad) {
      sender.onShow(ad);
   }

   @Override
   public void onClose(Object ad) {
      callback.onClose(ad);
   }
}
