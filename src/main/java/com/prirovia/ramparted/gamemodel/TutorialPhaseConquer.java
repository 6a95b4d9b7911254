/*
 * Defines the basic tutorial as phases declared in the order their texts follow one another. Each
 * phase pairs a pre-broken message with its wait condition. Phases that ask the player to shoot,
 * build or cast wait for an event. The explanatory ones about scoring, crystals, gold and spells
 * wait for a delay. The opening and the enemy warning wait for a click.
 */
package com.prirovia.ramparted.gamemodel;

public enum TutorialPhaseConquer {
    START("Welcome to Castleparts.\n" +
            "Tap or click to continue.", TutorialPhaseType.WAIT_FOR_CLICK),
    SHOOT("To shoot, click or tap\n" +
            "anywhere on the map.\n" +
            "Try that now.", TutorialPhaseType.WAIT_FOR_EVENT),
    /**
     * Its text reacts to the shot asked for in SHOOT, so it only reads correctly right after that
     * phase.
     */
    SHOOT_WALLS("Good shot!\n" +
            "Now try to hit your enemy.\n" +
            "Aim for one of the walls.", TutorialPhaseType.WAIT_FOR_EVENT),
    BUILD_WALLS("Nice! See the wall\n" +
            "buttons at the bottom?\n" +
            "Drag and drop to place one.", TutorialPhaseType.WAIT_FOR_EVENT),
    BUILD_FLOOR("Very good.\n" +
            "Fully enclose to build\n" +
            "floors and score points.\n" +
            "Build some now.", TutorialPhaseType.WAIT_FOR_EVENT),
    INFO("Great! Have the most\n" +
            "floors at the end to win.\n" +
            "One more thing about\n" +
            "floors.", TutorialPhaseType.WAIT_FOR_DELAY),
    CRYSTALS("See the crystals on the\n" +
            "map? If you build floor on\n" +
            "top of crystals, they\n" +
            "will turn to gold.", TutorialPhaseType.WAIT_FOR_DELAY),
    GOLD("Gold is special because\n" +
            "if you have enough gold\n" +
            "tiles, you regenerate\n" +
            "energy faster.", TutorialPhaseType.WAIT_FOR_DELAY),
    /**
     * Typed WAIT_FOR_DELAY rather than WAIT_FOR_EVENT, even though its text asks for a touch.
     */
    SPELL_BAR("Let's learn about spells.\n" +
            "Touch the arrow on\n" +
            "the bottom right\n" +
            "to see your spells.", TutorialPhaseType.WAIT_FOR_DELAY),
    SPELL_HOVER("Hover over any of the\n" +
            "spells to see\n" +
            "what they do.", TutorialPhaseType.WAIT_FOR_DELAY),
    SPELL_CAST("Cast a spell now.\n" +
            "Any of those spells\n" +
            "will destroy opponent\n" +
            "tiles. Spells cost energy.", TutorialPhaseType.WAIT_FOR_EVENT),
    /**
     * Waits for a click, unlike ALL_DONE, which waits for a delay.
     */
    ENEMIES("Skeletons and ogres\n" +
            "spawn outside your walls.\n" +
            "Skeletons steal gold\n" +
            "and ogres destroy walls.", TutorialPhaseType.WAIT_FOR_CLICK),
    ALL_DONE("That's it for the basics.\n" +
            "Feel free to keep playing\n" +
            "or exit and try the other\n" +
            "tutorials.", TutorialPhaseType.WAIT_FOR_DELAY);

    public final String tutText;
    public final TutorialPhaseType phaseType;

    TutorialPhaseConquer(String tutText, TutorialPhaseType phaseType) {
        this.tutText = tutText;
        this.phaseType = phaseType;
    }
}
