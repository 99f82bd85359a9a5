/*
 * Turns a StatisticData into one "||"-separated text row, sends it through BaseStatistic on a
 * background thread, and then logs the same fields. upload itself returns at once; formatting,
 * sending and logging all happen later inside a Runnable on ThreadExecutor, so callers do not wait
 * for them.
 */
package com.cs.bd.luckydog.core.statistic;

import android.os.Process;
import android.text.TextUtils;

import com.cs.bd.commerce.util.thread.ThreadExecutor;
import com.cs.bd.luckydog.core.util.LuckyDogLog;

/**
 * <br>类描述: 上传统计数据， 具体上传实现和上传方式
 *
 */
public class StatisticUploader extends BaseStatistic {

    /**
     * 上传统计数据
     */
    @SuppressWarnings("unused")
    protected static void upload(final StatisticData data) {
        // A record whose code is null or empty is dropped, with no row and no log.
        if (TextUtils.isEmpty(data.code)) {
            return;
        }

        final boolean withTimestamp = data.withTimestamp;
        ThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 调整线程优先级为后台优先
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

                StringBuffer sb = new StringBuffer();
                // Only records whose builder set withTimestamp get the epoch milliseconds as an
                // extra leading field.
                if (withTimestamp) {
                    sb.append(System.currentTimeMillis());
                    sb.append("||");
                }
                // 功能点ID||统计对象||操作代码
                sb.append(data.featureId).append("||");
                // StringBuffer appends a null field as the text null, so every row keeps its ten
                // fields. For example, sendSlotF with map id m1 and no entry yields
                // 1781||m1||slot_f000||1||null||null||null||null|| followed by the SDK version and
                // then ||null.
                sb.append(data.mapId).append("||");
                sb.append(data.code).append("||");
                // 操作结果||入口||Tab分类||位置||关联对象||广告ID||备注
                sb.append(data.result).append("||");
                sb.append(data.entry).append("||");
                sb.append(data.tab).append("||");
                sb.append(data.position).append("||");
                sb.append(data.relatedObject).append("||");
                sb.append(data.adId).append("||");
                sb.append(data.remark);

                // 103 is passed as the table id, with no extra keys; featureId is sent both here
                // and inside the row.
                sendStatistic(data.context, 103, data.featureId, sb);

                // Logged only when LuckyDogLog debug is on, and only after the send call returns.
                LuckyDogLog.logError("AbsBaseStatistic", "uploadStatisticData( " //
                        + "/功能点ID : " + data.featureId //
                        + "   /统计对象(mapId) : " + data.mapId //
                        + "   /操作代码 : " + data.code //
                        + "   /操作结果 : " + data.result //
                        + "   /入口 : " + data.entry //
                        + "   /Tab分类 : " + data.tab //
                        + "   /位置 : " + data.position //
                        + "   /关联对象 : " + data.relatedObject //
                        + "   /广告ID : " + data.adId //
                        + "   /备注 : " + data.remark //
                        + " )");
            }
        });
    }

}
