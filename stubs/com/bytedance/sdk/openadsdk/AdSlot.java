/*
 * Stand-in for the Pangle ad request description (code id, count, sizes, reward).
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    private final String codeId;
    private final int adCount;
    private final float expressWidth;
    private final String rewardName;
    private final int rewardAmount;

    private AdSlot(Builder builder) {
        this.codeId = builder.codeId;
        this.adCount = builder.adCount;
        this.expressWidth = builder.expressWidth;
        this.rewardName = builder.rewardName;
        this.rewardAmount = builder.rewardAmount;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getAdCount() {
        return adCount;
    }

    float getExpressWidth() {
        return expressWidth;
    }

    String getRewardName() {
        return rewardName;
    }

    int getRewardAmount() {
        return rewardAmount;
    }

    public static class Builder {
        private String codeId;
        private int adCount = 1;
        private float expressWidth;
        private String rewardName;
        private int rewardAmount;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setNativeAdType(int type) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int count) {
            this.adCount = count;
            return this;
        }

        /**
         * The width and height are dropped in this stub, so the built slot keeps no image size,
         * unlike Pangle's AdSlot, which stores them for the request.
         */
        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        /**
         * Only the width is kept here and the height is dropped, whereas Pangle's builder records
         * both.
         */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            this.expressWidth = width;
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setRewardName(String name) {
            this.rewardName = name;
            return this;
        }

        public Builder setRewardAmount(int amount) {
            this.rewardAmount = amount;
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
