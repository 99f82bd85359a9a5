/*
 * Wraps a reward's type number so it can travel as text: toString writes the bare number and parse
 * reads it back.
 */
package com.cs.bd.luckydog.core.data.bean;

/**
 * The kind of a reward (the reward's type number), as sent in a slot reward broadcast.
 */
public class RewardType {

    private final int mValue;

    public RewardType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Reads back what toString wrote; null for anything else.
     */
    public static RewardType parse(String value) {
        try {
            // "3" gives type 3; null or "x" give null instead of throwing.
            return value != null ? new RewardType(Integer.parseInt(value)) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return String.valueOf(mValue);
    }
}
