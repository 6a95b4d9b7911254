/*
 * Holds a 22x30 map with two layers, terrain tiles and buildings, for a networked match; every
 * cell starts as NONE, and setTile and setBuilding write single cells. allGameDataReceived then
 * flood-fills ground and crystal tiles to find the regions around two fixed start points, reshapes
 * water and walls from their neighbours, and switches to CREEP scoring if any red or blue floor
 * exists. After both regions are known, each building change reshapes the walls again and reports
 * walls and gold to the MultiGameScreen. Build and spell checks, scoring and water hits read the
 * same arrays, while many interface methods do nothing or return fixed values.
 */
package com.prirovia.ramparted.multi;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectSet;
import com.prirovia.ramparted.LibGDXGame;
import com.prirovia.ramparted.ShaderState;
import com.prirovia.ramparted.gamemodel.FloodFillUnion;
import com.prirovia.ramparted.gamemodel.GameType;
import com.prirovia.ramparted.gamemodel.MapPoint;
import com.prirovia.ramparted.gamemodel.OgrePerson;
import com.prirovia.ramparted.gamemodel.PersonRoot;
import com.prirovia.ramparted.gamemodel.SpellType;
import com.prirovia.ramparted.gamemodel.Tile;
import com.prirovia.ramparted.gamemodel.TileType;
import com.prirovia.ramparted.gamemodel.WallPattern;
import com.prirovia.ramparted.gamemodel.WaterPattern;
import com.prirovia.ramparted.gamemodel.game.MainGameInterface;
import com.prirovia.ramparted.gamemodel.game.TileWorldInterface;
import com.prirovia.ramparted.screens.MultiGameScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class MultiTileWorld implements TileWorldInterface {
    /**
     * pointInsideBounds treats columns 0 and 21 and rows 0 and 29 as outside, so only the inner
     * 20x28 cells count.
     */
    private final int WIDTH = 22;
    private final int HEIGHT = 30;
    /**
     * Pixel size of one tile, used to turn grid positions into screen coordinates for water hits.
     */
    private final int TILE_SIZE = 32;

    /**
     * Keyed by integer; in this class it is read only by arePointsValidForBuild, which refuses any
     * point a person stands on.
     */
    public final Map<Integer, PersonRoot> persons = new HashMap<>();

    //wall fix vars
    private final List<Tile> wallTilesForFix = new ArrayList<>();
    /**
     * Scratch collections shared by every fixWallTiles call and cleared at its start, so those
     * calls must not overlap.
     */
    private final Map<MapPoint, TileType> typesBasedOnNeighborsWallFix = new HashMap<>();
    private final List<TileType> patternForPointWallFix = new ArrayList<>();

    /**
     * Stays CONQUER unless allGameDataReceived finds red or blue floor; setGameType leaves it
     * unchanged.
     */
    private GameType gameType = GameType.CONQUER;
    private final Random random;
    private final MultiGameScreen gameScreen;

    /**
     * Compared against 0 and 1: it picks which flood-filled region is this side's, and 0 also
     * mirrors fat cannons.
     */
    private final int playerId;
    /**
     * Fixed flood-fill seeds at column 11, rows 6 and 23.
     */
    private final MapPoint playerStart;
    private final MapPoint enemyStart;
    private final Tile[][] tiles;
    private final Tile[][] buildings;
    /**
     * Null until determinePlayerEnemyTiles finds a region that contains the matching start;
     * fixWallTiles iterates both sets, so allGameDataReceived needs both found.
     */
    private Set<MapPoint> playerTiles;
    private Set<MapPoint> enemyTiles;

    public MultiTileWorld(Random random, MultiGameScreen gameScreen, int playerId) {
        this.random = random;
        this.gameScreen = gameScreen;
        this.playerId = playerId;

        playerStart = new MapPoint(11, 6, false, false);
        enemyStart = new MapPoint(11, 23, false, false);
        tiles = new Tile[WIDTH][HEIGHT];
        buildings = new Tile[WIDTH][HEIGHT];

        createEmptyWorld();
    }

    /**
     * Fills both layers with REVEALED NONE tiles, so every array cell is non-null from
     * construction on.
     */
    private void createEmptyWorld() {
        for (int x = 0; x < WIDTH; x++) {
            for (int y = 0; y < HEIGHT; y++) {

                tiles[x][y] = new Tile(TileType.NONE, new MapPoint(x, y, true, false),
                        random, TileType.waterTiles);

                buildings[x][y] = new Tile(TileType.NONE, new MapPoint(x, y, true, false),
                        random, TileType.waterTiles);

                tiles[x][y].shaderState = ShaderState.REVEALED;
                buildings[x][y].shaderState = ShaderState.REVEALED;
            }
        }

    }

    public void allGameDataReceived() {
        // Regions must be found before the wall fix, which iterates them; the water fix reads only
        // the terrain layer.
        determinePlayerEnemyTiles();
        fixWaterTiles();
        fixWallTiles(playerTiles, true);
        fixWallTiles(enemyTiles, false);

        if ((getScoreForTileType(TileType.RED_FLOOR) > 0) || getScoreForTileType(TileType.BLUE_FLOOR) > 0) {
            gameType = GameType.CREEP;
        }

    }

    /**
     * Each set containing (11,6) goes to playerTiles when playerId is 1 and to enemyTiles
     * otherwise; the set containing (11,23) goes the other way. The break stops scanning a set
     * once it is assigned, so a set holding both starts is assigned only by the first one met, and
     * a set holding neither is ignored.
     */
    private void determinePlayerEnemyTiles() {
        Set<TileType> allTypesForFloodFill = new HashSet<>();
        allTypesForFloodFill.addAll(TileType.randomGrounds);
        allTypesForFloodFill.addAll(TileType.crystalTiles);
        FloodFillUnion floodFillUnion = new FloodFillUnion();
        Array<ObjectSet<Tile>> floodTiles = floodFillUnion.getConnectedSets(tiles, allTypesForFloodFill);
        for (ObjectSet<Tile> set : floodTiles) {
            for (Tile tile : set) {
                if (tile.position.equals(playerStart)) {
                    if (playerId == 1) {
                        playerTiles = getPointsForTileSet(set);
                    } else {
                        enemyTiles = getPointsForTileSet(set);
                    }
                    break;
                } else if (tile.position.equals(enemyStart)) {
                    if (playerId == 1) {
                        enemyTiles = getPointsForTileSet(set);
                    } else {
                        playerTiles = getPointsForTileSet(set);
                    }
                    break;
                }
            }
        }
    }

    private Set<MapPoint> getPointsForTileSet(ObjectSet<Tile> tiles) {
        Set<MapPoint> points = new HashSet<>();
        for (Tile tile : tiles) {
            points.add(tile.position);
        }
        return points;
    }

    private void fixWaterTiles() {
        List<Tile> waterTiles = new ArrayList<>();
        for (Tile[] row : tiles) {
            for (Tile tile : row) {
                if (TileType.waterTiles.contains(tile.type)) {
                    waterTiles.add(tile);
                }
            }
        }
        // New types are collected first and written afterwards, so a retyped tile cannot change
        // the pattern a later neighbour sees in the same pass.
        Map<MapPoint, TileType> typesBasedOnNeighbors = new HashMap<>();

        for (Tile tile : waterTiles) {
            List<TileType> patternForPoint = new ArrayList<>();
            // The pattern holds nine types read column by column from x-1 to x+1, each column from
            // y+1 down to y-1, so the tile itself is entry 4; cells on or past the border ring
            // count as NONE.
            for (int x = tile.position.x - 1; x <= tile.position.x + 1; x++) {
                for (int y = tile.position.y + 1; y >= tile.position.y - 1; y--) {
                    if (pointInsideBounds(x, y)) {
                        patternForPoint.add(tiles[x][y].type);
                    } else {
                        patternForPoint.add(TileType.NONE);
                    }
                }
            }

            // The first WaterPattern in declaration order that matches decides the type; with no
            // match the tile keeps its type.
            for (WaterPattern pattern : WaterPattern.values()) {
                if (pattern.patternMatches(patternForPoint)) {
                    typesBasedOnNeighbors.put(tile.position, pattern.getTypeForPattern(pattern));
                    break;
                }
            }
        }

        for (Map.Entry<MapPoint, TileType> entry : typesBasedOnNeighbors.entrySet()) {
            tiles[entry.getKey().x][entry.getKey().y].setType(entry.getValue(), true);
        }
    }

    @Override
    public void setGame(MainGameInterface game) {

    }

    @Override
    public void setGameType(GameType type) {

    }

    public void setTile(MapPoint position, TileType type, boolean initialCreation) {
        // Positions on or past the border ring are ignored without error.
        if (pointInsideBounds(position)) {
            Tile targetTile = tiles[position.x][position.y];
            if (null != targetTile) {
                targetTile.setType(type, initialCreation);
            }
        }
    }

    public void setBuilding(MapPoint position, TileType type, boolean initialCreation) {
        if (pointInsideBounds(position)) {
            // For playerId 0 the two fat-cannon types are stored as their REVERSE variants.
            if (playerId == 0) {
                if (type == TileType.CANNON_FAT) {
                    type = TileType.CANNON_FAT_REVERSE;
                } else if (type == TileType.CANNON_FAT_FLIP) {
                    type = TileType.CANNON_FAT_FLIP_REVERSE;
                }
            }
            Tile targetTile = buildings[position.x][position.y];
            if (null != targetTile) {
                targetTile.setType(type, initialCreation);

                // Before allGameDataReceived has set both regions, a building is stored with no
                // wall fix and no screen events.
                if (playerTiles != null && enemyTiles != null) {
                    // Both whole regions are refixed, because a new wall can change the shape of
                    // its neighbours.
                    fixWallTiles(playerTiles, true);
                    fixWallTiles(enemyTiles, false);

                    if (TileType.wallTiles.contains(type)) {
                        gameScreen.wallBuiltAtPoint(position);
                    }

                    // For GOLD02 a charged-gold report comes first when the terrain below is a
                    // charged crystal, then the plain gold report always follows.
                    if (type == TileType.GOLD02) {
                        Tile tile = tiles[position.x][position.y];
                        if (tile.isChargedCrystal) {
                            gameScreen.gotChargedGoldAtPosition(position);
                        }
                        gameScreen.gotGoldAtPosition(position);
                    }
                }
            }
        }
    }

    @Override
    public Tile[][] getTiles() {
        return tiles;
    }

    @Override
    public Tile[][] getBuildings() {
        return buildings;
    }

    @Override
    public MapPoint getStartingPointForCamera() {
        // -30 / 2.2f is about -13.64, truncated toward zero to -13, so the camera starts at (11,
        // -13).
        return new MapPoint(11, (int)(-30 / 2.2f),false, false);
    }

    @Override
    public void update(float percent) {

    }

    @Override
    public MapPoint getPlayerStart() {
        return enemyStart;
    }

    @Override
    public MapPoint getEnemyStart() {
        return playerStart;
    }

    @Override
    public Set<MapPoint> getPlayerTiles() {
        // For playerId 0, playerTiles holds the set around (11,23); for playerId 1, enemyTiles
        // does. Either way this returns the region seeded at enemyStart, matching getPlayerStart.
        return playerId == 0 ? playerTiles : enemyTiles;
    }

    @Override
    public Set<MapPoint> getEnemyTiles() {
        return null;
    }

    public void tileDestroyed(int x, int y, boolean isCenter) {
        cannonballHitPoint(new MapPoint(x, y, false, false), isCenter,  false);
    }

    /**
     * There is no bounds check, so the point must lie within the 22x30 array; only water produces
     * an effect, and screen y is flipped, so tile (3,5) maps to x 96 and y STAGE_HEIGHT minus 160.
     */
    private void cannonballHitPoint(MapPoint point, boolean isCenter, boolean cannonballCharged) {
        Tile targetTile = tiles[point.x][point.y];
        if (TileType.waterTiles.contains(targetTile.type)) {
            gameScreen.cannonballHitWater(targetTile, point.x * TILE_SIZE, LibGDXGame.STAGE_HEIGHT - point.y * TILE_SIZE);
        }
    }

    /**
     * An empty list is rejected and every point must pass. A point fails if a person stands on it,
     * if its terrain has a red bubble or is red floor, blue floor or WATER01, if it lies outside
     * the region seeded at enemyStart (for playerId 0 or 1), if its building is a cannon or wall,
     * or if it is on the border ring. The regions must already be set.
     */
    public boolean arePointsValidForBuild(List<MapPoint> points) {
        if (points.size() == 0) {
            return false;
        }
        for (MapPoint point : points) {
            for (PersonRoot person : persons.values()) {
                if (person.xPos == point.x && person.yPos == point.y) {
                    return false;
                }
            }
            Tile terrainToCheck = tiles[point.x][point.y];
            Tile buildingToCheck = buildings[point.x][point.y];
            if (!terrainToCheck.hasRedBubble && terrainToCheck.type != TileType.RED_FLOOR && terrainToCheck.type != TileType.BLUE_FLOOR &&
                    (playerId == 1 ? enemyTiles.contains(point) : playerTiles.contains(point)) &&
                    terrainToCheck.type != TileType.WATER01 && !TileType.cannonTiles.contains(buildingToCheck.type) &&
                    !TileType.wallTiles.contains(buildingToCheck.type) && pointInsideBounds(point)) {

            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean pointInsideBounds(MapPoint point) {
        // Bounds are strict at both ends: x runs 1..20 and y 1..28, so x of 0 or 21 returns false.
        return point.x > 0 && point.x < (WIDTH - 1) && point.y > 0 && point.y < (HEIGHT - 1);
    }

    private boolean pointInsideBounds(int x, int y) {
        return x > 0 && x < (WIDTH - 1) && y > 0 && y < (HEIGHT - 1);
    }

    @Override
    public int getPlayerScore() {
        return 0;
    }

    @Override
    public int getEnemyScore() {
        return 0;
    }

    /**
     * In CREEP mode id 0 scores RED_FLOOR and any other id BLUE_FLOOR; otherwise GREY_FLOOR and
     * BROWN_FLOOR. For example, CONQUER with id 1 returns the BROWN_FLOOR count.
     */
    public int getPlayerScore(int playerId) {
        return getScoreForTileType(gameType == GameType.CREEP ? (playerId == 0 ? TileType.RED_FLOOR : TileType.BLUE_FLOOR) :
                (playerId == 0 ? TileType.GREY_FLOOR : TileType.BROWN_FLOOR));
    }

    /**
     * Both layers are counted at each position, so a cell whose terrain and building both match
     * adds 2.
     */
    private int getScoreForTileType(TileType type) {
        int count = 0;
        for (Tile[] row : tiles) {
            for (Tile tile : row) {
                if (tile.type == type) {
                    ++count;
                }
                Tile buildingTile = buildings[tile.position.x][tile.position.y];
                if (buildingTile.type == type) {
                    ++count;
                }
            }
        }
        return count;
    }

    @Override
    public int getPlayerCrystalCount() {
        return 0;
    }

    @Override
    public int getEnemyCrystalCount() {
        return 0;
    }

    @Override
    public PersonRoot isPersonAtPoint(int x, int y) {
        return null;
    }

    @Override
    public List<PersonRoot> getAllPersons() {
        return null;
    }

    @Override
    public boolean isPlayerTile(MapPoint point) {
        return false;
    }

    @Override
    public void evaluateWorldForBuildingPlaced() {

    }

    @Override
    public void wallBuiltAtPoint(MapPoint point) {

    }

    @Override
    public void cannonballHitPoint(MapPoint point, float trueX, float trueY, boolean cannonballCharged) {

    }

    @Override
    public void resolveDestroyedTileFire(Tile tile) {

    }

    @Override
    public void causeDestructionForFireWall(MapPoint point) {

    }

    @Override
    public void personHitWall(int x, int y, OgrePerson ogrePerson) {

    }

    @Override
    public void personMoved(PersonRoot person) {

    }

    @Override
    public void personFinishedStealingGold(PersonRoot person) {

    }

    @Override
    public void personStoleGold(int x, int y) {

    }

    @Override
    public void enemyAngry() {

    }

    @Override
    public void enemyLaugh() {

    }

    @Override
    public boolean buildWallsForPoints(List<MapPoint> points) {
        return false;
    }

    @Override
    public void castSpellAtTarget(float x, float y, SpellType type, List<MapPoint> tilePoints) {

    }

    @Override
    public void castSpellAtPoint(MapPoint point, SpellType type, List<MapPoint> tilePoints) {

    }

    @Override
    public Set<MapPoint> getRedBubbleTiles() {
        return null;
    }

    @Override
    public void cannonHitEnergizedTile(MapPoint energizedTilePoint) {
        // Forwards straight to the screen and changes neither layer.
        gameScreen.cannonHitEnergizedCrystal(energizedTilePoint);
    }

    @Override
    public float percentPlayerOwnedTiles() {
        return 0;
    }

    @Override
    public float percentEnemyOwnedTiles() {
        return 0;
    }
    
    /**
     * Only non-cannon wall buildings inside the given point set are reshaped, and a null set
     * throws, hence the null guard in setBuilding. The nine-entry pattern has the same layout as
     * the water fix but is read from the buildings layer, so walls and cannons just outside the
     * set still shape the result. isEnemy selects the WallPattern variant, and new types are
     * written only after all patterns are read.
     */
    private void fixWallTiles(Set<MapPoint> tiles, boolean isEnemy) {
        wallTilesForFix.clear();
        for (MapPoint point : tiles) {
            Tile tile = buildings[point.x][point.y];
            if (!TileType.cannonTiles.contains(tile.type) && TileType.wallTiles.contains(tile.type)) {
                wallTilesForFix.add(tile);
            }
        }

        typesBasedOnNeighborsWallFix.clear();
        for (Tile tile : wallTilesForFix) {
            patternForPointWallFix.clear();
            for (int x = tile.position.x - 1; x <= tile.position.x + 1; x++) {
                for (int y = tile.position.y + 1; y >= tile.position.y - 1; y--) {
                    if (pointInsideBounds(x, y)) {
                        patternForPointWallFix.add(buildings[x][y].type);
                    } else {
                        patternForPointWallFix.add(TileType.NONE);
                    }
                }
            }

            for (WallPattern pattern : WallPattern.values()) {
                if (pattern.patternMatches(patternForPointWallFix)) {
                    typesBasedOnNeighborsWallFix.put(tile.position, WallPattern.getTypeForPattern(pattern, isEnemy));
                    break;
                }
            }
        }

        for (Map.Entry<MapPoint, TileType> entry : typesBasedOnNeighborsWallFix.entrySet()) {
            buildings[entry.getKey().x][entry.getKey().y].setType(entry.getValue(), true);
        }

    }

    @Override
    public boolean castSpellForPoints(List<MapPoint> tilePoints, SpellType type) {
        // An empty list always fails: pointsValidForSpell passes it for spells other than
        // BONUS_WALLS, so the size test rejects it.
        return (pointsValidForSpell(tilePoints, type) && tilePoints.size() != 0);
    }

    /**
     * Any point outside bounds rejects the list; BONUS_WALLS also needs every point to be
     * buildable.
     */
    private boolean pointsValidForSpell(List<MapPoint> tilePoints, SpellType type) {
        for (MapPoint point : tilePoints) {
            if (!pointInsideBounds(point)) {
                return false;
            }
        }
        return type != SpellType.BONUS_WALLS || arePointsValidForBuild(tilePoints);
    }

}
