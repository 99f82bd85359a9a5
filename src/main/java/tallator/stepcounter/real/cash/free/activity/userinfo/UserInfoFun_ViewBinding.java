/*
 * Connects UserInfoFun to its layout. The constructor fills the four @BindView fields from the
 * source view and attaches click handlers to the gender, height and weight rows; unbind undoes
 * both. The row views are kept in fields so that unbind can detach their listeners later.
 */
package tallator.stepcounter.real.cash.free.activity.userinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.widget.TitleBar;

public class UserInfoFun_ViewBinding implements Unbinder {
    private UserInfoFun target;

    private android.view.View genderView;
    private android.view.View heightView;
    private android.view.View weightView;

    public UserInfoFun_ViewBinding(final UserInfoFun target, View source) {
        this.target = target;

        View view;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar_userInfo, "field 'mTitleBar'", TitleBar.class);
        target.mGenderTv = Utils.findRequiredViewAsType(source, R.id.textView_userInfo_gender, "field 'mGenderTv'", TextView.class);
        target.mHeightTv = Utils.findRequiredViewAsType(source, R.id.textView_userInfo_height, "field 'mHeightTv'", TextView.class);
        target.mWeightTv = Utils.findRequiredViewAsType(source, R.id.textView_userInfo_weight, "field 'mWeightTv'", TextView.class);
        view = source.findViewById(R.id.fl_userInfo_gender);
        if (view != null) {
            genderView = view;
            // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not
            // open two pickers.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onGenderClick();
                }
            });
        }
        view = source.findViewById(R.id.fl_userInfo_height);
        if (view != null) {
            heightView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onHeightClick();
                }
            });
        }
        view = source.findViewById(R.id.fl_userInfo_weight);
        if (view != null) {
            weightView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onWeightClick();
                }
            });
        }
    }

    /**
     * Unbinding works only once. target is cleared first, so a second call throws instead of
     * running the cleanup again. After this the activity's view fields are null and must not be
     * used.
     */
    @Override
    public void unbind() {
        UserInfoFun target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleBar = null;
        target.mGenderTv = null;
        target.mHeightTv = null;
        target.mWeightTv = null;

        // These null checks cover rows that were missing at bind time, since those never got a
        // listener.
        if (genderView != null) {
            genderView.setOnClickListener(null);
            genderView = null;
        }
        if (heightView != null) {
            heightView.setOnClickListener(null);
            heightView = null;
        }
        if (weightView != null) {
            weightView.setOnClickListener(null);
            weightView = null;
        }
    }
}
