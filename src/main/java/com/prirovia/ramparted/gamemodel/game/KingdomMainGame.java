/*
 * Game wrapper for a kingdom mode with one player, built as a PlayerKingdom from the type, chosen
 * spells and user data. Each update passes the world's player crystal count to it,
 * getPlayerResources reads its resources, getEnemy returns null, and the AI timing hook does
 * nothing.
 */
package com.prirovia.ramparted.gamemodel.game;

import com.prirovia.ramparted.BZUserData;
import com.prirovia.ramparted.gamemodel.Player;
import com.prirovia.ramparted.gamemodel.PlayerKingdom;
import com.prirovia.ramparted.gamemodel.PlayerType;
import com.prirovia.ramparted.gamemodel.SpellType;

import java.util.List;

public class KingdomMainGame implements MainGameInterface{

    private final TileWorldInterface world;
    public final PlayerKingdom player;

    public KingdomMainGame(TileWorldInterface world, PlayerType playerType, List<SpellType> selectedSpells, BZUserData userData){
        this.world = world;
        this.player = new PlayerKingdom(playerType, selectedSpells, userData);
    }

    public void update(){
        player.update(world.getPlayerCrystalCount(), null);
    }

    public Player getPlayer(){return player;}

    public Player getEnemy() {
        return null;
    }



    public int getPlayerResources(){
        return player.getResources();
    }


    public void updateTimeForAI(float delta, int timer){}
}
