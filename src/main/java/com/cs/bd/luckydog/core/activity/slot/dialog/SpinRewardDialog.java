/*
 * Shows a full-screen reward result dialog whose behaviour depends on the source string passed in.
 * For source "3" the result area is the claim target: tapping it reports onReward and closes the
 * dialog at once, and a close button appears after three seconds to offer a give-up ConfirmDialog.
 * For any other source an OK button is shown, the result area is not clickable, and OK closes the
 * dialog without calling the listener. The owner fills the content with showReward and registers
 * an AwardListener.
 */
package com.cs.bd.luckydog.core.activity.slot.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cs.bd.commerce.util.thread.TaskExecutor;
import com.cs.bd.luckydog.core.LuckyDogResources;
import com.cs.bd.luckydog.core.net.bean.LuckyDogBean;
import com.cs.bd.luckydog.core.graphics.TextDrawable;
import com.cs.bd.luckydog.core.statistic.EventStatistic;
import com.cs.bd.luckydog.core.widget.LuckyFontTextView;
import flow.frame.activity.ActivityPresenter;
import flow.frame.activity.PresenterDialog;

public class SpinRewardDialog extends PresenterDialog implements View.OnClickListener {

    private ImageView currencyIcon;
    private ImageView bgImage;
    private LuckyFontTextView earnedNumber;
    private RelativeLayout resultLayout;
    private ImageView closeButton;
    private LuckyFontTextView okButton;
    private TextView rewardTip;
    private LuckyFontTextView earnPrefix;

    private LuckyDogBean reward;
    private String source;
    private AwardListener listener;

    public SpinRewardDialog(ActivityPresenter presenter, String source) {
        super(presenter, LuckyDogResources.style.FullScreenDialog);
        setCanceledOnTouchOutside(false);
        this.source = source;
        View rootView = getLayoutInflater().inflate(LuckyDogResources.layout.layout_spin_reward_result, null, false);
        earnPrefix = rootView.findViewById(LuckyDogResources.id.tv_earn);
        earnPrefix.setText(getContext().getString(LuckyDogResources.string.luckydog_reward_toast_prefix));
        currencyIcon = rootView.findViewById(LuckyDogResources.id.iv_currency);
        resultLayout = rootView.findViewById(LuckyDogResources.id.rl_reward_result);
        resultLayout.setOnClickListener(this);
        closeButton = rootView.findViewById(LuckyDogResources.id.iv_reward_close);
        // Stays hidden unless updateButtons schedules it for source "3", so for other sources back
        // has no effect.
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(this);
        bgImage = rootView.findViewById(LuckyDogResources.id.iv_reward_bg);
        earnedNumber = rootView.findViewById(LuckyDogResources.id.tv_earned_number);
        rewardTip = rootView.findViewById(LuckyDogResources.id.tv_reward_tip);
        okButton = rootView.findViewById(LuckyDogResources.id.btn_ok);
        okButton.setOnClickListener(this);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back is consumed on both down and up; the prompt opens once, on ACTION_UP,
                    // and only while the close button is showing.
                    if (closeButton.getVisibility() == View.VISIBLE) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            showGiveUpDialog(true);
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        playEntranceAnimation();
        DisplayMetrics metrics = this.presenter.getResources().getDisplayMetrics();
        setContentView(rootView, new ViewGroup.LayoutParams(metrics.widthPixels, metrics.heightPixels));
        // Runs after setOnClickListener, which makes the result area clickable, so the
        // setClickable(false) below is what lasts for sources other than "3".
        updateButtons(source);
        EventStatistic.getUserTypeCode(this.presenter.getContext(), source);
    }

    private void updateButtons(String source) {
        if ("3".equals(source)) {
            rewardTip.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.GONE);
            resultLayout.setClickable(true);
            // The close button appears 3000 ms after construction, giving the reward a few seconds
            // on screen before the give-up path opens.
            TaskExecutor.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeButton.setVisibility(View.VISIBLE);
                }
            }, 3000);
        } else {
            rewardTip.setVisibility(View.GONE);
            okButton.setVisibility(View.VISIBLE);
            resultLayout.setClickable(false);
        }
    }
    public void showReward(LuckyDogBean reward) {
        this.reward = reward;
        // Reward type 5 uses the token background and keeps the layout's currency icon; other
        // types get the cash background and the currency text drawn as a gradient drawable.
        boolean isToken = reward.getReward().getRewardType() == 5;
        int bgRes = isToken ? LuckyDogResources.drawable.bg_bullet_box_token2 : LuckyDogResources.drawable.bg_bullet_box_cash;
        String number = reward.getReward().getDisplayAmount();
        // For example, a display amount of " 20" becomes "20!" once the mark is added and leading
        // spaces are trimmed.
        number = new StringBuffer().append(number).append("!").toString().trim();
        earnedNumber.setText(number);
        if (!isToken) {
            String prefix = reward.getReward().getCurrencyText();
            TextDrawable.Builder builder = new TextDrawable.Builder(prefix.trim())
                    .setTextSize(47.32f).setWidth(33F).setHeight(60F)
                    .setGradientColors("#efac1c", "#fffc89", "#efac1c");
            Drawable drawable = TextDrawable.create(getContext(), builder);
            currencyIcon.setImageDrawable(drawable);
        }
        bgImage.setImageResource(bgRes);
    }


    /**
     * Public but already run by the constructor; each view animates from 10% scale or zero opacity
     * to full over 200 ms.
     */
    public void playEntranceAnimation() {
        if (bgImage != null) {
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.1f, 1f, 0.1f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            scaleAnimation.setDuration(200);
            bgImage.startAnimation(scaleAnimation);
            earnedNumber.startAnimation(scaleAnimation);
        }
        if (earnedNumber != null && rewardTip != null) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(200);
            earnedNumber.startAnimation(alphaAnimation);
            rewardTip.startAnimation(alphaAnimation);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity; the result area delivers the reward with no animation and
        // closes at once.
        if (v == resultLayout) {
            if (listener != null) {
                listener.onReward(reward);
            }
            dismiss();
        } else if (v == closeButton) {
            showGiveUpDialog(false);
        } else if (v == okButton) {
            // OK closes without calling the listener, so neither onReward nor onChoice fires on
            // this path.
            dismiss();
        }
    }

    /**
     * fromClose is true for the back key and false for the close button, sent as "2" or "1" to
     * statistics and onChoice.
     */
    private void showGiveUpDialog(final boolean fromClose) {
        final ConfirmDialog dialog = new ConfirmDialog(presenter);
        dialog.setPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The last argument "1" records that the give-up was confirmed; the negative
                // button below records "2".
                EventStatistic.uploadGiveUpClick(presenter.getContext(), source,
                        fromClose ? "2" : "1", "1");
                if (listener != null) {
                    listener.onChoice(fromClose ? "2" : "1");
                }
                SpinRewardDialog.this.dismiss();
            }
        });
        dialog.setNegativeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining closes only the prompt, so the result area can still be tapped to
                // claim.
                dialog.dismiss();
                EventStatistic.uploadGiveUpClick(presenter.getContext(), source,
                        fromClose ? "2" : "1", "2");
            }
        });
        dialog.show();
    }

    /**
     * Same shape as the slot dialog's listener but a separate type, so an implementation of one
     * does not satisfy the other.
     */
    public interface AwardListener {
        void onReward(LuckyDogBean reward);

        void onChoice(String selected);
    }

    /**
     * Stored for later clicks; with none set, claims and give-ups still close the dialog.
     */
    public void setListener(AwardListener listener) {
        this.listener = listener;
    }
}
