/*
 * Posts an empty JSON object to the slot path and parses the data as a LuckyDogBean ticket.
 */
package com.cs.bd.luckydog.core.net.request;

import com.cs.bd.luckydog.core.net.bean.LuckyDogBean;

/**
 * A new slot ticket, its reward picked by the server and paid when it is drawn.
 */
public class SlotRequest extends ApiRequest<LuckyDogBean> {

    public SlotRequest() {
        super("slot", null, LuckyDogBean.class);
    }
}
