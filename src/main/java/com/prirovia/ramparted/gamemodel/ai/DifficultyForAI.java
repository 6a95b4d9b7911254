/*
 * Three difficulty levels, each holding AI timing, recharge, accuracy and spell-spacing values,
 * plus a short description per level. From EASY to HARD the two times shrink, the recharge bonus
 * grows, and the accuracy range and the gap between spells shrink.
 */
package com.prirovia.ramparted.gamemodel.ai;

public enum DifficultyForAI {

    EASY(0.4f, 1.1f, 0, 9, 11),
    MEDIUM(0.3f, 1.00f, 3, 5, 7),
    HARD(0.2f, 0.9f, 6, 2, 4);

    public final float timeForAIWallSearch;
    public final float timeForAIAction;
    public final int rechargeBonus;
    public final int accuracyRange;
    public final int minSecondsBetweenSpells;

    DifficultyForAI(float timeForAIWallSearch, float timeForAIAction, int rechargeBonus, int accuracyRange, int minSecondsBetweenSpells){
        this.timeForAIWallSearch = timeForAIWallSearch;
        this.timeForAIAction = timeForAIAction;
        this.rechargeBonus = rechargeBonus;
        this.accuracyRange = accuracyRange;
        this.minSecondsBetweenSpells = minSecondsBetweenSpells;
    }

    public static String getDetailTextForType(DifficultyForAI type){
        // Every constant has a case, so this fallback is returned only for an unmatched value; a
        // null argument throws NullPointerException at the switch.
        String s = " \n ";
        switch(type){
            case EASY: s = "Moves slow\nand has bad aim.";
                break;
            case MEDIUM: s = "Puts up a tough\nbut fair fight.";
                break;
            case HARD: s = "Aggressive, fast\nand has good aim.";
                break;
        }
        return s;
    }
}
