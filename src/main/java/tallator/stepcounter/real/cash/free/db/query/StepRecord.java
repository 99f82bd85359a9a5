/*
 * Maps one row of step_record. The caller supplies the day start as the key, and addStep grows the
 * step count and the walking time together so the two stay in proportion.
 */
package tallator.stepcounter.real.cash.free.db.query;

import core.xmate.db.annotation.Column;
import core.xmate.db.annotation.Table;

/**
 * One day's steps, keyed by the day's start (local midnight in milliseconds).
 */
@Table(name = "step_record")
public class StepRecord {

    /**
     * Walking time counted for each step: 600 ms, about 100 steps a minute.
     */
    public static final long STEP_DURATION = 600L;

    /**
     * autoGen is false, so the day start is never generated and has to be set through setDayStart.
     */
    @Column(name = "day_start", isId = true, autoGen = false)
    private long dayStart;

    @Column(name = "step_count")
    private long stepCount;

    @Column(name = "walk_time")
    private long walkTime;

    public long getDayStart() {
        return dayStart;
    }

    public void setDayStart(long dayStart) {
        this.dayStart = dayStart;
    }

    public long getStepCount() {
        return stepCount;
    }

    /**
     * Adds the steps and the walking time they took.
     */
    public void addStep(int step) {
        stepCount += step;
        // Example: 100 steps add 60000 ms, one minute; a negative step lowers both totals.
        walkTime += step * STEP_DURATION;
    }

    /**
     * Walking time in milliseconds.
     */
    public long getWalkTime() {
        return walkTime;
    }

    @Override
    public String toString() {
        return "StepRecord{dayStart=" + dayStart + ", stepCount=" + stepCount + ", walkTime=" + walkTime + '}';
    }
}
