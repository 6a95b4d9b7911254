/*
 * Names the three conditions a tutorial phase can wait for.
 */
package com.prirovia.ramparted.gamemodel;

public enum TutorialPhaseType {
    WAIT_FOR_CLICK, WAIT_FOR_EVENT, WAIT_FOR_DELAY
}
