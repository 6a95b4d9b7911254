/*
 * Builds and runs a 22 by 30 two-sided map made of a terrain grid (tiles) and a parallel building
 * grid (buildings), both indexed [x][y]. The constructor fills them in a fixed order: it generates
 * terrain, optionally adds a river, flood-fills to find the ground region connected to each start
 * point, scatters crystals, reshapes water edges, places each start cannon and its walls, and then
 * evaluates enclosures. At runtime, wall placement, spells, cannonballs, fire and moving persons
 * change both grids and report each visible change to GameScreen. After every build,
 * evaluateWorldForBuildingPlaced turns enclosed empty pockets into floor and gold. update moves
 * persons on a fixed timer and spawns new ones at the top and bottom edges.
 */
package com.prirovia.ramparted.gamemodel.game;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectSet;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.prirovia.ramparted.ShaderState;
import com.prirovia.ramparted.gamemodel.AStarNode;
import com.prirovia.ramparted.gamemodel.FloodFillUnion;
import com.prirovia.ramparted.gamemodel.GameType;
import com.prirovia.ramparted.gamemodel.MapDirection;
import com.prirovia.ramparted.gamemodel.MapGenerator;
import com.prirovia.ramparted.gamemodel.MapPoint;
import com.prirovia.ramparted.gamemodel.OgrePerson;
import com.prirovia.ramparted.gamemodel.PersonRoot;
import com.prirovia.ramparted.gamemodel.SkeletonPerson;
import com.prirovia.ramparted.gamemodel.SpellType;
import com.prirovia.ramparted.gamemodel.Tile;
import com.prirovia.ramparted.gamemodel.TileType;
import com.prirovia.ramparted.gamemodel.WallPattern;
import com.prirovia.ramparted.gamemodel.WaterPattern;
import com.prirovia.ramparted.gamemodel.ai.DifficultyForAI;
import com.prirovia.ramparted.screens.GameScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class TileWorld implements TileWorldInterface {

    public static final int WIDTH = 22;
    public static final int HEIGHT = 30;

    /**
     * Seconds accumulated since the last person step; updateCharacters resets it to zero once it
     * exceeds timeBetweenPersonMoves, discarding any leftover time.
     */
    private float personAccumulator = 0.f;
    private float timeBetweenPersonMoves = 1.f;
    /**
     * addCrystalsToPoints keeps looping while its count is at or below this value, so each region
     * receives 13 crystals.
     */
    private final int crystalsToPlacePerPlayer = 12;

    /**
     * Percent threshold compared against random.nextInt(100) with <=, so a value of 10 spawns on
     * 11 of the 100 outcomes; ogreChance is used the same way.
     */
    private int personChance = 10;
    private int maxPersons = 4;
    private int ogreChance = 10;

    /**
     * Persons that walk the enemyTiles region and spawn on the top edge; downPersons walk
     * playerTiles and spawn on the bottom edge.
     */
    private Array<PersonRoot> upPersons = new Array<PersonRoot>();
    private Array<PersonRoot> downPersons = new Array<PersonRoot>();
    /**
     * Collected during a person step and removed only after iteration finishes, so the persons
     * arrays are not modified while they are being looped over.
     */
    private Array<PersonRoot> upPersonsToDestroy = new Array<PersonRoot>();
    private Array<PersonRoot> downPersonsToDestroy = new Array<PersonRoot>();
    /**
     * Shared pool handed to every person constructor, so all persons draw their AStarNode objects
     * from this one pool.
     */
    private Pool<AStarNode> nodePool = Pools.<AStarNode>get(AStarNode.class, 200000);

    /**
     * Working collections for fixWallTiles, getAllPersons and evaluateWorldForBuildingPlaced; each
     * call clears and refills them instead of allocating new ones.
     */
    private final List<Tile> wallTilesForFix = new ArrayList<Tile>();
    private final Map<MapPoint, TileType> typesBasedOnNeighborsWallFix = new HashMap<MapPoint, TileType>();
    private final List<TileType> patternForPointWallFix = new ArrayList<TileType>();
    private final List<ObjectSet<Tile>> setsToRemove = new ArrayList<ObjectSet<Tile>>();

    private final List<PersonRoot> personsForAI = new ArrayList<PersonRoot>();

    protected final Random random;
    /**
     * Point sets of the flood-filled regions that contain enemyStart and playerStart. The public
     * accessors swap them: getPlayerTiles, isPlayerTile and getPlayerStart use the enemy fields,
     * and the enemy accessors use the player fields.
     */
    private Set<MapPoint> enemyTiles;
    private Set<MapPoint> playerTiles;
    private Set<MapPoint> waterTiles;
    private MainGameInterface game;
    private final FloodFillUnion floodFillUnion;
    protected final GameScreen gameScreen;
    private GameType gameType;
    private final int tileSize;
    /**
     * Holds only TileType.NONE, so the enclosure flood fill over buildings groups just the empty
     * building cells.
     */
    private final Set<TileType> searchTypes;

    private final MapPoint playerStart;
    private final MapPoint enemyStart;

    protected final Tile[][] tiles;
    protected final Tile[][] buildings;

    /**
     * The call order matters. The river must exist before determinePlayerEnemyTiles so that the
     * water separates the two regions. Crystals need both region sets. Start buildings must be
     * placed before evaluateWorldForBuildingPlaced so fixWallTiles can reshape their walls. game
     * stays null until setGame is called, and CANNON_CHARGE and STATIC_CHARGE dereference it.
     */
    public TileWorld(Random random, GameScreen gameScreen, GameType gameType, DifficultyForAI difficultyForAI,
                     int tileSize) {

        this.random = random;
        this.gameScreen = gameScreen;
        this.gameType = gameType;
        this.tileSize = tileSize;
        searchTypes = new HashSet<TileType>();
        searchTypes.add(TileType.NONE);
        floodFillUnion = new FloodFillUnion();

        playerStart = new MapPoint(11, 6, false, false);
        enemyStart = new MapPoint(11, 23, false, false);

        tiles = new Tile[WIDTH][HEIGHT];
        buildings = new Tile[WIDTH][HEIGHT];

        createWorld();

        determinePlayerEnemyTiles();

        addCrystalsToWorld();

        fixWaterTiles();

        createPlayerEnemyStartBuildings();


        evaluateWorldForBuildingPlaced();
    }

    @Override
    public void setGameType(GameType gameType) {
        this.gameType = gameType;
    }

    @Override
    public void setGame(MainGameInterface game) {
        this.game = game;
    }

    /**
     * Puts a cannon at each start point, (11,6) with CANNON_FAT_FLIP and grey walls and (11,23)
     * with CANNON_FAT and brown walls, and surrounds each with single wall pieces on its adjacent
     * points. The wall shapes are corrected later by fixWallTiles.
     */
    private void createPlayerEnemyStartBuildings() {

        Tile playerStartTile = buildings[playerStart.x][playerStart.y];
        playerStartTile.setType(TileType.CANNON_FAT_FLIP, false);

        for (MapPoint point : playerStart.getAdjacentPoints()) {
            Tile targetTile = buildings[point.x][point.y];
            targetTile.setType(TileType.GREY_WALL_SINGLE, false);
        }

        Tile enemyStartTile = buildings[enemyStart.x][enemyStart.y];
        enemyStartTile.setType(TileType.CANNON_FAT, false);

        for (MapPoint point : enemyStart.getAdjacentPoints()) {
            Tile targetTile = buildings[point.x][point.y];
            targetTile.setType(TileType.BROWN_WALL_SINGLE, false);
        }
    }

    /**
     * Every cell gets a terrain tile chosen from the height map value and an empty NONE building,
     * and both start revealed.
     */
    private void createWorld() {
        int[][] biomeMap = MapGenerator.heightMapDepthSix(WIDTH, HEIGHT);

        for (int x = 0; x < WIDTH; x++)
            for (int y = 0; y < HEIGHT; y++) {
                tiles[x][y] = Tile.randomTile(random, new MapPoint(x, y, true, false), TileType.waterTiles, biomeMap[x][y]);
                buildings[x][y] = new Tile(TileType.NONE, new MapPoint(x, y, true, false), random, TileType.waterTiles);

                tiles[x][y].shaderState = ShaderState.REVEALED;
                buildings[x][y].shaderState = ShaderState.REVEALED;
            }

        addDividingTerritory();
    }

    /**
     * Subclasses can override this to split the map differently. In CREEP mode no river is added
     * at all.
     */
    protected void addDividingTerritory() {
        if (gameType != GameType.CREEP) {
            addRiverToWorld(tiles);
        }
    }

    /**
     * Paints a river across the map, starting at the middle of the left edge (width 3) or the
     * right edge (width 2), chosen by a coin flip. Each of the WIDTH outer steps paints one tile,
     * moves one step toward the far side, and then takes riverWidth random steps, painting as it
     * goes. Y is clamped to within curvature of the start, which gives rows 14 to 16 when HEIGHT /
     * 2 is 15. All river cells are plain WATER01 until fixWaterTiles runs.
     */
    private void addRiverToWorld (Tile[][] tiles) {

        waterTiles = new HashSet<MapPoint>();
        boolean wideRiverFromLeft = random.nextBoolean();
        int riverWidth;

        if (wideRiverFromLeft) {
            riverWidth = 3;
        } else {
            riverWidth = 2;
        }

        MapDirection sideToStart;

        if (wideRiverFromLeft) {
            sideToStart = MapDirection.LEFT;
        } else {
            sideToStart = MapDirection.RIGHT;
        }

        MapDirection oppositeDirection = MapDirection.opposite(sideToStart);

        MapPoint startPoint = edgePointForDirection(sideToStart);
        int curvature = 1;
        int maxY = startPoint.y + curvature;
        int minY = startPoint.y - curvature;

        for (int i = 0; i < WIDTH; i++) {

            Tile firstTile = tiles[startPoint.x][startPoint.y];
            firstTile.setType(TileType.WATER01, true);
            waterTiles.add(firstTile.position);

            startPoint.move(oppositeDirection, WIDTH - 1);

            if (startPoint.y > maxY) {
                startPoint.y = maxY;
            } else if (startPoint.y < minY) {
                startPoint.y = minY;
            }

            for (int j = 0; j < riverWidth; j++) {

                Tile secondTile = tiles[startPoint.x][startPoint.y];
                secondTile.setType(TileType.WATER01, true);
                waterTiles.add(secondTile.position);

                startPoint.randomMoveTowards(oppositeDirection, WIDTH - 1, this.random);
                if (startPoint.y > maxY) {
                    startPoint.y = maxY;
                } else if (startPoint.y < minY) {
                    startPoint.y = minY;
                }
            }
        }
    }

    /**
     * Returns a new point on each call, so callers may mutate it, as addRiverToWorld does. The
     * points are RIGHT (21,15), LEFT (0,15), UP (11,28) and DOWN (11,1), with (0,0) as the
     * fallback.
     */
    protected MapPoint edgePointForDirection(MapDirection direction) {
        MapPoint point;
        switch (direction) {
            case RIGHT:
                point = new MapPoint(WIDTH - 1, HEIGHT / 2, false, false);
                break;
            case LEFT:
                point = new MapPoint(0, HEIGHT / 2, false, false);
                break;
            case UP:
                point = new MapPoint(WIDTH / 2, HEIGHT - 2, false, false);
                break;
            case DOWN:
                point = new MapPoint(WIDTH / 2, 1, false, false);
                break;
            default:
                point = new MapPoint(0, 0, false, false);
                break;
        }

        return point;
    }

    /**
     * Flood-fills terrain over ground and crystal types and keeps the set containing each start
     * point. The inner loop stops at the first tile that matches either start point, so a set is
     * checked against whichever start it reaches first.
     */
    private void determinePlayerEnemyTiles() {

        Set<TileType> allTypesForFloodFill = new HashSet<TileType>();
        allTypesForFloodFill.addAll(TileType.randomGrounds);
        allTypesForFloodFill.addAll(TileType.crystalTiles);

        Array<ObjectSet<Tile>> floodTiles = floodFillUnion.getConnectedSets(tiles, allTypesForFloodFill);
        for (ObjectSet<Tile> set : floodTiles) {
            for (Tile tile : set) {

                if (tile.position.equals(playerStart)) {
                    playerTiles = getPointsForTileSet(set);
                    break;
                } else if (tile.position.equals(enemyStart)) {
                    enemyTiles = getPointsForTileSet(set);
                    break;
                }
            }
        }
    }

    private Set<MapPoint> getPointsForTileSet(ObjectSet<Tile> tiles) {
        Set<MapPoint> points = new HashSet<MapPoint>();
        for (Tile tile : tiles) {
            points.add(tile.position);
        }
        return points;
    }

    private void addCrystalsToWorld() {
        addCrystalsToPoints(playerTiles);
        addCrystalsToPoints(enemyTiles);
    }

    /**
     * Retries random points from the region until enough are accepted. A point is rejected if any
     * adjacent terrain is water or creep, if its own terrain is a cannon, wall, water or existing
     * crystal, or if it lies within 3 cells of the map edge. The same point can be drawn again,
     * but after it becomes a crystal it fails the crystal check.
     */
    private void addCrystalsToPoints(Set<MapPoint> points) {
        int crystalCount = 0;
        int numTiles = points.size();

        List<MapPoint> tilesArray = new ArrayList<MapPoint>();
        tilesArray.addAll(points);

        while (crystalCount <= crystalsToPlacePerPlayer) {

            int randomIndex = random.nextInt(numTiles);
            MapPoint point = tilesArray.get(randomIndex);

            boolean isValidTile = true;
            for (MapPoint adjacent : point.getAdjacentPoints()) {
                Tile neighborTile = tiles[adjacent.x][adjacent.y];
                if (TileType.waterTiles.contains(neighborTile.type)
                        || TileType.creepTiles.contains(neighborTile.type)
                        ) {
                    isValidTile = false;
                    break;
                }
            }

            Tile tile = tiles[point.x][point.y];
            if (TileType.cannonTiles.contains(tile.type)
                    || TileType.wallTiles.contains(tile.type)
                    || TileType.waterTiles.contains(tile.type)
                    || TileType.crystalTiles.contains(tile.type)) {
                isValidTile = false;
            }

            if (isAtGridEdge(point.x, point.y)) {
                isValidTile = false;
            }

            if (isValidTile == true) {
                int randomInt = random.nextInt(TileType.crystalTiles.size());
                TileType type = TileType.crystalTiles.get(randomInt);
                tile.setType(type, true);
                crystalCount++;
            }
        }
    }

    /**
     * With a margin of 3, accepted points have x from 3 to 18 and y from 3 to 26.
     */
    private boolean isAtGridEdge(int x, int y) {
        int spaceFromEdge = 3;
        return x < spaceFromEdge || y < spaceFromEdge || x >= WIDTH - spaceFromEdge || y >= HEIGHT - spaceFromEdge;
    }

    /**
     * For each non-cannon wall in the region, reads the 3x3 building neighbourhood column by
     * column, left to right and top (y+1) to bottom, giving 9 entries. Cells outside
     * pointInsideBounds, including the outer ring, count as NONE. All new types are computed
     * before any is applied, so a reshaped wall does not affect its neighbours' patterns in the
     * same pass. The first WallPattern that matches wins, and a wall with no match keeps its type.
     */
    private void fixWallTiles(Set<MapPoint> tiles, boolean isEnemy) {

        wallTilesForFix.clear();
        for (MapPoint point : tiles) {
            Tile tile = buildings[point.x][point.y];
            if (!TileType.cannonTiles.contains(tile.type)
                    && TileType.wallTiles.contains(tile.type)) {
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

    /**
     * Scans the whole terrain grid and returns a new list each time, so the second call in
     * fixWaterTiles sees the types that the pattern pass wrote.
     */
    private List<Tile> getAllWaterTiles() {

        List<Tile> waterTiles = new ArrayList<Tile>();

        for (Tile[] row : tiles) {
            for (Tile tile : row) {
                if (TileType.waterTiles.contains(tile.type)) {
                    waterTiles.add(tile);
                }
            }
        }

        return waterTiles;
    }

    /**
     * Uses the same 3x3 neighbourhood order and deferred apply as fixWallTiles. Afterwards, any
     * tile still of type WATER01 is swapped for a random entry of baseWaterTiles.
     */
    private void fixWaterTiles() {

        List<Tile> waterTiles = getAllWaterTiles();

        Map<MapPoint, TileType> typesBasedOnNeighbors = new HashMap<MapPoint, TileType>();

        for (Tile tile : waterTiles) {

            List<TileType> patternForPoint = new ArrayList<TileType>();

            for (int x = tile.position.x - 1; x <= tile.position.x + 1; x++) {
                for (int y = tile.position.y + 1; y >= tile.position.y - 1; y--) {

                    if (pointInsideBounds(x, y)) {
                        patternForPoint.add(tiles[x][y].type);
                    } else {
                        patternForPoint.add(TileType.NONE);
                    }
                }
            }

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

        for (Tile tile : getAllWaterTiles()) {
            if (tile.type == TileType.WATER01) {
                int randomIndex = random.nextInt(TileType.baseWaterTiles.size());
                TileType waterType = TileType.baseWaterTiles.get(randomIndex);
                tile.setType(waterType, true);
            }
        }

    }

    /**
     * A red bubble on the terrain is popped instead of destroying the terrain type. destroyType on
     * the building returning true is reported as a broken shield. Persons on either side standing
     * on the point are marked to die.
     */
    @Override
    public void causeDestructionForFireWall(MapPoint point) {
        Tile building = buildings[point.x][point.y];
        Tile terrain = tiles[point.x][point.y];

        if (building.destroyType()) {
            gameScreen.shieldBrokenAtPoint(point);
        }
        if (terrain.hasRedBubble) {
            terrain.hasRedBubble = false;
            gameScreen.redBubbleBrokenAtPoint(point);
        } else {
            terrain.destroyType();
        }

        searchAndDestroy(upPersons, point, false);
        searchAndDestroy(downPersons, point, false);
    }

    /**
     * AI spell path. BONUS_WALLS builds only the points that individually pass pointValidForBuild,
     * skips the rest, and evaluates enclosures once at the end. Every spell then also runs
     * applySpellForPoint for each point, with castByPlayer set to false. SHROUD is announced
     * through shroudCast here, which castSpellForPoints does not do.
     */
    private void castSpellForPointsForAI(List<MapPoint> points, SpellType spell) {

        if (points.size() == 0) {
            return;
        }

        if (spell == SpellType.BONUS_WALLS) {
            for (MapPoint point : points) {
                if (pointValidForBuild(point)) {
                    buildWallForPoint(point);
                }
            }
            evaluateWorldForBuildingPlaced();
        }

        for (MapPoint point : points) {
            applySpellForPoint(point, spell, false);
        }

        if (spell == SpellType.FIREBALL) {
            gameScreen.fireSpellCast(points);
        }

        if (spell == SpellType.FIRE_WALL) {
            gameScreen.fireWallSpellCast(points);
        }

        if (spell == SpellType.SHROUD) {
            gameScreen.shroudCast();
        }
    }

    /**
     * Applies one spell to one cell. Person spells spawn into whichever region contains the point,
     * and a point in neither region, such as river water, spawns nothing. They also refuse cells
     * holding a wall, a cannon or floor, and cells where a same-side person already stands.
     * STATIC_CHARGE returns early if the targeted side was recently disabled.
     */
    private void applySpellForPoint(MapPoint point, SpellType spell, boolean castByPlayer) {
        Tile building = buildings[point.x][point.y];
        Tile terrain = tiles[point.x][point.y];

        switch (spell) {
            case FIREBALL:
                if (building.destroyType()) {
                    gameScreen.shieldBrokenAtPoint(point);
                }
                if (terrain.hasRedBubble) {
                    terrain.hasRedBubble = false;
                    gameScreen.redBubbleBrokenAtPoint(point);
                } else {
                    terrain.destroyType();
                }

                searchAndDestroy(upPersons, point, false);
                searchAndDestroy(downPersons, point, false);
                break;
            case FIRE_WALL:
                searchAndDestroy(upPersons, point, false);
                searchAndDestroy(downPersons, point, false);
                break;
            case SHIELD:
                if (TileType.wallTiles.contains(building.type)) {
                    building.setProtection(true);
                    gameScreen.bubbleShieldSpellCast(point);
                }
                break;
            case SKELETONS:
                if (TileType.wallTiles.contains(building.type)
                        || TileType.cannonTiles.contains(building.type)
                        || terrain.type == TileType.GREY_FLOOR
                        || terrain.type == TileType.BROWN_FLOOR) {
                    return;
                }
                if (enemyTiles.contains(point)) {
                    if (isPersonAtLocation(upPersons, point)) {
                        return;
                    }
                    SkeletonPerson upCharacter = new SkeletonPerson(point.x, point.y, WIDTH, HEIGHT, tileSize, enemyTiles, this, random, 0, nodePool);
                    upPersons.add(upCharacter);
                    gameScreen.personSpawned(upCharacter);
                } else if (playerTiles.contains(point)) {
                    if (isPersonAtLocation(downPersons, point)) {
                        return;
                    }
                    SkeletonPerson downCharacter = new SkeletonPerson(point.x, point.y, WIDTH, HEIGHT, tileSize, playerTiles, this, random, 0, nodePool);
                    downPersons.add(downCharacter);
                    gameScreen.personSpawned(downCharacter);
                }
                break;
            case OGRES:
                if (TileType.wallTiles.contains(building.type)
                        || TileType.cannonTiles.contains(building.type)
                        || terrain.type == TileType.GREY_FLOOR
                        || terrain.type == TileType.BROWN_FLOOR) {
                    return;
                }
                if (enemyTiles.contains(point)) {
                    if (isPersonAtLocation(upPersons, point)) {
                        return;
                    }
                    OgrePerson upCharacter = new OgrePerson(point.x, point.y, WIDTH, HEIGHT, tileSize, enemyTiles, this, random, 0, nodePool);
                    upPersons.add(upCharacter);
                    gameScreen.personSpawned(upCharacter);
                } else if (playerTiles.contains(point)) {
                    if (isPersonAtLocation(downPersons, point)) {
                        return;
                    }
                    OgrePerson downCharacter = new OgrePerson(point.x, point.y, WIDTH, HEIGHT, tileSize, playerTiles, this, random, 0, nodePool);
                    downPersons.add(downCharacter);
                    gameScreen.personSpawned(downCharacter);
                }
                break;
            case LIGHTNING:
                gameScreen.lightningCastAtPoint(point);
                break;
            case CANNON_CHARGE:
                TileType typeForCannonCharge = building.type;
                // A CANNON_FAT building charges game.getPlayer() and a CANNON_FAT_FLIP building
                // charges game.getEnemy(), following the start-cannon placement at (11,23) and
                // (11,6).
                if (typeForCannonCharge == TileType.CANNON_FAT) {
                    game.getPlayer().chargeCannon();
                    gameScreen.cannonCharged(point);
                }
                if (typeForCannonCharge == TileType.CANNON_FAT_FLIP) {
                    game.getEnemy().chargeCannon();
                    gameScreen.cannonCharged(point);
                }
                break;
            case STATIC_CHARGE:
                TileType type = building.type;
                if (type == TileType.CANNON_FAT) {
                    if (game.getPlayer().recentlyDisabled) {
                        return;
                    }
                    game.getPlayer().disableCannon();
                    gameScreen.staticCastOnCannon(point, true);

                }
                if (type == TileType.CANNON_FAT_FLIP) {
                    if (game.getEnemy().recentlyDisabled) {
                        return;
                    }
                    game.getEnemy().disableCannon();
                    gameScreen.staticCastOnCannon(point, false);
                }
                break;
            case DIG:
                // A bubble needs an empty building and non-water terrain. Fireball, fire wall and
                // cannonball hits pop it, and only the fireball and fire-wall paths spare the
                // terrain type.
                if (building.type == TileType.NONE && !TileType.waterTiles.contains(terrain.type)) {
                    terrain.hasRedBubble = true;
                    gameScreen.redBubbleSpellCast(point);
                }
                break;
            case SHROUD:
                if (!terrain.hasShroud()) {
                    gameScreen.shroudTile(terrain, castByPlayer);
                }
                break;
            case ENERGIZE_CRYSTALS:
                if (!TileType.wallTiles.contains(building.type)
                        && TileType.crystalTiles.contains(terrain.type)) {
                    terrain.isChargedCrystal = true;
                    gameScreen.crystalEnergized(point);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Player spell path. It fails if the list is empty or any point is outside pointInsideBounds.
     * BONUS_WALLS is all-or-nothing through buildWallsForPoints. Other spells return true even if
     * no cell changes.
     */
    @Override
    public boolean castSpellForPoints(List<MapPoint> points, SpellType spell) {

        boolean result = true;

        if (pointsValidForSpell(points) && points.size() != 0) {

            if (spell == SpellType.BONUS_WALLS) {
                result = buildWallsForPoints(points);
            } else {

                for (MapPoint point : points) {
                    applySpellForPoint(point, spell, true);
                }

                if (spell == SpellType.FIREBALL) {
                    gameScreen.fireSpellCast(points);
                }

                if (spell == SpellType.FIRE_WALL) {
                    gameScreen.fireWallSpellCast(points);
                }

            }

        } else {
            result = false;
        }

        return result;
    }

    /**
     * Builds nothing unless every point is valid, so one invalid point rejects the whole
     * placement. An empty list returns false.
     */
    @Override
    public boolean buildWallsForPoints(List<MapPoint> points) {

        if (pointsValidForBuild(points) && points.size() != 0) {
            for (MapPoint point : points) {
                buildWallForPoint(point);
            }
            evaluateWorldForBuildingPlaced();
            return true;
        } else {
            return false;
        }

    }

    /**
     * Places a single brown wall piece and clears the terrain type beneath it, consuming any
     * energized crystal there. The final wall shape is chosen later by fixWallTiles, when the
     * caller runs evaluateWorldForBuildingPlaced.
     */
    private void buildWallForPoint(MapPoint point) {
        Tile building = buildings[point.x][point.y];
        building.setType(TileType.BROWN_WALL_SINGLE, false);

        Tile terrain = tiles[point.x][point.y];
        terrain.destroyType();

        if (terrain.isChargedCrystal) {
            terrain.isChargedCrystal = false;
            gameScreen.cannonHitEnergizedCrystal(point);
        }
        gameScreen.wallBuiltAtPoint(point);
    }

    private boolean pointsValidForSpell(List<MapPoint> points) {
        for (MapPoint point : points) {
            if (!pointInsideBounds(point)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks upPersons before downPersons and returns the first person on the cell, or null if
     * there is none.
     */
    @Override
    public PersonRoot isPersonAtPoint(int x, int y) {
        for (PersonRoot person : upPersons) {
            if (person.xPos == x && person.yPos == y) {
                return person;
            }
        }
        for (PersonRoot person : downPersons) {
            if (person.xPos == x && person.yPos == y) {
                return person;
            }
        }

        return null;
    }

    private boolean pointsValidForBuild(List<MapPoint> points) {
        for (MapPoint point : points) {
            if (!pointValidForBuild(point)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A cell is buildable only inside the enemyTiles region (the set returned by getPlayerTiles),
     * with no person on it, no red bubble, terrain not WATER01, and no cannon or wall already
     * there, and not creep.
     */
    private boolean pointValidForBuild(MapPoint point) {

        boolean valid = false;

        PersonRoot personAtPoint = isPersonAtPoint(point.x, point.y);
        if (personAtPoint == null) {
            Tile terrainToCheck = tiles[point.x][point.y];
            Tile buildingToCheck = buildings[point.x][point.y];
            if (!terrainToCheck.hasRedBubble
                    && (enemyTiles.contains(point))
                    && (terrainToCheck.type != TileType.WATER01)
                    && !TileType.cannonTiles.contains(buildingToCheck.type)
                    && !TileType.wallTiles.contains(buildingToCheck.type)
                    && !TileType.creepTiles.contains(terrainToCheck.type)
                    && pointInsideBounds(point)) {

                valid = true;

            }
        }
        return valid;
    }

    /**
     * Excludes the outer ring, so valid cells have x from 1 to 20 and y from 1 to 28.
     */
    public boolean pointInsideBounds(int x, int y) {
        return x > 0 && x < WIDTH - 1 && y > 0 && y < HEIGHT - 1;
    }

    @Override
    public boolean pointInsideBounds(MapPoint point) {
        return point.x > 0 && point.x < WIDTH - 1 && point.y > 0 && point.y < HEIGHT - 1;
    }

    /**
     * Groups the empty building cells into connected sets. A set that reaches column 0, column 20,
     * row 0 or row 28 counts as open ground. Every other set is enclosed. For example, a 2x2 empty
     * pocket fully ringed by walls in the middle of the map touches none of those lines and gets
     * filled. If there is only one set, nothing is filled, but the walls are still reshaped.
     */
    @Override
    public void evaluateWorldForBuildingPlaced() {

        Array<ObjectSet<Tile>> connectedSets = floodFillUnion.getConnectedSets(buildings, searchTypes);

        if (connectedSets.size > 1) { // more than one fill to resolve

            setsToRemove.clear();
            // sets that touch the border are open ground and are not filled

            for (ObjectSet<Tile> set : connectedSets) {
                for (Tile tile : set) {
                    if (tile.position.x == 0 || tile.position.x == WIDTH - 2 || tile.position.y == 0 || tile.position.y == HEIGHT - 2) {
                        setsToRemove.add(set);
                        break;
                    }
                }
            }

            for (ObjectSet<Tile> set : setsToRemove) {
                connectedSets.removeValue(set, true);
            }

            // every remaining item in connectedSets needs to be filled now
            for (ObjectSet<Tile> set : connectedSets) {
                for (Tile tile : set) {

                    // Enclosed cells become GREY_FLOOR when inside playerTiles and BROWN_FLOOR
                    // otherwise, including cells in enemyTiles or river pockets. A crystal under
                    // the cell turns into gold on the building layer.
                    Tile tileToChange = tiles[tile.position.x][tile.position.y];
                    if (TileType.crystalTiles.contains(tileToChange.type)) {

                        Tile building = buildings[tile.position.x][tile.position.y];
                        building.setType(TileType.GOLD02, false);

                        boolean energized = tileToChange.isChargedCrystal;
                        gameScreen.turnedCrystalToGold(tile.position, energized);
                    }
                    if (playerTiles.contains(tileToChange.position)) {
                        tileToChange.setType(TileType.GREY_FLOOR, false);
                    } else {
                        tileToChange.setType(TileType.BROWN_FLOOR, false);
                        gameScreen.floorBuiltOnTile(tileToChange);
                    }
                    gameScreen.wallBuiltAtPoint(tile.position);
                    // Persons inside a filled pocket die, and their cell becomes gold through the
                    // turnGold flag.
                    searchAndDestroy(upPersons, tileToChange.position, true);
                    searchAndDestroy(downPersons, tileToChange.position, true);
                }
            }
        }

        // The grey walls around playerTiles take the enemy variant of each pattern (isEnemy true),
        // and the brown walls take the other variant.
        fixWallTiles(playerTiles, true);
        fixWallTiles(enemyTiles, false);
    }

    /**
     * Water absorbs the shot, and an out-of-bounds point does nothing. Otherwise the centre is
     * destroyed first, then the neighbours are shuffled and the first 4, or 8 when charged, are
     * destroyed if they are in bounds. With 8 neighbours, an uncharged shot hits 4 randomly chosen
     * ones.
     */
    @Override
    public void cannonballHitPoint(MapPoint point, float trueX, float trueY, boolean cannonballCharged) {
        Tile targetTile = tiles[point.x][point.y];
        if (TileType.waterTiles.contains(targetTile.type)) {
            gameScreen.cannonballHitWater(targetTile, trueX, trueY);
            return;
        }

        boolean resolved = false;

        if (pointInsideBounds(point)) {
            cannonballDestroyed(point, true);
            resolved = true;
        }

        if (!resolved) {
            return;
        }

        int numAdjacentToDestroy;
        if (cannonballCharged) {
            numAdjacentToDestroy = 8;
        } else {
            numAdjacentToDestroy = 4;
        }

        Array<MapPoint> adjacentPoints = point.getAdjacentPoints();

        // shuffle so a random subset of the neighbours is destroyed
        for (int i = 0; i < adjacentPoints.size; i++) {
            // Fisher-Yates shuffle: position i is swapped with a random index from i to size-1, so
            // every ordering is equally likely.
            adjacentPoints.swap(i, random.nextInt(adjacentPoints.size - i) + i);
        }

        for (int i = 0; i < Math.min(numAdjacentToDestroy, adjacentPoints.size); i++) {
            MapPoint adjPoint = adjacentPoints.get(i);
            if (pointInsideBounds(adjPoint)) {
                cannonballDestroyed(adjPoint, false);
            }
        }
    }

    /**
     * An energized crystal or red bubble at the cell is consumed first. The centre cell becomes a
     * divot unless its type is in noDivotTiles. An off-centre cell with no building and non-floor
     * terrain loses its terrain type, and everything else becomes rubble. Then the building is
     * destroyed and any persons on the cell die.
     */
    private void cannonballDestroyed(MapPoint point, boolean isCenter) {
        Tile targetBuilding = buildings[point.x][point.y];
        Tile targetTile = tiles[point.x][point.y];

        gameScreen.cannonballHitTile(targetTile, targetBuilding, isCenter);

        if (targetTile.isChargedCrystal) {
            targetTile.isChargedCrystal = false;
            gameScreen.cannonHitEnergizedCrystal(point);
        }
        if (targetTile.hasRedBubble) {
            targetTile.hasRedBubble = false;
            gameScreen.redBubbleBrokenAtPoint(point);
        }

        if (isCenter && !TileType.noDivotTiles.contains(targetTile.type)) {
            targetTile.turnToDivot();
        } else if (targetBuilding.type == TileType.NONE && targetTile.type != TileType.BROWN_FLOOR && targetTile.type != TileType.GREY_FLOOR) {
            targetTile.destroyType();
        } else {
            targetTile.turnToRubble();
        }

        targetTile.removeFloorAccent();

        if (targetBuilding.destroyType()) {
            gameScreen.shieldBrokenAtPoint(point);
        }
        searchAndDestroy(upPersons, point, false);
        searchAndDestroy(downPersons, point, false);
    }

    /**
     * A tile already reduced to divot or rubble is left alone and spreads no fire. Otherwise it is
     * destroyed, and each burnable neighbour not under a wall catches fire with 50% chance from
     * random.nextBoolean.
     */
    @Override
    public void resolveDestroyedTileFire(Tile tile) {

        if (!TileType.divotTiles.contains(tile.type) && !TileType.rubbleTiles.contains(tile.type)) {
            tile.destroyType();

            for (MapPoint adjPoint : tile.position.getNeighborPoints()) {
                Tile adjacent = tiles[adjPoint.x][adjPoint.y];
                Tile building = buildings[adjPoint.x][adjPoint.y];
                if (TileType.burnableTiles.contains(adjacent.type) && !TileType.wallTiles.contains(building.type) && random.nextBoolean()) {
                    // should cause fire to spread to adjacent tile
                    gameScreen.fireSpreadToTileFromTile(tile, adjacent);
                }
            }
        }
    }

    /**
     * Fraction of the enemyTiles region covered by BROWN_FLOOR. For example, 40 floor cells in a
     * 160-cell region gives 0.25. Float division means an empty region yields NaN.
     */
    @Override
    public float percentPlayerOwnedTiles() {

        int count = 0;

        for (MapPoint point : enemyTiles) {
            Tile tile = tiles[point.x][point.y];
            if (tile.type == TileType.BROWN_FLOOR) {
                count++;
            }
        }

        return (float) count / enemyTiles.size();
    }

    @Override
    public float percentEnemyOwnedTiles() {

        int count = 0;
        for (MapPoint point : playerTiles) {
            Tile tile = tiles[point.x][point.y];
            if (tile.type == TileType.GREY_FLOOR) {
                count++;
            }
        }

        return (float) count / playerTiles.size();
    }

    @Override
    public void wallBuiltAtPoint(MapPoint point) {
        gameScreen.wallBuiltAtPoint(point);
    }

    /**
     * Used by the person spells so that two persons of the same side never spawn on one cell.
     */
    private boolean isPersonAtLocation(Array<PersonRoot> persons, MapPoint point) {
        for (PersonRoot person : persons) {
            if (person.xPos == point.x && person.yPos == point.y) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only marks persons and reports their deaths. Removal from the array happens on the next
     * person step in updateCharacters, so a marked person stays listed until then. Every person on
     * the cell is marked, not just the first.
     */
    private void searchAndDestroy(Array<PersonRoot> persons, MapPoint point, boolean turnGold) {
        Iterator<PersonRoot> iter = persons.iterator();
        while (iter.hasNext()) {
            PersonRoot person = iter.next();
            if (person.xPos == point.x && person.yPos == point.y) {
                person.shouldDestroy = true;
                gameScreen.personDied(person);
                if (turnGold) {
                    buildings[person.xPos][person.yPos].setType(TileType.GOLD02, false);
                }
            }
        }
    }

    @Override
    public void personFinishedStealingGold(PersonRoot person) {
        gameScreen.personDied(person);
    }

    @Override
    public void update(float delta) {
        updateForGameMode(delta);
        updateCharacters(delta);
    }

    protected void updateForGameMode(float delta) {
        // overridden if necessary by subclasses
    }

    /**
     * Runs once per timer tick. Each person steps over the building grid, dies if it stands in
     * fire, and is queued if marked. Queued persons are destroyed and removed after both loops
     * finish. Then each side with fewer than maxPersons has an 11% chance to spawn a new person at
     * its edge.
     */
    private void updateCharacters(float delta) {
        personAccumulator += delta;
        if (personAccumulator > timeBetweenPersonMoves) {
            personAccumulator = 0.f;

            upPersonsToDestroy.clear();
            downPersonsToDestroy.clear();

            for (PersonRoot character : upPersons) {
                character.update(buildings);
                if (character.checkForFire(gameScreen.fireImages)) {
                    character.shouldDestroy = true;
                    gameScreen.personDied(character);
                }
                if (character.shouldDestroy) {
                    upPersonsToDestroy.add(character);
                }
            }
            for (PersonRoot character : downPersons) {
                character.update(buildings);
                if (character.checkForFire(gameScreen.fireImages)) {
                    character.shouldDestroy = true;
                    gameScreen.personDied(character);
                }
                if (character.shouldDestroy) {
                    downPersonsToDestroy.add(character);
                }
            }

            for (PersonRoot character : upPersonsToDestroy) {
                character.destroy();
                upPersons.removeValue(character, false);
            }
            for (PersonRoot character : downPersonsToDestroy) {
                character.destroy();
                downPersons.removeValue(character, false);
            }


            if (upPersons.size < maxPersons) {
                int randomNumber = random.nextInt(100);
                if (randomNumber <= personChance) {

                    MapPoint upPos = edgePointForDirection(MapDirection.UP);
                    PersonRoot upCharacter = ogreOrSkeleton(upPos, enemyTiles);
                    upPersons.add(upCharacter);
                    gameScreen.personSpawned(upCharacter);
                }
            }

            if (downPersons.size < maxPersons) {
                int randomNumber = random.nextInt(100);
                if (randomNumber <= personChance) {
                    MapPoint downPos;
                    downPos = edgePointForDirection(MapDirection.DOWN);

                    PersonRoot downCharacter = ogreOrSkeleton(downPos, playerTiles);
                    downPersons.add(downCharacter);
                    gameScreen.personSpawned(downCharacter);
                }
            }
        }
    }

    /**
     * Ignores position.x and picks a random column from 1 to 21 using nextInt(21) + 1. The row
     * comes from position.y. A roll of 0 to 10 gives an ogre (11%), and any other roll gives a
     * skeleton.
     */
    public PersonRoot ogreOrSkeleton(MapPoint position, Set<MapPoint> sideTiles) {
        int xMin = 1;
        int randomX = random.nextInt(WIDTH - xMin) + xMin;
        int randomForOgre = random.nextInt(100);
        return randomForOgre <= ogreChance ?
                new OgrePerson(randomX, position.y, WIDTH, HEIGHT, tileSize, sideTiles, this, random, 0, nodePool) :
                new SkeletonPerson(randomX, position.y, WIDTH, HEIGHT, tileSize, sideTiles, this, random, 0, nodePool);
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
        return new MapPoint(11, -14, false, false);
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
    public boolean isPlayerTile(MapPoint point) {
        return enemyTiles.contains(point);
    }

    @Override
    public int getEnemyCrystalCount() {
        return getCrystalCount(playerTiles);
    }

    @Override
    public int getPlayerCrystalCount() {
        return getCrystalCount(enemyTiles);
    }

    /**
     * Counts gold on the building layer within the region, adding one extra for each gold cell
     * whose terrain is an energized crystal. For example, 3 gold cells with 1 energized crystal
     * gives 4.
     */
    private int getCrystalCount(Set<MapPoint> points) {

        int count = 0;

        for (MapPoint point : points) {
            Tile crystal = tiles[point.x][point.y];
            Tile building = buildings[point.x][point.y];
            if (building.type == TileType.GOLD02) {
                count++;
                if (crystal.isChargedCrystal) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public int getPlayerScore() {
        return getScoreForTileType(TileType.BROWN_FLOOR);
    }

    @Override
    public int getEnemyScore() {
        return getScoreForTileType(TileType.GREY_FLOOR);
    }

    /**
     * Counts matches on both grids across the whole map, so a cell can add 2 if its terrain and
     * its building both have the type.
     */
    protected int getScoreForTileType(TileType type) {
        int count = 0;
        for (Tile[] row : tiles) {
            for (Tile tile : row) {
                if (tile.type == type) {
                    count++;
                }
                Tile buildingTile = buildings[tile.position.x][tile.position.y];
                if (buildingTile.type == type) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Clears the gold from the building layer and the terrain beneath it.
     */
    @Override
    public void personStoleGold(int xPos, int yPos) {
        Tile targetBuilding = buildings[xPos][yPos];
        targetBuilding.destroyType();

        Tile targetTerrain = tiles[xPos][yPos];
        targetTerrain.destroyType();

        gameScreen.personStoleGold();
    }

    @Override
    public Set<MapPoint> getPlayerTiles() {
        return enemyTiles;
    }

    @Override
    public Set<MapPoint> getEnemyTiles() {
        return playerTiles;
    }

    /**
     * Only walls and floor on the building layer take a hit. If protection absorbs the hit, a
     * shield event is reported and the method returns before the screen or person is notified. A
     * destroyed floor tile also removes any gold above it and consumes an energized crystal. Any
     * destruction leaves rubble on the terrain.
     */
    @Override
    public void personHitWall(int x, int y, OgrePerson person) {
        boolean wallOrFloorDestroyed = false;

        Tile target = buildings[x][y];
        if (TileType.wallTiles.contains(target.type)
                || target.type == TileType.BROWN_FLOOR
                || target.type == TileType.GREY_FLOOR) {
            if (target.personHittingProtection()) {
                gameScreen.shieldBrokenAtPoint(target.position);
                return;
            }
            if (target.personHitTile()) {
                wallOrFloorDestroyed = true;
            }
        }

        Tile targetFloor = tiles[x][y];
        if (targetFloor.type == TileType.BROWN_FLOOR
                || targetFloor.type == TileType.GREY_FLOOR) {
            if (targetFloor.personHitTile()) {
                wallOrFloorDestroyed = true;
                if (target.type == TileType.GOLD02) {
                    target.destroyType();
                    if (targetFloor.isChargedCrystal) {
                        targetFloor.isChargedCrystal = false;
                        gameScreen.cannonHitEnergizedCrystal(targetFloor.position);
                    }
                }
            }
        }

        if (wallOrFloorDestroyed) {
            targetFloor.turnToRubble();
        }

        gameScreen.personHitWall(person);
        person.wallDestroyed();
    }

    @Override
    public void personMoved(PersonRoot person) {
        gameScreen.personMoved(person);
    }

    /**
     * Returns the same list instance each time and refills it on every call, so an earlier result
     * changes when this is called again.
     */
    @Override
    public List<PersonRoot> getAllPersons() {

        personsForAI.clear();

        for (PersonRoot person : upPersons) {
            personsForAI.add(person);
        }
        for (PersonRoot person : downPersons) {
            personsForAI.add(person);
        }
        return personsForAI;
    }

    @Override
    public void enemyLaugh() {
        gameScreen.enemyLaugh();
    }

    @Override
    public void enemyAngry() {
        gameScreen.enemyAngry();
    }

    /**
     * Shows the AI's targeting on screen first, then runs the AI spell path on the precomputed
     * points.
     */
    @Override
    public void castSpellAtTarget(float xPos, float yPos, SpellType spell, List<MapPoint> spellPoints) {
        gameScreen.updateSpellPointsForAI(new Vector3(xPos, yPos, 0), spell, spellPoints);
        castSpellForPointsForAI(spellPoints, spell);
    }

    /**
     * Fills the caller's spellPoints from the spell's flattened shape, keeping every nonzero cell
     * offset from point that lies within bounds, with the y offset negated. Each point is applied
     * immediately with castByPlayer false. BONUS_WALLS builds each valid cell separately and
     * evaluates enclosures once after the loop.
     */
    @Override
    public void castSpellAtPoint(MapPoint point, SpellType spell, List<MapPoint> spellPoints) {
        spellPoints.clear();

        for (int i = 0; i < spell.shape.size(); i++) {
            if (spell.shape.get(i) != 0) {
                int xIndex = point.x + SpellType.xForIndex(i);
                int yIndex = point.y + -SpellType.yForIndex(i);

                MapPoint targetPoint = new MapPoint(xIndex, yIndex, false, false);
                if (pointInsideBounds(targetPoint)) {
                    spellPoints.add(targetPoint);
                    if (spell == SpellType.BONUS_WALLS) {
                        if (pointValidForBuild(targetPoint)) {
                            buildWallForPoint(targetPoint);
                        }
                    } else {
                        applySpellForPoint(targetPoint, spell, false);
                    }
                }
            }
        }

        if (spell == SpellType.BONUS_WALLS) {
            evaluateWorldForBuildingPlaced();
        }

        if (spell == SpellType.FIREBALL) {
            gameScreen.fireSpellCast(spellPoints);
        }

        if (spell == SpellType.FIRE_WALL) {
            gameScreen.fireWallSpellCast(spellPoints);
        }
    }

    @Override
    public Set<MapPoint> getRedBubbleTiles() {
        // Returns the key set of the screen's red-bubble image map, not a separate copy built
        // here.
        return gameScreen.redBubbleImages.keySet();
    }

    @Override
    public void cannonHitEnergizedTile(MapPoint point) {
        gameScreen.cannonHitEnergizedCrystal(point);
    }
}
