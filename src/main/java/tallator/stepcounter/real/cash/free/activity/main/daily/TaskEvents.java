package tallator.stepcounter.real.cash.free.activity.main.daily;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.m;

public class TaskEvents {
    private m<DailyTask> claimEvents = new m<>();
    private m<DailyTask> refreshEvents = new m<>();
    private m<DailyTask> warningEvents = new m<>();

    /**
     * volatile keeps other threads from seeing a partly constructed instance through the unlocked
     * first check.
     */
    private static volatile TaskEvents instance;

    public static TaskEvents getInstance() {
        // Double-checked locking: the lock is taken only while the instance is still null.
        if (instance == null) {
            synchronized (TaskEvents.class) {
                if (instance == null) {
                    instance = new TaskEvents();
                }
            }
        }
        return instance;
    }

    private TaskEvents() {
    }

    public m<DailyTask> claimEvents() {
        return claimEvents;
    }

    public m<DailyTask> refreshEvents() {
        return refreshEvents;
    }

    public m<DailyTask> warningEvents() {
        return warningEvents;
    }

    /**
     * The same owner is passed to all three streams.
     */
    public void observe(LifecycleOwner lifecycleOwner) {
        claimEvents.a(lifecycleOwner);
        refreshEvents.a(lifecycleOwner);
        warningEvents.a(lifecycleOwner);
    }
}
