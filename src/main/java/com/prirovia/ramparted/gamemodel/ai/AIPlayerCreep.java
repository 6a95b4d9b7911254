/*
 * Drives an AI player in the creep mode. It lays out a rectangular wall perimeter split into four
 * build zones, tracks tiles of the opponent's creep type and fires randomized cannon shots at
 * them. Its own libGDX state machine over AIPlayerCreepState is advanced through
 * updateStateMachine. The creep list is a cache refilled by findOpponentCreepTiles, which
 * shouldAttackBasedOnOpponentCreep calls itself, while doesOpponentHaveCreepTiles and
 * tryToShootCreep only read it. update adds the difficulty's recharge bonus to the crystal count
 * before the shared update runs.
 */
package com.prirovia.ramparted.gamemodel.ai;

import com.badlogic.gdx.ai.fsm.DefaultStateMachine;
import com.badlogic.gdx.ai.fsm.StateMachine;
import com.badlogic.gdx.utils.Array;
import com.prirovia.ramparted.gamemodel.MapPoint;
import com.prirovia.ramparted.gamemodel.Player;
import com.prirovia.ramparted.gamemodel.PlayerType;
import com.prirovia.ramparted.gamemodel.Tile;
import com.prirovia.ramparted.gamemodel.game.TileWorldInterface;
import com.prirovia.ramparted.physics.CannonballWorld;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AIPlayerCreep extends AIPlayer {
    /**
     * A single list reused across scans; findOpponentCreepTiles clears and refills it.
     */
    private final List<Tile> opponentCreepTiles = new ArrayList<>();
    public StateMachine<AIPlayerCreep, AIPlayerCreepState> stateMachine = new DefaultStateMachine<>(this);

    public AIPlayerCreep(TileWorldInterface world, CannonballWorld cannonballWorld, DifficultyForAI difficulty, Random random, MapPoint origin, boolean isTopPlayer, PlayerType playerType) {
        super(world, cannonballWorld, difficulty, random, origin, isTopPlayer, playerType);
        // Sets the start state only; decisions come from later stateMachine.update calls.
        stateMachine.changeState(AIPlayerCreepState.IDLE);
    }

    @Override
    protected void createIdealBuildLocations() {
        createWallPoints(isTopPlayer);
    }

    private void createWallPoints(boolean isTopPlayer) {
        // A top player gets the perimeter from createWallPointsBottomPlayer (rows 2 and 10);
        // otherwise it gets the one from createWallPointsTopPlayer (rows 20 and 27).
        if (isTopPlayer) {
            createWallPointsBottomPlayer();
        } else {
            createWallPointsTopPlayer();
        }
    }

    /**
     * Same quadrant split as the conquer player, but the regions are added bottom-right,
     * bottom-left, top-left, top-right. Points on a midpoint row go to the bottom pair and points
     * on a midpoint column go to the right pair. With x 4..17 and y 2..10 the midpoints are 10 and
     * 6, so (10, 10) is top-right and (4, 6) is bottom-left.
     */
    private void divideAndCreateBuildZones(Array<MapPoint> idealLocations, int xOrigin, int xTarget, int yOrigin, int yTarget, boolean isTopPlayer) {
        int xHalfway = (xOrigin + xTarget) / 2;
        int yHalfway = (yOrigin + yTarget) / 2;
        Array<MapPoint> topLeftPoints = new Array<>();
        Array<MapPoint> topRightPoints = new Array<>();
        Array<MapPoint> bottomLeftPoints = new Array<>();
        Array<MapPoint> bottomRightPoints = new Array<>();
        for (MapPoint point : idealLocations) {
            if (point.y > yHalfway) {
                if (point.x < xHalfway) {
                    topLeftPoints.add(point);
                } else {
                    topRightPoints.add(point);
                }
            } else {
                if (point.x < xHalfway) {
                    bottomLeftPoints.add(point);
                } else {
                    bottomRightPoints.add(point);
                }
            }
        }

        buildZones.add(new TileRegion(bottomRightPoints, world));
        buildZones.add(new TileRegion(bottomLeftPoints, world));
        buildZones.add(new TileRegion(topLeftPoints, world));
        buildZones.add(new TileRegion(topRightPoints, world));

    }

    /**
     * Resolves to x 4..17 and y 20..27, with halfways 10 and 23. Rows 20 and 27 get x 4..17, and
     * columns 4 and 17 get y 20..26.
     */
    private void createWallPointsTopPlayer() {
        Array<MapPoint> idealLocations = new Array<>();
        int offset = 2;
        int xOrigin = 3 - 1 + offset;
        int yOrigin = 18 + offset;
        int xTarget = 20 - offset - 1;
        int yTarget = 28 - offset + 1;
        for (int x = xOrigin; x <= xTarget; x++) {
            idealLocations.add(new MapPoint(x, yOrigin, true, false));
            idealLocations.add(new MapPoint(x, yTarget, true, false));
        }
        // Stops before yTarget because the first loop already provides row 27.
        for (int y = yOrigin; y < yTarget; y++) {
            idealLocations.add(new MapPoint(xOrigin, y, true, false));
            idealLocations.add(new MapPoint(xTarget, y, true, false));
        }

        divideAndCreateBuildZones(idealLocations, xOrigin, xTarget, yOrigin, yTarget, true);

    }

    /**
     * Resolves to x 4..17 and y 10 down to 2. Rows 10 and 2 get x 4..17, and columns 4 and 17 get
     * y 10 down to 3, so (4,10) and (17,10) appear twice.
     */
    private void createWallPointsBottomPlayer() {
        Array<MapPoint> idealLocations = new Array<>();
        int offset = 2;
        int xOrigin = 3 - 1 + offset;
        int yOrigin = 12 - offset;
        int xTarget = 20 - offset - 1;
        int yTarget = 2;
        // The bound 18 equals xTarget + 1, so column 17 is included.
        for (int x = xOrigin; x < 18; x++) {
            idealLocations.add(new MapPoint(x, yOrigin, true, false));
            idealLocations.add(new MapPoint(x, yTarget, true, false));
        }
        for (int y = yOrigin; y > yTarget; y--) {
            idealLocations.add(new MapPoint(xOrigin, y, true, false));
            idealLocations.add(new MapPoint(xTarget, y, true, false));
        }

        // The y bounds are passed low then high here; the midpoint is their sum halved, so the
        // order does not change the split.
        divideAndCreateBuildZones(idealLocations, xOrigin, xTarget, yTarget, yOrigin, false);

    }

    @Override
    public void update(int crystalCount, Player opponent) {
        // As in the conquer player, the recharge bonus is added to the crystal count, and opponent
        // is set only after super.update returns.
        super.update(difficulty.rechargeBonus + crystalCount, opponent);
        this.opponent = opponent;
    }

    public void doActionForCreepGame() {
        // Builds only with enough energy, choosing from validLocations.
        if (hasEnergyForBuild()) {
            placeBuilding(validLocations);
        }
    }

    /**
     * Fires at a random cached creep tile with the same offsets and scaling as the conquer
     * player's floor shot, and returns whether it fired. It does not check cannonDisabled, and it
     * does not refresh the cache, so it aims at the tiles from the last scan.
     */
    public boolean tryToShootCreep() {
        if (!hasEnergyForShot()) {
            return false;
        } else if (opponentCreepTiles.size() > 0 && hasEnergyForShot()) {
            int randomIndex = random.nextInt(opponentCreepTiles.size());
            Tile targetTile = opponentCreepTiles.get(randomIndex);
            // Offsets lie in -(accuracyRange-1)..accuracyRange-1, and accuracyRange must be
            // positive for Random.nextInt.
            int xOffset = random.nextInt(difficulty.accuracyRange);
            int yOffset = random.nextInt(difficulty.accuracyRange);
            xOffset = xOffset * (random.nextBoolean() ? 1 : -1);
            yOffset = yOffset * (random.nextBoolean() ? 1 : -1);
            int xWithOffset = targetTile.position.x + xOffset;
            int yWithOffset = targetTile.position.y + yOffset;

            // The top player shoots from the enemy start through shootEnemyShot, and any other
            // player shoots from the player start through shootPlayerShotAI; the x distance is
            // negated, and both distances are scaled by tileSize.
            if (isTopPlayer) {
                int xDistance = world.getEnemyStart().x - xWithOffset;
                int yDistance = world.getEnemyStart().y - yWithOffset;
                float modifier = 1.0F;
                cannonballWorld.shootEnemyShot(-(int) (xDistance * tileSize * modifier), (int) (yDistance * tileSize * modifier), cannonSupercharged);
            } else {
                int xDistance = world.getPlayerStart().x - xWithOffset;
                int yDistance = world.getPlayerStart().y - yWithOffset;
                float modifier = 1.0F;
                cannonballWorld.shootPlayerShotAI(-(int) (xDistance * tileSize * modifier), (int) (yDistance * tileSize * modifier), cannonSupercharged);
            }
            // shotCannon runs only after a shot has been sent.
            shotCannon();
            return true;
        } else {
            return false;
        }
    }

    public boolean shouldAttackBasedOnOpponentCreep() {
        // Compares the opponent's creep tile count with a score read from the world: getEnemyScore
        // for the top player, getPlayerScore otherwise. The board is rescanned first, and the lead
        // must exceed 6: 15 tiles against a score of 8 gives 7 and returns true, while against 9
        // it gives 6 and returns false.
        int score;
        if (isTopPlayer) {
            score = world.getEnemyScore();
        } else {
            score = world.getPlayerScore();
        }
        findOpponentCreepTiles();
        int diff = opponentCreepTiles.size() - score;
        int requiredLead = 6;
        return diff > requiredLead;
    }

    public boolean doesOpponentHaveCreepTiles() {
        // Reads the cached list without rescanning, so exactly 6 tiles gives false.
        int minCreeps = 6;
        return opponentCreepTiles.size() > minCreeps;
    }

    public boolean shouldAttackBasedOnPercentOwned() {
        // Requires opponent walls and an owned share strictly above the AI type's threshold.
        return doesOpponentHaveWalls() && getPercentOwned() > aiType.playerPercentOwnedForShoot;
    }

    public boolean shouldAttackBasedOnOpponentPercentage() {
        // A share equal to the threshold does not count.
        return getPercentOpponentOwned() > aiType.opponentPercentOwnedForShoot;
    }

    public void findOpponentCreepTiles() {
        opponentCreepTiles.clear();

        Tile[][] tiles = world.getTiles();
        for (Tile[] row : tiles) {
            for (Tile tile : row) {
                // opponentCreepType is inherited; every tile of that type is collected, row by
                // row.
                if (opponentCreepType == tile.type) {
                    opponentCreepTiles.add(tile);
                }
            }
        }
    }

    @Override
    protected void updateStateMachine() {
        // Advances the machine, which calls update on its current state.
        stateMachine.update();
    }

}
