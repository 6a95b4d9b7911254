/*
 * Contract for a game that updates its two players and exposes both.
 */
package com.prirovia.ramparted.gamemodel.game;

import com.prirovia.ramparted.gamemodel.Player;

public interface MainGameInterface {
    void update();
    void updateTimeForAI(float delta, int timeLeftInGame);
    Player getEnemy();
    Player getPlayer();
}
