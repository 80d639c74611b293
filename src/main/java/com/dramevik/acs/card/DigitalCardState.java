package com.dramevik.acs.card;

/**
 * Card state as stored in the card TLV (tag 0x22, one byte).
 */
public enum DigitalCardState {
    ACTIVATED(1),
    SUSPENDED(2),
    VOIDED(3);

    private final int value;

    DigitalCardState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown value reads as SUSPENDED, the state a card without tag 0x22 gets.
     */
    public static DigitalCardState getState(int value) {
        for (DigitalCardState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return SUSPENDED;
    }
}
