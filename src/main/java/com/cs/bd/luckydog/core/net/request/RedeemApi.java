/*
 * Posts the built RedeemBody as JSON to the redeem path and parses the answer as a RedeemResponse.
 */
package com.cs.bd.luckydog.core.net.request;

import com.cs.bd.luckydog.core.net.bean.RedeemBody;
import com.cs.bd.luckydog.core.net.bean.RedeemResponse;

/**
 * Redeems an item: the server takes its price from the user's coins.
 */
public class RedeemApi extends ApiRequest<RedeemResponse> {

    public RedeemApi(RedeemBody body) {
        super("redeem", body, RedeemResponse.class);
    }
}
