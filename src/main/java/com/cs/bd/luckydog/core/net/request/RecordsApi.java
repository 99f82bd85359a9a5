/*
 * Posts an empty JSON object to the records path and parses the data as a list of untyped Gson
 * values.
 */
package com.cs.bd.luckydog.core.net.request;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The user's redeem records.
 */
public class RecordsApi extends ApiRequest<List<Object>> {

    public RecordsApi() {
        super("records", null, new TypeToken<List<Object>>() {}.getType());
    }
}
