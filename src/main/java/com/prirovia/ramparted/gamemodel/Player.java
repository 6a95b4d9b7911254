/*
 * Tracks a player's energy pool, action costs and timed cannon effects. Callers check a
 * hasEnergyFor method and then spend with the matching action method, which floors energy at zero.
 * Once per tick, update advances the disable, immunity and supercharge counters and regenerates
 * energy based on crystals owned.
 */
package com.prirovia.ramparted.gamemodel;

import java.util.List;

public class Player {

    /**
     * Energy stays within 0 to 20: addEnergy and regeneration cap the top, and removeEnergy floors
     * the bottom.
     */
    public final int maxEnergy = 20;
    public int currentEnergy = maxEnergy;

    public int numEnergyForBuild = 4;
    public int numEnergyForShot = 3;

    public int shotsFired = 0;
    public int buildingsBuilt = 0;


    public boolean cannonDisabled = false;
    protected int timeForDisable = 3;
    protected int timeDisabled = 0;

    public boolean cannonSupercharged = false;
    protected int timeForCharge = 5;
    protected int timeCharged = 0;

    public boolean recentlyDisabled = false;
    protected int timeForRecentlyDisabled = 12;
    protected int timeSinceDisabled = 0;

    public final PlayerType playerType;
    public final List<SpellType> selectedSpells;

    public Player(PlayerType playerType, List<SpellType> playerSpells) {
        this.playerType = playerType;
        if(playerSpells == null) {
            // A null selection falls back to the faction's default spell list.
            this.selectedSpells = playerType.spells;
        } else {
            this.selectedSpells = playerSpells;
        }
    }

    public void addEnergy(int amount) {
        currentEnergy = Math.min(maxEnergy, currentEnergy + amount);
    }

    public boolean isCannonDisabled() {
        return cannonDisabled;
    }

    public boolean hasEnergyForShot() {
        return currentEnergy >= numEnergyForShot;
    }

    public boolean hasEnergyForBuild() {
        return currentEnergy >= numEnergyForBuild;
    }

    public boolean hasEnergyForSpell(SpellType spell) {
        return currentEnergy >= spell.cost;
    }

    public void castSpell(SpellType spell) {
        removeEnergy(spell.cost);
    }

    public void shotCannon() {
        removeEnergy(numEnergyForShot);
        shotsFired++;
    }

    public void builtWall() {
        removeEnergy(numEnergyForBuild);
        buildingsBuilt++;
    }

    public void builtWallDiscounted() {
        // Integer half of the build cost: 4 / 2 = 2.
        removeEnergy(numEnergyForBuild / 2);
        buildingsBuilt++;
    }

    private void removeEnergy(int cost) {
        currentEnergy = Math.max(0, currentEnergy - cost);
    }

    /**
     * recentlyDisabled acts as immunity, so another disable within 12 updates is ignored. The
     * cannon itself works again after 3 updates.
     */
    public void disableCannon() {
        if(!recentlyDisabled) {
            recentlyDisabled = true;
            timeSinceDisabled = 0;
            cannonDisabled = true;
            timeDisabled = 0;
        }
    }

    public void chargeCannon() {
        cannonSupercharged = true;
        timeCharged = 0;
    }

    /**
     * A counter that starts at 0 reaches its limit after that many calls. Disabling at tick 0
     * re-enables the cannon on the third update.
     */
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

        // Regeneration is 1 plus one per three crystals. Example: 7 crystals give 3 per update,
        // capped at maxEnergy.
        int modifier = numCrystalsOwned / 3;
        if(currentEnergy < maxEnergy) {
            currentEnergy = Math.min(maxEnergy, currentEnergy + (modifier + 1));
        }
    }

    /**
     * Does nothing in this class.
     */
    public void updateTimeForAI(float delta, int timeLeftInGame) {

    }

    public String getName() {
        return "Player";
    }
}
