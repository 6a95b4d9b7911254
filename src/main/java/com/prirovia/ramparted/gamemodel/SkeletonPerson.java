/*
 * Moves a skeleton one step per update call through a small state machine. It looks for gold on
 * its allowed side and walks there along an A* path, then steals it on arrival. Then it walks back
 * to its spawn point and marks itself for removal. When no gold is found or reachable, it tries
 * single random steps checked against bounds, walls, water and its side. The world is told of each
 * move, the theft and the finished escape.
 */
package com.prirovia.ramparted.gamemodel;

import com.badlogic.gdx.utils.Pool;
import com.prirovia.ramparted.gamemodel.game.TileWorldInterface;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class SkeletonPerson extends PersonRoot {

    /**
     * Points the skeleton may step onto or pick gold from; gold outside this set is never
     * targeted.
     */
    private final Set<MapPoint> sidePositions;
    private final TileWorldInterface world;
    private final Random random;
    private SkeletonPersonState state = SkeletonPersonState.IDLE;
    /**
     * The spawn point is both the starting position and the destination once gold is carried.
     */
    private final int spawnX, spawnY, mapWidth, mapHeight;
    /**
     * Chosen by findAGold and rechecked on every TARGETING_GOLD tick before pathing.
     */
    private int goldX, goldY;
    private BZAstar aStar;
    private final Pool<AStarNode> nodePool;
    public final int id;

    public SkeletonPerson(int x, int y, int mapWidth, int mapHeight, int tileSize, Set<MapPoint> sidePositions,
                          TileWorldInterface world, Random random, int id, Pool<AStarNode> nodePool) {
        super(tileSize, id);
        this.nodePool = nodePool;
        this.world = world;
        this.random = random;
        this.sidePositions = sidePositions;
        this.xPos = x;
        this.yPos = y;
        this.spawnX = x;
        this.spawnY = y;
        this.mapWidth = mapWidth;
        this.mapHeight = mapHeight;
        this.id = id;
        // Each skeleton owns its own A* instance but takes nodes from the shared pool.
        aStar = new BZAstar(this.mapWidth, this.mapHeight, null, true, this.nodePool);
    }

    /**
     * A step is valid only inside the inner map, on a side position, not onto a wall building and
     * not onto water terrain.
     */
    private boolean positionIsValid(Tile[][] buildings, int x, int y) {
        boolean valid = false;
        if (isInsideBounds(x, y)) {
            Tile building = buildings[x][y];
            Tile terrain = world.getTiles()[x][y];
            if (sidePositions.contains(building.position) &&
                    !TileType.wallTiles.contains(building.type) &&
                    !TileType.waterTiles.contains(terrain.type)) {
                valid = true;
            }
        }
        return valid;
    }

    @Override
    public void update(Tile[][] buildings) {
        // One state action per call; an IDLE tick only chooses the next state and does not move.
        switch (state) {
            case IDLE:
                findAGold(buildings);
                break;
            case RANDOM_MOVE: {
                // The list is shuffled in place (index i swaps with one drawn from i to the end),
                // then an index is drawn again, so one random direction is tried; an invalid step
                // is simply skipped.
                List<MapDirection> directions = Arrays.asList(MapDirection.values());
                for (int i = 0; i < directions.size(); i++) {
                    Collections.swap(directions, i, random.nextInt(directions.size() - i) + i);
                }
                int randomIndex = random.nextInt(directions.size());
                MapDirection randomDirection = directions.get(randomIndex);
                int xTarget = xPos + randomDirection.getX();
                int yTarget = yPos + randomDirection.getY();
                if (positionIsValid(buildings, xTarget, yTarget)) {
                    setNewPosition(xTarget, yTarget);
                }
                // Back to IDLE so the next tick searches for gold again.
                state = SkeletonPersonState.IDLE;
            }
            break;
            case TARGETING_GOLD: {
                // verify gold is still present
                if (buildings[goldX][goldY].type != TileType.GOLD02) {
                    // break only leaves the switch, so the gold-under-feet check below still runs
                    // this tick.
                    state = SkeletonPersonState.IDLE;
                    break;
                }
                aStar.reset(true, buildings);
                List<AStarNode> goldPath = aStar.calculateAStarNoTerrain(xPos, yPos, goldX, goldY);
                // Takes one step; an empty path sends the skeleton to RANDOM_MOVE.
                moveAlong(goldPath);
            }
            break;
            case LEAVING_MAP: {
                aStar.reset(true, buildings);
                List<AStarNode> spawnPath = aStar.calculateAStarNoTerrain(xPos, yPos, spawnX, spawnY);
                // While the way back is blocked the skeleton keeps its gold and waits here.
                if (!spawnPath.isEmpty()) {
                    moveAlong(spawnPath);
                }
                // Reaching spawn marks the skeleton for destruction, which also stops the theft
                // check below from firing again.
                if (xPos == spawnX && yPos == spawnY) {
                    state = SkeletonPersonState.IDLE;
                    shouldDestroy = true;
                    world.personFinishedStealingGold(this);
                }
            }
            break;
        }

        // Runs after every state, so arriving on gold by any route, including a random step,
        // triggers the theft and the switch to LEAVING_MAP.
        Tile buildingAtPosition = buildings[xPos][yPos];
        if (!shouldDestroy && buildingAtPosition.type == TileType.GOLD02) {
            state = SkeletonPersonState.LEAVING_MAP;
            world.personStoleGold(xPos, yPos);
        }
    }

    /**
     * Takes the first gold tile on its side in array order (outer index first), not the nearest
     * one.
     */
    private void findAGold(Tile[][] buildings) {
        for (Tile[] tileArray : buildings) {
            for (Tile tile : tileArray) {
                if (tile.type == TileType.GOLD02 && sidePositions.contains(tile.position)) {
                    goldX = tile.position.x;
                    goldY = tile.position.y;
                    state = SkeletonPersonState.TARGETING_GOLD;
                    return;
                }
            }
        }
        // no gold found
        state = SkeletonPersonState.RANDOM_MOVE;
    }

    /**
     * The last node of the path is treated as the next step; a null or empty path means no route,
     * so the skeleton wanders instead.
     */
    private void moveAlong(List<AStarNode> path) {
        if (path != null && path.size() > 0) {
            AStarNode nextNode = path.get(path.size() - 1);
            setNewPosition(nextNode.x, nextNode.y);
        } else {
            state = SkeletonPersonState.RANDOM_MOVE;
        }
    }

    @Override
    protected void finalizeMove() {
        if (world != null) {
            world.personMoved(this);
        }
    }

    /**
     * Excludes the one-tile border: with mapWidth 20, x must be 1 to 18.
     */
    private boolean isInsideBounds(int x, int y) {
        return x >= 1 && x < mapWidth - 1 && y >= 1 && y < mapHeight - 1;
    }
}
