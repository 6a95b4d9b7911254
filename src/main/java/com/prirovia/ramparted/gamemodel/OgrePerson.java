/*
 * Drives an ogre through a four-state machine once per update. IDLE picks the nearest wall or
 * floor tile inside sidePositions and moves to TARGETING_WALL, or to RANDOM_MOVE if none is found.
 * TARGETING_WALL steps one A* node toward that tile, and RANDOM_MOVE tries one random neighbouring
 * step. HITTING_WALL reports to the world on every update. After the switch, standing on a wall or
 * floor forces HITTING_WALL unless shouldDestroy is set. Every move goes through setNewPosition,
 * whose finalizeMove hook notifies the world; only wallDestroyed leaves HITTING_WALL.
 */
package com.prirovia.ramparted.gamemodel;

import com.badlogic.gdx.utils.Pool;
import com.prirovia.ramparted.gamemodel.game.TileWorldInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class OgrePerson extends PersonRoot {
    public int previousX;
    public int previousY;

    private OgrePersonState state = OgrePersonState.IDLE;
    /**
     * Reused by every findAWall call and cleared at its start.
     */
    private final List<TileDistanceTuple> wallsFound = new ArrayList<TileDistanceTuple>();
    /**
     * Orders candidates by ascending Manhattan distance.
     */
    private Comparator<TileDistanceTuple> distanceComparator = new Comparator<TileDistanceTuple>() {
        @Override
        public int compare(TileDistanceTuple o1, TileDistanceTuple o2) {
            return Integer.compare(o1.distance, o2.distance);
        }
    };
    private final Pool<AStarNode> nodePool;
    private final Set<MapPoint> sidePositions;
    private final TileWorldInterface world;
    private final Random random;
    private final int mapWidth;
    private final int mapHeight;
    private int wallX;
    private int wallY;
    /**
     * Holds ogreID, the same value passed to PersonRoot's own id.
     */
    public final int id;

    private BZAstar aStar;

    public OgrePerson(int xPos, int yPos, int mapWidth, int mapHeight, int tileSize, final Set<MapPoint> sidePositions, TileWorldInterface world, Random random, int ogreID, final Pool<AStarNode> nodePool) {
        super(tileSize, ogreID);
        this.nodePool = nodePool;
        this.sidePositions = sidePositions;
        this.world = world;
        this.random = random;
        this.xPos = xPos;
        this.yPos = yPos;
        this.mapWidth = mapWidth;
        this.mapHeight = mapHeight;
        this.id = ogreID;
        // One searcher per ogre, sized to the map and drawing nodes from the shared pool; it is
        // reset before each search.
        aStar = new BZAstar(this.mapWidth, this.mapHeight, null, false, nodePool);
    }

    @Override
    public void update(Tile[][] tiles) {

        switch (state) {
            case IDLE: {

                findAWall(tiles);

                break;
            }
            case RANDOM_MOVE: {
                // Arrays.asList gives a fixed-size list over a fresh array, so swaps are allowed.
                // Each index is swapped with a random later one, and then one entry is picked at
                // random.
                List<MapDirection> directions = Arrays.asList(MapDirection.values());
                for(int i=0; i < directions.size(); i++){
                    Collections.swap(directions, i, random.nextInt(directions.size()-i)+i);
                }
                int directionIndex = random.nextInt(directions.size());
                MapDirection direction = directions.get(directionIndex);

                int targetX = xPos + direction.getX();
                int targetY = yPos + direction.getY();
                // An invalid step is simply skipped, but the state still returns to IDLE, so the
                // next update searches for a wall again.
                if (positionIsValid(tiles, targetX, targetY)) {
                    setNewPosition(targetX, targetY);
                }

                state = OgrePersonState.IDLE;
                break;
            }
            case TARGETING_WALL: {
                // The chosen tile may have changed since it was picked. If it is no longer wall or
                // floor, the ogre drops back to IDLE to search again.
                Tile buildingAtPos = tiles[wallX][wallY];
                boolean isWallOrFloor = wallOrFloorAtPosition(buildingAtPos);
                if(!isWallOrFloor) {
                    state = OgrePersonState.IDLE;
                    break;
                }

                // Resetting with the current tiles each update makes the path reflect the latest
                // map.
                aStar.reset(false, tiles);
                List<AStarNode> moves = aStar.calculateAStarNoTerrain(xPos, yPos, wallX, wallY);
                moveAlong(moves);
                break;
            }
            case HITTING_WALL: {
                world.personHitWall(xPos, yPos, this);
                break;
            }
        }

        // Runs after whichever state acted, so an ogre that just stepped onto a wall or floor
        // starts hitting in the same update.
        Tile buildingAtPos = tiles[xPos][yPos];
        boolean isWallOrFloor = wallOrFloorAtPosition(buildingAtPos);
        if(!shouldDestroy && isWallOrFloor) {
            state = OgrePersonState.HITTING_WALL;
        }
    }

    /**
     * Checks two grids: tiles holds buildings and world.getTiles() holds terrain. A valid cell
     * lies inside the border, belongs to sidePositions, has no wall building and has no water
     * terrain.
     */
    private boolean positionIsValid(Tile[][] tiles, int x, int y) {
        Tile buildingAtPos;
        Tile terrainAtPos;
        boolean isInsideBounds = isInsideBounds(x, y);
        if(!isInsideBounds) return false;

        buildingAtPos = tiles[x][y];
        terrainAtPos = world.getTiles()[x][y];

        return sidePositions.contains(buildingAtPos.position) && !TileType.wallTiles.contains(buildingAtPos.type) && !TileType.waterTiles.contains(terrainAtPos.type);
    }

    private boolean isInsideBounds(int x, int y) {
        // Excludes the outermost ring. For mapWidth 10, x may only be 1 to 8.
        return (x >= 1 && x < mapWidth - 1 && y >= 1 && y < mapHeight - 1);
    }

    /**
     * True when the building layer holds a wall type, or the terrain at the same position is brown
     * or grey floor.
     */
    private boolean wallOrFloorAtPosition(Tile tile) {
        Tile terrainAtPos = world.getTiles()[tile.position.x][tile.position.y];
        return TileType.wallTiles.contains(tile.type) || terrainAtPos.type == TileType.BROWN_FLOOR || terrainAtPos.type == TileType.GREY_FLOOR;
    }

    /**
     * Scans every tile. Collections.sort is stable, so equal distances keep scan order, where the
     * earlier outer-array index wins.
     */
    private void findAWall(Tile[][] tiles) {
        wallsFound.clear();
        for(Tile[] tileArr : tiles) {
            for(Tile tile : tileArr) {
                if(sidePositions.contains(tile.position) && wallOrFloorAtPosition(tile)) {
                    wallsFound.add(new TileDistanceTuple(tile, calculateDistance(tile.position, xPos, yPos)));
                }
            }
        }

        if(wallsFound.size() > 0) {
            Collections.sort(wallsFound, distanceComparator);
            Tile tileClosest = wallsFound.get(0).tile;
            wallX = tileClosest.position.x;
            wallY = tileClosest.position.y;

            state = OgrePersonState.TARGETING_WALL;
        } else {
            state = OgrePersonState.RANDOM_MOVE;
        }
    }

    /**
     * Manhattan distance: point (2, 3) from (5, 1) gives 3 + 2 = 5.
     */
    private int calculateDistance(MapPoint point, int xPos, int yPos) {
        int deltaX = Math.abs(point.x - xPos);
        int deltaY = Math.abs(point.y - yPos);
        return deltaX + deltaY;
    }

    /**
     * The last node of the path becomes the next position. A null or empty path switches to
     * RANDOM_MOVE instead.
     */
    private void moveAlong(List<AStarNode> moves) {
        if( (moves != null) && (moves.size() > 0) ) {
            AStarNode nextPosition = moves.get(moves.size() - 1);
            setNewPosition(nextPosition.x, nextPosition.y);
        } else {
            state = OgrePersonState.RANDOM_MOVE;
        }
    }

    @Override
    protected void finalizeMove() {
        if(world != null) {
            world.personMoved(this);
        }
    }

    public void wallDestroyed() {
        state = OgrePersonState.IDLE;
    }
}
