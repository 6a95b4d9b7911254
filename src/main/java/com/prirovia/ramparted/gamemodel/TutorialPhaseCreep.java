/*
 * Defines the creep-mode tutorial as phases declared in the order their texts follow one another,
 * each pairing a pre-broken message with its wait condition. Every phase here waits for a delay,
 * so the player is never asked to act.
 */
package com.prirovia.ramparted.gamemodel;

public enum TutorialPhaseCreep {
    START("This is creep mode.\n" +
            "Notice the red and blue\n" +
            "floor tiles in the center.", TutorialPhaseType.WAIT_FOR_DELAY),
    CREEP_MODE("These floors spread out\n" +
            "onto empty tiles\n" +
            "continuously.", TutorialPhaseType.WAIT_FOR_DELAY),
    CREEP_SCORE("To win this mode, have\n" +
            "the most number of creep\n" +
            "tiles at the end.", TutorialPhaseType.WAIT_FOR_DELAY),
    /**
     * Continues the scoring explanation from CREEP_SCORE and depends on following it.
     */
    CREEP_SCORE2("Your creep tiles are the\n" +
            "ones that are on your side,\n" +
            "closer to your cannon.", TutorialPhaseType.WAIT_FOR_DELAY),
    CREEP_SHOOT("You can shoot enemy creep\n" +
            "tiles to destroy them.\n" +
            "The enemy will\n" +
            "shoot yours too!", TutorialPhaseType.WAIT_FOR_DELAY),
    ALL_DONE("That's it for creep mode.\n" +
            "Feel free to keep playing\n" +
            "or exit and try the other\n" +
            "tutorials.", TutorialPhaseType.WAIT_FOR_DELAY);

    public final String tutText;
    public final TutorialPhaseType phaseType;

    TutorialPhaseCreep(String tutText, TutorialPhaseType phaseType) {
        this.tutText = tutText;
        this.phaseType = phaseType;
    }
}
