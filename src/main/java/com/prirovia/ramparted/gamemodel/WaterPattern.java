/*
 * Classifies a water tile by which of its eight neighbours are land, and picks the shoreline tile
 * to draw. Each constant holds a nine-cell mask. patternMatches checks a list of tiles against
 * that mask, counting ground and crystal tiles as land and everything else as not land.
 * getTypeForPattern then maps a constant to the water TileType to set. Neither method keeps state,
 * and the lookup takes the matched constant as its argument.
 */
package com.prirovia.ramparted.gamemodel;

import java.util.Arrays;
import java.util.List;

public enum WaterPattern {
    /**
     * Each mask has nine entries laid out three per row, so index 4 is the tile itself. 1 requires
     * land, 0 requires a tile that is not land, and 2 accepts either. Every mask has 0 at index 4,
     * so a land tile at the centre matches no constant. The masks overlap: land across the whole
     * top row and at both sides, with water below, satisfies both TOP_INLET and TOP.
     */
    TOP_INLET(
             Arrays.asList(1, 1, 1,
                           1, 0, 1,
                           2, 0, 2)
    ),
    BOTTOM_INLET(
             Arrays.asList(2, 0, 2,
                           1, 0, 1,
                           1, 1, 1)
    ),
    LEFT_INLET(
             Arrays.asList(1, 1, 2,
                           1, 0, 0,
                           1, 1, 2)
    ),
    RIGHT_INLET(
            Arrays.asList(2, 1, 1,
                          0, 0, 1,
                          2, 1, 1)
    ),

    /**
     * The TWO_CORNERS masks contain no 2, so they pin all nine cells. BOTTOM_TWO_CORNERS, for
     * example, matches only when both lower corners are land and the other seven cells are not.
     */
    BOTTOM_CORNERS_TOP(
            Arrays.asList(1, 0, 1,
                          0, 0, 0,
                          2, 1, 2)
    ),
    BOTTOM_TWO_CORNERS(
            Arrays.asList(0, 0, 0,
                          0, 0, 0,
                          1, 0, 1)
    ),

    LEFT_CORNERS_RIGHT(
            Arrays.asList(2, 0, 1,
                          1, 0, 0,
                          2, 0, 1)
    ),
    LEFT_TWO_CORNERS(
            Arrays.asList(1, 0, 0,
                          0, 0, 0,
                          1, 0, 0)
    ),

    RIGHT_CORNERS_LEFT(
            Arrays.asList(1, 0, 2,
                          0, 0, 1,
                          1, 0, 2)
    ),
    RIGHT_TWO_CORNERS(
            Arrays.asList(0, 0, 1,
                          0, 0, 0,
                          0, 0, 1)
    ),
    TOP_CORNERS_BOTTOM(
            Arrays.asList(2, 1, 2,
                          0, 0, 0,
                          1, 0, 1)
    ),
    TOP_TWO_CORNERS(
            Arrays.asList(1, 0, 1,
                          0, 0, 0,
                          0, 0, 0)
    ),

    /**
     * Land on both sides with no land above or below. TOP_BOTTOM_OPP below is the same shape
     * turned, with land above and below.
     */
    LEFT_RIGHT_OPP(
            Arrays.asList(2, 0, 2,
                          1, 0, 1,
                          2, 0, 2)
    ),

    TOP_BOTTOM_OPP(
            Arrays.asList(2, 1, 2,
                          0, 0, 0,
                          2, 1, 2)
    ),

    /**
     * These masks pair one land side with a single land corner on the far side. LEFT_WALL_CORNER1
     * needs land to the left and at the lower right, with the top and bottom centres and the rest
     * of the right column not land.
     */
    LEFT_WALL_CORNER1(
            Arrays.asList(2, 0, 0,
                          1, 0, 0,
                          2, 0, 1)
    ),
    LEFT_WALL_CORNER2(
            Arrays.asList(2, 0, 1,
                          1, 0, 0,
                          2, 0, 0)
    ),

    RIGHT_WALL_CORNER1(
            Arrays.asList(1, 0, 2,
                          0, 0, 1,
                          0, 0, 2)
    ),
    RIGHT_WALL_CORNER2(
            Arrays.asList(0, 0, 2,
                          0, 0, 1,
                          1, 0, 2)
    ),

    TOP_WALL_CORNER1(
            Arrays.asList(2, 1, 2,
                          0, 0, 0,
                          1, 0, 0)
    ),
    TOP_WALL_CORNER2(
             Arrays.asList(2, 1, 2,
                           0, 0, 0,
                           0, 0, 1)
    ),

    BOTTOM_WALL_CORNER1(
            Arrays.asList(1, 0, 0,
                          0, 0, 0,
                          2, 1, 2)
    ),
    BOTTOM_WALL_CORNER2(
            Arrays.asList(0, 0, 1,
                          0, 0, 0,
                          2, 1, 2)
    ),

    OPP_CORNERS_1(
            Arrays.asList(0, 0, 1,
                          0, 0, 0,
                          1, 0, 0)
    ),
    OPP_CORNERS_2(
            Arrays.asList(1, 0, 0,
                          0, 0, 0,
                          0, 0, 1)
    ),

    /**
     * EMPTY pins every cell to not-land, so it matches open water only. A single land diagonal
     * selects one of the CORNER_ masks below instead.
     */
    EMPTY(
            Arrays.asList(0, 0, 0,
                          0, 0, 0,
                          0, 0, 0)
    ),

    CORNER_TOP_LEFT(
            Arrays.asList(1, 0, 0,
                          0, 0, 0,
                          0, 0, 0)
    ),
    CORNER_TOP_RIGHT(
            Arrays.asList(0, 0, 1,
                          0, 0, 0,
                          0, 0, 0)
    ),
    CORNER_BOTTOM_LEFT(
            Arrays.asList(0, 0, 0,
                          0, 0, 0,
                          1, 0, 0)
    ),
    CORNER_BOTTOM_RIGHT(
            Arrays.asList(0, 0, 0,
                          0, 0, 0,
                          0, 0, 1)
    ),

    /**
     * TOP_LEFT leaves the right column and bottom row free except the lower-right corner, which
     * must not be land. TOP_LEFT_OPP covers the case where that corner is land and the right and
     * bottom centres are not.
     */
    TOP_LEFT(
            Arrays.asList(1, 1, 2,
                          1, 0, 2,
                          2, 2, 0)
    ),
    TOP_LEFT_OPP(
            Arrays.asList(1, 1, 2,
                          1, 0, 0,
                          2, 0, 1)
    ),
    TOP_RIGHT(
            Arrays.asList(2, 1, 1,
                          2, 0, 1,
                          0, 2, 2)
    ),
    TOP_RIGHT_OPP(
            Arrays.asList(2, 1, 1,
                          0, 0, 1,
                          1, 0, 2)
    ),
    BOTTOM_LEFT(
             Arrays.asList(2, 2, 0,
                           1, 0, 2,
                           1, 1, 2)
    ),
    BOTTOM_LEFT_OPP(
            Arrays.asList(2, 0, 1,
                          1, 0, 0,
                          1, 1, 2)
    ),
    BOTTOM_RIGHT(
             Arrays.asList(0, 2, 2,
                           2, 0, 1,
                           2, 1, 1)
    ),
    BOTTOM_RIGHT_OPP(
            Arrays.asList(1, 0, 2,
                          0, 0, 1,
                          2, 1, 1)
    ),
    /**
     * These four masks check only one opposite pair of neighbours, one land and one not. So they
     * also match many squares that fit the more specific masks above.
     */
    LEFT(
             Arrays.asList(2, 2, 2,
                           1, 0, 0,
                           2, 2, 2)
    ),
    RIGHT(
             Arrays.asList(2, 2, 2,
                           0, 0, 1,
                           2, 2, 2)
    ),
    TOP(
             Arrays.asList(2, 1, 2,
                           2, 0, 2,
                           2, 0, 2)
    ),
    BOTTOM(
            Arrays.asList(2, 0, 2,
                          2, 0, 2,
                          2, 1, 2)
    );

    /**
     * Shared mask read by patternMatches. Its size of nine is what input lists are checked
     * against.
     */
    public final List<Integer> pattern;

    WaterPattern(List<Integer> pattern){
        this.pattern = pattern;
    }

    /**
     * Determines if the given tile square matches this pattern.
     *
     * @param tileSquare - the tile square to compare
     * @return true if it matches this pattern
     */
    public boolean patternMatches(List<TileType> tileSquare){
        // A list of any other length fails at once, before any tile is inspected.
        if(tileSquare.size() != pattern.size()){
            return false;
        }
        for(int i = 0; i < tileSquare.size(); i++){
            TileType type = tileSquare.get(i);
            int patternNum = pattern.get(i);
            // Any tile in neither set falls through to the not-land check below. Example: ground
            // above and water elsewhere passes TOP (index 1 is land on a 1, indices 4 and 7 are
            // not land on a 0), while EMPTY fails at index 1.
            if(TileType.randomGrounds.contains(type)
                    || TileType.crystalTiles.contains(type)){
                // ground and crystal tiles count as land
                if(patternNum == 0){
                    return false;
                }
                // Skipping ahead keeps a land tile that sits on a 1 or a 2 from reaching the
                // not-land rejection.
                continue;
            }

            // A tile that is not land is rejected only where the mask demands land. A 0 or a 2
            // accepts it.
            if(patternNum == 1){
                return false;
            }
        }

        return true;
    }

    /**
     * Get the proper tile to set based on the matched pattern.
     * @param pattern the enum pattern matched
     * @return the tile type corresponding to the pattern
     */
    public TileType getTypeForPattern(WaterPattern pattern){
        TileType type;
        // The method ignores the constant it is called on and switches on its argument only. The
        // result is seldom the same-named tile: TOP_INLET gives WATER_LEFT_INLET and TOP gives
        // WATER_LEFT, so edits must follow this table rather than the names.
        switch (pattern) {
            case TOP_INLET:
                type = TileType.WATER_LEFT_INLET;
                break;
            case BOTTOM_INLET:
                type = TileType.WATER_RIGHT_INLET;
                break;
            case LEFT_INLET:
                type = TileType.WATER_BOTTOM_INLET;
                break;
            case RIGHT_INLET:
                type = TileType.WATER_TOP_INLET;
                break;
            case BOTTOM_CORNERS_TOP:
                type = TileType.WATER_RIGHT_CORNERS_LEFT;
                break;
            case BOTTOM_TWO_CORNERS:
                type = TileType.WATER_RIGHT_TWO_CORNERS_OPP;
                break;
            case LEFT_CORNERS_RIGHT:
                type = TileType.WATER_BOTTOM_CORNERS_TOP;
                break;
            case LEFT_TWO_CORNERS:
                type = TileType.WATER_BOTTOM_TWO_CORNERS_OPP;
                break;
            case RIGHT_CORNERS_LEFT:
                type = TileType.WATER_TOP_CORNERS_BOTTOM;
                break;
            case RIGHT_TWO_CORNERS:
                type = TileType.WATER_TOP_TWO_CORNERS_OPP;
                break;
            case TOP_CORNERS_BOTTOM:
                type = TileType.WATER_LEFT_CORNERS_RIGHT;
                break;
            case TOP_TWO_CORNERS:
                type = TileType.WATER_LEFT_TWO_CORNERS_OPP;
                break;
            case LEFT_RIGHT_OPP:
                type = TileType.WATER_ACROSS_UP_DOWN;
                break;
            case TOP_BOTTOM_OPP:
                type = TileType.WATER_ACROSS_LEFT_RIGHT;
                break;
            case LEFT_WALL_CORNER1:
                type = TileType.WATER_BOTTOM_OPP_TOP_RIGHT;
                break;
            case LEFT_WALL_CORNER2:
                type = TileType.WATER_BOTTOM_OPP_TOP_LEFT;
                break;
            case RIGHT_WALL_CORNER1:
                type = TileType.WATER_TOP_OPP_BL;
                break;
            case RIGHT_WALL_CORNER2:
                type = TileType.WATER_TOP_OPP_BR;
                break;
            case TOP_WALL_CORNER1:
                type = TileType.WATER_LEFT_OPP_BR;
                break;
            case TOP_WALL_CORNER2:
                type = TileType.WATER_LEFT_OPP_TR;
                break;
            case BOTTOM_WALL_CORNER1:
                type = TileType.WATER_RIGHT_OPP_BL;
                break;
            case BOTTOM_WALL_CORNER2:
                type = TileType.WATER_RIGHT_OPP_TL;
                break;
            case OPP_CORNERS_1:
                type = TileType.WATER_CORNERS_TL_BR;
                break;
            case OPP_CORNERS_2:
                type = TileType.WATER_CORNERS_BL_TR;
                break;
            // Open water maps to the plain WATER01 tile.
            case EMPTY:
                type = TileType.WATER01;
                break;
            case CORNER_TOP_LEFT:
                type = TileType.WATER_CORNER_TOP_RIGHT;
                break;
            case CORNER_TOP_RIGHT:
                type = TileType.WATER_CORNER_BOTTOM_RIGHT;
                break;
            case CORNER_BOTTOM_LEFT:
                type = TileType.WATER_CORNER_TOP_LEFT;
                break;
            case CORNER_BOTTOM_RIGHT:
                type = TileType.WATER_CORNER_BOTTOM_LEFT;
                break;
            case TOP_LEFT:
                type = TileType.WATER_BOTTOM_LEFT;
                break;
            case TOP_LEFT_OPP:
                type = TileType.WATER_BOTTOM_LEFT_OPP;
                break;
            case TOP_RIGHT:
                type = TileType.WATER_TOP_LEFT;
                break;
            case TOP_RIGHT_OPP:
                type = TileType.WATER_TOP_LEFT_OPP;
                break;
            case BOTTOM_LEFT:
                type = TileType.WATER_BOTTOM_RIGHT;
                break;
            case BOTTOM_LEFT_OPP:
                type = TileType.WATER_BOTTOM_RIGHT_OPP;
                break;
            case BOTTOM_RIGHT:
                type = TileType.WATER_TOP_RIGHT;
                break;
            case BOTTOM_RIGHT_OPP:
                type = TileType.WATER_TOP_RIGHT_OPP;
                break;
            case LEFT:
                type = TileType.WATER_BOTTOM;
                break;
            case RIGHT:
                type = TileType.WATER_TOP;
                break;
            case TOP:
                type = TileType.WATER_LEFT;
                break;
            case BOTTOM:
                type = TileType.WATER_RIGHT;
                break;
            // Every constant has a case, so NONE is returned only if a constant is added without
            // one. A null argument throws NullPointerException at the switch instead.
            default:
                type = TileType.NONE;
        }

        return type;
    }
}
