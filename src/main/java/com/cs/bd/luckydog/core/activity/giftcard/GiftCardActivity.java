/*
 * Gift-card page: the whole cash-out flow of its parent, with items of kind 1, its own title and
 * its own statistics events. Loading, the account check and redeeming are all inherited unchanged.
 */
package com.cs.bd.luckydog.core.activity.giftcard;

import android.content.Context;

import com.cs.bd.luckydog.core.LuckyDogResources;
import com.cs.bd.luckydog.core.activity.cashout.CashOutActivity;
import com.cs.bd.luckydog.core.data.bean.RedeemInfo;
import com.cs.bd.luckydog.core.statistic.EventStatistic;

/**
 * 礼品卡页：与提现页相同，列出的是礼品卡兑换项
 */
public class GiftCardActivity extends CashOutActivity {

    public static void launch(Context context) {
        // Hides the parent's static launch; calling CashOutActivity.launch always opens the cash
        // page, never this one.
        dispatchIntent(context, createIntent(context, GiftCardActivity.class));
    }

    /**
     * The kind of items the server offers on this screen: 1 for gift cards.
     */
    @Override
    protected int getKind() {
        return 1;
    }

    @Override
    protected int getTitle() {
        return LuckyDogResources.string.luckydog_gift_card_title;
    }

    @Override
    protected void onShown() {
        // Reports the kind as a string, so this event always carries "1".
        EventStatistic.sendGiftF(getContext(), String.valueOf(getKind()));
    }

    @Override
    protected void onRedeemClick(RedeemInfo item) {
        // Does not call super, so a gift-card click sends only this event and never the cash-out
        // click event.
        EventStatistic.sendRedeemA(getContext(), String.valueOf(item.getId()));
    }
}
