/*
 * Holds the SDK's setup configuration as a Gson-mapped bean. Setters chain by returning this, and
 * parse rebuilds an instance from JSON. Several fields reach the ad bridge through AdInfo getters
 * under other names. LuckyDogSdk checks, uses and saves an instance during setup, and tryAutoSetup
 * reloads it later.
 */
package com.cs.bd.luckydog.core;

import android.text.TextUtils;

import com.cs.bd.luckydog.core.util.LuckyDogLog;
import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonSyntaxException;

import flow.frame.adbridge.AdInfo;
import flow.frame.util.BaseBean;
import flow.frame.util.JsonUtils;

/**
 * Maps AdInfo to the stored fields: getPlacementId returns mCid, getSourceId mChannel, getAdType
 * the statistics product id, getUnitId the buy channel, getTimestamp the install time and
 * getPriority the user source.
 */
public class SetupParams extends BaseBean implements AdInfo {

    /**
     * Each JSON key is pinned by @SerializedName, so renaming a field keeps parse()
     * compatible with stored data, but changing a key does not.
     */
    @SerializedName("mApiKey")
    private String mApiKey;
    @SerializedName("mApiSecret")
    private String mApiSecret;
    @SerializedName("mCid")
    private String mCid;
    @SerializedName("mChannel")
    private String mChannel; // 用于广告渠道
    @SerializedName("mDataChannel")
    private String mDataChannel;
    /**
     * The JSON key differs from the field name, so stored JSON must use "m105StatisticsProductId"
     * for this value to be read back.
     */
    @SerializedName("m105StatisticsProductId")
    private int mStatisticsProductId;
    @SerializedName("mBuyChannel")
    private String mBuyChannel;
    @SerializedName("mInstallTimestamp")
    private long mInstallTimestamp;
    /**
     * Boxed, so the value stays null rather than 0 when the key is missing from the JSON.
     */
    @SerializedName("mUserFrom")
    private Integer mUserFrom;
    @SerializedName("mTestServer")
    private boolean mTestServer; // 是否是测试服
    @SerializedName("mLogEnable")
    private boolean mLogEnable;

    @SerializedName("mIsBubbleDragon")
    private boolean mIsBubbleDragon;

    /**
     * LuckyDogSdk.verifyParams checks these two values and only logs an error when either one is
     * empty.
     */
    @SerializedName("mApiKeyForUpload")
    private String mApiKeyForUpload;

    @SerializedName("mApiSecretForUpload")
    private String mApiSecretForUpload;

    /**
     * This flag and the upload, plugin, animation, keyboard and entrance fields have no setter in
     * this class, so here they only get values from parsed JSON.
     */
    @SerializedName("mHelpInit")
    private boolean mHelpInit; // 是否辅助初始化其他没有初始化的sdk

    @SerializedName("mPluginPackage")
    private String mPluginPackage; // 外壳插件包名

    @SerializedName("mPluginVersion")
    private int mPluginVersion; // 外壳插件的版本号

    @SerializedName("mSkipAnimation")
    private boolean mSkipAnimation;

    @SerializedName("mKeyBoardId")
    private String mKeyBoardId;

    @SerializedName("mEntrance")
    private int mEntrance;

    /**
     * Returns a constant; LuckyDogSdk.hasCachedAd compares it with "client_sdk" to choose how the
     * ad cache is queried.
     */
    public static String getClientSdkType() {
        return "client_sdk";
    }


    /**
     * Returns null for null or empty input, and when JsonUtils throws JsonSyntaxException.
     */
    public static SetupParams parse(String from) {

        if (!TextUtils.isEmpty(from)) {
            try {
                return JsonUtils.fromJson(from, SetupParams.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                LuckyDogLog.logErrorWithThrowable("Params", "from: ", e);
            }
        }
        return null;
    }


    public String getApiKey() {
        return mApiKey;
    }

    /**
     * Rejects null or empty input with IllegalStateException. parse does not go through these
     * setters, so parsed params can still hold an empty key.
     */
    public SetupParams setApiKey(String apiKey) {
        if (TextUtils.isEmpty(apiKey)) {
            throw new IllegalStateException("ApiKey 不能为空");
        }
        mApiKey = apiKey;
        return this;
    }

    public String getApiSecret() {
        return mApiSecret;
    }

    /**
     * Same empty check as setApiKey, and parse skips it in the same way.
     */
    public SetupParams setApiSecret(String apiSecret) {
        if (TextUtils.isEmpty(apiSecret)) {
            throw new IllegalStateException("ApiSecret 不能为空");
        }
        mApiSecret = apiSecret;
        return this;
    }

    @Override
    public String getPlacementId() {
        return mCid;
    }

    public SetupParams setCid(String cid) {
        this.mCid = cid;
        return this;
    }

    @Override
    public String getSourceId() {
        return mChannel;
    }

    public SetupParams setChannel(String channelId) {
        mChannel = channelId;
        return this;
    }

    public SetupParams setDataChannel(String dataChannelId) {
        mDataChannel = dataChannelId;
        return this;
    }

    @Override
    public int getAdType() {
        return mStatisticsProductId;
    }

    public SetupParams setStatisticsProductId(int statisticsProductId) {
        mStatisticsProductId = statisticsProductId;
        return this;
    }

    @Override
    public String getUnitId() {
        return mBuyChannel;
    }

    public SetupParams setBuyChannel(String buyChannel) {
        mBuyChannel = buyChannel;
        return this;
    }

    @Override
    public long getTimestamp() {
        return mInstallTimestamp;
    }

    public SetupParams setInstallTimestamp(long installTimestamp) {
        mInstallTimestamp = installTimestamp;
        return this;
    }

    @Override
    public Integer getPriority() {
        return mUserFrom;
    }

    public SetupParams setUserFrom(Integer userFrom) {
        mUserFrom = userFrom;
        return this;
    }

    public boolean isTestServer() {
        return mTestServer;
    }

    public SetupParams setTestServer(boolean testServer) {
        mTestServer = testServer;
        return this;
    }

    public boolean isLogEnable() {
        return mLogEnable;
    }

    public SetupParams setLogEnable(boolean logEnable) {
        mLogEnable = logEnable;
        return this;
    }

    public boolean isBubbleDragon() {
        return mIsBubbleDragon;
    }

    public boolean isBubbleDragonStyle() {
        return mIsBubbleDragon;
    }

    /**
     * Pairs of getters read one field each: isTestServer and isTestAdsEnabled read mTestServer,
     * isLogEnable and isDebugEnabled read mLogEnable, and isBubbleDragon and isBubbleDragonStyle
     * read mIsBubbleDragon.
     */
    public boolean isTestAdsEnabled() {
        return mTestServer;
    }

    public boolean isDebugEnabled() {
        return mLogEnable;
    }

    public boolean isSkipAnimation() {
        return mSkipAnimation;
    }

    public String getKeyBoardId() {
        return mKeyBoardId;
    }

    public int getEntrance() {
        return mEntrance;
    }

    public String getApiKeyForUpload() {
        return mApiKeyForUpload;
    }

    public String getApiSecretForUpload() {
        return mApiSecretForUpload;
    }

    /**
     * LuckyDogSdk.ensureStatisticSdk reads this to decide whether to initialize the statistics and
     * ad SDKs.
     */
    public boolean isHelpInit() {
        return mHelpInit;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
