/*
 * Value object for one redeem request that travels two ways: as a Parcel through the service's
 * binder, and as JSON to the server under the keys in its @SerializedName annotations. The Parcel
 * constructor and writeToParcel must handle the fields in the same order, and CREATOR rebuilds the
 * object on the receiving side. Setters return this, so callers build a request in one chain, as
 * CashOutActivity does with setId and setAccount.
 */
package com.cs.bd.luckydog.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import flow.frame.util.BaseBean;

/**
 * A redeem (cash-out or gift card) request: the item and the account to pay it to. It crosses
 * the service's binder as a parcel and goes to the server as JSON.
 */
public class RedeemRequest extends BaseBean implements Parcelable {

    /**
     * The server sees these JSON keys, not the Java field names: a field can be renamed safely,
     * but changing the annotation string changes the wire format.
     */
    @SerializedName("itemId")
    private int mId;
    @SerializedName("itemType")
    private int mItemType;
    @SerializedName("payType")
    private int mPayType;
    @SerializedName("amount")
    private String mAmount;
    @SerializedName("currency")
    private String mCurrency;
    @SerializedName("account")
    private String mAccount;
    @SerializedName("accountType")
    private int mAccountType;
    /**
     * The account holder's name goes out under the key userName, which is why its getter is
     * getUserName and not getAccountName.
     */
    @SerializedName("userName")
    private String mAccountName;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("country")
    private String mCountry;
    @SerializedName("phoneNumber")
    private String mPhoneNumber;

    public RedeemRequest() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, ints and strings
     * interleaved; moving or dropping a single read here shifts every field after it.
     */
    protected RedeemRequest(Parcel in) {
        mId = in.readInt();
        mItemType = in.readInt();
        mPayType = in.readInt();
        mAmount = in.readString();
        mCurrency = in.readString();
        mAccount = in.readString();
        mAccountType = in.readInt();
        mAccountName = in.readString();
        mEmail = in.readString();
        mCountry = in.readString();
        mPhoneNumber = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeInt(mItemType);
        dest.writeInt(mPayType);
        dest.writeString(mAmount);
        dest.writeString(mCurrency);
        dest.writeString(mAccount);
        dest.writeInt(mAccountType);
        dest.writeString(mAccountName);
        dest.writeString(mEmail);
        dest.writeString(mCountry);
        dest.writeString(mPhoneNumber);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<RedeemRequest> CREATOR = new Creator<RedeemRequest>() {
        @Override
        public RedeemRequest createFromParcel(Parcel in) {
            return new RedeemRequest(in);
        }

        @Override
        public RedeemRequest[] newArray(int size) {
            return new RedeemRequest[size];
        }
    };

    /**
     * Both getId and getItemId return mId, the value sent as itemId.
     */
    public int getId() {
        return mId;
    }

    /**
     * Returns this so that setters can be chained; in CashOutActivity's chain only the item id and
     * the account get set.
     */
    public RedeemRequest setId(int id) {
        mId = id;
        return this;
    }

    public int getItemId() {
        return mId;
    }

    public int getItemType() {
        return mItemType;
    }

    public RedeemRequest setPayType(int payType) {
        mPayType = payType;
        return this;
    }

    public String getAmount() {
        return mAmount;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public String getAccount() {
        return mAccount;
    }

    public RedeemRequest setAccount(String account) {
        mAccount = account;
        return this;
    }

    public int getAccountType() {
        return mAccountType;
    }

    public RedeemRequest setAccountType(int accountType) {
        mAccountType = accountType;
        return this;
    }

    public String getUserName() {
        return mAccountName;
    }

    public RedeemRequest setAccountName(String accountName) {
        mAccountName = accountName;
        return this;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getCountry() {
        return mCountry;
    }

    public RedeemRequest setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
        return this;
    }
}
