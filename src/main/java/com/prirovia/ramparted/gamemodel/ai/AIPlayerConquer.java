/*
 * Drives an AI player in the conquer mode. It lays out a rectangular wall perimeter split into
 * four build zones, tracks the opponent's floor tiles and fires randomized cannon shots at them.
 * Its own libGDX state machine, advanced through updateStateMachine, runs AIPlayerConquerState,
 * whose states call the public predicates and actions here to choose between building, shooting
 * and spells. The floor list is a cache, so findOpponentFloorTiles must run before
 * doesOpponentHaveFloors or tryToShootFloors can see current tiles. update adds the difficulty's
 * recharge bonus to the crystal count before the shared update runs.
 */
package com.prirovia.ramparted.gamemodel.ai;

import com.badlogic.gdx.ai.fsm.DefaultStateMachine;
import com.badlogic.gdx.ai.fsm.StateMachine;
import com.badlogic.gdx.utils.Array;
import com.prirovia.ramparted.gamemodel.MapPoint;
import com.prirovia.ramparted.gamemodel.Player;
import com.prirovia.ramparted.gamemodel.PlayerType;
import com.prirovia.ramparted.gamemodel.Tile;
import com.prirovia.ramparted.gamemodel.TileType;
import com.prirovia.ramparted.gamemodel.game.TileWorldInterface;
import com.prirovia.ramparted.physics.CannonballWorld;

import java.util.Random;

public class AIPlayerConquer extends AIPlayer {
    /**
     * Cache of every tile whose type equals opponentFloorType; only findOpponentFloorTiles refills
     * it.
     */
    private Array<Tile> opponentFloorTiles = new Array<>();
    /**
     * Public so the state enum can switch states from inside enter; it is created with this as
     * owner, so each player has its own machine.
     */
    public StateMachine<AIPlayerConquer, AIPlayerConquerState> stateMachine = new DefaultStateMachine<>(this);
    private TileType opponentFloorType;

    public AIPlayerConquer(TileWorldInterface world, CannonballWorld cannonballWorld, DifficultyForAI difficulty, Random random, MapPoint origin, boolean isTopPlayer, PlayerType playerType) {
        super(world, cannonballWorld, difficulty, random, origin, isTopPlayer, playerType);
        // IDLE's enter is empty, so this only sets the start state; the first real decision comes
        // from IDLE's update on a later stateMachine.update call.
        stateMachine.changeState(AIPlayerConquerState.IDLE);
        // The top player targets brown floors, and any other player targets grey floors.
        if (isTopPlayer) {
            opponentFloorType = TileType.BROWN_FLOOR;
        } else {
            opponentFloorType = TileType.GREY_FLOOR;
        }
    }

    @Override
    protected void createIdealBuildLocations() {
        createWallPoints(isTopPlayer);
    }

    private void createWallPoints(boolean isTopPlayer) {
        // A top player gets the perimeter from createWallPointsBottomPlayer (rows 3 and 12);
        // otherwise it gets the one from createWallPointsTopPlayer (rows 18 and 26).
        if (isTopPlayer) {
            createWallPointsBottomPlayer();
        } else {
            createWallPointsTopPlayer();
        }
    }

    /**
     * Splits the perimeter points into quadrants around the integer midpoints of the bounds and
     * adds one TileRegion per quadrant to buildZones. Points on the midpoint row go to the bottom
     * pair and points on the midpoint column go to the right pair. With x 3..18 and y 18..26 the
     * midpoints are 10 and 22, so (10, 26) is top-right and (3, 22) is bottom-left.
     */
    private void divideAndCreateBuildZones(Array<MapPoint> idealLocations, int xOrigin, int xTarget, int yOrigin, int yTarget) {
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
        // Regions are added top-left, top-right, bottom-right, bottom-left, and all four are added
        // even when a quadrant list is empty.
        buildZones.add(new TileRegion(topLeftPoints, world));
        buildZones.add(new TileRegion(topRightPoints, world));
        buildZones.add(new TileRegion(bottomRightPoints, world));
        buildZones.add(new TileRegion(bottomLeftPoints, world));

    }

    /**
     * Perimeter points: x 3..18 on rows 18 and 26, and y 18..25 on columns 3 and 18. (3,18) and
     * (18,18) come from both loops, so each appears twice.
     */
    private void createWallPointsTopPlayer() {
        Array<MapPoint> idealLocations = new Array<>();
        int xOrigin = 3;
        int yOrigin = 18;
        int xTarget = 18;
        int yTarget = 26;
        for (int x = xOrigin; x <= xTarget; x++) {
            idealLocations.add(new MapPoint(x, yOrigin, true, false));
            idealLocations.add(new MapPoint(x, yTarget, true, false));
        }
        // Stops before yTarget because the first loop already fills row 26.
        for (int y = yOrigin; y < yTarget; y++) {
            idealLocations.add(new MapPoint(xOrigin, y, true, false));
            idealLocations.add(new MapPoint(xTarget, y, true, false));
        }

        divideAndCreateBuildZones(idealLocations, xOrigin, xTarget, yOrigin, yTarget);

    }

    /**
     * Perimeter points: x 3..18 on rows 12 and 3, and y 12 down to 4 on columns 3 and 18, so
     * (3,12) and (18,12) are added twice. The midpoints are 10 and 7, so rows 8..12 form the top
     * quadrants and rows 3..7 the bottom ones.
     */
    private void createWallPointsBottomPlayer() {
        Array<MapPoint> idealLocations = new Array<>();
        int xOrigin = 3;
        int yOrigin = 12;
        int xTarget = 18;
        int yTarget = 3;
        // The bound 19 equals xTarget + 1, so column 18 is included.
        for (int x = xOrigin; x < 19; x++) {
            idealLocations.add(new MapPoint(x, yOrigin, true, false));
            idealLocations.add(new MapPoint(x, yTarget, true, false));
        }
        // Counts down and stops before row 3, which the first loop already covers.
        for (int y = yOrigin; y > yTarget; y--) {
            idealLocations.add(new MapPoint(xOrigin, y, true, false));
            idealLocations.add(new MapPoint(xTarget, y, true, false));
        }

        divideAndCreateBuildZones(idealLocations, xOrigin, xTarget, yOrigin, yTarget);

    }

    @Override
    public void update(int crystalCount, Player opponent) {
        // The recharge bonus is folded into the crystal count, so a bonus of 2 with 5 crystals
        // passes 7 to the shared update; the opponent field is assigned only after that call
        // returns.
        super.update(difficulty.rechargeBonus + crystalCount, opponent);
        this.opponent = opponent;
    }

    public void doActionForConquerGame() {
        // Builds only when hasEnergyForBuild holds, choosing from the inherited validLocations;
        // otherwise nothing happens.
        if (hasEnergyForBuild()) {
            placeBuilding(validLocations);
        }
    }

    public boolean shouldAttackBasedOnPercentOwned() {
        // True only when the opponent has walls and this player's owned share is strictly above
        // the AI type's shooting threshold.
        return doesOpponentHaveWalls() && getPercentOwned() > aiType.playerPercentOwnedForShoot;
    }

    public boolean shouldAttackBasedOnOpponentPercentage() {
        // The comparison is strict, so an opponent share equal to the threshold does not trigger
        // an attack.
        return getPercentOpponentOwned() > aiType.opponentPercentOwnedForShoot;
    }

    public void findOpponentFloorTiles() {
        // Cleared first so that tiles whose type changed since the last scan are dropped.
        opponentFloorTiles.clear();

        Tile[][] tiles = world.getTiles();
        for (Tile[] row : tiles) {
            for (Tile tile : row) {
                if (opponentFloorType == tile.type) {
                    opponentFloorTiles.add(tile);
                }
            }
        }
    }

    public boolean doesOpponentHaveFloors() {
        // Reads the cached list, so the result reflects the last findOpponentFloorTiles call.
        return opponentFloorTiles.size > 0;
    }

    /**
     * Fires one shot at a random cached floor tile, displaced by up to accuracyRange - 1 tiles on
     * each axis, and returns whether a shot was fired. It returns false when the cannon is
     * disabled, energy is short or the cache is empty; after a successful shot, shotCannon runs.
     */
    public boolean tryToShootFloors() {
        if (cannonDisabled) {
            return false;
        } else if (!hasEnergyForShot()) {
            return false;
        } else if (opponentFloorTiles.size > 0 && hasEnergyForShot()) {
            int randomIndex = random.nextInt(opponentFloorTiles.size);
            Tile targetTile = opponentFloorTiles.get(randomIndex);
            // Each offset is drawn from 0..accuracyRange-1 and then given a random sign, so
            // accuracyRange must be positive for Random.nextInt. With accuracyRange 3, an offset
            // of 0 comes up with chance 1/3, and each of -2, -1, 1 and 2 with chance 1/6.
            int xOffset = random.nextInt(difficulty.accuracyRange);
            int yOffset = random.nextInt(difficulty.accuracyRange);
            xOffset = xOffset * (random.nextBoolean() ? 1 : -1);
            yOffset = yOffset * (random.nextBoolean() ? 1 : -1);
            int xWithOffset = targetTile.position.x + xOffset;
            int yWithOffset = targetTile.position.y + yOffset;

            // The top player fires through shootEnemyShot, measured from the enemy start; any
            // other player fires through shootPlayerShotAI, measured from the player start.
            if (isTopPlayer) {
                // The distance in tiles from the start point is scaled by 32 per tile, and the x
                // component is negated. Start x 10 and target x 7 give 3, which is sent as -96.
                // modifier is 1.0F, so it leaves the value unchanged.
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
            shotCannon();
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void updateStateMachine() {
        // DefaultStateMachine.update calls update on the current state, and that is where
        // AIPlayerConquerState picks the next action.
        stateMachine.update();
    }
}
