/*
 * Posts an empty JSON object to the ab path and parses the data as AbConfig.
 */
package com.cs.bd.luckydog.core.net.request;

import com.cs.bd.luckydog.core.manager.data.AbConfig;

/**
 * The AB config the server gives this user.
 */
public class AbRequest extends ApiRequest<AbConfig> {

    public AbRequest() {
        super("ab", null, AbConfig.class);
    }
}
