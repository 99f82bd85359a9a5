package tallator.stepcounter.real.cash.free.stats;

import com.cs.statistic.StatisticsSdk;

import tallator.stepcounter.real.cash.free.App;

/**
 * The app's statistics events. Each is one "code||result||entry" line handed to the statistics
 * SDK under table 103 and the 105 product id.
 */
public class StatsLogger {

    /**
     * "1" when a step sensor was found, "2" when none.
     */
    public static void uploadSensorStatus(String status) {
        upload("sensor_status", status, "");
    }

    /**
     * "1" loaded, "2" no connection, "3" any other failure.
     */
    public static void logUserInfoRefresh(String result) {
        upload("user_info_refresh", result, "");
    }

    public static void logPageShown(int tab) {
        upload("tab_show", "1", String.valueOf(tab));
    }

    public static void logClick(String entry) {
        upload("click", "1", entry);
    }

    /** The cash-out details form shown. */
    public static void logPageShow() {
        upload("cash_info_show", "1", "");
    }

    /** The cash-out confirm dialog shown. */
    public static void logConfirmShow() {
        upload("cash_confirm_show", "1", "");
    }

    /**
     * "1" redeemed, "2" no connection, "3" any other failure.
     */
    public static void logRedeemResult(String result) {
        upload("cash_redeem", result, "");
    }

    public static void logUserInfoClick() {
        logClick("setting_user_info");
    }

    /** The user-info editor opened from the given entrance (2 Mine tab, 3 settings). */
    public static void logUserInfoEntrance(int entrance) {
        upload("user_info_entry", "1", String.valueOf(entrance));
    }

    public static void logSaveUserInfo() {
        upload("user_info_save", "1", "");
    }

    public static void logPrivacyPolicyClick() {
        logClick("setting_privacy_policy");
    }

    public static void logUserPolicyClick() {
        logClick("setting_user_policy");
    }

    private static void upload(String code, String result, String entry) {
        String line = code + "||" + result + "||" + entry;
        StatisticsSdk.getInstance(App.getInstance()).uploadStatisticData(103, 105, line, null);
    }
}
