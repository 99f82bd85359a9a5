/*
 * Sends the RedeemRequest as the body of the redeem endpoint call and reads the answer as a
 * RedeemResponse.
 */
package com.cs.bd.luckydog.core.data.action;

import com.cs.bd.luckydog.core.RedeemRequest;
import com.cs.bd.luckydog.core.net.bean.RedeemResponse;
import com.cs.bd.luckydog.core.net.request.ApiRequest;

/**
 * Redeems the requested item to the given account.
 */
public class RedeemAction extends ApiRequest<RedeemResponse> {

    public RedeemAction(RedeemRequest request) {
        super("redeem", request, RedeemResponse.class);
    }
}
