/*
 * Portrait animation steps and four prebuilt sequences. Idle has seven steps with a single BLINK
 * fourth, and talk has eight steps mixing TALK, one TALK_BLINK and NONE pauses. Defeat and victory
 * have three steps each: DEFEAT or LAUGH, then BLINK, then NONE.
 */
package com.prirovia.ramparted;

import java.util.ArrayList;
import java.util.List;

public enum PortraitAnimationType
{
    NONE, BLINK, TALK, TALK_BLINK, LAUGH, DEFEAT;

    // animation cycles
    public static List<PortraitAnimationType> idleCycle = idleCycle();
    public static List<PortraitAnimationType> talkCycle = talkCycle();
    public static List<PortraitAnimationType> defeatCycle = defeatCycle();
    public static List<PortraitAnimationType> victoryCycle = victoryCycle();

    private static List<PortraitAnimationType> idleCycle()
    {
        List<PortraitAnimationType> idle = new ArrayList<PortraitAnimationType>();

        idle.add(NONE);
        idle.add(NONE);
        idle.add(NONE);
        idle.add(BLINK);
        idle.add(NONE);
        idle.add(NONE);
        idle.add(NONE);

        return idle;
    }

    private static List<PortraitAnimationType> talkCycle()
    {
        List<PortraitAnimationType> talk = new ArrayList<PortraitAnimationType>();

        talk.add(TALK);
        talk.add(TALK);
        talk.add(NONE);
        talk.add(TALK);
        talk.add(TALK_BLINK);
        talk.add(TALK);
        talk.add(NONE);
        talk.add(NONE);

        return talk;
    }

    private static List<PortraitAnimationType> defeatCycle()
    {
        List<PortraitAnimationType> defeat = new ArrayList<PortraitAnimationType>();

        defeat.add(DEFEAT);
        defeat.add(BLINK);
        defeat.add(NONE);

        return defeat;
    }

    private static List<PortraitAnimationType> victoryCycle()
    {
        List<PortraitAnimationType> victory = new ArrayList<PortraitAnimationType>();

        victory.add(LAUGH);
        victory.add(BLINK);
        victory.add(NONE);

        return victory;
    }

}
