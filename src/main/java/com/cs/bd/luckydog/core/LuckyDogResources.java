/*
 * Re-exports the host app's generated R ids as constants grouped the way R is grouped (layout, id,
 * string, drawable, style), so the SDK's screens write LuckyDogResources.layout.x and never import
 * the app's R themselves. Each field copies exactly one R field, so a resource that is renamed or
 * removed in the app fails compilation here instead of at run time. The pages, dialogs and
 * SlotReporter read their layouts, view ids, toast texts and dialog themes through these groups.
 */
package com.cs.bd.luckydog.core;

import tallator.stepcounter.cash.free.real.R;

/**
 * The resources of the SDK's screens, by their names in the host app's resources.
 */
public class LuckyDogResources {

    /**
     * Layouts passed to setContentView by the SDK's pages and dialogs; each must exist in the host
     * app under the name on the right.
     */
    public static class layout {
        public static final int layout_slot_reward = R.layout.layout_slot_reward;
        public static final int layout_slot_bubble_dragon = R.layout.layout_slot_bubble_dragon;
        public static final int layout_reward_dialog = R.layout.layout_reward_dialog;
        public static final int layout_spin_reward_result = R.layout.layout_spin_reward_result;
        public static final int layout_confirm_dialog = R.layout.layout_confirm_dialog;
        /**
         * The constant name drops the luckydog_ prefix that the resource itself carries, so search
         * for the resource name when changing the XML.
         */
        public static final int activity_feedback = R.layout.luckydog_activity_feedback;
        public static final int layout_picture_add = R.layout.layout_picture_add;
        public static final int layout_picture_item = R.layout.layout_picture_item;
        /**
         * Inflated by DetailActivity, which expects tv_detail_coin, tv_detail_cash, iv_detail_back
         * and tv_detail_refresh inside it.
         */
        public static final int luckydog_activity_detail = R.layout.luckydog_activity_detail;
        /**
         * Shared by CashOutActivity and GiftCardActivity, so an id removed from this layout breaks
         * both screens at once.
         */
        public static final int luckydog_activity_redeem = R.layout.luckydog_activity_redeem;
    }

    /**
     * View ids that findView and findViewById look up in the activity's whole view tree, so one id
     * should appear only once per screen.
     */
    public static class id {
        public static final int container_slot = R.id.container_slot;
        public static final int slot_matchine_view = R.id.slot_matchine_view;
        public static final int btn_spin = R.id.btn_spin;
        public static final int tv_coin_count = R.id.tv_coin_count;
        public static final int tv_money_count = R.id.tv_money_count;
        public static final int iv_cash = R.id.iv_cash;
        public static final int view = R.id.view;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_light = R.id.iv_light;
        public static final int iv_light2 = R.id.iv_light2;
        public static final int tv_bottom = R.id.tv_bottom;
        public static final int ll_exchange = R.id.ll_exchange;
        public static final int tv_exchange_coin = R.id.tv_exchange_coin;
        public static final int iv_currency = R.id.iv_currency;
        public static final int rl_reward_result = R.id.rl_reward_result;
        public static final int iv_reward_close = R.id.iv_reward_close;
        public static final int iv_reward_bg = R.id.iv_reward_bg;
        public static final int tv_earned_number = R.id.tv_earned_number;
        public static final int iv_get_reward = R.id.iv_get_reward;
        public static final int tv_reward_tip = R.id.tv_reward_tip;
        public static final int tv_earn = R.id.tv_earn;
        public static final int btn_ok = R.id.btn_ok;
        /**
         * ConfirmDialog looks up btn_positive and btn_negative in its own content view, not in the
         * activity.
         */
        public static final int btn_positive = R.id.btn_positive;
        public static final int btn_negative = R.id.btn_negative;
        public static final int editText_Opinion_content = R.id.editText_Opinion_content;
        public static final int editText_Opinion_email = R.id.editText_Opinion_email;
        /**
         * et_redeem_account, iv_redeem_back, ll_redeem_list, tv_redeem_balance and tv_redeem_title
         * are the views CashOutActivity binds in onCreate.
         */
        public static final int et_redeem_account = R.id.et_redeem_account;
        public static final int imageView_Opinion_back = R.id.imageView_Opinion_back;
        public static final int iv_delete = R.id.iv_delete;
        /**
         * The detail page sets its single click listener on this view and on tv_detail_refresh,
         * then tells the two apart by id.
         */
        public static final int iv_detail_back = R.id.iv_detail_back;
        public static final int iv_picture = R.id.iv_picture;
        public static final int iv_redeem_back = R.id.iv_redeem_back;
        public static final int ll_redeem_list = R.id.ll_redeem_list;
        public static final int pictureFlowLayout_Opinion = R.id.pictureFlowLayout_Opinion;
        public static final int textView_Opinion_content_len = R.id.textView_Opinion_content_len;
        public static final int textView_Opinion_picture_count = R.id.textView_Opinion_picture_count;
        public static final int textView_Opinion_submit = R.id.textView_Opinion_submit;
        public static final int tv_detail_cash = R.id.tv_detail_cash;
        public static final int tv_detail_coin = R.id.tv_detail_coin;
        public static final int tv_detail_refresh = R.id.tv_detail_refresh;
        public static final int tv_redeem_balance = R.id.tv_redeem_balance;
        public static final int tv_redeem_title = R.id.tv_redeem_title;
    }

    /**
     * Strings shown as toasts through SlotReporter, or used as format patterns with getString; the
     * format ones need exactly the arguments the pages pass in.
     */
    public static class string {
        public static final int luckydog_dialog_btn_detail = R.string.luckydog_dialog_btn_detail;
        public static final int luckydog_reward_ad_show_desc = R.string.luckydog_reward_ad_show_desc;
        public static final int luckydog_reward_toast_prefix = R.string.luckydog_reward_toast_prefix;
        public static final int luckydog_spin = R.string.luckydog_spin;
        public static final int luckydog_retry = R.string.luckydog_retry;
        public static final int luckydog_ad_not_finished = R.string.luckydog_ad_not_finished;
        /**
         * Formatted with the coin count and with the currency symbol joined to the money, so a
         * symbol "$" and money "2.50" arrive as the single second argument "$2.50".
         */
        public static final int luckydog_balance = R.string.luckydog_balance;
        public static final int luckydog_cash_out_title = R.string.luckydog_cash_out_title;
        public static final int luckydog_gift_card_title = R.string.luckydog_gift_card_title;
        public static final int luckydog_load_fail = R.string.luckydog_load_fail;
        public static final int luckydog_opinion_email_error = R.string.luckydog_opinion_email_error;
        public static final int luckydog_opinion_email_tip = R.string.luckydog_opinion_email_tip;
        public static final int luckydog_opinion_feedback_tip = R.string.luckydog_opinion_feedback_tip;
        public static final int luckydog_opinion_image_error = R.string.luckydog_opinion_image_error;
        public static final int luckydog_opinion_submit_fail = R.string.luckydog_opinion_submit_fail;
        public static final int luckydog_opinion_submit_success = R.string.luckydog_opinion_submit_success;
        /**
         * Shown when the account field is empty after trimming, and in that case no redeem request
         * is sent.
         */
        public static final int luckydog_redeem_account_tip = R.string.luckydog_redeem_account_tip;
        public static final int luckydog_redeem_fail = R.string.luckydog_redeem_fail;
        /**
         * Formatted once per RedeemInfo with its coin price and its money value, giving the text
         * of that item's button.
         */
        public static final int luckydog_redeem_item = R.string.luckydog_redeem_item;
        public static final int luckydog_redeem_success = R.string.luckydog_redeem_success;
    }

    /**
     * Images for the slot bubbles and the reward animations.
     */
    public static class drawable {
        public static final int slot_bubble_crash = R.drawable.slot_bubble_crash;
        public static final int img_coin = R.drawable.img_coin;
        public static final int bg_bullet_box_token2 = R.drawable.bg_bullet_box_token2;
        public static final int bg_bullet_box_cash = R.drawable.bg_bullet_box_cash;
        public static final int reward_cash_anim = R.drawable.reward_cash_anim;
        public static final int reward_token_anim = R.drawable.reward_token_anim;
    }

    /**
     * FullScreenDialog and ConfirmDialog are dialog themes; ConfirmDialog passes the second one to
     * its PresenterDialog super constructor.
     */
    public static class style {
        public static final int FullScreenDialog = R.style.FullScreenDialog;
        public static final int ConfirmDialog = R.style.ConfirmDialog;
    }
}
