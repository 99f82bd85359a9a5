/*
 * Posts the type as the exchange body, then splits the answer's data into the credits object and
 * the list of offers.
 */
package com.cs.bd.luckydog.core.net.request;

import android.support.v4.util.Pair;

import com.cs.bd.luckydog.core.net.bean.Credits;
import com.cs.bd.luckydog.core.net.bean.ExchangeInfo;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The user's credits with the exchange offers of one kind.
 */
public class ExchangeInfoRequest extends ApiRequest<Pair<Credits, List<ExchangeInfo>>> {

    public ExchangeInfoRequest(int type) {
        // The result type is null because the parse below is overridden and reads the two parts
        // itself.
        super("exchange", TasksApi.type(type), null);
    }

    @Override
    protected Pair<Credits, List<ExchangeInfo>> parse(JsonElement data) {
        // The data must be a JSON object; if credits or list is missing, that side of the pair is
        // null.
        Credits credits = GSON.fromJson(data.getAsJsonObject().get("credits"), Credits.class);
        List<ExchangeInfo> list = GSON.fromJson(data.getAsJsonObject().get("list"), new TypeToken<List<ExchangeInfo>>() {}.getType());
        return Pair.create(credits, list);
    }
}
