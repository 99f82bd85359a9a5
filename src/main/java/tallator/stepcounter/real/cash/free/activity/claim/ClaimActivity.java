/*
 * Hosts the reward-claim screen. start packs six claim values into Intent extras, and ClaimViewFun
 * reads them back under the same keys. The screen's behaviour comes from the ClaimDelegate
 * presenter. The back key is swallowed, so the user leaves through the close button that appears
 * after the countdown.
 */
package tallator.stepcounter.real.cash.free.activity.claim;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import flow.frame.activity.ActivityPresenter;

import tallator.stepcounter.real.cash.free.base.OrientationFixActivity;

public class ClaimActivity extends OrientationFixActivity {
    /**
     * The extra keys must match those read in ClaimViewFun.onCreate. A missing extra reads back
     * there as 0 or false.
     */
    public static void start(Context context, int totalAmount, int rewardAmount, int eventId, boolean showDouble,
                             int adPosition, int rewardPosition) {
        Intent intent = new Intent(context, ClaimActivity.class);
        intent.putExtra("total_amount", totalAmount);
        intent.putExtra("reward_amount", rewardAmount);
        intent.putExtra("event_id", eventId);
        intent.putExtra("show_double", showDouble);
        intent.putExtra("ad_position", adPosition);
        intent.putExtra("reward_position", rewardPosition);
        context.startActivity(intent);
    }

    @Override
    public ActivityPresenter getFallbackHolder() {
        return new ClaimDelegate();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;// 屏蔽返回按钮事件
        }
        return super.dispatchKeyEvent(event);
    }
}
