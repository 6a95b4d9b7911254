/*
 * Two constants that mark an AI's leaning: attacking or building.
 */
package com.prirovia.ramparted.gamemodel.ai;

public enum AIEmotionState {
    WANTS_TO_ATTACK,
    WANTS_TO_BUILD
}
