/*
 * Gathers a set of map points: the given start points plus every point adjacent to them. It can
 * also report how many start points hold a wall building in the world.
 */
package com.prirovia.ramparted.gamemodel.ai;

import com.badlogic.gdx.utils.Array;
import com.prirovia.ramparted.gamemodel.MapPoint;
import com.prirovia.ramparted.gamemodel.Tile;
import com.prirovia.ramparted.gamemodel.TileType;
import com.prirovia.ramparted.gamemodel.game.TileWorldInterface;

public class TileRegion {
    public int startPointsWithWalls = 0;
    public final Array<MapPoint> startPoints;
    public final Array<MapPoint> points;
    private final TileWorldInterface world;

    public TileRegion(Array<MapPoint> startPoints, TileWorldInterface world){
        this.startPoints = startPoints;
        this.world = world;
        points = new Array<>();
        Array<MapPoint> adjacentPoints = new Array<>();
        for (MapPoint point : this.startPoints){
            points.add(point);
            for (MapPoint adjPoint : point.getAdjacentPoints()){
                adjacentPoints.add(adjPoint);
            }
        }
        for (MapPoint adjPoint : adjacentPoints){
            // contains with false compares by equals, so an adjacent point shared by two start
            // points, or equal to a start point, is added once; repeats within startPoints itself
            // stay.
            if (!points.contains((adjPoint), false)){
                points.add(adjPoint);
            }
        }
    }

    public boolean checkIfStartPointsFull(){
        int count = 0;
        for (MapPoint point : startPoints){
            Tile building = world.getBuildings()[point.x][point.y];
            if (TileType.wallTiles.contains(building.type)){
                count++;
            }
        }
        // The count is kept in startPointsWithWalls; an empty startPoints gives 0 >= 0 and reports
        // full.
        startPointsWithWalls = count;
        return (count >= startPoints.size);
    }
}
