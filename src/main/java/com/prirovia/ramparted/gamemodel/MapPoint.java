package com.prirovia.ramparted.gamemodel;

import com.badlogic.gdx.utils.Array;
import com.prirovia.ramparted.gamemodel.game.BigWorldTileWorld;
import com.prirovia.ramparted.gamemodel.game.TileWorld;

import java.util.Random;

/**
 * A grid position. Equality and hash use only x and y, so points made with different flags still
 * match in sets, maps and equals checks. The constructor accepts any coordinates, including
 * negative and pixel values.
 */
public class MapPoint {

    public int x;
    public int y;

    /**
     * When true, the neighbour arrays are built once and then reused. Tile positions and AI
     * build-zone points set this because they are asked again and again.
     */
    private final boolean cacheNeighbors;
    /**
     * Neighbour lists are clipped to the 55 by 55 big world when true, or to the 22 by 30 world
     * otherwise.
     */
    private final boolean isBigWorld;

    private Array<MapPoint> adjacentPoints;
    private Array<MapPoint> neighborPoints;

    public MapPoint(int x, int y, boolean cacheNeighbors, boolean isBigWorld) {
        this.x = x;
        this.y = y;
        this.cacheNeighbors = cacheNeighbors;
        this.isBigWorld = isBigWorld;
    }

    /**
     * The up to eight surrounding points that lie inside the grid. A cached array is shared
     * between calls: callers may reorder it, as the cannonball shuffle does, but must not add or
     * remove entries or move the points in it.
     */
    public Array<MapPoint> getAdjacentPoints() {
        if (adjacentPoints != null) {
            return adjacentPoints;
        }
        Array<MapPoint> points = new Array<MapPoint>(8);
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                if (dx != 0 || dy != 0) {
                    addIfInsideGrid(points, x + dx, y + dy);
                }
            }
        }
        if (cacheNeighbors) {
            adjacentPoints = points;
        }
        return points;
    }

    /**
     * The up to four orthogonal neighbours that lie inside the grid, with the same sharing rule as
     * getAdjacentPoints. Points on the outer ring are included, so callers that must stay off it
     * filter with pointInsideBounds.
     */
    public Array<MapPoint> getNeighborPoints() {
        if (neighborPoints != null) {
            return neighborPoints;
        }
        Array<MapPoint> points = new Array<MapPoint>(4);
        for (MapDirection direction : MapDirection.values()) {
            addIfInsideGrid(points, x + direction.getX(), y + direction.getY());
        }
        if (cacheNeighbors) {
            neighborPoints = points;
        }
        return points;
    }

    /**
     * Neighbour points never cache, so building a cached array cannot recurse.
     */
    private void addIfInsideGrid(Array<MapPoint> points, int newX, int newY) {
        int width = isBigWorld ? BigWorldTileWorld.WIDTH : TileWorld.WIDTH;
        int height = isBigWorld ? BigWorldTileWorld.HEIGHT : TileWorld.HEIGHT;
        if (newX >= 0 && newX < width && newY >= 0 && newY < height) {
            points.add(new MapPoint(newX, newY, false, isBigWorld));
        }
    }

    /**
     * One step in direction, with each coordinate clamped to 0..max.
     */
    public void move(MapDirection direction, int max) {
        setXY(clamp(x + direction.getX(), max), clamp(y + direction.getY(), max));
    }

    /**
     * One step that never goes backwards: straight on, or to either side, each with the same
     * chance. Each coordinate is clamped to 0..max.
     */
    public void randomMoveTowards(MapDirection direction, int max, Random random) {
        int choice = random.nextInt(3);
        int dx = direction.getX();
        int dy = direction.getY();
        if (choice == 1) {
            // A quarter turn: (dx, dy) becomes (-dy, dx).
            int turned = dx;
            dx = -dy;
            dy = turned;
        } else if (choice == 2) {
            int turned = dx;
            dx = dy;
            dy = -turned;
        }
        setXY(clamp(x + dx, max), clamp(y + dy, max));
    }

    /**
     * Moving a point drops its cached neighbour arrays, since they belong to the old position.
     */
    public void setXY(int x, int y) {
        this.x = x;
        this.y = y;
        adjacentPoints = null;
        neighborPoints = null;
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(max, value));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MapPoint)) {
            return false;
        }
        MapPoint other = (MapPoint) o;
        return x == other.x && y == other.y;
    }

    @Override
    public int hashCode() {
        return 31 * x + y;
    }
}
