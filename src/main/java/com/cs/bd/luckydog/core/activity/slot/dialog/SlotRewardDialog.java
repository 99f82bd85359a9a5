/*
 * Shows a full-screen dialog for a won reward and lets the user claim it or give it up. The owner
 * fills the amount, currency mark and background with showReward and registers an AwardListener.
 * Tapping the result area claims the reward, either at once or after a frame animation whose total
 * length sets when onReward fires and the dialog closes. The close button, or the back key once
 * that button shows after three seconds, opens a ConfirmDialog whose positive button reports
 * onChoice. Claiming disables the result area, which also blocks any later give-up prompt.
 */
package com.cs.bd.luckydog.core.activity.slot.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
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
import com.cs.bd.luckydog.core.LuckyDogSdk;
import com.cs.bd.luckydog.core.net.bean.LuckyDogBean;
import com.cs.bd.luckydog.core.graphics.TextDrawable;
import com.cs.bd.luckydog.core.statistic.EventStatistic;
import com.cs.bd.luckydog.core.util.LuckyDogLog;
import com.cs.bd.luckydog.core.widget.LuckyFontTextView;
import flow.frame.activity.ActivityPresenter;
import flow.frame.activity.PresenterDialog;

public class SlotRewardDialog extends PresenterDialog implements View.OnClickListener {

    private View rootView;
    private ImageView currencyIcon;
    private ImageView bgImage;
    private LuckyFontTextView earnedNumber;
    private ImageView closeButton;
    private ImageView getRewardButton;
    private RelativeLayout resultLayout;
    private TextView rewardTip;

    /**
     * Set only by showReward; both claim paths read it, so showReward must run before the result
     * area can be tapped.
     */
    private LuckyDogBean reward;
    private String source;
    private AwardListener listener;

    public SlotRewardDialog(ActivityPresenter presenter, String source) {
        super(presenter, LuckyDogResources.style.FullScreenDialog);
        setCanceledOnTouchOutside(false);
        this.source = source;
        if (rootView == null) {
            rootView = View.inflate(getContext(), LuckyDogResources.layout.layout_reward_dialog, null);
            this.currencyIcon = rootView.findViewById(LuckyDogResources.id.iv_currency);
            this.resultLayout = rootView.findViewById(LuckyDogResources.id.rl_reward_result);
            this.resultLayout.setOnClickListener(this);
            closeButton = rootView.findViewById(LuckyDogResources.id.iv_reward_close);
            // Hidden at first and shown by the delayed task below after 3000 ms; the back-key
            // handler checks this visibility, so back does nothing until then.
            closeButton.setVisibility(View.GONE);
            closeButton.setOnClickListener(this);
            TaskExecutor.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeButton.setVisibility(View.VISIBLE);
                }
            }, 3000);
            this.bgImage = rootView.findViewById(LuckyDogResources.id.iv_reward_bg);
            this.earnedNumber = rootView.findViewById(LuckyDogResources.id.tv_earned_number);
            this.getRewardButton = rootView.findViewById(LuckyDogResources.id.iv_get_reward);
            this.rewardTip = rootView.findViewById(LuckyDogResources.id.tv_reward_tip);
            playEntranceAnimation();
            setupBackKey();
            // Sizes the content to the full display in pixels, e.g. 1080 by 2340, to match the
            // full-screen style.
            DisplayMetrics metrics = this.presenter.getAppContext().getResources().getDisplayMetrics();
            setContentView(rootView, new ViewGroup.LayoutParams(metrics.widthPixels, metrics.heightPixels));
        }
    }

    private void setupBackKey() {
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (closeButton.getVisibility() == View.VISIBLE) {
                        // Reacting only to ACTION_UP means one press, which delivers both a down
                        // and an up event, opens just one prompt.
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            showGiveUpDialog(true);
                        }
                    }
                    // Every back event is consumed, visible button or not, so back never cancels
                    // the dialog directly.
                    return true;
                } else {
                    return false;
                }
            }
        });
    }


    public void showReward(LuckyDogBean reward) {
        this.reward = reward;
        // Reward type 5 selects the token background and leaves the currency icon as the layout
        // set it; any other type gets the cash background and a drawn gradient currency mark.
        boolean isToken = reward.getReward().getRewardType() == 5;
        int bgRes = isToken ? LuckyDogResources.drawable.bg_bullet_box_token2 : LuckyDogResources.drawable.bg_bullet_box_cash;
        String number = reward.getReward().getDisplayAmount();
        // Appends an exclamation mark, so a display amount of "1.50" shows as "1.50!"; trim then
        // drops any leading spaces.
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

    private void playEntranceAnimation() {
        if (bgImage != null && earnedNumber != null) {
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

    private void fadeOutResult() {
        if (resultLayout != null) {
            AlphaAnimation animation = new AlphaAnimation(1f, 0f);
            animation.setDuration(400);
            // Fill-after keeps the layout transparent once the 400 ms fade ends instead of
            // snapping back to opaque.
            animation.setFillAfter(true);
            resultLayout.startAnimation(animation);
        }
    }

    /**
     * Needs showReward to have run, since it reads the reward's currency type to pick the cash or
     * token frame animation.
     */
    private void playGetRewardAnimation() {
        getRewardButton.setImageResource(reward.getReward().getCurrencyType() == 4 ?
                LuckyDogResources.drawable.reward_cash_anim : LuckyDogResources.drawable.reward_token_anim);
        getRewardButton.setVisibility(View.VISIBLE);
        AnimationDrawable frames = (AnimationDrawable) getRewardButton.getDrawable();
        frames.start();
        // Total run time is the sum of each frame's duration, e.g. frames of 100, 100 and 200 ms
        // give 400 ms, after which the reward is delivered.
        int duration = 0;
        for (int i = 0; i < frames.getNumberOfFrames(); i++) {
            duration += frames.getDuration(i);
        }
        // deliver the reward once the animation has finished
        TaskExecutor.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    LuckyDogLog.logInfo("SlotRewardDialog", "onGetAward");
                    listener.onReward(reward);
                }
                dismiss();
            }
        }, duration);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == LuckyDogResources.id.rl_reward_result) {
            // The SDK parameter decides whether the claim animation plays or the reward is
            // delivered on the next posted task.
            boolean skip = LuckyDogSdk.getInstance().getParams().isSkipAnimation();
            if (skip) {
                // with skip, skip the get reward animation
                TaskExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            LuckyDogLog.logInfo("SlotRewardDialog", "onGetAward");
                            listener.onReward(reward);
                        }
                        dismiss();
                    }
                });
            } else {
                playGetRewardAnimation();
            }
            // In both branches the result area fades out 400 ms after the tap, while the claim
            // animation or immediate delivery proceeds.
            TaskExecutor.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fadeOutResult();
                }
            }, 400);
            // Disabling the result area ignores further taps and also makes showGiveUpDialog
            // return early, so a claimed reward cannot then be given up.
            resultLayout.setEnabled(false);
            EventStatistic.uploadRewardClick(presenter.getContext(), source);
        } else if (id == LuckyDogResources.id.iv_reward_close) {
            showGiveUpDialog(false);
        }
    }

    /**
     * The back key passes true and the close button false; the flag becomes the "2" or "1" label
     * sent to statistics and to onChoice.
     */
    private void showGiveUpDialog(final boolean fromClose) {
        LuckyDogLog.logInfo("SlotRewardDialog", "showAskGiveUpDialog()");
        if (!resultLayout.isEnabled()) {
            return;
        }
        final ConfirmDialog dialog = new ConfirmDialog(presenter);
        dialog.setPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The last argument records the answer: "1" for the positive button here, "2" for
                // the negative one below.
                EventStatistic.uploadGiveUpClick(presenter.getAppContext(), source,
                        fromClose ? "2" : "1", "1");
                if (listener != null) {
                    listener.onChoice(fromClose ? "2" : "1");
                }
                SlotRewardDialog.this.dismiss();
            }
        });
        // Declining only closes the prompt and logs the answer, leaving the reward dialog open and
        // still claimable.
        dialog.setNegativeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                EventStatistic.uploadGiveUpClick(presenter.getAppContext(), source,
                        fromClose ? "2" : "1", "2");
            }
        });
        dialog.show();
    }


    /**
     * Callbacks for the two outcomes: onReward when the reward is claimed, onChoice with "1" or
     * "2" when a give-up is confirmed.
     */
    public interface AwardListener {
        void onReward(LuckyDogBean reward);

        void onChoice(String selected);
    }

    /**
     * Can be set any time before a callback fires, since callbacks read the field when they run;
     * with none set the dialog still dismisses.
     */
    public void setListener(AwardListener listener) {
        this.listener = listener;
    }
}
