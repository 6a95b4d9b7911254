package com.prirovia.ramparted;

/* states for game state machine */
public enum GameScreenState
{
    /**
     * Declaration order fixes ordinal(), so reordering these changes ordinal and compareTo
     * results.
     */
    NORMAL, DRAGGING_BUILDING, PLACING, PLACING_SPELL, FINISHING_DRAG, DRAGGING_CANNON
}
