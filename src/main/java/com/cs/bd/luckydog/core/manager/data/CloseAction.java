/*
 * Maps a numeric config value to the action taken when the slot screen closes, and gives each
 * action the operation string it carries.
 */
package com.cs.bd.luckydog.core.manager.data;

/**
 * What closing the slot screen does: only close it, or close it and open the detail screen.
 */
public enum CloseAction {
    CLOSE("1"), OPEN_DETAIL("2");

    private final String operation;

    CloseAction(String operation) {
        this.operation = operation;
    }

    /**
     * The AB value; anything unknown only closes.
     */
    public static CloseAction fromValue(int value) {
        // Example: 2 gives OPEN_DETAIL, while 1, 0, 3 or a negative value all give CLOSE.
        return value == 2 ? OPEN_DETAIL : CLOSE;
    }

    public String getOperation() {
        return operation;
    }

    public boolean shouldOpenDetail() {
        return this == OPEN_DETAIL;
    }
}
