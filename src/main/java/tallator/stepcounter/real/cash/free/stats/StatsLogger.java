/*
 * Turns each app event into one line of fields joined by "||" and hands it to StatisticsSdk. Every
 * public method fixes the event code and usually the result "1", and passes only the entry or
 * result that varies. The ad methods also pass the ad id, plus the type as the remark. All of them
 * end in the five-argument upload, which reads the product id from CommerceConfig on every call.
 */
package tallator.stepcounter.real.cash.free.stats;

import com.cs.statistic.StatisticsSdk;

import tallator.stepcounter.real.cash.free.App;
import tallator.stepcounter.real.cash.free.CommerceConfig;

/**
 * The app's statistics events. Each is one 103 line handed to the statistics SDK under the 105
 * product id: "product id||code||result||entry||ad id||remark".
 */
public class StatsLogger {

    public static void logAppStart() {
        upload("app_start", "1", "");
    }

    /**
     * "2" from the splash.
     */
    public static void logEnterMain(String entry) {
        // The entry is joined into the line as given, so a null entry is written as the text
        // "null" by string concatenation.
        upload("main_enter", "1", entry);
    }

    public static void logGuideShown() {
        upload("guide_show", "1", "");
    }

    public static void logGuideDismissed() {
        upload("guide_click", "1", "");
    }

    /**
     * "1" phone state, "2" storage, "3" location.
     */
    public static void logPermissionGranted(String permission) {
        upload("permission_granted", "1", permission);
    }

    public static void logDialogShown() {
        upload("permission_dialog_show", "1", "");
    }

    public static void logDialogContinue() {
        upload("permission_dialog_continue", "1", "");
    }

    public static void logDialogCancel() {
        upload("permission_dialog_cancel", "1", "");
    }

    /**
     * A tab shown: 1 exercise, 2 daily, 3 mine.
     */
    public static void logPageShown(int tab) {
        // The tab number is written in decimal. For example, tab 2 with product id 3 gives
        // "3||tab_show||1||2||||".
        upload("tab_show", "1", String.valueOf(tab));
    }

    public static void logClick(String entry) {
        upload("click", "1", entry);
    }

    public static void logStepRecordClick() {
        upload("step_record_click", "1", "");
    }

    public static void logSettingClick() {
        upload("setting_click", "1", "");
    }

    public static void logCashOutClick(String entry) {
        upload("cash_out_click", "1", entry);
    }

    public static void logCoinShow(int entry) {
        upload("coin_show", "1", String.valueOf(entry));
    }

    public static void logCoinClick(int entry) {
        upload("coin_click", "1", String.valueOf(entry));
    }

    public static void logTaskReward(int type) {
        upload("task_reward", "1", String.valueOf(type));
    }

    public static void logTaskClaimed(String task) {
        upload("task_claimed", "1", task);
    }

    public static void logAdPosition(String position) {
        upload("ad_position", "1", position);
    }

    public static void logDoubleClick(String entry) {
        upload("double_click", "1", entry);
    }

    /**
     * The cash-out page shown.
     */
    public static void logPageShow() {
        upload("cash_page_show", "1", "");
    }

    public static void logConfirmShow() {
        upload("cash_confirm_show", "1", "");
    }

    /**
     * "1" redeemed, "2" no connection, "3" any other failure.
     */
    public static void logRedeemResult(String result) {
        // For these result events the caller's value goes into the result field and the entry
        // field stays empty.
        upload("redeem_result", result, "");
    }

    public static void logUserInfoClick() {
        upload("user_info_click", "1", "");
    }

    /**
     * The user-info editor opened: 2 from the mine task, 3 from the settings.
     */
    public static void logUserInfoEntrance(int entry) {
        upload("user_info_entrance", "1", String.valueOf(entry));
    }

    public static void logSaveUserInfo() {
        upload("user_info_save", "1", "");
    }

    /**
     * "1" saved, "2" no connection, "3" any other failure.
     */
    public static void logUserInfoResult(String result) {
        upload("user_info_result", result, "");
    }

    public static void logPrivacyPolicyClick() {
        upload("privacy_policy_click", "1", "");
    }

    public static void logUserPolicyClick() {
        upload("user_policy_click", "1", "");
    }

    /**
     * "1" loaded, "2" no connection, "3" any other failure.
     */
    public static void logUserInfoRefresh(String result) {
        upload("user_info_refresh", result, "");
    }

    /**
     * "1" when a step sensor was found, "2" when none.
     */
    public static void uploadSensorStatus(String status) {
        upload("sensor_status", status, "");
    }

    /**
     * type is the ad's type code, null when the load failed.
     */
    public static void logAdLoad(int adId, boolean success, String type) {
        // A failed load is reported with result "2". A null type leaves the remark field empty.
        upload("ad_load", success ? "1" : "2", "", adId, type);
    }

    public static void logAdShow(int adId, String type) {
        upload("ad_show", "1", "", adId, type);
    }

    public static void logAdClick(int adId, String type) {
        upload("ad_click", "1", "", adId, type);
    }

    public static void logAdClose(int adId, String type) {
        upload("ad_close", "1", "", adId, type);
    }

    private static void upload(String code, String result, String entry) {
        // Ad id 0 means the event has no ad, so upload leaves the ad id field empty, and the
        // remark is empty too.
        upload(code, result, entry, 0, "");
    }

    private static void upload(String code, String result, String entry, int adId, String remark) {
        int productId = CommerceConfig.getInstance().getAdType();
        // Example with product id 3: logAdClick(7, "x") gives "3||ad_click||1||||7||x", and
        // logAppStart gives "3||app_start||1||||||", with every trailing field empty.
        String line = productId + "||" + code + "||" + result + "||" + entry + "||"
                + (adId != 0 ? adId : "") + "||" + (remark != null ? remark : "");
        // The product id is used twice, as the first field of the line and as a separate argument.
        // The SDK is reached through App's instance, so App must exist before any event is logged.
        StatisticsSdk.getInstance(App.getInstance()).uploadStatisticData(103, productId, line, null);
    }
}
