/*
 * Single access point to the statistics SDK and the device advertising id. One instance is kept
 * per process and holds the application context. initStatistics registers the app with the SDK
 * using the package name and the placement id, and upload then sends events with options chosen
 * from its arguments. The advertising id is fetched lazily on a background executor and cached in
 * a volatile field, so a thread that reads it sees the value once the fetch has finished.
 */
package flow.frame.adbridge;

import android.content.Context;
import android.text.TextUtils;

import com.cs.statistic.StatisticCallback;
import com.cs.statistic.StatisticsSdk;
import com.cs.statistic.option.UploadOption;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import flow.frame.task.ThreadUtils;
import flow.frame.util.BufferUtils;
import flow.frame.util.FlowLog;

public class StatisticsManager implements StatisticsUploader {
   public static final String TAG = "p";
   private static volatile StatisticsManager instance;
   private final Context context;
   private volatile String advertisingId;

   /**
    * Double-checked locking on the volatile field creates the instance at most once; a context
    * passed on later calls is ignored.
    */
   public static StatisticsManager getInstance(Context context) {
      if(instance == null) {
         synchronized(StatisticsManager.class) {
            if(instance == null) {
               instance = new StatisticsManager(context.getApplicationContext());
            }
         }
      }

      return instance;
   }

   private StatisticsManager(Context context) {
      this.context = context.getApplicationContext();
   }

   /**
    * Only reports whether the SDK's getInstance completes without throwing; any Throwable yields
    * false.
    */
   public boolean initSdk(Context context) {
      try {
         StatisticsSdk.getInstance(context);
         return true;
      } catch (Throwable e) {
         return false;
      }
   }

   public void initStatistics(AdInfo info) {
      // String.valueOf turns a null placement id into the text "null", and the provider authority
      // is the package name plus ".staticsdkprovider".
      StatisticsSdk.init(this.context.getPackageName(), String.valueOf(info.getPlacementId()), this.context.getPackageName() + ".staticsdkprovider");
      StatisticsSdk.getInstance(this.context).setDebug(FlowLog.isDebug());
   }

   public String getStatisticsId() {
      return StatisticsSdk.getStatisticsId(this.context);
   }

   // The id is fetched in the background; until it is cached a placeholder is returned.
   public String getAdvertisingId() {
      if(!TextUtils.isEmpty(this.advertisingId)) {
         return this.advertisingId;
      } else {
         // Each call made while the field is still empty schedules a further fetch, so several
         // early calls can run several fetches at once.
         ThreadUtils.defaultExecutor().execute(new Runnable() {
            @Override
            public void run() {
               try {
                  AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(StatisticsManager.this.context);
                  // A null result leaves the field empty, so the next call tries again.
                  if(info != null) {
                     StatisticsManager.this.advertisingId = info.getId();
                  }
               } catch (Throwable e) {
                  e.printStackTrace();
               }

            }
         });
         return "UNABLE-TO-RETRIEVE";
      }
   }

   @Override
   public void upload(Context context, int eventId, int statModuleId, StringBuffer extraInfo, Object... extraArgs) {
      try {
         if(FlowLog.isDebug()) {
            StatisticsSdk.getInstance(context).setDebug(true);
         }

         if(shouldUploadNow(statModuleId)) {
            StatisticsSdk.getInstance(context).uploadStatisticDataWithOptions(eventId, statModuleId, BufferUtils.asString(extraInfo), null, new UploadOption[]{new UploadOption(3, true)});
         } else if(extraArgs.length > 0) {
            StatisticsSdk.getInstance(context).uploadStatisticDataWithOptions(eventId, statModuleId, BufferUtils.asString(extraInfo), null, new UploadOption[]{new UploadOption(0, (Boolean)extraArgs[0])});
         } else {
            // With no extra arguments the event goes out through the plain upload call, without
            // options or callback.
            StatisticsSdk.getInstance(context).uploadStatisticData(eventId, statModuleId, BufferUtils.asString(extraInfo), (StatisticCallback)null);
         }
      } catch (Throwable e) {
         e.printStackTrace();
         FlowLog.warn(TAG, "uploadStatisticDataAndLocation: 警告，使用统计 SDK 发生异常===========================================================");
         FlowLog.warn(TAG, "uploadStatisticDataAndLocation: 警告，使用统计 SDK 发生异常===========================================================");
         FlowLog.warn(TAG, "uploadStatisticDataAndLocation: 警告，使用统计 SDK 发生异常===========================================================");
         FlowLog.warn(TAG, "uploadStatisticDataAndLocation: 警告，使用统计 SDK 发生异常===========================================================");
      }

   }

   private static boolean shouldUploadNow(int statModuleId) {
      return false;
   }
}
