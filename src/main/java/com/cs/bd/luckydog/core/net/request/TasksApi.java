/*
 * Posts the term id as the type field to the goods path and parses the data as a list of
 * RedeemInfo.
 */
package com.cs.bd.luckydog.core.net.request;

import com.cs.bd.luckydog.core.data.bean.RedeemInfo;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The items the server offers for redeem, of one kind (0 for all).
 */
public class TasksApi extends ApiRequest<List<RedeemInfo>> {

    public TasksApi(int termId) {
        super("goods", type(termId), new TypeToken<List<RedeemInfo>>() {}.getType());
    }

    /**
     * ExchangeInfoRequest shares this helper. Example: type 3 gives the body {"type":3}.
     */
    static JsonObject type(int type) {
        JsonObject body = new JsonObject();
        body.addProperty("type", type);
        return body;
    }
}
