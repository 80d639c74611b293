package com.dramevik.selrotia.key.command;

/**
 * Commands applied to a key info aggregate.
 */
public enum KeyInfoCommandType {
    CREATE,
    UPDATE_STATE,
    ASSIGN_CARD,
    REQUEST_VDP,
    PROCESS_VDP,
    CONFIRM_VDP,
    EXPIRE_VDP,
    PROCESS_DDP,
    DEACTIVATE,
    DELETE_TOKENS,
    RECOVER,
    END_RECOVER;
}
