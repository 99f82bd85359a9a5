package com.cs.statistic;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.cs.statistic.option.UploadOption;

import java.util.UUID;

/**
 * Stand-in for the maker's statistics SDK (com.cs.statistic; also called under the name
 * StatisticsManager). Nothing leaves the machine: each upload is written to the app's log under
 * the tag "StatisticsSdk" with all its fields.
 */
public class StatisticsSdk {
    static final String TAG = "StatisticsSdk";
    private static volatile StatisticsSdk sInstance;
    private static volatile String sPackageName;
    private static volatile String sChannel;
    private static volatile String sProviderAuthority;

    private final Context context;

    private StatisticsSdk(Context context) {
        this.context = context;
    }

    public static StatisticsSdk getInstance(Context context) {
        if (sInstance == null) {
            synchronized (StatisticsSdk.class) {
                if (sInstance == null) {
                    sInstance = new StatisticsSdk(context.getApplicationContext() != null
                            ? context.getApplicationContext() : context);
                }
            }
        }
        return sInstance;
    }

    /** Sets the product package, the channel and the authority of the SDK's provider. */
    public static void init(String packageName, String channel, String providerAuthority) {
        sPackageName = packageName;
        sChannel = channel;
        sProviderAuthority = providerAuthority;
    }

    /** The channel given to init, or "" before it. */
    public static String getChannel(Context context) {
        return sChannel != null ? sChannel : "";
    }

    /** An id made once per install and kept in the SDK's preferences. */
    public static synchronized String getStatisticsId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("cs_statistic", Context.MODE_PRIVATE);
        String id = prefs.getString("statistics_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("statistics_id", id).apply();
        }
        return id;
    }

    public void setDebug(boolean debug) {
        if (debug) {
            Log.d(TAG, "debug on: package=" + sPackageName + " channel=" + sChannel + " provider=" + sProviderAuthority);
        }
    }

    public void uploadStatisticData(int logId, int funId, String data, StatisticCallback callback) {
        uploadStatisticDataWithOptions(logId, funId, data, callback);
    }

    public void uploadStatisticDataWithOptions(int logId, int funId, String data, StatisticCallback callback,
                                               UploadOption... options) {
        StringBuilder line = new StringBuilder("upload logId=").append(logId).append(" funId=").append(funId)
                .append(" package=").append(sPackageName).append(" channel=").append(sChannel)
                .append(" statisticsId=").append(getStatisticsId(context)).append(" data=").append(data);
        if (options != null) {
            for (UploadOption option : options) {
                line.append(" option=").append(option);
            }
        }
        write(line.toString());
    }

    void write(String line) {
        Log.i(TAG, line);
    }
}
