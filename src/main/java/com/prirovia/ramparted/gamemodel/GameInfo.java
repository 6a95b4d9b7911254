/*
 * Immutable record of one game's id and the names of the player and the enemy.
 */
package com.prirovia.ramparted.gamemodel;

public class GameInfo {

    public final int gameId;
    public final String playerName;
    public final String enemyName;

    public GameInfo(int gameId, String playerName, String enemyName) {
        this.gameId = gameId;
        this.playerName = playerName;
        this.enemyName = enemyName;
    }

}
