/*
 * Lists every castle piece as a 3x3 grid flattened row by row into nine entries, where 1 marks a
 * filled cell, paired with the tile type used for its button. Rotations and flips are separate
 * constants with their own grids, not computed at run time. xForIndex and yForIndex turn a list
 * index back into a column and a row, so a caller can walk shape and place each filled cell at an
 * offset inside the 3x3 box.
 */
package com.prirovia.ramparted.gamemodel;

import java.util.Arrays;
import java.util.List;

/**
 * All possible castle piece shapes.
 *
 * Declares the shapes and also declares the image corresponding to the shapes.
 *
 */
public enum CastlePiece {

    /**
     * Read three entries per row: here indices 3, 6, 7 and 8 are filled, so the cells are (0,1),
     * (0,2), (1,2) and (2,2).
     */
    L(Arrays.asList(0, 0, 0, 1, 0, 0, 1, 1, 1), TileType.BUTTON_L),
    L_ROTATE(Arrays.asList(1, 1, 0, 1, 0, 0, 1, 0, 0), TileType.BUTTON_L_ROTATE),
    L_ROTATE2(Arrays.asList(1, 1, 1, 0, 0, 1, 0, 0, 0), TileType.BUTTON_L_ROTATE2),
    L_ROTATE3(Arrays.asList(0, 1, 1, 0, 0, 1, 0, 0, 1), TileType.BUTTON_L_ROTATE3),
    STRAIGHT(Arrays.asList(0, 1, 0, 0, 1, 0, 0, 1, 0), TileType.BUTTON_STRAIGHT),
    STRAIGHT_ROTATE(Arrays.asList(0, 0, 0, 1, 1, 1, 0, 0, 0), TileType.BUTTON_STRAIGHT_ROTATE),
    TWO(Arrays.asList(0, 0, 0, 0, 1, 0, 0, 1, 0), TileType.BUTTON_TWO),
    TWO_ROTATE(Arrays.asList(0, 0, 0, 1, 1, 0, 0, 0, 0), TileType.BUTTON_TWO_ROTATE),
    SQUIGGLE(Arrays.asList(0, 1, 0, 1, 1, 0, 1, 0, 0), TileType.BUTTON_SQUIGGLE),
    SQUIGGLE_ROTATE(Arrays.asList(0, 0, 0, 1, 1, 0, 0, 1, 1), TileType.BUTTON_SQUIGGLE_ROTATE),
    SQUIGGLE_ROTATE2(Arrays.asList(0, 0, 0, 0, 1, 1, 1, 1, 0), TileType.BUTTON_SQUIGGLE_ROTATE2),
    SQUIGGLE_ROTATE3(Arrays.asList(0, 1, 0, 0, 1, 1, 0, 0, 1), TileType.BUTTON_SQUIGGLE_ROTATE3),
    ONE(Arrays.asList(0, 0, 0, 0, 1, 0, 0, 0, 0), TileType.BUTTON_ONE),
    C(Arrays.asList(1, 1, 0, 1, 0, 0, 1, 1, 0), TileType.BUTTON_C),
    C_ROTATE(Arrays.asList(0, 0, 0, 1, 1, 1, 1, 0, 1), TileType.BUTTON_C_ROTATE),
    C_ROTATE2(Arrays.asList(0, 1, 1, 0, 0, 1, 0, 1, 1), TileType.BUTTON_C_ROTATE2),
    C_ROTATE3(Arrays.asList(1, 0, 1, 1, 1, 1, 0, 0, 0), TileType.BUTTON_C_ROTATE3),
    POINTY(Arrays.asList(0, 0, 0, 0, 1, 0, 1, 1, 1), TileType.BUTTON_POINTY),
    POINTY_ROTATE(Arrays.asList(1, 0, 0, 1, 1, 0, 1, 0, 0), TileType.BUTTON_POINTY_ROTATE),
    POINTY_FLIP(Arrays.asList(0, 0, 0, 1, 1, 1, 0, 1, 0), TileType.BUTTON_POINTY_FLIP),
    POINTY_FLIP_ROTATE(Arrays.asList(0, 1, 0, 1, 1, 0, 0, 1, 0), TileType.BUTTON_POINTY_FLIP_ROTATE),
    HOOK(Arrays.asList(0, 0, 0, 1, 1, 0, 1, 0, 0), TileType.BUTTON_HOOK),
    HOOK_ROTATE(Arrays.asList(0, 0, 0, 1, 1, 0, 0, 1, 0), TileType.BUTTON_HOOK_ROTATE),
    HOOK_ROTATE2(Arrays.asList(0, 1, 0, 1, 1, 0, 0, 0, 0), TileType.BUTTON_HOOK_ROTATE2),
    HOOK_ROTATE3(Arrays.asList(0, 1, 0, 0, 1, 1, 0, 0, 0), TileType.BUTTON_HOOK_ROTATE3),
    STAR(Arrays.asList(0, 1, 0, 1, 1, 1, 0, 1, 0), TileType.BUTTON_STAR),
    BIG_SQUIGGLE(Arrays.asList(0, 1, 1, 0, 1, 0, 1, 1, 0), TileType.BUTTON_BIG_SQUIGGLE),
    BIG_SQUIGGLE_ROTATE(Arrays.asList(1, 0, 0, 1, 1, 1, 0, 0, 1), TileType.BUTTON_BIG_SQUIGGLE_ROTATE),
    BIG_SQUIGGLE_ROTATE2(Arrays.asList(1, 1, 0, 0, 1, 0, 0, 1, 1), TileType.BUTTON_BIG_SQUIGGLE_ROTATE2),
    BIG_SQUIGGLE_ROTATE3(Arrays.asList(0, 0, 1, 1, 1, 1, 1, 0, 0), TileType.BUTTON_BIG_SQUIGGLE_ROTATE3);

    /**
     * A fixed-size list of nine entries from Arrays.asList; its entries can be set but it cannot
     * grow or shrink.
     */
    public final List<Integer> shape;
    public final TileType image;

    private CastlePiece(List<Integer> shape, TileType image) {
        this.shape = shape;
        this.image = image;
    }

    /**
     * Column within the row, e.g. index 7 gives 1.
     */
    public static int xForIndex(int index){
        return index%3;
    }

    /**
     * Row of the index, e.g. index 7 gives (7 - 1) / 3 = 2; for non-negative indices this equals
     * index / 3.
     */
    public static int yForIndex(int index){
        return (index - index%3)/3;
    }

}
