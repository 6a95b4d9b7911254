/*
 * The modes of the ogre state machine run by OgrePerson.update.
 */
package com.prirovia.ramparted.gamemodel;

public enum OgrePersonState {
    IDLE,
    RANDOM_MOVE,
    TARGETING_WALL,
    HITTING_WALL
}
