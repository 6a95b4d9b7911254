/*
 * Lists tile categories a spell can aim at, on either side.
 */
package com.prirovia.ramparted.gamemodel;

public enum SpellTarget {
    MY_CRYSTALS, MY_WALLS, MY_EMPTY_SPACE, MY_CANNON,
    OPPONENT_WALLS, OPPONENT_EMPTY_SPACE, OPPONENT_CANNON;
}
