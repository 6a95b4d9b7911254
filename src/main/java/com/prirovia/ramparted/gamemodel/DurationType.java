/*
 * Maps each game length option to its duration in seconds; INFINITE holds 2001.
 */
package com.prirovia.ramparted.gamemodel;

public enum DurationType {

    THREE_MINUTES(180),
    TEN_MINUTES(600),
    FIFTEEN_MINUTES(900),
    INFINITE(2000+1);

    public final int seconds;

    DurationType(int seconds) {
        this.seconds = seconds;
    }
}
