/*
 * Calls the user/info endpoint with no body and reads the answer as Credits.
 */
package com.cs.bd.luckydog.core.api.request;

import com.cs.bd.luckydog.core.net.bean.Credits;
import com.cs.bd.luckydog.core.net.request.ApiRequest;

/**
 * The user's account: coins, cash, the server's time and the nickname.
 */
public class UserInfoRequest extends ApiRequest<Credits> {

    public UserInfoRequest() {
        super("user/info", null, Credits.class);
    }
}
