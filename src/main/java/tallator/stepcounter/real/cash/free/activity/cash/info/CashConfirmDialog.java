/*
 * Shows a full-screen confirmation of the cash-out details before the request is sent. The
 * constructor inflates the layout and writes the account, account name and phone number into it.
 * Touching outside the dialog does not close it, and the back key is swallowed, so only the close,
 * cancel and continue views can end it. Those views do nothing until the caller attaches listeners
 * through the three setters, which it must do before showing the dialog.
 */
package tallator.stepcounter.real.cash.free.activity.cash.info;

import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import flow.frame.activity.ActivityPresenter;
import flow.frame.activity.PresenterDialog;

import tallator.stepcounter.cash.free.real.R;

public class CashConfirmDialog extends PresenterDialog {

    private ImageView closeView;
    private TextView accountView;
    private TextView accountNameView;
    private TextView phoneView;
    private TextView continueView;
    private TextView cancelView;

    /**
     * Each passed value is placed into its own format string resource, so the labels come from
     * resources and only the values come from the caller.
     */
    public CashConfirmDialog(ActivityPresenter activity, String account, String accountName, String phoneNumber) {
        super(activity, R.style.FullScreenDialog);
        setCanceledOnTouchOutside(false);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_cash_confirm, null);
        closeView = contentView.findViewById(R.id.imageView_dialog_close);
        accountView = contentView.findViewById(R.id.textView_account);
        accountView.setText(getContext().getString(R.string.cash_confirm_ali_pay_account, account));
        accountNameView = contentView.findViewById(R.id.textView_account_name);
        accountNameView.setText(getContext().getString(R.string.cash_confirm_account_name, accountName));
        phoneView = contentView.findViewById(R.id.textView_phone_number);
        phoneView.setText(getContext().getString(R.string.cash_confirm_phone_number, phoneNumber));
        continueView = contentView.findViewById(R.id.textView_dialog_continue);
        cancelView = contentView.findViewById(R.id.textView_dialog_cancel);
        // Installed after the views are found, so the dialog is already unable to close by back
        // press before setContentView and show.
        blockBackKey();
        final DisplayMetrics displayMetrics = presenter.getResources().getDisplayMetrics();
        // The layout params use the screen's pixel width and height, making the content fill the
        // display together with the full-screen style.
        setContentView(contentView, new ViewGroup.LayoutParams(displayMetrics.widthPixels, displayMetrics.heightPixels));
    }

    private void blockBackKey() {
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes every back key event, both down and up, so the dialog is
                // never cancelled that way; any other key returns false and is handled normally.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    /**
     * The dialog does not dismiss itself; the listener passed here must call dismiss if the dialog
     * should close.
     */
    public void setCloseClickListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    public void setContinueClickListener(View.OnClickListener listener) {
        continueView.setOnClickListener(listener);
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        cancelView.setOnClickListener(listener);
    }
}
