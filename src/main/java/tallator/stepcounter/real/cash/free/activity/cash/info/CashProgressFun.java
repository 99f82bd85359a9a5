/*
 * Gives a redeem screen a progress indicator and a retry prompt. The loading dialog is made on the
 * first request and reused after that, and the retry alert calls the callback with null only when
 * confirm is pressed.
 */
package tallator.stepcounter.real.cash.free.activity.cash.info;

import com.cs.bd.luckydog.core.activity.base.ProgressRetryComponent;

import flow.frame.activity.ChildPresenter;
import flow.frame.base.ShowController;
import flow.frame.callbacks.Callback;
import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.ui.LoadingDialog;

/**
 * The cash host's progress and retry service for ActionActivity: a loading dialog while a redeem
 * runs, and an alert offering to try again.
 */
public class CashProgressFun extends ChildPresenter implements ProgressRetryComponent {

    private LoadingDialog loadingDialog;

    @Override
    public ShowController getProgress() {
        // The dialog is built lazily on the host, so every caller gets the same dialog's
        // controller.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getHost());
        }
        return loadingDialog.getController();
    }

    @Override
    public void showRetry(final Callback<Void> retry) {
        new android.app.AlertDialog.Builder(getActivity())
                .setMessage(R.string.state_error_retry)
                .setPositiveButton(R.string.confirm, (dialog, which) -> retry.onCall(null))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
