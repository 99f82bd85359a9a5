package com.cs.bd.buychannel;

/**
 * Stand-in for the maker's buy-channel SDK setting (obfuscated g), built by g.a_2 and given to
 * c_2 at init.
 */
public final class g {

    /** The protocol uploader handed to the SDK. */
    public interface b_2 {
    }

    /** Builder of the setting. */
    public static final class a_2 {
        private final g setting = new g();

        public a_2(String productCode, int productId, String funId, b_2 uploader, boolean flag,
                   String accessKey, String accessSecret) {
            setting.productCode = productCode;
            setting.productId = productId;
            setting.funId = funId;
            setting.uploader = uploader;
            setting.flag = flag;
            setting.accessKey = accessKey;
            setting.accessSecret = accessSecret;
        }

        /** Marks the user as one from an earlier install. */
        public a_2 a(boolean oldUser) {
            setting.oldUser = oldUser;
            return this;
        }

        /** The buy channel that the earlier install had. */
        public a_2 a(String oldBuyChannel) {
            setting.oldBuyChannel = oldBuyChannel;
            return this;
        }

        public g a() {
            return setting;
        }
    }

    String productCode;
    int productId;
    String funId;
    b_2 uploader;
    boolean flag;
    String accessKey;
    String accessSecret;
    boolean oldUser;
    String oldBuyChannel;

    private g() {
    }

    @Override
    public String toString() {
        return "productCode=" + productCode + " productId=" + productId + " funId=" + funId + " flag=" + flag
                + " oldUser=" + oldUser + " oldBuyChannel=" + oldBuyChannel;
    }
}
