package com.dramevik.acs.event;

import com.google.gson.annotations.SerializedName;

/**
 * JSON sent with REPLENISH_TOKEN_COMPLETE: the tokens now held and the encoded expiry.
 */
public final class ReplenishmentCompleteData {
    @SerializedName("TOKEN_COUNT")
    public final String tokenCount;
    @SerializedName("EXP")
    public final String exp;

    public ReplenishmentCompleteData(String tokenCount, String exp) {
        this.tokenCount = tokenCount;
        this.exp = exp;
    }
}
