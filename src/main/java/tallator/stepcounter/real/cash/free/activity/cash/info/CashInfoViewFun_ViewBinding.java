/*
 * Connects the cash-out form's fields to views in the inflated layout and wires the redeem view's
 * click to onCashImmediatelyClick. The constructor binds everything at once. unbind clears the
 * same fields and the click listener, and may be called only once.
 */
package tallator.stepcounter.real.cash.free.activity.cash.info;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.widget.TitleBar;

public class CashInfoViewFun_ViewBinding implements Unbinder {
  private CashInfoViewFun target;

  private View redeemView;

  public CashInfoViewFun_ViewBinding(CashInfoViewFun target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has the wrong type; the string
    // names the field in that error.
    target.mTitleBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.titleBar_cash_info, "field 'mTitleBar'", TitleBar.class);
    target.mDescription = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.textView_description_more, "field 'mDescription'", TextView.class);
    target.mAccount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.editText_account, "field 'mAccount'", EditText.class);
    target.mAccountName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.editText_account_name, "field 'mAccountName'", EditText.class);
    target.mPhoneNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.editText_phone_number, "field 'mPhoneNumber'", EditText.class);
    View view;
    // This view serves both as the mRedeem field and as the click source, so it is found once and
    // then cast.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.textView_cash_immediately, "field 'mRedeem' and method 'onCashImmediatelyClick'");
    target.mRedeem = butterknife.internal.Utils.castView(view, R.id.textView_cash_immediately, "field 'mRedeem'", TextView.class);
    redeemView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely, which keeps a quick double
    // tap from opening two confirmation dialogs.
    redeemView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCashImmediatelyClick();
      }
    });
  }

  @Override
  public void unbind() {
    CashInfoViewFun target = this.target;
    // A second call throws, because the target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mDescription = null;
    target.mAccount = null;
    target.mAccountName = null;
    target.mPhoneNumber = null;
    target.mRedeem = null;

    // Removing the listener drops the inner class's reference to the target view holder.
    redeemView.setOnClickListener(null);
    redeemView = null;
  }
}
