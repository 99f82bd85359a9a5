/*
 * Adapts SDK ad-load callbacks to an AdContracts.AdCallback and makes sure each callback reaches
 * it on the main thread. When the SDK calls from the main thread the callback is delivered at
 * once, in the same call. From any other thread it is posted through ThreadUtils and runs later.
 * Module beans are wrapped in AdSourceAdapter before delivery, so the callback only sees AdPayload
 * objects.
 */
package flow.frame.adbridge;

import com.cs.bd.ad.bean.AdModuleBean;
import com.cs.bd.ad.loader.listener.AdLoadListener;

import flow.frame.task.ThreadUtils;

public class MainThreadAdListener implements AdLoadListener {
   private final AdContracts.AdCallback listener;

   public MainThreadAdListener(AdContracts.AdCallback listener) {
      this.listener = listener;
   }

   @Override
   public void onAdLoadedFromCache(final boolean isFromCache, final AdModuleBean sourceAd) {
      // The same main-thread check appears in each callback: delivered inline when already on the
      // main thread, otherwise posted.
      if(ThreadUtils.isMainThread()) {
         this.listener.onAdLoadedFromCache(isFromCache, new AdSourceAdapter(sourceAd));
      } else {
         ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
               // The adapter is created inside the posted task, so wrapping happens on the main
               // thread when the task runs.
               MainThreadAdListener.this.listener.onAdLoadedFromCache(isFromCache, new AdSourceAdapter(sourceAd));
            }
         });
      }

   }

   @Override
   public void onAdLoaded(final AdModuleBean adSource) {
      if(ThreadUtils.isMainThread()) {
         this.listener.onAdLoaded(new AdSourceAdapter(adSource));
      } else {
         ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
               MainThreadAdListener.this.listener.onAdLoaded(new AdSourceAdapter(adSource));
            }
         });
      }

   }

   @Override
   public void onErrorCode(final int errorCode) {
      // Error codes are passed through as plain ints, with no wrapping.
      if(ThreadUtils.isMainThread()) {
         this.listener.onErrorCode(errorCode);
      } else {
         ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
               MainThreadAdListener.this.listener.onErrorCode(errorCode);
            }
         });
      }

   }

   @Override
   public void onClick(final Object ad) {
      if(ThreadUtils.isMainThread()) {
         this.listener.onClick(ad);
      } else {
         ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
               MainThreadAdListener.this.listener.onClick(ad);
            }
         });
      }

   }

   @Override
   public void onClose(final Object ad) {
      if(ThreadUtils.isMainThread()) {
         this.listener.onClose(ad);
      } else {
         ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
               MainThreadAdListener.this.listener.onClose(ad);
            }
         });
      }

   }

   @Override
   public void onResult(final Object ad) {
      if(ThreadUtils.isMainThread()) {
         this.listener.onResult(ad);
      } else {
         ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
               MainThreadAdListener.this.listener.onResult(ad);
            }
         });
      }

   }
}
