/*
 * Holds one statistics record as immutable fields copied from its Builder, and decides whether
 * that record's row gets a leading timestamp. The Builder constructor reads the SDK params to fill
 * entry and the timestamp flag. Its setters fill the remaining columns, and build copies
 * everything into a new StatisticData, which the uploader then formats into a row.
 */
package com.cs.bd.luckydog.core.statistic;

import android.content.Context;

import com.cs.bd.commerce.util.io.StringUtils;
import com.cs.bd.luckydog.core.LuckyDogSdk;

/**
 * 统计数据模型
 *
 */
public class StatisticData {

    public final Context context;
    public final int featureId;
    public final String mapId; // 统计对象
    public final String code; // 操作代码
    public final int result; // 操作结果
    public final String entry; // 入口

    public final String tab; // Tab分类

    public final String position; // 位置

    public final String relatedObject; // 关联对象

    public final String adId;  // 广告ID

    public final String remark;  // 备注

    public final boolean withTimestamp; // 是否在数据前附加当前时间戳

    /**
     * Copies each builder field once, so setter calls made on the builder after build do not reach
     * the built record.
     */
    public StatisticData(Builder builder) {
        this.context = builder.context;
        this.result = builder.result;
        this.code = builder.code;
        this.featureId = builder.featureId;
        this.mapId = builder.mapId;
        this.entry = builder.entry;
        this.tab = builder.tab;
        this.position = builder.position;
        this.relatedObject = builder.relatedObject;
        this.adId = builder.adId;
        this.remark = builder.remark;
        this.withTimestamp = builder.withTimestamp;
    }

    /**
     * 仅当资源 cfg_commerce_keyboard_new_statistic 不存在且 code 属于指定取值时返回 true
     */
    public static boolean isKeyboardStatisticEnabled(Context context, String code) {
        // getIdentifier returns 0 when the app package has no integer resource of that name. Any
        // defined resource therefore disables the timestamp, whatever its value.
        final int id = context.getResources().getIdentifier("cfg_commerce_keyboard_new_statistic", "integer",
                context.getPackageName());
        boolean enable = false;
        if (id != 0) {
            return enable;
        }
        // Reached only when the resource is missing; a null code enables nothing.
        if ("4".equals(code)) {
            enable = true;
        }else if("9".equals(code)){
            enable = true;
        }else if("39".equals(code)){
            enable = true;
        }else if("90".equals(code)){
            enable = true;
        }else if("53".equals(code)){
            enable = true;
        }
        return enable;
    }

    /**
     * Collects the columns of one record. Only context, code and featureId are fixed at
     * construction; the rest can be set in any order before build.
     */
    public static class Builder {

        private final Context context;
        private final String code;
        private int featureId;
        /**
         * There is no setter for result, so every record reports 1.
         */
        private int result = 1;
        private String mapId;
        private String entry;
        private String tab;
        private String position;
        private String relatedObject;
        private String adId;
        private String remark;
        private boolean withTimestamp;

        public Builder(Context context, int featureId, String code) {
            // Keeps the application context rather than the caller's, because the uploader uses
            // the record later on a worker thread.
            this.context = context.getApplicationContext();
            this.featureId = featureId;
            this.code = code;
            // The timestamp flag depends on the keyboard id from the SDK params, not on the event
            // code. The check also uses the SDK's Application rather than the passed context.
            String keyBoardId = LuckyDogSdk.getInstance().getParams().getKeyBoardId();
            int entry = LuckyDogSdk.getInstance().getParams().getEntrance();
            setWithTimestamp(isKeyboardStatisticEnabled(LuckyDogSdk.getInstance().getApplication(), keyBoardId));
            // An entrance of 0 leaves entry null, which the uploader writes as the text null.
            if (entry != 0) {
                setEntry(StringUtils.valueOf(entry));
            }
        }

        public Builder setMapId(String mapId) {
            this.mapId = mapId;
            return this;
        }

        public Builder setTab(String tab) {
            this.tab = tab;
            return this;
        }

        public Builder setEntry(String entry) {
            this.entry = entry;
            return this;
        }

        public Builder setPosition(String position) {
            this.position = position;
            return this;
        }

        public Builder setRelatedObject(String relatedObject) {
            this.relatedObject = relatedObject;
            return this;
        }

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setRemark(String remark) {
            this.remark = remark;
            return this;
        }

        /**
         * 是否在数据前附加当前时间戳
         */
        public Builder setWithTimestamp(boolean withTimestamp) {
            this.withTimestamp = withTimestamp;
            return this;
        }

        public StatisticData build() {
            return new StatisticData(this);
        }
    }
}
