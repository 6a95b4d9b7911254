package com.prirovia.ramparted;

/* states for game state machine */
public enum GameState
{
    /**
     * Declaration order fixes ordinal(), so inserting or moving a value changes compareTo results.
     */
    WAITING, COUNTING_DOWN, RUNNING, PAUSED, ENDED
}
