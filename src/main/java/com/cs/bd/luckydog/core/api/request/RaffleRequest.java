/*
 * Posts to the raffle endpoint a JSON body holding the event ids, and reads the answer as a
 * LuckyDogBean.
 */
package com.cs.bd.luckydog.core.api.request;

import com.cs.bd.luckydog.core.net.bean.LuckyDogBean;
import com.cs.bd.luckydog.core.net.request.ApiRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Exchanges events for their rewards: the server pays each event's coins, within its daily limit.
 */
public class RaffleRequest extends ApiRequest<LuckyDogBean> {

    public RaffleRequest(int[] eventIds) {
        super("raffle", events(eventIds), LuckyDogBean.class);
    }

    private static JsonObject events(int[] eventIds) {
        JsonArray ids = new JsonArray();
        // Ids keep their array order: ids 3 and 7 give {"eventIds":[3,7]}, and an empty array
        // gives an empty list.
        for (int id : eventIds) {
            ids.add(id);
        }
        JsonObject body = new JsonObject();
        body.add("eventIds", ids);
        return body;
    }
}
