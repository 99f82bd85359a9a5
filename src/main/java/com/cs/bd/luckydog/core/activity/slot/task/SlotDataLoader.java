/*
 * Wraps a DataFetcher whose task runs SlotRequest, offering request, stop, getData and reset over
 * the fetcher's getSource, getResult and accept. The instance in use is the one SlotManager holds,
 * so the entrances and the slot screen see the same ticket.
 */
package com.cs.bd.luckydog.core.activity.slot.task;

import com.cs.bd.luckydog.core.LuckyDogSdk;
import com.cs.bd.luckydog.core.manager.SlotManager;
import com.cs.bd.luckydog.core.net.bean.LuckyDogBean;
import com.cs.bd.luckydog.core.net.request.SlotRequest;

import flow.frame.loader.DataFetcher;
import flow.frame.task.Task;

/**
 * Fetches a slot ticket from the server and holds it until it is drawn or dropped.
 */
public class SlotDataLoader extends DataFetcher<LuckyDogBean> {

    /**
     * The loader the SDK shares.
     */
    public static SlotDataLoader get() {
        // The same loader SlotDataManager.getSlotCache returns, since both go through
        // SlotManager's single instance.
        return SlotManager.getInstance(LuckyDogSdk.getInstance().getContext()).getSlotLoader();
    }

    public SlotDataLoader() {
        super("SlotDataLoader", new Task<Void, LuckyDogBean>() {
            @Override
            public LuckyDogBean run(Void input) throws Exception {
                return new SlotRequest().execute();
            }
        });
    }

    /**
     * Starts a fetch, unless one is running or a ticket is held.
     */
    public void request() {
        getSource();
    }

    public void start() {
        // Same as request.
        request();
    }

    /**
     * Drops a fetch still running; a ticket already held stays.
     */
    public void stop() {
        // getData is null both while fetching and before any fetch, so reset also runs on an idle
        // loader.
        if (getData() == null) {
            reset();
        }
    }

    /**
     * @return the ticket held, or null
     */
    public LuckyDogBean getData() {
        return getResult();
    }

    /**
     * Drops the ticket (or the fetch); the next request fetches a new one.
     */
    public void reset() {
        accept(null);
    }
}
