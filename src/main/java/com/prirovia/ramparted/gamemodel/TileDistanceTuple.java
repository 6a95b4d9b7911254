/*
 * Immutable pairing of a tile with an integer distance, kept together.
 */
package com.prirovia.ramparted.gamemodel;

public class TileDistanceTuple {

    public final Tile tile;
    public final int distance;

    public TileDistanceTuple(Tile tile, int distance) {
        this.tile = tile;
        this.distance = distance;
    }
}
