/*
 * Owns the two players of a match and drives them each tick with the tile world's crystal counts.
 * The constructor picks the pair by game type: multiplayer pairs a MultiPlayer of the local type
 * with a wizard Player, and other games pair either a human Player with an AI enemy or two AIs. AI
 * players come from createAIForGameType, which takes their start points from the world.
 */
package com.prirovia.ramparted.gamemodel.game;

import com.prirovia.ramparted.gamemodel.GameType;
import com.prirovia.ramparted.gamemodel.MapPoint;
import com.prirovia.ramparted.gamemodel.Player;
import com.prirovia.ramparted.gamemodel.PlayerType;
import com.prirovia.ramparted.gamemodel.ai.AIPlayerConquer;
import com.prirovia.ramparted.gamemodel.ai.AIPlayerCreep;
import com.prirovia.ramparted.gamemodel.ai.DifficultyForAI;
import com.prirovia.ramparted.multi.MultiPlayer;
import com.prirovia.ramparted.physics.CannonballWorld;

import java.util.Random;

public class MainGame implements MainGameInterface {
    private final Random random;
    private final TileWorldInterface world;
    private final Player player;
    private final Player enemy;

    private final GameType gameType;

    public MainGame(Random random, TileWorldInterface world, CannonballWorld cannonballWorld, DifficultyForAI difficultyForAI, GameType gameType, boolean isAIVersusAI, PlayerType localPlayerType) {
        this.random = random;
        this.world = world;
        this.gameType = gameType;

        // In multiplayer the enemy is a plain Player of type WIZARD whatever localPlayerType is.
        if (this.gameType == GameType.MULTIPLAYER) {
            player = new MultiPlayer(localPlayerType, localPlayerType.spells);
            enemy = new Player(PlayerType.WIZARD, PlayerType.WIZARD.spells);
        } else {
            // In AI-versus-AI the player side is built first, so it takes the first random draw
            // for its type and the enemy the second.
            if (isAIVersusAI) {
                player = createAIForGameType(cannonballWorld, difficultyForAI, false);
                enemy = createAIForGameType(cannonballWorld, difficultyForAI, true);
            } else {
                player = new Player(localPlayerType, localPlayerType.spells);
                enemy = createAIForGameType(cannonballWorld, difficultyForAI, true);
            }
        }
    }

    @Override
    public void update() {
        // Each side gets its own crystal count and the other side as opponent; the player is
        // updated before the enemy.
        player.update(world.getPlayerCrystalCount(), enemy);
        enemy.update(world.getEnemyCrystalCount(), player);
    }

    @Override
    public void updateTimeForAI(float delta, int timeLeftInGame) {
        player.updateTimeForAI(delta, timeLeftInGame);
        enemy.updateTimeForAI(delta, timeLeftInGame);
    }

    @Override
    public Player getEnemy() {
        return enemy;
    }

    @Override
    public Player getPlayer() {
        return player;
    }

    private Player createAIForGameType(CannonballWorld cannonballWorld, DifficultyForAI difficultyForAI, boolean isEnemy) {
        // The enemy AI is the top player and starts at the world's enemy start; the other AI
        // starts at the player start.
        boolean isTopPlayer = isEnemy;
        MapPoint start = null;
        if (isEnemy) {
            start = world.getEnemyStart();
        } else {
            start = world.getPlayerStart();
        }

        Player aiPlayer;
        // The type is drawn uniformly from all PlayerType values, independently for each AI, so
        // both sides can get the same type.
        int randomIndex = random.nextInt(PlayerType.values().length);
        PlayerType randomPlayerType = PlayerType.values()[randomIndex];

        // Only CONQUER gets AIPlayerConquer; every other game type gets AIPlayerCreep.
        if (gameType == GameType.CONQUER) {
            aiPlayer = new AIPlayerConquer(world, cannonballWorld, difficultyForAI, random, start, isTopPlayer, randomPlayerType);
        } else {
            aiPlayer = new AIPlayerCreep(world, cannonballWorld, difficultyForAI, random, start, isTopPlayer, randomPlayerType);
        }

        return aiPlayer;
    }
}
