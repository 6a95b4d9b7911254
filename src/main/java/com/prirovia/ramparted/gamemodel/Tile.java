/*
 * Holds one map cell: its current type and a remembered base type it falls back to when cleared.
 * It also keeps a random star decoration, an optional floor accent, wall protection, a hit counter
 * and shroud visibility. Building code calls setType; damage goes through destroyType,
 * personHitTile, turnToDivot and turnToRubble. In this file a cannon's type changes only through
 * the red/regular cannon swap.
 */
package com.prirovia.ramparted.gamemodel;

import com.prirovia.ramparted.ShaderState;

import java.util.List;
import java.util.Random;
import java.util.Set;

public class Tile {
    public ShaderState shaderState = ShaderState.HIDDEN;
    public TileType type;
    /**
     * Type restored by destroyType: NONE for walls and gold, a random grass or water variant for
     * ground-like types, otherwise the type itself.
     */
    private TileType baseType;
    public final MapPoint position;
    private boolean protection = false;
    /**
     * With numHitsAllowed at 1, the first personHitTile call already reaches the limit.
     */
    private int numHits = 0, numHitsAllowed = 1;
    public boolean isChargedCrystal = false;
    public boolean hasRedBubble = false;
    private final Random random;
    public TileType starsType;
    public TileType starsTypeTrans;
    public TileType floorAccentType = TileType.NONE;
    private boolean shrouded = false;
    private final Set<TileType> cachedWaterTiles;

    public Tile(TileType type, MapPoint position, Random random, Set<TileType> waterTiles) {
        this.type = type;
        this.random = random;
        // Draws from the shared Random happen in a fixed order, star first and then a base variant
        // for water or ground types, so how many values a tile consumes depends on its type.
        int randomIndexStar = random.nextInt(TileType.starTiles.size());
        this.starsType = TileType.starTiles.get(randomIndexStar);
        this.starsTypeTrans = TileType.transStarTiles.get(starsType);
        this.cachedWaterTiles = waterTiles;
        if (cachedWaterTiles.contains(type)) {
            int randomIndex = this.random.nextInt(TileType.baseWaterTiles.size());
            baseType = TileType.baseWaterTiles.get(randomIndex);
        } else if (
                TileType.randomGrounds.contains(type) ||
                        TileType.ogreHutTiles.contains(type) ||
                        TileType.townTiles.contains(type) ||
                        TileType.rubbleTiles.contains(type)) {
            int randomIndex = this.random.nextInt(TileType.grassTiles.size());
            baseType = TileType.grassTiles.get(randomIndex);
        } else if (TileType.wallTiles.contains(type) || type == TileType.GOLD02) {
            baseType = TileType.NONE;
        } else {
            baseType = this.type;
        }
        this.position = position;
    }

    /**
     * Only wall tiles accept a protection change; other types ignore the call.
     */
    public void setProtection(boolean protection) {
        if (TileType.wallTiles.contains(type)) {
            this.protection = protection;
        }
    }

    public boolean hasProtection() {
        return protection;
    }

    public void setType(TileType type, boolean initialCreation) {
        // Cannon tiles cannot be retyped here; the whole call is ignored.
        if (!TileType.cannonTiles.contains(this.type)) {
            boolean isAlreadyFloorTile = false;

            // Checked before the overwrite so an accent is rolled only when entering floor;
            // BROWN_FLOOR to GREY_FLOOR keeps its existing accent.
            if (this.type == TileType.BROWN_FLOOR ||
                    this.type == TileType.GREY_FLOOR) {
                isAlreadyFloorTile = true;
            }

            this.type = type;

            // Only initial creation updates baseType, and only for water, random ground and
            // crystal types; any other type keeps the base set in the constructor.
            if (initialCreation) {
                if (cachedWaterTiles.contains(type)) {
                    baseType = type;
                } else if (TileType.randomGrounds.contains(type)) {
                    int randomIndex = random.nextInt(TileType.grassTiles.size());
                    baseType = TileType.grassTiles.get(randomIndex);
                } else if (TileType.crystalTiles.contains(type)) {
                    baseType = type;
                }
            }

            if (type != TileType.BROWN_FLOOR &&
                    type != TileType.GREY_FLOOR) {
                floorAccentType = TileType.NONE;
            }

            if (!isAlreadyFloorTile &&
                    (type == TileType.BROWN_FLOOR ||
                            type == TileType.GREY_FLOOR)) {
                // nextInt(100) below 30 means values 0 to 29, a 30 in 100 chance.
                int chanceForAccent = 30;
                int randomChance = random.nextInt(100);
                if (randomChance < chanceForAccent) {
                    int randomNumber = random.nextInt(TileType.floorAccentTiles.size());
                    floorAccentType = TileType.floorAccentTiles.get(randomNumber);
                }
            }
        }
    }

    /**
     * Returns true only when protection absorbed the hit, leaving the type in place. Otherwise the
     * tile reverts to baseType and loses its accent, returning false; cannons are left untouched
     * and also return false.
     */
    public boolean destroyType() {
        boolean destroyed = false;
        if (!TileType.cannonTiles.contains(type)) {
            if (protection) {
                protection = false;
                destroyed = true;
            } else {
                type = baseType;
                removeFloorAccent();
            }
        }
        return destroyed;
    }

    public void removeFloorAccent() {
        floorAccentType = TileType.NONE;
    }

    public void setFloorAccent(TileType type) {
        floorAccentType = type;
    }

    public void setRandomFloorAccent() {
        int randomNumber = random.nextInt(TileType.floorAccentTiles.size());
        floorAccentType = TileType.floorAccentTiles.get(randomNumber);
    }

    public static Tile randomTile(Random random, MapPoint position, Set<TileType> waterTiles, int biome) {
        List<TileType> typesForBiome = TileType.getTilesForBiome(biome);
        int randomIndex = random.nextInt(typesForBiome.size());
        TileType randomType = typesForBiome.get(randomIndex);
        return new Tile(randomType, position, random, waterTiles);
    }

    /**
     * Consumes protection without touching the type; returns true if a shield was present.
     */
    public boolean personHittingProtection() {
        boolean blocked = false;
        if (protection) {
            protection = false;
            blocked = true;
        }

        return blocked;
    }

    /**
     * At the limit the accent is removed and walls go through destroyType, so a protected wall
     * only loses its protection. Non-wall types stay as they are. Returns false only below the
     * limit.
     */
    public boolean personHitTile() {
        boolean hit = true;
        numHits++;
        if (numHits >= numHitsAllowed) {
            removeFloorAccent();
            if (TileType.wallTiles.contains(type)) {
                destroyType();
            }
        } else {
            hit = false;
        }
        return hit;
    }

    public boolean hasShroud() {
        return shrouded;
    }

    /**
     * A player-cast shroud uses the translucent hidden state; any other hides fully.
     */
    public void beginShroud(boolean castByPlayer) {
        shaderState = castByPlayer ? ShaderState.HIDDEN_TRANS : ShaderState.HIDDEN;
        shrouded = true;
    }

    /**
     * Reveals regardless of which hidden state the shroud began with.
     */
    public void endShroud() {
        shaderState = ShaderState.REVEALED;
        shrouded = false;
    }

    public void turnToDivot() {
        // A tile whose base is a crystal is cleared instead of dented.
        if (TileType.crystalTiles.contains(baseType)) {
            destroyType();
        } else {
            int chanceForDivot = 35;
            // Values 36 to 99 (64 in 100) clear the tile; 0 to 35 (36 in 100) turn it into a
            // random divot via setType, leaving baseType unchanged.
            int randomNumber = random.nextInt(100);
            if (randomNumber > chanceForDivot) {
                destroyType();
            } else {
                int randomIndex = random.nextInt(TileType.divotTiles.size());
                TileType divotType = TileType.divotTiles.get(randomIndex);
                setType(divotType, false);
            }
        }
    }

    public void turnToRubble() {
        if (TileType.crystalTiles.contains(baseType)) {
            destroyType();
        } else {
            // Rubble replaces the type but keeps baseType, so a later destroyType restores the
            // earlier ground.
            int randomIndex = random.nextInt(TileType.rubbleTiles.size());
            TileType rubbleType = TileType.rubbleTiles.get(randomIndex);
            setType(rubbleType, false);
        }
    }

    /**
     * Swaps a cannon for its red variant; non-cannon tiles are untouched.
     */
    public void setCannonRecentlyDisabled() {
        if (TileType.cannonTiles.contains(type)) {
            type = TileType.getRedCannon(type);
        }
    }

    public void setCannonNotRecentlyDisabled() {
        if (TileType.cannonTiles.contains(type)) {
            type = TileType.getRegularCannon(type);
        }
    }
}
