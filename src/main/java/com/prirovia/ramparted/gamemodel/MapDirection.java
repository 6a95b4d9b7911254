/*
 * Four unit steps on the map grid, with UP adding 1 to y and RIGHT adding 1 to x; opposite pairs
 * each direction with its reverse.
 */
package com.prirovia.ramparted.gamemodel;

public enum MapDirection {

    RIGHT(1, 0),
    LEFT(-1, 0),
    UP(0, 1),
    DOWN(0, -1);

    private int dx, dy;

    MapDirection(int dx, int dy) {
        this.dx = dx;
        this.dy = dy;
    }

    public int getX() {
        return dx;
    }

    public int getY() {
        return dy;
    }

    public static MapDirection opposite(MapDirection direction) {
        switch (direction) {
            case RIGHT:
                return LEFT;
            case LEFT:
                return RIGHT;
            case UP:
                return DOWN;
            case DOWN:
                return UP;
            default:
                // With four constants all covered, no value reaches this branch; a null argument
                // throws in the switch.
                return null;
        }
    }
}
