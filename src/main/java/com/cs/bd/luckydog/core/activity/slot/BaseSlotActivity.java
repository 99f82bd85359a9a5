/*
 * Shared base for the slot-machine screens: it inflates one of two layouts depending on the SDK's
 * bubble-dragon style flag, wires the spin, close and detail controls, and shows the user's coin
 * and money totals. Data arrives through the SlotView callbacks, driven by the SlotDataProvider
 * reached through getFun, while this class starts the SlotDataLoader and RewardTask and stops both
 * in onDestroy. The close button appears only after a three-second delay, and closing by button or
 * back key goes through reportSpinResult, which sends a statistic and finishes the host.
 * Subclasses add spin behaviour by overriding the empty hook methods at the end.
 */
package com.cs.bd.luckydog.core.activity.slot;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cs.bd.luckydog.core.LuckyDogResources;
import com.cs.bd.luckydog.core.LuckyDogSdk;
import com.cs.bd.luckydog.core.activity.base.BaseViewFun;
import com.cs.bd.luckydog.core.activity.detail.DetailActivity;
import com.cs.bd.luckydog.core.activity.slot.strategy.FirstTypeSlot;
import com.cs.bd.luckydog.core.activity.slot.strategy.FourthTypeSlot;
import com.cs.bd.luckydog.core.activity.slot.strategy.SecondTypeSlot;
import com.cs.bd.luckydog.core.activity.slot.strategy.ThirdTypeSlot;
import com.cs.bd.luckydog.core.activity.slot.task.RewardTask;
import com.cs.bd.luckydog.core.activity.slot.task.SlotDataLoader;
import com.cs.bd.luckydog.core.graphics.TextDrawable;
import com.cs.bd.luckydog.core.manager.data.AdSwitch;
import com.cs.bd.luckydog.core.manager.data.CloseAction;
import com.cs.bd.luckydog.core.net.bean.Credits;
import com.cs.bd.luckydog.core.net.bean.ExchangeInfo;
import com.cs.bd.luckydog.core.net.bean.LuckyDogBean;
import com.cs.bd.luckydog.core.statistic.EventStatistic;
import com.cs.bd.luckydog.core.util.LuckyDogLog;
import com.cs.bd.luckydog.core.widget.CountDownTextView;
import com.cs.bd.luckydog.core.widget.FontTextView;
import com.cs.bd.luckydog.core.widget.ScaleTouchListener;
import com.cs.bd.luckydog.core.widget.SimpleAnimationListener;

import flow.frame.activity.BackHandler;
import flow.frame.task.ThreadUtils;
import flow.frame.util.ObjectUtils;
import flow.frame.callbacks.Callback;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 老虎机子类基类
 *
 */
public abstract class BaseSlotActivity extends BaseViewFun implements View.OnClickListener, SlotView {
    /**
     * Log tag supplied by each subclass constructor and used for the log lines in this class.
     */
    public final String tag;

    public BaseSlotActivity(String tag) {
        this.tag = tag;
    }

    //UI
    private SlotMachineView slotMachineView;
    private CountDownTextView spinButton;
    private FontTextView coinCountText;
    private FontTextView moneyCountText;
    private ImageView cashImage;

    private TextView bottomText;

    private View closeButton;

    private ImageView lightImage;//闪烁的光点
    private ImageView lightImage2;
    private AlphaAnimation fadeInAnimation;
    private AlphaAnimation fadeOutAnimation;


    private LinearLayout exchangeLayout;
    private TextView exchangeCoinText;

    private ViewGroup slotContainer;

    //业务
    private SlotDataLoader slotDataLoader;
    /**
     * Built lazily by loadCashDrawable from the first non-dollar symbol it sees, then reused for
     * every later bind.
     */
    private Drawable cashDrawable;
    private RewardTask rewardTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once here to pick the layout; bindSlotData reads the same flag again when choosing
        // the currency image.
        boolean bubbleDragon = LuckyDogSdk.getInstance().getParams().isBubbleDragonStyle();

        setContentView(!bubbleDragon ? LuckyDogResources.layout.layout_slot_reward : LuckyDogResources.layout.layout_slot_bubble_dragon);

        slotContainer = (ViewGroup) findViewById(LuckyDogResources.id.container_slot);
        slotMachineView = (SlotMachineView) findViewById(LuckyDogResources.id.slot_matchine_view);
        spinButton = (CountDownTextView) findViewById(LuckyDogResources.id.btn_spin);
        spinButton.setOnClickListener(this);
        spinButton.prepare();
        // When the spin button's count-down finishes, control passes to the onSpinComplete hook.
        spinButton.setCompleteCallback(new Callback<CountDownTextView>() {
            @Override
            public void onCall(CountDownTextView countDownTextView) {
                onSpinComplete();
            }
        });
        coinCountText = (FontTextView) findViewById(LuckyDogResources.id.tv_coin_count);
        moneyCountText = (FontTextView) findViewById(LuckyDogResources.id.tv_money_count);
        cashImage = (ImageView) findViewById(LuckyDogResources.id.iv_cash);
        // Only a touch-scale effect is attached to this view; no click handling is set on it here.
        findViewById(LuckyDogResources.id.view).setOnTouchListener(new ScaleTouchListener());


        initCloseButton();
        initAnimations();
        initBottomText();


        // Starts the credits request at once; bindSlotData first receives null, which shows
        // placeholders, and then the fetched Credits.
        getFun(SlotDataProvider.class).refreshSlotInfo();

        // The exchange views exist only in the bubble-dragon layout, so they are looked up, and
        // the reward list requested, only in that style.
        if (bubbleDragon) {
            initExchangeViews();
        }
    }

    private void initCloseButton() {
        closeButton = findViewById(LuckyDogResources.id.iv_close);
        closeButton.setOnClickListener(this);
        // The close button starts hidden and showCloseRunnable reveals it three seconds later;
        // onDestroy removes the pending post so it cannot touch the view after the screen is gone.
        closeButton.setVisibility(View.GONE);
        ThreadUtils.getMainHandler().postDelayed(showCloseRunnable, TimeUnit.SECONDS.toMillis(3));

        // The back key is always consumed by returning true. It records reason "2" on every press,
        // but only reports and closes once the close button is visible, so during the first three
        // seconds back does nothing else.
        getHost().registerBackHandler(new BackHandler() {
            @Override
            public boolean onBackPressed() {
                onSpinRecorded("2");
                if (closeButton.getVisibility() == View.VISIBLE) {
                    reportSpinResult("2");
                }
                return true;
            }
        });
    }

    private void initAnimations() {
        lightImage = (ImageView) findViewById(LuckyDogResources.id.iv_light);
        lightImage2 = (ImageView) findViewById(LuckyDogResources.id.iv_light2);

        // Each animation's end starts the other one on lightImage and the opposite one on
        // lightImage2, so the two lights keep swapping every 400 ms until onPause clears them.
        fadeInAnimation = new AlphaAnimation(0.1f, 1.0f);
        fadeInAnimation.setDuration(400);
        fadeInAnimation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                lightImage.startAnimation(fadeOutAnimation);
                lightImage2.startAnimation(fadeInAnimation);
            }
        });

        fadeOutAnimation = new AlphaAnimation(1.0f, 0.1f);
        fadeOutAnimation.setDuration(400);
        fadeOutAnimation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                lightImage.startAnimation(fadeInAnimation);
                lightImage2.startAnimation(fadeOutAnimation);
            }
        });
    }

    private void initBottomText() {
        int detailText = LuckyDogResources.string.luckydog_dialog_btn_detail;

        bottomText = (TextView) findViewById(LuckyDogResources.id.tv_bottom);
        bottomText.setOnClickListener(this);
        bottomText.setText(detailText);

        // Underline is used unless the text id equals DETAIL_BUTTON, in which case only dithering
        // is set; anti-aliasing is set afterwards because setFlags replaces every existing paint
        // flag.
        int paintFlags = detailText == DETAIL_BUTTON ? Paint.DITHER_FLAG : Paint.UNDERLINE_TEXT_FLAG;
        bottomText.getPaint().setFlags(paintFlags);
        bottomText.getPaint().setAntiAlias(true);
    }

    private void initExchangeViews() {
        exchangeLayout = (LinearLayout) findViewById(LuckyDogResources.id.ll_exchange);
        exchangeCoinText = (TextView) findViewById(LuckyDogResources.id.tv_exchange_coin);
        getFun(SlotDataProvider.class).loadRewardList();
    }

    public CountDownTextView getSpinButton() {
        return spinButton;
    }

    public SlotMachineView getSlotMachineView() {
        return slotMachineView;
    }


    @Override
    public void onSlotListLoaded(List<ExchangeInfo> list) {
        // Only the first entry is used. A missing entry or a rate of zero returns early, which
        // also guards the division below. Example: coin 500 at rate 100 shows 5, and integer
        // division drops the remainder, so 150 at rate 100 shows 1.
        ExchangeInfo slotBean = ObjectUtils.firstOf(list);
        int exchangeRatio = slotBean != null ? ObjectUtils.toInt(slotBean.getRate()) : 0;
        if (exchangeRatio == 0) {
            return;
        }
        int coinCount = slotBean.getCoin();
        LuckyDogLog.logInfo(tag, "" + slotBean.getCoin() + "" + slotBean.getRate());
        int moneyCount = coinCount / exchangeRatio;
        // exchangeLayout is assigned only in bubble-dragon style, which is the only path in this
        // class that requests the list.
        exchangeLayout.setVisibility(View.VISIBLE);
        exchangeCoinText.setText(String.valueOf(moneyCount));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starting here and clearing in onPause keeps the blinking running only while the screen
        // is in the foreground.
        lightImage.startAnimation(fadeOutAnimation);
        lightImage2.startAnimation(fadeInAnimation);
    }

    @Override
    public void onPause() {
        super.onPause();
        lightImage.clearAnimation();
        lightImage2.clearAnimation();
    }

    private final Runnable showCloseRunnable = new Runnable() {
        @Override
        public void run() {
            closeButton.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both tasks are created lazily, so either may still be null if no data load or reward was
        // started.
        if (slotDataLoader != null) {
            slotDataLoader.stop();
        }
        if (rewardTask != null) {
            rewardTask.stop();
        }
        ThreadUtils.getMainHandler().removeCallbacks(showCloseRunnable);
    }

    @Override
    public void loadSlotData() {
        // The loader is kept in a field so onDestroy can stop it.
        slotDataLoader = SlotDataLoader.get();
        slotDataLoader.start();
    }

    @Override
    public void bindSlotData(Credits data) {
        String text;
        //钢镚
        text = data != null ? data.getCoin() : "--";
        coinCountText.setText(text);

        //金额数
        text = data != null ? data.getMoney() : "--";
        moneyCountText.setText(text);


        //上方的货币符号
        if (data != null) {
            String symbol = data.getSymbol();

            if (LuckyDogSdk.getInstance().getParams().isBubbleDragonStyle()) {
                cashImage.setImageResource(LuckyDogResources.drawable.slot_bubble_crash);
            } else {
                // A "$" symbol uses the bundled coin image; any other symbol is drawn as text
                // through loadCashDrawable.
                if ("$".equals(symbol)) {
                    cashImage.setImageResource(LuckyDogResources.drawable.img_coin);
                } else {
                    cashImage.setImageDrawable(loadCashDrawable(symbol));
                }
            }
        }
    }

    private Drawable loadCashDrawable(String currencySymbol) {
        // Cached after the first call, so later calls return that first drawable even if a
        // different symbol is passed.
        if (cashDrawable == null) {
            TextDrawable.Builder config = new TextDrawable.Builder(currencySymbol)
                    .setTextSize(12.5f).setWidth(20f).setHeight(20f)
                    .setGradientColors("#efac1c", "#fffc89", "#efac1c");

            cashDrawable = TextDrawable.create(getContext(), config);
        }
        return cashDrawable;
    }

    public void showSlot() {
        // The visibility check stops repeated calls from logging and setting the same state again.
        if (slotContainer.getVisibility() != View.VISIBLE) {
            LuckyDogLog.logInfo(tag, "showSlot: 切换老虎机为可见");
            slotContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Both actions are ignored while the reels are spinning.
        if (v == bottomText) {
            if (!getSlotMachineView().isRunning()) {
                EventStatistic.sendGotoInfo(getActivity(), this.getSlotType());
                DetailActivity.launch(getContext());
                // The detail link opens DetailActivity and finishes this activity directly,
                // without going through reportSpinResult.
                getActivity().finish();
            }
        } else if (v == closeButton) {
            if (!getSlotMachineView().isRunning()) {
                // Click type "1" marks the close button; the back handler sends "2" down the same
                // reporting path.
                onSpinRecorded("1");
                reportSpinResult("1");
            }
        }
    }

    private void reportSpinResult(String noSpinClickType) {
        // The configured close action supplies the operation for the statistic and decides whether
        // DetailActivity opens first; the host finishes in every case.
        CloseAction closeAction = AdSwitch.getInstance(getActivity()).getCloseConfig().getAction();
        String operation = closeAction.getOperation();
        EventStatistic.sendSlotClose(getActivity(), this.getSlotType(), noSpinClickType, operation);
        if (closeAction.shouldOpenDetail()) {
            DetailActivity.launch(getActivity());
        }
        getHost().finish();
    }

    @Override
    public void startRewardTask(LuckyDogBean bean) {
        // Kept so onDestroy can stop it; the task is started with the reward id of the drawn bean.
        rewardTask = RewardTask.get();
        rewardTask.start(bean.getRewardId());
    }

    @Override
    public String getSlotType() {
        // Codes "1" to "4" map to the four strategy subclasses and any other subclass reports "5";
        // the value feeds the statistics events here and in SlotDataFun.
        if (this instanceof FirstTypeSlot) {
            return "1";
        }
        if (this instanceof SecondTypeSlot) {
            return "2";
        }
        if (this instanceof ThirdTypeSlot) {
            return "3";
        }
        if (this instanceof FourthTypeSlot) {
            return "4";
        }
        return "5";
    }


    /**
     * Empty hooks for subclasses: onSpinRecorded receives "1" from the close button or "2" from
     * the back key, onSlotReset runs after a fully watched ad, and onSpinComplete runs when the
     * spin count-down ends.
     */
    protected void onSpinRecorded(String reason) {

    }

    @Override
    public void onSlotReset() {

    }

    public void onSpinComplete() {

    }
}
