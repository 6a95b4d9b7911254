/*
 * Splits every tile whose type is in searchTypes into groups of tiles linked through adjacent
 * points, using an iterative flood fill. The returned array and its sets are fields that are
 * cleared and refilled on each call, so a caller must copy results it needs after the next call.
 * Tiles are looked up as buildings[x][y] by map point coordinates.
 */
package com.prirovia.ramparted.gamemodel;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectSet;

import java.util.Set;

public class FloodFillUnion {

    private final Array<ObjectSet<Tile>> memberSets = new Array<ObjectSet<Tile>>();
    private final Array<ObjectSet<Tile>> connectedSets = new Array<ObjectSet<Tile>>();
    private final Array<Tile> searchStructure = new Array<Tile>();

    /**
     * Scans every tile in grid order; a matching tile not yet in any group seeds a new group,
     * which the flood fill then completes.
     */
    public Array<ObjectSet<Tile>> getConnectedSets(Tile[][] buildings, Set<TileType> searchTypes) {
        connectedSets.clear();
        for (Tile[] mapRow : buildings) {
            for (Tile tile : mapRow) {
                if (searchTypes.contains(tile.type)) {
                    boolean isInSet = false;
                    // Checks all groups found so far, so each tile costs time in proportion to the
                    // number of groups.
                    for (ObjectSet<Tile> set : connectedSets) {
                        if (set.contains(tile)) {
                            isInSet = true;
                        }
                    }
                    if (!isInSet) {
                        ObjectSet<Tile> newSet = getOrCreateSet(connectedSets.size);
                        newSet.add(tile);
                        floodFillConnected(tile, newSet, buildings, searchTypes);
                        connectedSets.add(newSet);
                    }
                }
            }
        }
        return connectedSets;
    }

    /**
     * Depth-first search, since pop takes the last tile pushed; the set receives each reached
     * tile.
     */
    private ObjectSet<Tile> floodFillConnected(Tile tile, ObjectSet<Tile> set, Tile[][] buildings, Set<TileType> searchTypes) {
        searchStructure.clear();
        searchStructure.add(tile);
        while (searchStructure.size != 0) {
            Tile nextTile = searchStructure.pop();
            set.add(nextTile);
            Array<MapPoint> adjacentPoints = nextTile.position.getAdjacentPoints();
            for (int i = 0, size = adjacentPoints.size; i < size; i++) {
                MapPoint point = adjacentPoints.get(i);
                // Each adjacent point must lie inside buildings, or this lookup throws.
                Tile adjacentTile = buildings[point.x][point.y];
                // The identity check on the pending list keeps a tile from being pushed twice
                // before it is popped.
                if (searchTypes.contains(adjacentTile.type) && !set.contains(adjacentTile) && !searchStructure.contains(adjacentTile, true)) {
                    searchStructure.add(adjacentTile);
                }
            }
        }
        return set;
    }

    /**
     * Reuses the set at slot setNum after clearing it, or creates one when slots run out, e.g.
     * setNum 0 with no stored sets gives 0 > -1 and a new set.
     */
    private ObjectSet<Tile> getOrCreateSet(int setNum) {
        ObjectSet<Tile> set;
        if (setNum > memberSets.size - 1) {
            set = new ObjectSet<Tile>();
            memberSets.add(set);
        } else {
            set = memberSets.get(setNum);
            set.clear();
        }
        return set;
    }


}
