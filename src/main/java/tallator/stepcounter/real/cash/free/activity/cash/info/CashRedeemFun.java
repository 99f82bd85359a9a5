/*
 * Sends a redeem request through the action framework and sends the result back to the form
 * through the CashInfoView service. The request is stored, a stats code is logged and the view is
 * told of success or failure. Any error goes to the second callback.
 */
package tallator.stepcounter.real.cash.free.activity.cash.info;

import android.content.Context;

import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.luckydog.core.data.action.RedeemAction;
import com.cs.bd.luckydog.core.RedeemRequest;
import com.cs.bd.luckydog.core.net.bean.RedeemResponse;

import flow.frame.callbacks.Callback;
import flow.frame.callbacks.ValueCallback;

import tallator.stepcounter.real.cash.free.base.ActionActivity;
import tallator.stepcounter.real.cash.free.stats.StatsLogger;
import tallator.stepcounter.real.cash.free.config.ConfigProvider;

import java.net.ConnectException;

public class CashRedeemFun extends ActionActivity implements CashRedeemService {

    @Override
    public void redeem(Context context, final RedeemRequest request) {
        post(new RedeemAction(request), new Callback<RedeemResponse>() {
            @Override
            public void onCall(RedeemResponse response) {
                // For this one request id, a preference flag is set on success, before the view is
                // notified.
                if (request.getId() == 172) {
                    ConfigProvider.getAppPreferences().markNewcomerExclusiveReceived();
                }
                getService(CashInfoView.class).onSubmitSuccess();
                // The result codes are "1" for success, "2" for a ConnectException and "3" for any
                // other error.
                StatsLogger.logRedeemResult("1");
            }
        }, new ValueCallback<Throwable, Boolean>() {
            @Override
            public Boolean apply(Throwable throwable) {
                // The log tag differs from this class's name.
                LogUtils.log("CashInfoDataFun", "throwable = " + throwable);
                if (throwable instanceof ConnectException) {
                    StatsLogger.logRedeemResult("2");
                } else {
                    StatsLogger.logRedeemResult("3");
                }
                getService(CashInfoView.class).onSubmitFailed();
                return true;
            }
        });
    }
}
