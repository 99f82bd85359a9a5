/*
 * Keeps one process-wide manager that loads the server's event options and claims an event's
 * reward. The options come through a DataFetcher whose task runs an EventRequest. launchEvent
 * blocks on a RaffleRequest and folds both success and any failure into an EventResult, so it
 * never throws.
 */
package com.cs.bd.luckydog.core.manager.event;

import android.content.Context;

import com.cs.bd.luckydog.core.api.request.RaffleRequest;
import com.cs.bd.luckydog.core.net.bean.Event;
import com.cs.bd.luckydog.core.net.bean.LuckyDogBean;
import com.cs.bd.luckydog.core.net.request.EventRequest;
import com.cs.bd.luckydog.core.util.LuckyDogLog;

import flow.frame.loader.DataFetcher;
import flow.frame.task.Task;

/**
 * The server's events: the options it offers, and launching one for its reward.
 */
public class EventManager {

    private static volatile EventManager instance;

    public static EventManager getInstance(Context context) {
        // This is double-checked locking: the volatile field lets later calls skip the lock, and
        // the inner check stops two threads from each building a manager.
        if (instance == null) {
            synchronized (EventManager.class) {
                if (instance == null) {
                    instance = new EventManager();
                }
            }
        }
        return instance;
    }

    private final EventLoader eventLoader = new EventLoader();

    private EventManager() {
    }

    public EventLoader getEventLoader() {
        return eventLoader;
    }

    /**
     * Blocks while the server pays the event's reward.
     */
    public EventResult launchEvent(int conditionId) {
        try {
            // The condition id is sent as a one-element array.
            LuckyDogBean reward = new RaffleRequest(new int[]{conditionId}).execute();
            return new EventResult(conditionId, "", reward);
        } catch (Exception e) {
            LuckyDogLog.logErrorWithThrowable("EventManager", "launchEvent: ", e);
            // The exception's message becomes the result's message and may be null; the reward
            // stays null, so isSuccess is false.
            return new EventResult(conditionId, e.getMessage(), null);
        }
    }

    /**
     * Fetches the event options once and holds them.
     */
    public static class EventLoader extends DataFetcher<Event> {

        EventLoader() {
            // The task ignores its input, and each time the fetcher runs it, it makes one fresh
            // event request.
            super("EventLoader", new Task<Void, Event>() {
                @Override
                public Event run(Void input) throws Exception {
                    return new EventRequest().execute();
                }
            });
        }

        public void request() {
            // The returned source is not kept; this call is made only for its effect on the
            // fetcher.
            getSource();
        }
    }
}
