package com.dramevik.acs.card;

/**
 * One stored card: its id, the tokens left for it, and its state.
 */
public final class DigitalCardInfo {
    private final String cardId;
    private final int tokenCount;
    private final DigitalCardState cardState;

    public DigitalCardInfo(String cardId, int tokenCount, DigitalCardState cardState) {
        this.cardId = cardId;
        this.tokenCount = tokenCount;
        this.cardState = cardState;
    }

    public String getCardId() {
        return cardId;
    }

    public int getTokenCount() {
        return tokenCount;
    }

    public DigitalCardState getCardState() {
        return cardState;
    }
}
