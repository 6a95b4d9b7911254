package com.prirovia.ramparted.gamemodel;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

/**
 * A* path search over a width by height grid with four-way steps of equal cost, matching the
 * Manhattan heuristic in AStarNode. One instance serves one person. Nodes come from the shared
 * pool and stay valid until the next reset, which returns them.
 */
public class BZAstar {

    private final int width;
    private final int height;
    private final Pool<AStarNode> nodePool;

    /**
     * When true, wall buildings block the way, as skeletons need. Ogres search with false
     * because they walk up to walls to smash them.
     */
    private boolean walled;
    private Tile[][] buildings;

    /**
     * The node reached on each cell in the current search, or null.
     */
    private final AStarNode[][] nodes;
    private final boolean[][] closed;
    private final PriorityQueue<AStarNode> openNodes;
    private final Array<AStarNode> usedNodes = new Array<AStarNode>();
    private final List<AStarNode> path = new ArrayList<AStarNode>();
    private final AStarNode goalNode = new AStarNode();

    /**
     * Only the size and the pool are kept: reset, which comes before each search, sets the grid
     * and walled (callers pass a null grid here).
     */
    public BZAstar(int width, int height, Tile[][] buildings, boolean walled, Pool<AStarNode> nodePool) {
        this.width = width;
        this.height = height;
        this.nodePool = nodePool;
        nodes = new AStarNode[width][height];
        closed = new boolean[width][height];
        // Lowest F first; on a tie the node nearer the goal wins.
        openNodes = new PriorityQueue<AStarNode>(64, new Comparator<AStarNode>() {
            @Override
            public int compare(AStarNode o1, AStarNode o2) {
                int result = Integer.compare(o1.getFValue(), o2.getFValue());
                return result != 0 ? result : Integer.compare(o1.hValue, o2.hValue);
            }
        });
    }

    /**
     * Returns every node of the previous search to the pool and takes the grid to search next.
     * Walls are read from buildings during the search, so the grid must be indexed [x][y].
     */
    public void reset(boolean walled, Tile[][] buildings) {
        this.walled = walled;
        this.buildings = buildings;
        nodePool.freeAll(usedNodes);
        usedNodes.clear();
        path.clear();
    }

    /**
     * The path runs from the goal back to the first step, so its last element is the next move
     * and the start is not in it. The list is empty when the start is the goal or no path exists.
     * With walled set, a wall on the goal makes it unreachable. The list and its nodes are reused,
     * so callers read them before the next reset.
     */
    public List<AStarNode> calculateAStarNoTerrain(int startX, int startY, int goalX, int goalY) {
        path.clear();
        openNodes.clear();
        for (int x = 0; x < width; x++) {
            Arrays.fill(nodes[x], null);
            Arrays.fill(closed[x], false);
        }
        if (startX == goalX && startY == goalY) {
            return path;
        }

        goalNode.x = goalX;
        goalNode.y = goalY;

        AStarNode start = obtainNode(startX, startY);
        start.setGValue(0);
        start.calculateHValue(goalNode);
        openNodes.add(start);

        while (!openNodes.isEmpty()) {
            AStarNode current = openNodes.poll();
            if (current.x == goalX && current.y == goalY) {
                for (AStarNode node = current; node.parent != null; node = node.parent) {
                    path.add(node);
                }
                break;
            }
            closed[current.x][current.y] = true;

            for (MapDirection direction : MapDirection.values()) {
                int nextX = current.x + direction.getX();
                int nextY = current.y + direction.getY();
                if (nextX < 0 || nextX >= width || nextY < 0 || nextY >= height
                        || closed[nextX][nextY] || isBlocked(nextX, nextY)) {
                    continue;
                }

                AStarNode next = nodes[nextX][nextY];
                if (next == null) {
                    next = obtainNode(nextX, nextY);
                    next.parent = current;
                    next.calculateGValue(current);
                    next.calculateHValue(goalNode);
                    openNodes.add(next);
                } else {
                    // A shorter way to a node already in the open queue: it is re-queued so its
                    // new F value takes effect.
                    int oldGValue = next.gValue;
                    next.calculateGValue(current);
                    if (next.gValue < oldGValue) {
                        openNodes.remove(next);
                        next.parent = current;
                        openNodes.add(next);
                    } else {
                        next.setGValue(oldGValue);
                    }
                }
            }
        }

        return path;
    }

    private boolean isBlocked(int x, int y) {
        return walled && TileType.wallTiles.contains(buildings[x][y].type);
    }

    private AStarNode obtainNode(int x, int y) {
        AStarNode node = nodePool.obtain();
        node.x = x;
        node.y = y;
        node.parent = null;
        nodes[x][y] = node;
        usedNodes.add(node);
        return node;
    }
}
