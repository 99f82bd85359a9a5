/*
 * Loads step records for a window of days that ends at a given day start, and keys each one by its
 * distance in whole days from that end. queryHistory fetches every record whose day_start is on or
 * after the window start, sorted ascending. It then fills a LongSparseArray that
 * StepHistory.getStepCount and getRecord look up by subtracting whole days from endTime. Records
 * are keyed by rounded day offset rather than their stored day_start, so a lookup still works when
 * a stored day start is an hour off a whole day.
 */
package tallator.stepcounter.real.cash.free.db.query;

import android.support.v4.util.LongSparseArray;
import android.text.format.DateUtils;

import core.xmate.db.DbException;
import core.xmate.db.DbManager;

import tallator.stepcounter.real.cash.free.db.DbOperation;

import flow.frame.util.ObjectUtils;

import java.util.List;

public class StepHistoryQuery implements DbOperation<StepHistoryQuery.StepHistory> {

    public static class StepHistory {
        public long endTime;
        public int days;
        public LongSparseArray<StepRecord> recordsByDay;
        public StepRecord currentRecord;

        /**
         * Returns 0 when no record is keyed at that day, so days with no record count as zero
         * steps.
         */
        public long getStepCount(int agoDay) {
            long dayStart = this.endTime - (long) agoDay * DateUtils.DAY_IN_MILLIS;
            StepRecord record = recordsByDay.get(dayStart);
            return record != null ? record.getStepCount() : 0;
        }

        public StepRecord getRecord(int agoDay) {
            long dayStart = this.endTime - (long) agoDay * DateUtils.DAY_IN_MILLIS;
            return recordsByDay.get(dayStart);
        }
    }

    private final long startTime;
    private final int dayCount;

    public StepHistoryQuery(long startTime, int dayCount) {
        this.startTime = startTime;
        this.dayCount = dayCount;
    }

    @Override
    public StepHistory execute(DbManager dbManager) throws DbException {
        return queryHistory(dbManager);
    }

    /**
     * Query step history
     *
     * @param dbManager DbManager
     * @return StepHistory
     */
    public StepHistory queryHistory(DbManager dbManager) throws DbException {
        StepHistory stepHistory = new StepHistory();
        // endTime is the startTime given to the constructor: the newest day of the window, which
        // getRecord treats as agoDay 0.
        stepHistory.endTime = startTime;
        stepHistory.days = dayCount;
        stepHistory.recordsByDay = new LongSparseArray<>();

        // Lower bound is dayCount whole days back, inclusive, so a dayCount of 7 can yield offsets
        // 0 through 7. There is no upper bound, so a record after startTime gets a negative
        // offset.
        long queryStart = startTime - ((long) dayCount * DateUtils.DAY_IN_MILLIS);
        List<StepRecord> records = dbManager.selector(StepRecord.class)
                .where("day_start", ">=", queryStart)
                .orderBy("day_start").findAll();
        if (!ObjectUtils.isEmpty(records)) {
            for (StepRecord record : records) {
                // append is cheapest when keys arrive ascending, which the orderBy on day_start
                // guarantees.
                // Day starts across a daylight-saving change are an hour off whole days from
                // startTime, so each record is keyed at its whole-day offset.
                long agoDay = Math.round((startTime - record.getDayStart()) / (double) DateUtils.DAY_IN_MILLIS);
                stepHistory.recordsByDay.append(startTime - agoDay * DateUtils.DAY_IN_MILLIS, record);
                // currentRecord needs an exact match on day_start, not the rounded key.
                if (record.getDayStart() == startTime) {
                    stepHistory.currentRecord = record;
                }
            }
        }

        return stepHistory;
    }
}
