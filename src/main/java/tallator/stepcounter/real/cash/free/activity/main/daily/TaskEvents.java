package tallator.stepcounter.real.cash.free.activity.main.daily;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;

/**
 * Holds one process-wide set of three LiveData channels for daily tasks, created lazily on the
 * first getInstance call. Producers set a task on a channel, and observers bound to a lifecycle
 * owner receive the latest value. removeObservers detaches one owner from all three channels at
 * once.
 */
public class TaskEvents {
    private MutableLiveData<DailyTask> claimEvents = new MutableLiveData<>();
    private MutableLiveData<DailyTask> refreshEvents = new MutableLiveData<>();
    private MutableLiveData<DailyTask> warningEvents = new MutableLiveData<>();

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile TaskEvents instance;

    public static TaskEvents getInstance() {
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

    public MutableLiveData<DailyTask> claimEvents() {
        return claimEvents;
    }

    public MutableLiveData<DailyTask> refreshEvents() {
        return refreshEvents;
    }

    public MutableLiveData<DailyTask> warningEvents() {
        return warningEvents;
    }

    public void removeObservers(LifecycleOwner lifecycleOwner) {
        claimEvents.removeObservers(lifecycleOwner);
        refreshEvents.removeObservers(lifecycleOwner);
        warningEvents.removeObservers(lifecycleOwner);
    }
}
