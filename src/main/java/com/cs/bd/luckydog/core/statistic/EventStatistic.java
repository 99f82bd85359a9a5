/*
 * Builds and uploads one operations-statistics record per user action. Each public send or upload
 * method starts from createBuilder, which fixes the feature id from getStatisticId and puts the
 * SDK version into the ad id column. The method then fills only the columns its event needs,
 * builds the immutable StatisticData and hands it to the inherited upload, which formats and sends
 * it later on a worker thread. Many events also put getUserTypeCode into the remark column, so the
 * SDK's test-mode flag is read at the moment each event is sent. Columns a method does not set
 * stay null and appear as the text null in the row.
 */
package com.cs.bd.luckydog.core.statistic;

import android.content.Context;

import com.cs.bd.luckydog.core.LuckyDogSdk;

/**
 * <br>类描述: 收集数据逻辑类， 运营数据统计
 *
 */
public class EventStatistic
		extends
        StatisticUploader {


    /**
     * Feature id used for every record built here, both as StatisticData.featureId and, through
     * upload, as the first field of each row.
     */
    static int getStatisticId(){
        return 1781;
    }
    private static final String ZERO_VALUE = String.valueOf(0);
    private static final String ONE_VALUE = String.valueOf(1);

    /**
     * Shared starting point for every event. The builder constructor also derives entry and the
     * timestamp flag from the SDK params, so callers only add their event-specific columns. The ad
     * id column always carries LuckyDogSdk's version string rather than an ad identifier.
     */
    static StatisticData.Builder createBuilder(Context context, String code) {
        StatisticData.Builder builder = new StatisticData.Builder(context, EventStatistic.getStatisticId(), code);
        builder.setAdId(LuckyDogSdk.getInstance().getVersion()); // 在这里统一设置 ADID 为 SDK 版本
        return builder;
    }
    /** Common START **/
    // popup_a000
    public static void sendPopupA(Context context, String mapId) {
        // Remark carries the user type code, "1" normally or "2" when the SDK is in test mode.
        StatisticData data=createBuilder(context, "popup_a000")
            .setMapId(mapId)
            .setRemark(getUserTypeCode(context))
            .build();
        upload(data);
    }

    // slot_f000
    public static void sendSlotF(Context context, String mapId) {
        StatisticData data=createBuilder(context, "slot_f000")
            .setMapId(mapId)
            .build();
        upload(data);
    }

    // home_a000
    public static void sendHomeA(Context context, String mapId, String tabName) {
        // tabName goes into the tab column; apart from entry and ad id, no other optional column
        // is set.
        StatisticData data=createBuilder(context, "home_a000")
            .setMapId(mapId)
            .setTab(tabName)
            .build();
        upload(data);
    }

    // popup_reward_a000
    public static void sendPopupRewardA(Context context, String mapId) {
        StatisticData data= createBuilder(context, "popup_reward_a000")
                .setMapId(mapId)
                .build();
        upload(data);
    }

    // 弹窗Close popup_close
    public static void sendPopupClose(Context context, String mapId, String tabName, String position) {
        // position may be null, which the three-argument overload passes; upload then writes the
        // text null in that column.
        StatisticData data=createBuilder(context, "popup_close")
                .setMapId(mapId)
                .setTab(tabName)
                .setPosition(position)
                .setRemark(getUserTypeCode(context))
                .build();
        upload(data);
    }

    /**
     * Same event without a position.
     */
    public static void sendPopupClose(Context context, String mapId, String tabName) {
        sendPopupClose(context, mapId, tabName, null);
    }

    // 转盘结果 slot_fin
    public static void sendSlotFin(Context context, String mapId, String tabName, String position, String coin) {
        // The won coin value goes into the related-object column exactly as given, with no
        // formatting.
        StatisticData data=createBuilder(context, "slot_fin")
                .setMapId(mapId)
                .setTab(tabName)
                .setPosition(position)
                .setRelatedObject(coin)
                .setRemark(getUserTypeCode(context))
                .build();
        upload(data);
    }

    // popup_f000
    public static void sendPopupF(Context context, String mapId) {
        StatisticData data=createBuilder(context, "popup_f000")
                .setMapId(mapId)
                .setRemark(getUserTypeCode(context))
                .build();
        upload(data);
    }

    // gotoinfo
    public static void sendGotoInfo(Context context, String mapId) {
        StatisticData data=createBuilder(context, "gotoinfo")
                .setMapId(mapId)
                .build();
        upload(data);
    }

    // slot_close
    public static void sendSlotClose(Context context, String mapId, String source, String position) {
        // source fills the tab column and position the position column.
        StatisticData data=createBuilder(context, "slot_close")
                .setMapId(mapId)
                .setTab(source)
                .setPosition(position)
                .build();
        upload(data);
    }

    // popup_toast
    public static void sendPopupToast(Context context, String mapId, String type) {
        // type is stored in the tab column, since the record has no column of its own for it.
        StatisticData data=createBuilder(context, "popup_toast")
                .setMapId(mapId)
                .setTab(type)
                .build();
        upload(data);
    }
    // popup_ad_f000_sus
    public static void sendPopupAdSuccess(Context context, String mapId, int index) {
    	// index becomes its decimal string in the related-object column, so 2 gives "2".
    	StatisticData data=createBuilder(context, "popup_ad_f000_sus")
                .setRelatedObject(String.valueOf(index))
                .setRemark(getUserTypeCode(context))
                .setMapId(mapId)
                .build();
        upload(data);
    }

    // popup_ad_f000_fail
    public static void sendPopupAdFail(Context context, String mapId) {
        StatisticData data= createBuilder(context, "popup_ad_f000_fail")
                .setMapId(mapId)
                .setRemark(getUserTypeCode(context))
                .build();
        upload(data);
    }

    // slot_a000
    public static void sendSlotA(Context context, String tabId, String position) {
		// Unlike most events, tabId fills the map id column here, so for slot_a000 that column
		// holds a tab id.
		StatisticData data=createBuilder(context, "slot_a000")
                .setMapId(tabId)
                .setPosition(position)
                .setRemark(getUserTypeCode(context))
                .build();
        upload(data);
    }

    /**
     * Passes a null tab id, so the map id column of the row reads null.
     */
    public static void sendSlotAShort(Context context, String position) {
        sendSlotA(context, null, position);
    }

    // popup_reward
    public static void sendPopupReward(Context context, String mapId) {
        StatisticData data= createBuilder(context, "popup_reward")
                .setMapId(mapId)
                .build();
        upload(data);
    }
    // reward_a000: the prize in a reward dialog tapped; source fills the tab column
    public static void uploadRewardClick(Context context, String source) {
        // source fills the tab column and remark carries the user type code.
        StatisticData data=createBuilder(context, "reward_a000")
                .setTab(source)
                .setRemark(getUserTypeCode(context))
                .build();
        upload(data);
    }

    // giveup_a000: the give-up prompt answered; from "1" close button, "2" back key; choice "1"
    // give up, "2" keep the prize
    public static void uploadGiveUpClick(Context context, String source, String from, String choice) {
        // from lands in the position column and choice in the related-object column, both as the
        // string codes the caller passes.
        StatisticData data=createBuilder(context, "giveup_a000")
                .setTab(source)
                .setPosition(from)
                .setRelatedObject(choice)
                .setRemark(getUserTypeCode(context))
                .build();
        upload(data);
    }
    /** Common END **/

    /** Home START **/
    // ad_load
    public static void sendAdLoad(Context context, int showFreq) {
        // showFreq is written as its decimal string into the related-object column.
        StatisticData data= createBuilder(context, "ad_load")
                .setRelatedObject(String.valueOf(showFreq))
                .build();
        upload(data);
    }

    // ad_request_sus    Tab: 1 为成功; 2 为失败
    public static void sendAdRequestSuccess(Context context, String tabName, int showFreq, boolean isSuccess) {
        // tabName fills the map id column, while the tab column holds the outcome: "1" when
        // isSuccess is true and "2" otherwise. showFreq goes to related object.
        StatisticData data=createBuilder(context, "ad_request_sus")
                .setMapId(tabName)
                .setRelatedObject(String.valueOf(showFreq))
                .setTab(isSuccess ? "1" : "2")
                .build();
        upload(data);
    }

    /** Home END **/


    /** Info START **/

    // info_inter_f000
    public static void sendInfoInterF(Context context) {
        StatisticData data=createBuilder(context, "info_inter_f000")
                .setRemark(getUserTypeCode(context))
                .build();
        upload(data);
    }

    // refresh_a000
    public static void sendRefreshA(Context context, String type, int refreshNum) {
        // refreshNum is turned into a string in the position column, so 5 gives "5".
        StatisticData data=createBuilder(context, "refresh_a000")
                .setTab(type)
                .setPosition(String.valueOf(refreshNum))
                .build();
        upload(data);
    }

    // token_enter
    public static void sendTokenEnter(Context context) {
        // Sets no event-specific columns; only the builder defaults, entry and ad id, are filled.
        StatisticData data=createBuilder(context, "token_enter").build();
        upload(data);
    }

    // cash_enter
    public static void sendCashEnter(Context context) {
        StatisticData data=createBuilder(context, "cash_enter").build();
        upload(data);
    }

    // info_ad_f000_sus
    public static void sendInfoAdSuccess(Context context, String type, int index) {
		StatisticData data=createBuilder(context, "info_ad_f000_sus")
                .setTab(type)
                .setRemark(getUserTypeCode(context))
                .setRelatedObject(String.valueOf(index))
                .build();
        upload(data);
    }

    // info_ad_f000_fail
    public static void sendInfoAdFail(Context context, String type) {
		StatisticData data=createBuilder(context, "info_ad_f000_fail")
                .setTab(type)
                .setRemark(getUserTypeCode(context))
                .build();
        upload(data);
    }

    // info_back
    public static void sendInfoBack(Context context) {
		// info_back sets no remark or other columns.
		StatisticData data=createBuilder(context, "info_back").build();
        upload(data);
    }

    /** Info END **/

    /** Scratcher START **/

    // scratcher_f000
    public static void sendScratcherF(Context context, String type) {
        // Every scratcher event puts type in the tab column and the user type code in remark; wipe
        // and up also put topic in the position column.
        StatisticData data=createBuilder(context, "scratcher_f000")
                .setTab(type)
                .setRemark(getUserTypeCode(context))
                .build();
        upload(data);
    }

    // scratcher_wipe
    public static void sendScratcherWipe(Context context, String type, String topic) {
        StatisticData data=createBuilder(context, "scratcher_wipe")
                .setTab(type)
                .setPosition(topic)
                .setRemark(getUserTypeCode(context))
                .build();
        upload(data);
    }

    // scratcher_up
    public static void sendScratcherUp(Context context, String type, String topic) {
        StatisticData data=createBuilder(context, "scratcher_up")
                .setTab(type)
                .setPosition(topic)
                .setRemark(getUserTypeCode(context))
                .build();
        upload(data);
    }

    // scratcher_down
    public static void sendScratcherDown(Context context, String type) {
        StatisticData data=createBuilder(context, "scratcher_down")
                .setTab(type)
                .setRemark(getUserTypeCode(context))
                .build();
        upload(data);
    }

    // scratcher_popup
    public static void sendScratcherPopup(Context context, String type) {
        StatisticData data=createBuilder(context, "scratcher_popup")
                .setTab(type)
                .setRemark(getUserTypeCode(context))
                .build();
        upload(data);
    }

    // scratcher_back
    public static void sendScratcherBack(Context context, String type) {
        StatisticData data=createBuilder(context, "scratcher_back")
                .setTab(type)
                .setRemark(getUserTypeCode(context))
                .build();
        upload(data);
    }

    // scratcher_conti
    public static void sendScratcherContinue(Context context, String type) {
        StatisticData data=createBuilder(context, "scratcher_conti")
                .setTab(type)
                .setRemark(getUserTypeCode(context))
                .build();
        upload(data);
    }

    /** Scratcher END **/

    /** Gift START **/

    // redeem_inter_f000
    public static void sendRedeemInterF(Context context) {
        StatisticData data=createBuilder(context, "redeem_inter_f000").build();
        upload(data);
    }

    // gift_f000
    public static void sendGiftF(Context context, String type) {
        // Gift-section events put their type argument in the position column, not the tab column.
        StatisticData data=createBuilder(context, "gift_f000").setPosition(type).build();
        upload(data);
    }

    // gift_a000
    public static void sendGiftA(Context context, String type) {
        StatisticData data=createBuilder(context, "gift_a000").setPosition(type).build();
        upload(data);
    }

    // gift_info_f000
    public static void sendGiftInfoF(Context context, String type) {
        StatisticData data=createBuilder(context, "gift_info_f000").setPosition(type).build();
        upload(data);
    }

    // redeem_a000
    public static void sendRedeemA(Context context, String type) {
        StatisticData data=createBuilder(context, "redeem_a000").setPosition(type).build();
        upload(data);
    }

    // cashout
    public static void sendCashout(Context context) {
        StatisticData data=createBuilder(context, "cashout").build();
        upload(data);
    }

    // cashout_a000
    public static void sendCashoutA(Context context) {
        StatisticData data=createBuilder(context, "cashout_a000").build();
        upload(data);
    }

    // redeem_info
    public static void sendRedeemInfo(Context context, String type) {
        StatisticData data=createBuilder(context, "redeem_info").setPosition(type).build();
        upload(data);
    }

    // submit_a000
    public static void sendSubmitA(Context context, String type) {
        StatisticData data=createBuilder(context, "submit_a000").setPosition(type).build();
        upload(data);
    }

    // retry_a000
    public static void sendRetryA(Context context) {
        StatisticData data=createBuilder(context, "retry_a000").build();
        upload(data);
    }

    /** Gift END **/

    public static String getUserTypeCode(Context context, String source) {
        // Delegates to the private overload, so every source yields the same "1" or "2" code.
        return getUserTypeCode(context);
    }

    private static String getUserTypeCode(Context context) {
        // Read on each call, so a change of test mode applies to the next event sent.
        return LuckyDogSdk.getInstance().isTestMode() ? "2" : "1";
    }
}
