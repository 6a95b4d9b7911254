package com.prirovia.ramparted;

/* states for waiting room state machine */
public enum WaitingRoomState
{
    /**
     * Declaration order fixes ordinal(), so reordering these changes compareTo results.
     */
    NOT_READY,
    NORMAL,
    REQUEST_GAME,
    WAITING_GAME
}
