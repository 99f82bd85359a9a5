/*
 * Lets the user view and edit gender, height and weight. onCreate loads the stored values from
 * AppPreferences into three text views and keeps each pending value as an Integer tag beside its
 * display text. Each row's click opens a picker whose listener rewrites that tag and text, so the
 * tags are the only copy of unsaved edits. The title bar's right button reads the tags back,
 * writes them to preferences, publishes a UserInfo through UserInfoHub's LiveData, then closes the
 * activity.
 */
package tallator.stepcounter.real.cash.free.activity.userinfo;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import flow.frame.util.ToastUtils;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.base.ContentActivity;
import tallator.stepcounter.real.cash.free.stats.StatsLogger;
import tallator.stepcounter.real.cash.free.config.AppPreferences;
import tallator.stepcounter.real.cash.free.config.ConfigProvider;
import tallator.stepcounter.real.cash.free.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class UserInfoFun extends ContentActivity {
    
    @BindView(R.id.titleBar_userInfo)
    TitleBar mTitleBar;
    @BindView(R.id.textView_userInfo_gender)
    TextView mGenderTv;
    @BindView(R.id.textView_userInfo_height)
    TextView mHeightTv;
    @BindView(R.id.textView_userInfo_weight)
    TextView mWeightTv;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound views are read right after super.onCreate, so binding must already have
        // happened by this point. Gender 1 shows the male label and any other value shows female,
        // so 0 gives female.
        int gender = ConfigProvider.getAppPreferences().getUserGender();
        // Tags are set here, before any click handler can run, because every handler casts its tag
        // back to int and a missing tag would fail on unboxing.
        mGenderTv.setTag(gender);
        mGenderTv.setText(getContext().getString(gender == 1 ? R.string.male : R.string.female));
        int height = ConfigProvider.getAppPreferences().getUserHeight();
        mHeightTv.setTag(height);
        // int plus String concatenates, so a height of 170 shows as "170cm".
        mHeightTv.setText(height + "cm");
        int weight = ConfigProvider.getAppPreferences().getUserWeight();
        mWeightTv.setTag(weight);
        mWeightTv.setText(weight + "kg");
        mTitleBar.hideBackButton();
        mTitleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPreferences appPreferences = ConfigProvider.getAppPreferences();
                // The tags hold whatever a picker last confirmed, or the loaded values if no
                // picker was used. A stored gender other than 0 or 1 is saved unchanged unless the
                // gender picker ran.
                int gender = (int) mGenderTv.getTag();
                int height = (int) mHeightTv.getTag();
                int weight = (int) mWeightTv.getTag();
                appPreferences.setUserGender(gender);
                appPreferences.setUserHeight(height);
                appPreferences.setUserWeight(weight);
                appPreferences.markUserInfoWritten();
                UserInfo userInfo = new UserInfo(gender, height, weight);
                // LiveData.setValue must run on the main thread, which holds here because this is
                // a click listener.
                UserInfoHub.getInstance().getLiveData().setValue(userInfo);
                ToastUtils.show(getContext(), R.string.user_info_save_success);
                StatsLogger.logSaveUserInfo();
                getActivity().finish();
            }
        });
    }
    
    @OnClick
    @Optional
    void onGenderClick() {
        // The order of this list fixes the index mapping used below: position 0 is male and
        // position 1 is female.
        List<String> options = new ArrayList<>();
        options.add(getContext().getString(R.string.male));
        options.add(getContext().getString(R.string.female));
        com.a.a.f.b_2<String> picker = createPicker(new com.a.a.d.d() {
            @Override
            public void a(int option1, int option2, int option3, View v) {
                String option = options.get(option1);
                // The chosen label is compared with the male string, so index 0 gives tag 1 and
                // index 1 gives tag 0.
                mGenderTv.setTag(option.equals(getContext().getString(R.string.male)) ? 1 : 0);
                mGenderTv.setText(option);
            }
        });
        picker.a(options);
        // Male is at index 0 and female at index 1, so gender 1 gives 0. Like the other pickers,
        // this reads the pending choice in the tag.
        picker.b((int) mGenderTv.getTag() == 1 ? 0 : 1);
        picker.d();
    }
    
    @OnClick
    @Optional
    void onHeightClick() {
        List<ValueOption> heights = new ArrayList<>(150);
        // Builds 151 entries from 100 through 250 inclusive, so position i holds height 100 + i.
        for (int i = 100; i <= 250; i++) {
            heights.add(new ValueOption(i, "cm"));
        }
        com.a.a.f.b_2<ValueOption> picker = createPicker(new com.a.a.d.d() {
            @Override
            public void a(int option1, int option2, int option3, View v) {
                ValueOption option = heights.get(option1);
                mHeightTv.setTag(option.value);
                mHeightTv.setText(option.value + option.unit);
            }
        });
        picker.a(heights);
        // Subtracting the first height turns the current value into its list position, so 170 cm
        // gives 70.
        picker.b((Integer) mHeightTv.getTag() - 100);
        picker.d();
    }
    
    @OnClick
    @Optional
    void onWeightClick() {
        List<ValueOption> weights = new ArrayList<>(100);
        // Builds 101 entries from 25 through 125 kg, so position i holds weight 25 + i.
        for (int i = 25; i <= 125; i++) {
            weights.add(new ValueOption(i, "kg"));
        }
        com.a.a.f.b_2<ValueOption> picker = createPicker(new com.a.a.d.d() {
            @Override
            public void a(int option1, int option2, int option3, View v) {
                ValueOption option = weights.get(option1);
                mWeightTv.setTag(option.value);
                mWeightTv.setText(option.value + option.unit);
            }
        });
        picker.a(weights);
        // Subtracting the first weight gives the list position, so 60 kg gives 35.
        picker.b((Integer) mWeightTv.getTag() - 25);
        picker.d();
    }
    
    /**
     * Each click builds a fresh picker with its own listener. The builder gets the cancel and
     * confirm labels from resources and two parsed colors. The view returned for R.id.rv_topbar
     * then gets the ly_round_corner background before the picker is handed back.
     */
    private <T> com.a.a.f.b_2<T> createPicker(com.a.a.d.d listener) {
        com.a.a.f.b_2<T> picker = new com.a.a.b.a_2(getContext(), listener)
                .a(2.0f)
                .e(0)
                .b(getContext().getString(R.string.cancel))
                .b(Color.parseColor("#333333"))
                .a(getContext().getString(R.string.confirm))
                .a(Color.parseColor("#FF6743"))
                .c(14)
                .d(18)
                .a();
        picker.a(R.id.rv_topbar).setBackgroundResource(R.drawable.ly_round_corner);
        return picker;
    }
}
