/*
 * Binds ClaimViewFun's views from the inflated layout. The constructor looks up each required id,
 * casts it into the matching field, and wires the close and double views to onCloseClick and
 * onDoubleClick through debouncing click listeners. Those two views are kept in fields so unbind
 * can detach their listeners later. unbind clears the target and every bound field, and it may run
 * only once.
 */
package tallator.stepcounter.real.cash.free.activity.claim;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.bd.luckydog.core.widget.CountDownTextView;

import tallator.stepcounter.cash.free.real.R;

public class ClaimViewFun_ViewBinding implements Unbinder {
    private ClaimViewFun target;

    private View closeView;

    private View doubleView;

    public ClaimViewFun_ViewBinding(ClaimViewFun target, View source) {
        this.target = target;

        // This one local holds each clickable view from lookup, through the cast, to listener
        // setup.
        View view;
        // The required-view lookups throw when the id is absent from source, and the description
        // string names the field in the error message.
        target.mCountDownTextView = Utils.findRequiredViewAsType(source, R.id.count_down_textView, "field 'mCountDownTextView'", CountDownTextView.class);
        view = Utils.findRequiredView(source, R.id.imageView_activity_close, "field 'mClose' and method 'onCloseClick'");
        target.mClose = Utils.castView(view, R.id.imageView_activity_close, "field 'mClose'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCloseClick();
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.textView_reward_title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.textView_reward_double, "field 'mDouble' and method 'onDoubleClick'");
        target.mDouble = Utils.castView(view, R.id.textView_reward_double, "field 'mDouble'", TextView.class);
        doubleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onDoubleClick();
            }
        });
        target.mCoin = Utils.findRequiredViewAsType(source, R.id.textView_coin_amount, "field 'mCoin'", TextView.class);
        target.mMoney = Utils.findRequiredViewAsType(source, R.id.textView_money, "field 'mMoney'", TextView.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container_claim_ad, "field 'mContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ClaimViewFun target = this.target;
        // A null target means unbind has already run, so a repeat call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCountDownTextView = null;
        target.mClose = null;
        target.mTitle = null;
        target.mDouble = null;
        target.mCoin = null;
        target.mMoney = null;
        target.mContainer = null;

        // The listeners are removed so that these views stop holding callbacks that point at the
        // unbound target.
        closeView.setOnClickListener(null);
        closeView = null;
        doubleView.setOnClickListener(null);
        doubleView = null;
    }
}
