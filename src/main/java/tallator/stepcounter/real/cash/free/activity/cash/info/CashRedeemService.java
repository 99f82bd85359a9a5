/*
 * Sends one redeem request; the outcome is reported through CashInfoView.
 */
package tallator.stepcounter.real.cash.free.activity.cash.info;

import android.content.Context;

import com.cs.bd.luckydog.core.RedeemRequest;

public interface CashRedeemService {

    void redeem(Context context, RedeemRequest request);
}
