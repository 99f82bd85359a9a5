/*
 * Builds the JSON body of a redeem request. Each setter stores one field and returns this, so
 * calls chain, and Gson writes the fields under their serialized names when RedeemApi sends the
 * body. Fields never set keep their Java defaults, 0 for the ints and null for the strings. By
 * default Gson leaves null strings out of the JSON.
 */
package com.cs.bd.luckydog.core.net.bean;

import com.google.gson.annotations.SerializedName;

import flow.frame.util.BaseBean;

/**
 * What a redeem sends: the item and where to pay it.
 */
public class RedeemBody extends BaseBean {

    @SerializedName("itemId")
    private int mItemId;
    @SerializedName("itemType")
    private int mItemType;
    @SerializedName("amount")
    private String mAmount;
    @SerializedName("currency")
    private String mCurrency;
    @SerializedName("account")
    private String mAccount;
    @SerializedName("accountType")
    private int mAccountType;
    @SerializedName("userName")
    private String mUserName;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("country")
    private String mCountry;

    public RedeemBody setItemId(int itemId) {
        mItemId = itemId;
        return this;
    }

    public RedeemBody setItemType(int itemType) {
        mItemType = itemType;
        return this;
    }

    /**
     * The amount is sent as the text given, with no parsing or checking.
     */
    public RedeemBody setAmount(String amount) {
        mAmount = amount;
        return this;
    }

    public RedeemBody setCurrency(String currency) {
        mCurrency = currency;
        return this;
    }

    public RedeemBody setAccount(String account) {
        mAccount = account;
        return this;
    }

    /**
     * The account type is a plain int, and no value is checked here.
     */
    public RedeemBody setAccountType(int accountType) {
        mAccountType = accountType;
        return this;
    }

    public RedeemBody setUserName(String userName) {
        mUserName = userName;
        return this;
    }

    public RedeemBody setEmail(String email) {
        mEmail = email;
        return this;
    }

    public RedeemBody setCountry(String country) {
        mCountry = country;
        return this;
    }
}
