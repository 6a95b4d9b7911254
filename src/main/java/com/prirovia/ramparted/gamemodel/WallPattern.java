/*
 * Classifies a wall tile by which of the cells around it are walls, and picks the tile graphic to
 * draw for it. Each constant holds a nine-cell mask. patternMatches tests a list of tiles against
 * one mask, and the static getTypeForPattern turns a constant into a grey or brown wall TileType.
 * Neither method keeps state, and the lookup takes the constant as an argument, so it works on
 * whichever constant a caller found to match.
 */
package com.prirovia.ramparted.gamemodel;

import java.util.Arrays;
import java.util.List;

/**
 * Model for different possible wall tile patterns.
 */
public enum WallPattern {
    /**
     * Each mask has nine entries laid out three per row, so index 4 is the tile being classified.
     * 1 means the cell must be a wall tile, 0 means it must not be, and 2 accepts either. The
     * masks are not exclusive. For example, a wall with no wall above, below, left or right
     * matches SINGLE, HORIZONTAL and VERTICAL alike, so the result depends on which constant is
     * tried first.
     */
    L_LEFT(
            Arrays.asList(2, 1, 2,
                          1, 1, 0,
                          2, 1, 2)
    ),
    L_RIGHT(
            Arrays.asList(2, 1, 2,
                          0, 1, 1,
                          2, 1, 2)
    ),
    L_DOWN(
            Arrays.asList(2, 0, 2,
                          1, 1, 1,
                          2, 1, 2)
    ),
    L_UP(
            Arrays.asList(2, 1, 2,
                          1, 1, 1,
                          2, 0, 2)
    ),
    TOP_LEFT(
            Arrays.asList(2, 0, 2,
                          0, 1, 1,
                          2, 1, 2)
    ),
    TOP_RIGHT(
            Arrays.asList(2, 0, 2,
                          1, 1, 0,
                          2, 1, 2)
    ),
    BOTTOM_LEFT(
            Arrays.asList(2, 1, 2,
                          0, 1, 1,
                          2, 0, 2)
    ),
    BOTTOM_RIGHT(
            Arrays.asList(2, 1, 2,
                          1, 1, 0,
                          2, 0, 2)
    ),
    LEFT_END(
            Arrays.asList(2, 0, 2,
                          0, 1, 1,
                          2, 0, 2)
    ),
    RIGHT_END(
            Arrays.asList(2, 0, 2,
                          1, 1, 0,
                          2, 0, 2)
    ),
    BOTTOM_END(
            Arrays.asList(2, 1, 2,
                          0, 1, 0,
                          2, 0, 2)
    ),
    TOP_END(
            Arrays.asList(2, 0, 2,
                          0, 1, 0,
                          2, 1, 2)
    ),
    SINGLE (
            Arrays.asList(2, 0, 2,
                          0, 1, 0,
                          2, 0, 2)
    ),
    HORIZONTAL(
            Arrays.asList(2, 0, 2,
                          2, 1, 2,
                          2, 0, 2)
    ),
    VERTICAL(
            Arrays.asList(2, 2, 2,
                          0, 1, 0,
                          2, 2, 2)
    ),
    INTERSECTION(
            Arrays.asList(2, 1, 2,
                          1, 1, 1,
                          2, 1, 2)
    )
    ;

    /**
     * Public and shared by every caller. Its length of nine is what patternMatches checks the
     * input size against.
     */
    public final List<Integer> pattern;

    WallPattern(List<Integer> pattern){
        this.pattern = pattern;
    }

    /**
     * Determines if the given pattern matches a single one of the pattern enums.
     *
     * @param tilePattern the pattern to compare to this one
     * @return true if the patterns match
     */
    public boolean patternMatches(List<TileType> tilePattern){
        // Any list that is not exactly nine long fails before a single tile is read.
        if(tilePattern.size() != pattern.size()){
            return false;
        }

        for(int i = 0; i < tilePattern.size(); i++){
            TileType type = tilePattern.get(i);
            int patternNum = pattern.get(i);

            // Membership in TileType.wallTiles is the only test, so every other tile type counts
            // as not-wall. A 2 passes both branches. Example: a wall whose left and right
            // neighbours are walls and whose upper and lower ones are not fails VERTICAL at index
            // 3 but passes HORIZONTAL.
            if(TileType.wallTiles.contains(type)){
                if(patternNum == 0){
                    return false;
                }
            } else {
                if(patternNum == 1){
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Gets the proper tile type for a pattern.
     *
     * @param pattern - the pattern matched
     * @param isEnemy - if the wall tiles come from the enemy tilesheet or not
     * @return the tile type to set
     */
    public static TileType getTypeForPattern(WallPattern pattern, boolean isEnemy){
        TileType type;
        // The result is not the same-named tile: L_LEFT yields an L_DOWN tile and TOP_RIGHT a
        // TOP_LEFT tile, so edits must follow this table rather than the names. isEnemy only
        // switches between the GREY_ and BROWN_ variants of one shape.
        switch (pattern) {
            case L_LEFT:
                type = isEnemy ? TileType.GREY_WALL_L_DOWN : TileType.BROWN_WALL_L_DOWN;
                break;
            case L_RIGHT:
                type = isEnemy ? TileType.GREY_WALL_L_UP : TileType.BROWN_WALL_L_UP;
                break;
            case L_DOWN:
                type = isEnemy ? TileType.GREY_WALL_L_RIGHT : TileType.BROWN_WALL_L_RIGHT;
                break;
            case L_UP:
                type = isEnemy ? TileType.GREY_WALL_L_LEFT : TileType.BROWN_WALL_L_LEFT;
                break;
            case TOP_LEFT:
                type = isEnemy ? TileType.GREY_WALL_BOTTOM_LEFT : TileType.BROWN_WALL_BOTTOM_LEFT;
                break;
            case TOP_RIGHT:
                type = isEnemy ? TileType.GREY_WALL_TOP_LEFT : TileType.BROWN_WALL_TOP_LEFT;
                break;
            case BOTTOM_LEFT:
                type = isEnemy ? TileType.GREY_WALL_BOTTOM_RIGHT : TileType.BROWN_WALL_BOTTOM_RIGHT;
                break;
            case BOTTOM_RIGHT:
                type = isEnemy ? TileType.GREY_WALL_TOP_RIGHT : TileType.BROWN_WALL_TOP_RIGHT;
                break;
            case LEFT_END:
                type = isEnemy ? TileType.GREY_WALL_DOWN_END : TileType.BROWN_WALL_DOWN_END;
                break;
            case RIGHT_END:
                type = isEnemy ? TileType.GREY_WALL_UP_END : TileType.BROWN_WALL_UP_END;
                break;
            case BOTTOM_END:
                type = isEnemy ? TileType.GREY_WALL_RIGHT_END : TileType.BROWN_WALL_RIGHT_END;
                break;
            case TOP_END:
                type = isEnemy ? TileType.GREY_WALL_LEFT_END : TileType.BROWN_WALL_LEFT_END;
                break;
            case SINGLE:
                type = isEnemy ? TileType.GREY_WALL_SINGLE : TileType.BROWN_WALL_SINGLE;
                break;
            case HORIZONTAL:
                type = isEnemy ? TileType.GREY_WALL_UP_DOWN : TileType.BROWN_WALL_UP_DOWN;
                break;
            case VERTICAL:
                type = isEnemy ? TileType.GREY_WALL_LEFT_RIGHT : TileType.BROWN_WALL_LEFT_RIGHT;
                break;
            case INTERSECTION:
                type = isEnemy ? TileType.GREY_WALL_FOUR_WAY : TileType.BROWN_WALL_FOUR_WAY;
                break;
            // Every constant has a case, so null comes back only if a constant is added without
            // one. A null argument throws NullPointerException at the switch instead.
            default:
                type = null;
        }

        return type;
    }
}
