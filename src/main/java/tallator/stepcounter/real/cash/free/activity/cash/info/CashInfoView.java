/*
 * Callbacks through which the result of a redeem request reaches the screen.
 */
package tallator.stepcounter.real.cash.free.activity.cash.info;

public interface CashInfoView {

    void onSubmitSuccess();

    void onSubmitFailed();
}
