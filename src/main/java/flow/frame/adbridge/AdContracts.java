/*
 * Contracts for loading and showing ads: an AdLoader is configured and loaded, results come back
 * through AdCallback, and an AdInitializer reports SDK events into an AdEventSink using the ids
 * from AdSourceIds. In this package, AdEventAdapter implements the sink, MainThreadAdListener
 * feeds an AdCallback on the main thread, and AdSourceInfo supplies the ids. Loaded ads travel as
 * AdPayload key/data pairs, which prepareAd and showAd accept.
 */
package flow.frame.adbridge;

import android.content.Context;

import flow.frame.ad.AdConfig;
import flow.frame.ad.AdResponse;
import flow.frame.ad.AdSettings;

public interface AdContracts {
   void init(Context context, AdInfo info);

   AdLoader createLoader(Context context, AdInfo info);

   void prepareAd(Context context, AdPayload payload);

   void showAd(Context context, AdPayload payload);

   long getCacheTime(Context context, AdInfo info);

   void setDebug(boolean debug);

   public interface AdSourceIds {
      String getSourceInitId();

      String getAdUnitId();
   }

   public interface AdPayload {
      String getKey();

      Object getData();
   }

   public interface AdCallback {
      void onErrorCode(int errorCode);

      void onAdLoaded(AdPayload payload);

      void onResult(Object ad);

      /**
       * Receives the loaded payload together with a flag telling whether it came from cache.
       */
      void onAdLoadedFromCache(boolean isFromCache, AdPayload payload);

      void onImpression(Object ad);

      void onClick(Object ad);

      void onClose(Object ad);
   }

   public interface AdEventSink {
      void onSuccess(Object ad);

      void onErrorCode(int errorCode);

      void onLoaded(Object ad);

      void onShow(Object ad);

      void onClick(Object ad);

      void onClose(Object ad);
   }

   public interface AdInitializer {
      /**
       * The sink is where the initializer reports success, errors and lifecycle events for the
       * source named by ids.
       */
      void initialize(Context context, AdEventSink sink, AdSourceIds ids);
   }

   public interface AdLoader {
      void setLoadCount(int count);

      void loadAd(AdConfig config);

      void loadAdWithSettings(AdConfig config, AdInitializer initializer);

      void handleResponse(AdResponse response);

      void applySettings(AdSettings settings);

      void load(AdCallback callback);

      void loadAds(AdConfig... configs);
   }
}
