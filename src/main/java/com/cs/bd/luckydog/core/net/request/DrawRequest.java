/*
 * Posts only the ticket's id as the draw body and parses the answer into a DrawResult.
 */
package com.cs.bd.luckydog.core.net.request;

import com.cs.bd.luckydog.core.net.bean.DrawResult;
import com.cs.bd.luckydog.core.net.bean.LuckyDogBean;
import com.google.gson.JsonObject;

/**
 * Draws a slot ticket: the server pays the reward it holds.
 */
public class DrawRequest extends ApiRequest<DrawResult> {

    public DrawRequest(LuckyDogBean bean) {
        super("draw", ticket(bean), DrawResult.class);
    }

    private static JsonObject ticket(LuckyDogBean bean) {
        JsonObject body = new JsonObject();
        // Only the id is sent; no other field of the bean goes to the server.
        body.addProperty("id", bean.getId());
        return body;
    }
}
