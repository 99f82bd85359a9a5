/*
 * Posts an empty JSON object to the currency path and parses the data as a Currency.
 */
package com.cs.bd.luckydog.core.net.request;

import com.cs.bd.luckydog.core.net.bean.Currency;

/**
 * The cash currency the server pays in.
 */
public class CurrencyApi extends ApiRequest<Currency> {

    public CurrencyApi() {
        super("currency", null, Currency.class);
    }
}
