/*
 * Player for networked matches whose per-call update only advances the cannon disable and
 * supercharge counters; score and enemyPlayer are not read. Each flag clears once its counter
 * reaches the inherited limit.
 */
package com.prirovia.ramparted.multi;

import com.prirovia.ramparted.gamemodel.Player;
import com.prirovia.ramparted.gamemodel.PlayerType;
import com.prirovia.ramparted.gamemodel.SpellType;

import java.util.List;

public class MultiPlayer extends Player {

    public MultiPlayer(PlayerType playerType, List<SpellType> selectedSpells) {
        super(playerType, selectedSpells);
    }

    @Override
    public void update(int score, Player enemyPlayer) {

        //when cannon is disabled by enemy
        if (cannonDisabled) {
            timeDisabled++;
            if (timeDisabled >= timeForDisable) {
                cannonDisabled = false;
            }
        }

        if (cannonSupercharged) {
            timeCharged++;
            if (timeCharged >= timeForCharge) {
                cannonSupercharged = false;
            }
        }

    }

    @Override
    public void disableCannon() {
        // Resetting the counter means a repeated disable restarts the full period.
        cannonDisabled = true;
        timeDisabled = 0;
    }


}
