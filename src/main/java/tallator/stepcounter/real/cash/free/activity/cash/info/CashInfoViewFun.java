/*
 * Runs the cash-out form: three text fields, a redeem button that is enabled only when all three
 * are valid, a confirmation dialog, and the handling of the result. A click builds a request from
 * the fields and the statically shared redeem item, then shows the confirmation. Continuing hands
 * the request to the CashRedeemService found through getService. The service reports back through
 * the CashInfoView methods this class implements: success shows a toast, refreshes user info and
 * closes the screen; failure shows a dialog that closes it.
 */
package tallator.stepcounter.real.cash.free.activity.cash.info;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cs.bd.luckydog.core.data.bean.RedeemInfo;
import com.cs.bd.luckydog.core.RedeemRequest;

import flow.frame.util.ToastUtils;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.base.ContentActivity;
import tallator.stepcounter.real.cash.free.luckydog.LuckyDogUserManager;
import tallator.stepcounter.real.cash.free.stats.StatsLogger;
import tallator.stepcounter.real.cash.free.widget.TitleBar;

public class CashInfoViewFun extends ContentActivity implements CashInfoView {

    @BindView(R.id.titleBar_cash_info)
    TitleBar mTitleBar;
    @BindView(R.id.textView_description_more)
    TextView mDescription;
    @BindView(R.id.editText_account)
    EditText mAccount;
    @BindView(R.id.editText_account_name)
    EditText mAccountName;
    @BindView(R.id.editText_phone_number)
    EditText mPhoneNumber;
    @BindView(R.id.textView_cash_immediately)
    TextView mRedeem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Logged once per creation, after the views are set up.
        StatsLogger.logPageShow();
    }

    private void initViews() {
        mTitleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHost().finish();
            }
        });
        mDescription.setText(Html.fromHtml(getContext().getString(R.string.cash_description_more)));
        // Each field triggers the same full check, so the button state always reflects all three
        // fields, whichever one changed.
        mAccount.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateRedeemButton();
            }
        });
        mAccountName.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateRedeemButton();
            }
        });
        mPhoneNumber.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateRedeemButton();
            }
        });
        // Disabled at first, because no text event has run yet to evaluate the empty fields.
        mRedeem.setEnabled(false);
    }

    /**
     * Fields are checked in order and the first failure disables the button and returns. Only the
     * character count of the phone is checked: account "a", name "b" and phone "1380000000" (10
     * characters) leave the button disabled; one more character enables it.
     */
    final void updateRedeemButton() {
        if (mAccount.getText() == null || TextUtils.isEmpty(mAccount.getText().toString())) {
            mRedeem.setEnabled(false);
            return;
        }
        if (mAccountName.getText() == null || TextUtils.isEmpty(mAccountName.getText().toString())) {
            mRedeem.setEnabled(false);
            return;
        }
        // the phone number has to be exactly 11 digits long
        if (mPhoneNumber.getText() == null || TextUtils.isEmpty(mPhoneNumber.getText().toString())
                || mPhoneNumber.getText().toString().length() != 11) {
            mRedeem.setEnabled(false);
            return;
        }
        mRedeem.setEnabled(true);
    }

    @OnClick(R.id.textView_cash_immediately)
    public void onCashImmediatelyClick() {
        // Read from the static field that CashInfoActivity.start set; reaching this handler
        // requires that start was used.
        RedeemInfo redeemInfo = CashInfoActivity.redeemInfo;
        String account = mAccount.getText().toString();
        String accountName = mAccountName.getText().toString();
        String phoneNumber = mPhoneNumber.getText().toString();
        final RedeemRequest request = new RedeemRequest();
        // The setters chain, each returning the request; the pay type and account type are fixed
        // constants here.
        request.setId(redeemInfo.getId()).setPayType(2).setAccount(account).setAccountType(1)
                .setAccountName(accountName).setPhoneNumber(phoneNumber);
        showConfirmDialog(account, accountName, phoneNumber, request);
    }

    private void showConfirmDialog(final String account, final String accountName
            , final String phoneNumber, final RedeemRequest request) {
        // A new dialog is built on each click, with the values shown exactly as they will be sent.
        final CashConfirmDialog dialog = new CashConfirmDialog(getHost(), account, accountName, phoneNumber);
        dialog.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContinueClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the request is sent, so the form is visible again while the
                // result is pending.
                dialog.dismiss();
                getService(CashRedeemService.class).redeem(getContext(), request);
            }
        });
        dialog.show();
        StatsLogger.logConfirmShow();
    }

    /**
     * Both buttons also finish the host, so after a failure the user leaves the screen instead of
     * retrying here.
     */
    private void showFailureDialog() {
        final CashFailureDialog dialog = new CashFailureDialog(getHost());
        dialog.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getHost().finish();
            }
        });
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getHost().finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onSubmitSuccess() {
        ToastUtils.show(getContext(), R.string.cash_submit_success);
        // User info is refreshed before the screen closes, so other screens can pick up the
        // changed balance.
        LuckyDogUserManager.getInstance().refreshUserInfo();
        getHost().finish();
    }

    @Override
    public void onSubmitFailed() {
        showFailureDialog();
    }

    /**
     * Empty implementation of all three TextWatcher methods, so the field listeners override only
     * afterTextChanged.
     */
    class BaseTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
