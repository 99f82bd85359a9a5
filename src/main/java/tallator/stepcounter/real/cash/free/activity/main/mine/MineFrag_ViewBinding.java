/*
 * Connects a MineFrag to its layout: the constructor looks up three required views into the
 * fragment's fields and attaches debounced click listeners that call its step record, settings and
 * cash-out handlers. unbind reverses this by clearing the fields and listeners, and it may be
 * called only once.
 */
package tallator.stepcounter.real.cash.free.activity.main.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tallator.stepcounter.cash.free.real.R;

public class MineFrag_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which marks the bindings as cleared.
     */
    private MineFrag target;

    /**
     * The clickable views are kept so unbind can detach their listeners.
     */
    private View settingView;

    private View stepRecordView;

    private View cashOutView;

    public MineFrag_ViewBinding(final MineFrag target, View source) {

        this.target = target;

        // Butter Knife's required lookup throws if the view is absent, with this description in
        // the message.
        target.mCoinAmount = Utils.findRequiredViewAsType(source, R.id.textView_coin_amount, "field 'mCoinAmount'",
                TextView.class);
        target.mMoneyAmount = Utils.findRequiredViewAsType(source, R.id.textView_money_amount, "field 'mMoneyAmount'",
                TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_mine_task, "field 'mRecyclerView'",
                RecyclerView.class);

        stepRecordView = Utils.findRequiredView(source, R.id.container_step_record, "method 'onStepRecordClick'");
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
        stepRecordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStepRecordClick();
            }
        });

        settingView = Utils.findRequiredView(source, R.id.imageView_setting, "method 'onSettingClick'");
        settingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSettingClick();
            }
        });

        cashOutView = Utils.findRequiredView(source, R.id.textView_cash_out, "method 'onCashOutClick'");
        cashOutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCashOutClick();
            }
        });
    }

    @Override
    public void unbind() {
        MineFrag target = this.target;
        if (target == null) {
            // A second unbind lands here because the first one cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCoinAmount = null;
        target.mMoneyAmount = null;
        target.mRecyclerView = null;

        // Listeners are removed so the views no longer reference the fragment.
        stepRecordView.setOnClickListener(null);
        stepRecordView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        cashOutView.setOnClickListener(null);
        cashOutView = null;
    }
}
