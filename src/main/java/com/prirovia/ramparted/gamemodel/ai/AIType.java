/*
 * Two AI personalities, each fixing two ownership fractions, an aggression threshold and a display
 * label; AGGRESSIVE uses the lower fractions (0.03 and 0.05) and threshold (5), BUILDER the higher
 * ones (0.15, 0.1 and 30).
 */
package com.prirovia.ramparted.gamemodel.ai;

public enum AIType {

    AGGRESSIVE(0.03f, 0.05f, 5, "Aggro"),
    BUILDER(0.15f, 0.1f, 30, "Builder");
    public final float playerPercentOwnedForShoot;
    public final float opponentPercentOwnedForShoot;
    public final int aggressionThreshold;
    public final String displayName;

    AIType(float playerPercentOwnedForShoot, float opponentPercentOwnedForShoot, int aggressionThreshold,
    String displayName){
        this.playerPercentOwnedForShoot = playerPercentOwnedForShoot;
        this.opponentPercentOwnedForShoot = opponentPercentOwnedForShoot;
        this.aggressionThreshold = aggressionThreshold;
        this.displayName = displayName;
    }
}
