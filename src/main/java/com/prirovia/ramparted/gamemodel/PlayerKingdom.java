/*
 * A player variant that pays from the shared BZUserData resource count instead of the energy pool.
 * Every cost check and every spend is redirected to userData.resources, which is floored at zero.
 * Its update advances the same effect timers as Player but adds no regeneration, so this class
 * only ever lowers resources.
 */
package com.prirovia.ramparted.gamemodel;

import com.prirovia.ramparted.BZUserData;

import java.util.List;

public class PlayerKingdom extends Player {

    /**
     * A shot costs 2 resources here instead of 3 energy. A build costs 4, and a discounted build
     * costs 4 / 2 = 2.
     */
    public final int numResourcesForBuild = 4;
    public final int numResourcesForShot = 2;

    private final BZUserData userData;

    public PlayerKingdom(PlayerType playerType, List<SpellType> selectedSpells, BZUserData userData) {
        super(playerType, selectedSpells);
        this.userData = userData;
    }

    @Override
    public boolean hasEnergyForShot() {
        return userData.resources >= numResourcesForShot;
    }

    @Override
    public boolean hasEnergyForBuild() {
        return userData.resources >= numResourcesForBuild;
    }

    @Override
    public boolean hasEnergyForSpell(SpellType spell) {
        return userData.resources >= spell.cost;
    }

    @Override
    public void castSpell(SpellType spell) {
        removeResources(spell.cost);
    }

    @Override
    public void shotCannon() {
        removeResources(numResourcesForShot);
        shotsFired++;
    }

    @Override
    public void builtWall() {
        removeResources(numResourcesForBuild);
        buildingsBuilt++;
    }

    @Override
    public void builtWallDiscounted() {
        removeResources(numResourcesForBuild / 2);
        buildingsBuilt++;
    }

    /**
     * Writes straight into userData, so spending changes that shared object.
     */
    private void removeResources(int cost) {
        userData.resources = Math.max(0, userData.resources - cost);
    }

    public int getResources() {
        return userData.resources;
    }

    /**
     * Repeats the parent's timer logic but skips energy regeneration, so crystals and opponent
     * have no effect here.
     */
    @Override
    public void update(int numCrystalsOwned, Player opponent) {
        if(recentlyDisabled) {
            timeSinceDisabled++;
            if(timeSinceDisabled >= timeForRecentlyDisabled) {
                recentlyDisabled = false;
            }
        }

        if(cannonDisabled) {
            timeDisabled++;
            if(timeDisabled >= timeForDisable) {
                cannonDisabled = false;
            }
        }

        if(cannonSupercharged) {
            timeCharged++;
            if(timeCharged >= timeForCharge) {
                cannonSupercharged = false;
            }
        }
    }
}
