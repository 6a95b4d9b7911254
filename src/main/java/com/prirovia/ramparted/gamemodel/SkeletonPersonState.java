/*
 * Names the four stages of a skeleton's steal-gold cycle.
 */
package com.prirovia.ramparted.gamemodel;

public enum SkeletonPersonState {
    IDLE, RANDOM_MOVE, TARGETING_GOLD, LEAVING_MAP
}
