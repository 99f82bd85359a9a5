/*
 * Posts an empty JSON object to the event path and parses the data as an Event.
 */
package com.cs.bd.luckydog.core.net.request;

import com.cs.bd.luckydog.core.net.bean.Event;

/**
 * The event's reward options, indexed by reward type.
 */
public class EventRequest extends ApiRequest<Event> {

    public EventRequest() {
        super("event", null, Event.class);
    }
}
