/*
 * Holds one grid cell's A* scores: g adds up movementCost along the path to the cell, h is the
 * Manhattan distance to the target times the same cost, and getFValue sums them. The node is
 * poolable, so reset puts the parent, scores, wall flag and cost back to their defaults before
 * reuse. Equality and hashing look only at x and y, so two nodes at the same cell match in sets
 * whatever their scores.
 */
package com.prirovia.ramparted.gamemodel;

import com.badlogic.gdx.utils.Pool;

public class AStarNode implements Pool.Poolable {

    public int gValue;
    public int hValue;
    public AStarNode parent;
    public boolean isWall = false;
    private int movementCost = 10;

    public int x;
    public int y;

    public AStarNode() {

    }

    public AStarNode(int nx, int ny) {
        x = nx;
        y = ny;
    }

    @Override
    public void reset() {
        parent = null;
        isWall = false;
        gValue = 0;
        hValue = 0;
        movementCost = 10;
    }

    public void setGValue(int newGValue) {
        gValue = newGValue;
    }

    public void calculateHValue(AStarNode destPoint) {
        // Manhattan distance scaled by this node's cost, e.g. (1,2) to (4,6) is 3 + 4 = 7 steps,
        // giving 70 at the default cost of 10.
        hValue = (Math.abs(x - destPoint.x) + Math.abs(y - destPoint.y)) * movementCost;
    }

    public void calculateGValue(AStarNode point) {
        // Adds this node's own cost, not the cost of point, to point's g.
        gValue = point.gValue + movementCost;
    }

    public int getFValue() {
        return gValue + hValue;
    }

    public void setTerrain(int numAdjWalls) {
        // Scales cost by the square of the wall count, so 2 walls turn 10 into 40 and 0 walls give
        // 0. Each call multiplies again, until the node goes back to the pool.
        movementCost = movementCost * numAdjWalls * numAdjWalls;
    }

    @Override
    public int hashCode() {
        return (x + 497) * 71 + y;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof AStarNode)) {
            return false;
        }
        return x == ((AStarNode) o).x && y == ((AStarNode) o).y;
    }

}
