package com.cs.statistic.option;

/**
 * Stand-in for the maker's statistics SDK upload option: an option kind and its on/off value.
 */
public class UploadOption {
    private final int type;
    private final boolean value;

    public UploadOption(int type, boolean value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public String toString() {
        return type + ":" + value;
    }
}
