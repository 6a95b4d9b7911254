/*
 * Defines the Adventure-mode tutorial as a series of phases, declared in the order their texts
 * follow one another. Each phase pairs an on-screen message, already broken into lines, with what
 * the phase waits for: a delay, a player event or a click. The camera and wall steps ask the
 * player to act, so they wait for an event; the closing message waits for a click.
 */
package com.prirovia.ramparted.gamemodel;

public enum TutorialPhaseBigWorld {
    START("This is Adventure mode.\n" +
            "It is different from\n" +
            "the other game modes.", TutorialPhaseType.WAIT_FOR_DELAY),
    INFO("Instead of an opponent,\n" +
            "you play against the clock\n" +
            "to expand as much\n" +
            "as you can.", TutorialPhaseType.WAIT_FOR_DELAY),
    ENEMIES("Enemies will spawn\n" +
            "and try to destroy your\n" +
            "walls. Stop them!", TutorialPhaseType.WAIT_FOR_DELAY),
    MOVE_CAMERA("Drag on the map\n" +
            "to move it around.\n" +
            "Do that now.", TutorialPhaseType.WAIT_FOR_EVENT),
    ZOOM_CAMERA("Mouse wheel or pinch\n" +
            "to zoom in and out.\n" +
            "Give it a try.", TutorialPhaseType.WAIT_FOR_EVENT),
    DIFFERENCE("One big difference is\n" +
            "that you must build walls\n" +
            "adjacent to other walls.\n" +
            "Try to build a wall now.", TutorialPhaseType.WAIT_FOR_EVENT),
    TOWNS("Ogres spawn from huts\n" +
            "and skeletons from towns.\n" +
            "Capture towns to get\n" +
            "bonus resources.", TutorialPhaseType.WAIT_FOR_DELAY),
    END("That's it! Feel free\n" +
            "to keep playing,\n" +
            "and please try the\n" +
            "multiplayer!", TutorialPhaseType.WAIT_FOR_CLICK);


    public final String tutText;
    public final TutorialPhaseType phaseType;

    /**
     * Embedded newline characters decide where each displayed message breaks.
     */
    TutorialPhaseBigWorld(String tutText, TutorialPhaseType phaseType) {
        this.tutText = tutText;
        this.phaseType = phaseType;
    }
}
