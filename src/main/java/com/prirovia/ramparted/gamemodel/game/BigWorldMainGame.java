/*
 * Game wrapper for a mode with one player: it builds a Player from the type and chosen spells, and
 * each update passes the world's player crystal count to it. There is no enemy, so getEnemy
 * returns null, and the AI timing hook does nothing.
 */
package com.prirovia.ramparted.gamemodel.game;

import com.prirovia.ramparted.gamemodel.Player;
import com.prirovia.ramparted.gamemodel.PlayerType;
import com.prirovia.ramparted.gamemodel.SpellType;

import java.util.List;

public class BigWorldMainGame implements MainGameInterface {

    private final TileWorldInterface world;
    public final Player player;

    public BigWorldMainGame(TileWorldInterface world, PlayerType playerType, List<SpellType> selectedSpells){
        this.world = world;
        this.player = new Player(playerType, selectedSpells);
    }

    public void update(){
        player.update(world.getPlayerCrystalCount(), null);
    }

    public Player getPlayer(){return player;}

    public Player getEnemy() {
        return null;
    }

    public void updateTimeForAI(float delta, int timer){}
}
