/*
 * Keeps the SDK's settings and daily counters in one preference file, shared through a lazily
 * created singleton. The inner classes are views over that storage: ParamsStore stages and then
 * commits setup params, AbLoader fetches and caches the AB config, and the three counters store
 * per-key counts that reset each day. Each daily count sits under its key, with a second key_day
 * entry holding the day it belongs to; reads give 0 when that day is not today, and increases
 * rewrite both entries under the instance lock.
 */
package com.cs.bd.luckydog.core.manager.data;

import android.content.Context;
import android.util.Pair;

import com.cs.bd.luckydog.core.SetupParams;
import com.cs.bd.luckydog.core.net.request.AbRequest;
import com.cs.bd.luckydog.core.util.LuckyDogLog;

import flow.frame.task.Task;
import flow.frame.task.TaskListener;
import flow.frame.util.JsonUtils;
import flow.frame.util.PrefStorage;

import java.util.Calendar;

/**
 * The SDK's switches and local records, kept in its own preferences: the saved setup params, the
 * AB config from the server (slot strategy per scene, close action), and the day's counts of
 * slots used, spins and wins.
 */
public class AdSwitch {

    private static volatile AdSwitch instance;

    public static AdSwitch getInstance(Context context) {
        if (instance == null) {
            synchronized (AdSwitch.class) {
                if (instance == null) {
                    // The application context is kept, so the singleton never holds on to an
                    // activity.
                    instance = new AdSwitch(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private final PrefStorage storage;
    private final ParamsStore paramsStore = new ParamsStore();
    private final AbLoader abLoader = new AbLoader();
    private final SlotCounter slotCounter = new SlotCounter();
    private final SpinCounter spinCounter = new SpinCounter();
    private final WinRecorder winRecorder = new WinRecorder();

    private AdSwitch(Context context) {
        storage = new PrefStorage(context, "luckydog_switch", Context.MODE_PRIVATE);
    }

    public ParamsStore getParamsStore() {
        return paramsStore;
    }

    public AbLoader getAbLoader() {
        return abLoader;
    }

    /**
     * The close action comes with the AB config.
     */
    public AbConfig getCloseConfig() {
        return abLoader.getConfig();
    }

    public SlotCounter getSlotCounter() {
        return slotCounter;
    }

    public SpinCounter getSpinCounter() {
        return spinCounter;
    }

    public WinRecorder getWinRecorder() {
        return winRecorder;
    }

    private int getToday(String key) {
        // A count from an earlier day reads as 0 without being cleared; spin saved as 5 yesterday
        // reads 0 today.
        return storage.get(key + "_day", 0) == today() ? storage.get(key, 0) : 0;
    }

    /**
     * synchronized on the instance so two increases cannot read the same count and write the same
     * next value.
     */
    private synchronized void increaseToday(String key) {
        int count = getToday(key) + 1;
        // The day is rewritten each time, so the first increase of a new day stores 1 over the
        // stale count.
        storage.put(key + "_day", today());
        storage.put(key, count);
    }

    private static int today() {
        Calendar now = Calendar.getInstance();
        // Year times 1000 plus the day of the year, in the default time zone: day 45 gives
        // year*1000 + 45, a different number for every day, so counts start over at local
        // midnight.
        return now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The params of the last setup, for a later start that has none.
     */
    public class ParamsStore {
        private String pending;

        public ParamsStore save(SetupParams params) {
            // Kept in memory only; nothing is written until commit.
            pending = params.toString();
            return this;
        }

        public void commit() {
            // Without a prior save, commit writes nothing and the stored params stay.
            if (pending != null) {
                storage.put("params", pending);
            }
        }

        /**
         * @return the committed params, or null when none were
         */
        public SetupParams load() {
            return SetupParams.parse(storage.get("params", (String) null));
        }
    }

    /**
     * Fetches the AB config from the server and keeps the last one received.
     */
    public class AbLoader {
        private volatile AbConfig config;

        /**
         * @param force fetch even when a config is kept already
         */
        public void request(boolean force) {
            // Without force, any stored config skips the fetch, so the server is asked again only
            // when a caller forces it or nothing has been stored yet.
            if (!force && storage.get("ab", (String) null) != null) {
                return;
            }
            new Task<Void, AbConfig>() {
                @Override
                public AbConfig run(Void input) throws Exception {
                    return new AbRequest().execute();
                }
            }.builder().listener(new TaskListener<AbConfig>() {
                @Override
                public void onSuccess(AbConfig result) {
                    // The field is set as well as the storage, so getConfig in this process sees
                    // the new config at once.
                    config = result;
                    storage.put("ab", result.toString());
                }

                @Override
                public void onFailure(Throwable t) {
                    // A failure only logs; the config held before stays in use.
                    LuckyDogLog.logErrorWithThrowable("AdSwitch", "request: AB config failed", t);
                }
            }).start();
        }

        /**
         * The last config received, or an empty one (no scene has a strategy) before any.
         */
        public AbConfig getConfig() {
            if (config == null) {
                // Read from storage only while nothing is held; with no stored entry, the empty
                // AbConfig gives -1 for every scene and is not written back.
                String kept = storage.get("ab", (String) null);
                config = kept != null ? JsonUtils.fromJson(kept, AbConfig.class) : new AbConfig();
            }
            return config;
        }
    }

    /**
     * Slot draws today, per slot type. Each slot ticket has its own id, so the id only labels the
     * answer.
     */
    public class SlotCounter {
        public Pair<Long, Integer> getCount(long beanId, Integer typeId) {
            // Keyed by type only: two tickets of type 3 both read slot_3, and the id passed in
            // comes back as the pair's first value.
            return Pair.create(beanId, getToday("slot_" + typeId));
        }

        public void increase(Integer typeId) {
            increaseToday("slot_" + typeId);
        }
    }

    /**
     * Spins today, on any slot.
     */
    public class SpinCounter {
        public void increase() {
            increaseToday("spin");
        }

        public int getCount() {
            return getToday("spin");
        }
    }

    /**
     * Prizes won today, per slot and reward strategy.
     */
    public class WinRecorder {
        public int getWinCount(int slotId, int strategyId) {
            // Keys such as win_12_2 keep a separate count for each slot and strategy, and each one
            // resets with the day.
            return getToday("win_" + slotId + "_" + strategyId);
        }

        public void record(int slotId, int strategyId) {
            increaseToday("win_" + slotId + "_" + strategyId);
        }
    }
}
