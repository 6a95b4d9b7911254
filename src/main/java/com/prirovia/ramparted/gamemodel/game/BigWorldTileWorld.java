/*
 * Keeps a 55 by 55 world as two parallel grids, terrain in tiles and structures in buildings, and
 * fills it with crystals, ogre huts and two-by-two red towns around a walled cannon at the centre.
 * Walls placed by the player or by a spell go through buildWallsForPoints, which checks the
 * points, reveals terrain around them and calls evaluateWorldForBuildingPlaced. That pass turns
 * regions cut off from the map edge into floor, gold and blue towns, then reshapes the walls to
 * match their neighbours. Cannonballs, spells, fire and persons all edit the same two grids and
 * report visible changes to the game screen. Persons live in one list that updatePersons advances
 * eight at a time over successive ticks, while spawnNewPersons adds ogres and skeletons at the hut
 * and town tiles still held in two spawn lists.
 */
package com.prirovia.ramparted.gamemodel.game;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectSet;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.prirovia.ramparted.ShaderState;
import com.prirovia.ramparted.gamemodel.AStarNode;
import com.prirovia.ramparted.gamemodel.FloodFillUnion;
import com.prirovia.ramparted.gamemodel.GameType;
import com.prirovia.ramparted.gamemodel.MapGenerator;
import com.prirovia.ramparted.gamemodel.MapPoint;
import com.prirovia.ramparted.gamemodel.OgrePerson;
import com.prirovia.ramparted.gamemodel.PersonRoot;
import com.prirovia.ramparted.gamemodel.SkeletonPerson;
import com.prirovia.ramparted.gamemodel.SpellType;
import com.prirovia.ramparted.gamemodel.Tile;
import com.prirovia.ramparted.gamemodel.TileType;
import com.prirovia.ramparted.gamemodel.WallPattern;
import com.prirovia.ramparted.gamemodel.ai.DifficultyForAI;
import com.prirovia.ramparted.screens.GameScreenBigWorld;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The enemy-side queries near the end return null, zero, false or an empty set, and several
 * callbacks have empty bodies.
 */
public class BigWorldTileWorld implements TileWorldInterface {

    /**
     * Both grids are indexed [x][y] with x and y from 0 to 54, but pointInsideBounds treats only 1
     * to 53 as playable.
     */
    public static final int WIDTH = 55;
    public static final int HEIGHT = 55;
    private MainGameInterface game;
    protected Set<MapPoint> playerTiles;
    /**
     * The placement loop runs while the count is <= this value, so 51 crystals are placed.
     */
    private final int numCrystalsForMap = 50;
    private final int numEnemySpawnsForMap = 34;
    /**
     * The town loop also uses <=, so 6 towns of four tiles each are placed.
     */
    private final int numTownsForMap = 5;
    protected float personAccumulator = 0f;
    /**
     * Recomputed after each person tick as idealTimeBetweenPersonMoves divided by the number of
     * ticks a full pass needs.
     */
    protected float timeBetweenPersonMoves = 1;
    private float idealTimeBetweenPersonMoves = 1;
    protected float spawnAccumulator = 0f;
    protected float timeBetweenSpawns = .8f;
    /**
     * Rolls are 0 to 99 and values 0 to 11 pass the <= test, so each spawn check succeeds 12 times
     * in 100.
     */
    private int characterChance = 11;
    /**
     * Caps ogres, where every person that is not a skeleton counts as an ogre; maxSkeletons caps
     * skeletons separately.
     */
    private int maxCharacters = 29;
    private int maxSkeletons = 29;
    protected List<PersonRoot> persons = new ArrayList<>();
    protected List<PersonRoot> personsToDestroy = new ArrayList<PersonRoot>();
    /**
     * Every person created here receives this pool, so all their pathfinding draws A* nodes from
     * one shared pool.
     */
    protected Pool<AStarNode> nodePool = Pools.get(AStarNode.class, 200000);
    private final int numPersonsPerTick = 8;
    /**
     * numTicksRequired and currentTick drive the slicing in updatePersons, where currentTick picks
     * which block of eight persons moves next.
     */
    private int numTicksRequired = 0;
    private int currentTick = 0;
    /**
     * Returned by getAllPersons and refilled on each call.
     */
    private final List<PersonRoot> personsForAI = new ArrayList<>();
    /**
     * setsToRemove and the three WallFix collections are scratch buffers, cleared at the start of
     * each use in evaluateWorldForBuildingPlaced and fixWallTiles.
     */
    List<ObjectSet<Tile>> setsToRemove = new ArrayList<>();
    private final List<Tile> wallTilesForFix = new ArrayList<>();
    private final Map<MapPoint, TileType> typesBasedOnNeighborsWallFix = new HashMap<>();
    private final List<TileType> patternForPointWallFix = new ArrayList<>();
    protected final Random random;
    protected final int tileSize;
    protected final GameScreenBigWorld gameScreen;
    /**
     * Holds only NONE and is handed to the flood fill on every evaluation.
     */
    private final Set<TileType> searchTypes;
    private final FloodFillUnion floodFillUnion;
    private final MapPoint playerStart;
    private final Tile[][] tiles;
    private final Tile[][] buildings;
    /**
     * Entries leave these lists when a hut or town is enclosed or hit by a cannonball, so the
     * lists shrink over play.
     */
    private final List<Tile> ogreSpawnTiles;
    private final List<Tile> skeletonSpawnTiles;

    public BigWorldTileWorld(final Random random, final DifficultyForAI difficulty, final int tileSize, final GameScreenBigWorld gameScreen) {
        this.random = random;
        this.tileSize = tileSize;
        this.gameScreen = gameScreen;
        searchTypes = new HashSet<>();
        searchTypes.add(TileType.NONE);
        floodFillUnion = new FloodFillUnion();
        playerStart = new MapPoint(WIDTH / 2, HEIGHT / 2, false, true);

        this.tiles = new Tile[WIDTH][HEIGHT];
        this.buildings = new Tile[WIDTH][HEIGHT];
        createWorld();
        // createWorld must run first, since both lists are filled by scanning the finished
        // terrain. The skeleton list takes only the top-left and bottom-right corners, so each
        // town gives two skeleton spawn tiles.
        ogreSpawnTiles = getAllTilesOfTypes(TileType.ogreHutTiles);
        skeletonSpawnTiles = getAllTilesOfType(TileType.RED_TOWN_TL);
        skeletonSpawnTiles.addAll(getAllTilesOfType(TileType.RED_TOWN_BR));
    }

    @Override
    public void setGame(MainGameInterface game) {
        this.game = game;
    }

    /**
     * Adds the position of every terrain tile, so all 3025 points of the map are player tiles.
     * Placement and wall fixing both range over this full set.
     */
    protected void createPlayerTiles() {
        playerTiles = new HashSet<>();
        for (Tile[] row : getTiles()) {
            for (Tile tile : row) {
                playerTiles.add(tile.position);
            }
        }
    }

    protected void createWorld() {
        // Each biome value, with the water tile set, drives Tile.randomTile's pick of terrain;
        // every building cell starts as NONE.
        int[][] biomeMap = MapGenerator.heightMapDepthSix(WIDTH, HEIGHT);
        int startPointX = WIDTH / 2 - 10;
        int startPointY = HEIGHT / 2 - 10;
        for (int x = 0; x < WIDTH; x++) {
            for (int y = 0; y < HEIGHT; y++) {
                Tile terrainTile = Tile.randomTile(random, new MapPoint(x, y, true, true), TileType.waterTiles, biomeMap[x][y]);
                tiles[x][y] = terrainTile;
                Tile buildingTile = new Tile(TileType.NONE, new MapPoint(x, y, true, true), random, TileType.waterTiles);
                buildings[x][y] = buildingTile;
                // startPointX and startPointY are 17, so x and y from 18 to 36 inclusive start
                // revealed: a 19 by 19 block around the start at (27, 27).
                if (x > startPointX && x < 37 && y > startPointY && y < 37) {
                    terrainTile.shaderState = ShaderState.REVEALED;
                    buildingTile.shaderState = ShaderState.REVEALED;
                }
            }
        }
        // playerTiles must exist before the placement steps, which sample from it. Crystals and
        // huts go in before towns, and the closing evaluation gives the starting walls their
        // shaped types.
        createPlayerTiles();
        createPlayerStartBuildings();
        addCrystalsToPoints(playerTiles);
        addBadGuySpawns(playerTiles);
        addTownsToPoints(playerTiles);
        evaluateWorldForBuildingPlaced();
    }

    private void addBadGuySpawns(Set<MapPoint> points) {
        int spawnCount = 0;
        int numTiles = points.size();
        List<MapPoint> tilesArray = new ArrayList<>();
        tilesArray.addAll(points);
        // Uses <=, so numEnemySpawnsForMap + 1 (35) huts are placed. Picks repeat until that count
        // is reached. A point that already holds a hut is picked again.
        while (spawnCount <= numEnemySpawnsForMap) {
            int randomIndex = random.nextInt(numTiles);
            MapPoint point = tilesArray.get(randomIndex);

            boolean isValidTile = true;

            Tile tile = tiles[point.x][point.y];
            // invalidTileFound keeps huts off water, towns, the start cannon and its walls, and a
            // second test keeps them off existing huts. isAtGridEdge keeps them at least 3 cells
            // in from every side.
            if (invalidTileFound(tile) || TileType.ogreHutTiles.contains(tile.type)) {
                isValidTile = false;
            }
            if (isAtGridEdge(point.x, point.y)) {
                isValidTile = false;
            }
            if (isValidTile) {
                int randomNumber = random.nextInt(TileType.ogreHutTiles.size());
                TileType ogreHutType = TileType.ogreHutTiles.get(randomNumber);
                tile.setType(ogreHutType, true);
                ++spawnCount;
            }
        }
    }

    private void addTownsToPoints(Set<MapPoint> points) {
        int townCount = 0;
        int numTiles = points.size();
        List<MapPoint> tilesArray = new ArrayList<>();
        tilesArray.addAll(points);
        // Points are drawn at random with repeats, so the loop keeps drawing until 6 draws have
        // passed every check.
        while (townCount <= numTownsForMap) {
            int randomIndex = random.nextInt(numTiles);
            MapPoint point = tilesArray.get(randomIndex);

            boolean isValidTile = true;

            // A town is refused if any point from getAdjacentPoints lies on water.
            for (MapPoint adjacent : point.getAdjacentPoints()) {
                Tile neighborTile = tiles[adjacent.x][adjacent.y];
                if (TileType.waterTiles.contains(neighborTile.type)) {
                    isValidTile = false;
                    break;
                }
            }

            Tile tile = tiles[point.x][point.y];
            // The edge check also keeps the whole 2x2 block inside the grid: x and y are at most
            // 51, so x + 1 and y + 1 are at most 52.
            if (isAtGridEdge(point.x, point.y)) {
                isValidTile = false;
            }
            if (isValidTile) {
                //check if any of the town tiles will be bad elsewhere on the grid
                if (checkForInvalidTiles(tile)) {
                    isValidTile = false;
                }
            }
            if (isValidTile) {
                setTownTiles(tile);
                ++townCount;
            }
        }
    }

    /**
     * Returns true when any of the four cells of the 2x2 block with this tile at its top-left
     * fails invalidTileFound. Each failing check breaks out of the do-while(false) with result
     * still true, and only a block passing all four reaches result = false.
     */
    private boolean checkForInvalidTiles(Tile tile) {
        boolean result = true;
        do {
            if (invalidTileFound(tile)) {
                break;
            }
            Tile topRight = tiles[tile.position.x + 1][tile.position.y];
            if (invalidTileFound(topRight)) {
                break;
            }
            Tile bottomLeft = tiles[tile.position.x][tile.position.y + 1];
            if (invalidTileFound(bottomLeft)) {
                break;
            }
            Tile bottomRight = tiles[tile.position.x + 1][tile.position.y + 1];
            if (invalidTileFound(bottomRight)) {
                break;
            }
            result = false;
        } while (false);
        return result;
    }

    /**
     * A cannon or wall in the building layer, or water or a town in the terrain. Crystals and huts
     * are placed before any town, so for them the town test never holds.
     */
    private boolean invalidTileFound(Tile tile) {
        Tile building = buildings[tile.position.x][tile.position.y];
        return TileType.cannonTiles.contains(building.type) || TileType.wallTiles.contains(building.type) || TileType.waterTiles.contains(tile.type) || TileType.townTiles.contains(tile.type);
    }

    @SuppressWarnings("Duplicates")
    private void setTownTiles(Tile tile) {
        tile.setType(TileType.RED_TOWN_TL, true);
        Tile topRight = tiles[tile.position.x + 1][tile.position.y];
        topRight.setType(TileType.RED_TOWN_TR, true);
        Tile bottomLeft = tiles[tile.position.x][tile.position.y + 1];
        bottomLeft.setType(TileType.RED_TOWN_BL, true);
        Tile bottomRight = tiles[tile.position.x + 1][tile.position.y + 1];
        bottomRight.setType(TileType.RED_TOWN_BR, true);
    }

    private void addCrystalsToPoints(Set<MapPoint> points) {
        int crystalCount = 0;
        int numTiles = points.size();
        List<MapPoint> tilesArray = new ArrayList<MapPoint>();
        tilesArray.addAll(points);
        while (crystalCount <= numCrystalsForMap) {
            int randomIndex = random.nextInt(numTiles);
            MapPoint point = tilesArray.get(randomIndex);

            boolean isValidTile = true;

            // A crystal is refused if any adjacent point is water.
            for (MapPoint adjacent : point.getAdjacentPoints()) {
                Tile neighborTile = tiles[adjacent.x][adjacent.y];
                if (TileType.waterTiles.contains(neighborTile.type)) {
                    isValidTile = false;
                    break;
                }
            }

            Tile tile = tiles[point.x][point.y];
            // A point that already holds a crystal is also refused, so a repeated draw is not
            // counted twice.
            if (invalidTileFound(tile) || TileType.crystalTiles.contains(tile.type)) {
                isValidTile = false;
            }
            if (isAtGridEdge(point.x, point.y)) {
                isValidTile = false;
            }
            if (isValidTile) {
                int randomInt = random.nextInt(TileType.crystalTiles.size());
                TileType type = TileType.crystalTiles.get(randomInt);
                tile.setType(type, true);

                ++crystalCount;
            }
        }
    }

    /**
     * With WIDTH and HEIGHT 55, only x and y from 3 to 51 pass.
     */
    private boolean isAtGridEdge(int x, int y) {
        int spaceFromEdge = 3;
        return x < spaceFromEdge || y < spaceFromEdge || x >= WIDTH - spaceFromEdge || y >= HEIGHT - spaceFromEdge;
    }

    /**
     * Puts a CANNON_FAT at (27, 27) in the building layer and a single brown wall on each adjacent
     * point. These cells are what invalidTileFound later keeps crystals, huts and towns away from.
     */
    private void createPlayerStartBuildings() {
        Tile playerStartTile = buildings[playerStart.x][playerStart.y];
        playerStartTile.setType(TileType.CANNON_FAT, false);

        for (MapPoint point : playerStart.getAdjacentPoints()) {
            Tile targetTile = buildings[point.x][point.y];
            targetTile.setType(TileType.BROWN_WALL_SINGLE, false);
        }
    }

    @Override
    public MapPoint getPlayerStart() {
        return playerStart;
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
    public int getPlayerScore() {
        // Scores one point per BROWN_FLOOR cell in either layer, plus 5 per blue town tile. A
        // fully captured town has four blue tiles and adds 20, so 30 floor cells and one town
        // score 50.
        int rawScore = getScoreForTileType(TileType.BROWN_FLOOR);
        int bottomLeftCount = getScoreForTileType(TileType.BLUE_TOWN_BL);
        int bottomRightCount = getScoreForTileType(TileType.BLUE_TOWN_BR);
        int topLeftCount = getScoreForTileType(TileType.BLUE_TOWN_TL);
        int topRightCount = getScoreForTileType(TileType.BLUE_TOWN_TR);
        int townScore = ((bottomLeftCount + bottomRightCount + topLeftCount + topRightCount) * 5);
        return rawScore + townScore;
    }

    /**
     * Scans every cell once and checks both the terrain and the building tile, so a cell whose two
     * layers both hold the type counts twice.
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
        return getCrystalCount();
    }

    /**
     * Counts 1 per GOLD02 building and 1 more when the terrain below holds a charged crystal; 3
     * gold cells with one charged give 4.
     */
    private int getCrystalCount() {
        int count = 0;
        for (Tile[] row : buildings) {
            for (Tile building : row) {
                if (building.type == TileType.GOLD02) {
                    ++count;
                    Tile crystal = tiles[building.position.x][building.position.y];
                    if (crystal.isChargedCrystal) {
                        ++count;
                    }
                }
            }
        }
        return count;
    }

    @Override
    public boolean castSpellForPoints(List<MapPoint> points, SpellType spell) {
        boolean result = false;
        do {
            // Any point on the outer ring fails the whole cast. An empty list passes this check
            // and is refused by the next one.
            if (!pointsValidForSpell(points)) {
                break;
            }
            if (points.size() == 0) {
                break;
            }
            // Bonus walls skip the per-point switch and get the same checks as a normal build, so
            // the cast returns false whenever buildWallsForPoints refuses the points.
            if (spell == SpellType.BONUS_WALLS) {
                result = buildWallsForPoints(points);
                break;
            }
            // The screen is told once for the whole cast; each hidden point is then revealed by
            // the SHROUD case below.
            if (spell == SpellType.SHROUD) {
                gameScreen.shroudCast();
            }
            for (MapPoint point : points) {
                Tile building = buildings[point.x][point.y];
                Tile terrain = tiles[point.x][point.y];
                switch (spell) {
                    case FIREBALL:
                        // When destroyType returns true the screen shows a broken shield. A red
                        // bubble takes the hit instead of the terrain: it is popped and the
                        // terrain keeps its type.
                        if (building.destroyType()) {
                            gameScreen.shieldBrokenAtPoint(point);
                        }
                        if (terrain.hasRedBubble) {
                            terrain.hasRedBubble = false;
                            gameScreen.redBubbleBrokenAtPoint(point);
                        } else {
                            terrain.destroyType();
                        }
                        // Persons are only flagged here; they leave the list when updatePersons
                        // reaches their slice.
                        searchAndDestroy(persons, point, false);
                        break;
                    case FIRE_WALL:
                        searchAndDestroy(persons, point, false);
                        break;
                    case SHIELD:
                        if (TileType.wallTiles.contains(building.type)) {
                            building.setProtection(true);
                            gameScreen.bubbleShieldSpellCast(point);
                        }
                        break;
                    case SKELETONS:
                        // A skeleton spawns only on open ground, not under a wall or cannon and
                        // not on floor, and only where no person stands already. OGRES below uses
                        // the same tests.
                        if (!TileType.wallTiles.contains(building.type) && !TileType.cannonTiles.contains(building.type) && terrain.type != TileType.GREY_FLOOR && terrain.type != TileType.BROWN_FLOOR) {
                            if (playerTiles.contains(point)) {
                                if (!isPersonAtLocation(persons, point)) {
                                    SkeletonPerson upCharacter = new SkeletonPerson(point.x, point.y, WIDTH, HEIGHT, tileSize, playerTiles, this, random, 0, nodePool);
                                    persons.add(upCharacter);
                                    gameScreen.personSpawned(upCharacter);
                                }
                            }
                        }
                        break;
                    case OGRES:
                        if (!TileType.wallTiles.contains(building.type) && !TileType.cannonTiles.contains(building.type) && terrain.type != TileType.GREY_FLOOR && terrain.type != TileType.BROWN_FLOOR) {
                            if (playerTiles.contains(point)) {
                                if (!isPersonAtLocation(persons, point)) {
                                    OgrePerson upCharacter = new OgrePerson(point.x, point.y, WIDTH, HEIGHT, tileSize, playerTiles, this, random, 0, nodePool);
                                    persons.add(upCharacter);
                                    gameScreen.personSpawned(upCharacter);
                                }
                            }
                        }
                        break;
                    case LIGHTNING:
                        gameScreen.lightningCastAtPoint(point);
                        break;
                    case CANNON_CHARGE:
                        // Returns at the first point holding CANNON_FAT, so the player's cannon is
                        // charged at most once per cast.
                        if (building.type == TileType.CANNON_FAT) {
                            game.getPlayer().chargeCannon();
                            gameScreen.cannonCharged(point);
                            return true;
                        }
                        break;
                    case STATIC_CHARGE:
                        // Ends the loop at the first flipped cannon. The cast reports true either
                        // way, because a finished loop also reaches return true.
                        if (building.type == TileType.CANNON_FAT_FLIP) {
                            return true;
                        }
                        break;
                    case DIG:
                        // A bubble is added only where the building layer is empty. Later it
                        // blocks building on that cell and soaks up a fireball, fire wall or
                        // cannonball there.
                        if (building.type == TileType.NONE) {
                            terrain.hasRedBubble = true;
                            gameScreen.redBubbleSpellCast(point);
                        }
                        break;
                    case SHROUD:
                        if (terrain.shaderState == ShaderState.HIDDEN) {
                            gameScreen.revealTileAtPosition(point);
                            terrain.shaderState = ShaderState.REVEALED;
                        }
                        break;
                    case ENERGIZE_CRYSTALS:
                        // Only crystals not covered by a wall are charged; getCrystalCount counts
                        // the charge only once the cell holds gold.
                        if (!TileType.wallTiles.contains(building.type)) {
                            if (TileType.crystalTiles.contains(terrain.type)) {
                                terrain.isChargedCrystal = true;
                                gameScreen.crystalEnergized(point);
                            }
                        }
                        break;
                }
            }
            // These screen effects run once for the whole list after every point is handled; only
            // the two charge cases return from the switch before reaching them.
            if (spell == SpellType.FIREBALL) {
                gameScreen.fireSpellCast(points);
            }
            if (spell == SpellType.FIRE_WALL) {
                gameScreen.fireWallSpellCast(points);
            }
            // Any cast that passes both checks and reaches here reports success, whether or not a
            // point changed.
            return true;
        } while (false);
        return result;
    }

    private boolean pointsValidForSpell(List<MapPoint> points) {
        boolean result;
        do {
            for (MapPoint point : points) {
                if (!pointInsideBounds(point)) {
                    result = false;
                    return result;
                }
            }
            result = true;
        } while (false);
        return result;
    }

    @Override
    public boolean buildWallsForPoints(List<MapPoint> points) {
        boolean result = false;
        do {
            // All points are checked before any change, so a build either places every wall or
            // none.
            if (!pointsValidForBuild(points)) {
                break;
            }
            if (points.size() == 0) {
                break;
            }
            for (MapPoint point : points) {
                Tile building = buildings[point.x][point.y];
                // Each point first becomes a single brown wall; fixWallTiles, run through
                // evaluateWorldForBuildingPlaced, later swaps in the shape that matches its
                // neighbours.
                building.setType(TileType.BROWN_WALL_SINGLE, false);
                Tile terrain = tiles[point.x][point.y];
                terrain.destroyType();
                if (terrain.isChargedCrystal) {
                    terrain.isChargedCrystal = false;
                    gameScreen.cannonHitEnergizedCrystal(point);
                }
                gameScreen.wallBuiltAtPoint(point);
            }
            // Reveal and evaluation run once, after every new wall exists, so a region closed by
            // several new walls at once is still found.
            revealSurroundingPoints(points);
            evaluateWorldForBuildingPlaced();
            result = true;
        } while (false);
        return result;
    }

    private void revealSurroundingPoints(List<MapPoint> points) {
        Tile tile;
        int revealSize = 5;
        for (MapPoint point : points) {
            // The ranges run from point - 5 up to point + 4, a 10 by 10 square not centred on the
            // point. For a wall at (20, 20), x and y cover 15 to 24; cells outside 1 to 53 and
            // shrouded cells are left as they are.
            for (int x = point.x - revealSize; x < point.x + revealSize; ++x) {
                for (int y = point.y - revealSize; y < point.y + revealSize; ++y) {
                    if (pointInsideBounds(x, y)) {
                        tile = tiles[x][y];
                        if (!tile.hasShroud()) {
                            if (tile.shaderState == ShaderState.HIDDEN) {
                                gameScreen.revealTileAtPosition(tile.position);
                                tile.shaderState = ShaderState.REVEALED;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Refuses the whole list if any point has a person, red bubble, hut, water, town, wall or
     * cannon. Otherwise it accepts only when at least one point has a wall or cannon among its
     * neighbour points, so a new build must touch existing structures. An empty list returns
     * false.
     */
    private boolean pointsValidForBuild(List<MapPoint> points) {
        boolean result = false;
        boolean buildingFound = false;
        for (MapPoint point : points) {
            if (isPersonAtPoint(point.x, point.y) != null) {
                return result;
            }
            Tile terrainToCheck = tiles[point.x][point.y];
            Tile buildingToCheck = buildings[point.x][point.y];
            if (terrainToCheck.hasRedBubble
                    || TileType.ogreHutTiles.contains(terrainToCheck.type)
                    || terrainToCheck.type == TileType.WATER01
                    || TileType.waterTiles.contains(terrainToCheck.type)
                    || TileType.cannonTiles.contains(buildingToCheck.type)
                    || TileType.wallTiles.contains(buildingToCheck.type)
                    || TileType.townTiles.contains(terrainToCheck.type)
                    || !pointInsideBounds(point)) {
                return result;
            }
            for (MapPoint neighbor : terrainToCheck.position.getNeighborPoints()) {
                Tile neighborBuilding = buildings[neighbor.x][neighbor.y];
                if (TileType.wallTiles.contains(neighborBuilding.type) || TileType.cannonTiles.contains(neighborBuilding.type)) {
                    buildingFound = true;
                }
            }
        }
        if (buildingFound) {
            result = true;
        }
        return result;
    }

    public boolean pointInsideBounds(final int x, final int y) {
        // Excludes the outer ring: valid x and y run 1 to 53, so rows and columns 0 and 54 never
        // count as inside.
        return x > 0 && x < (WIDTH - 1) && y > 0 && y < (HEIGHT - 1);
    }

    @Override
    public boolean pointInsideBounds(MapPoint point) {
        return point.x > 0 && point.x < (WIDTH - 1) && point.y > 0 && point.y < (HEIGHT - 1);
    }

    @Override
    public void evaluateWorldForBuildingPlaced() {
        // With one set or none, no region is enclosed and only the wall pass at the end runs.
        Array<ObjectSet<Tile>> connectedSets = floodFillUnion.getConnectedSets(buildings, searchTypes);
        if (connectedSets.size > 1) {
            //remove any set that contains an edge
            setsToRemove.clear();
            // A set with any cell in column 0 or 53 or row 0 or 53 is open to the edge and is
            // dropped. setsToRemove collects these first so connectedSets is not changed while it
            // is being iterated.
            for (ObjectSet<Tile> set : connectedSets) {
                for (Iterator<Tile> iterator = set.iterator(); iterator.hasNext(); ) {
                    Tile tile = iterator.next();
                    if (tile.position.x == 0 || tile.position.x == (WIDTH - 2) || tile.position.y == 0 || tile.position.y == (HEIGHT - 2)) {
                        setsToRemove.add(set);
                        break;
                    }
                }
            }
            for (ObjectSet<Tile> set : setsToRemove) {
                connectedSets.removeValue(set, true);
            }
            // The sets left are enclosed regions, and every cell in them is claimed.
            for (ObjectSet<Tile> set : connectedSets) {
                for (Iterator<Tile> iterator = set.iterator(); iterator.hasNext(); ) {
                    Tile tile = iterator.next();
                    Tile tileToChange = tiles[tile.position.x][tile.position.y];
                    // A crystal cell gets a GOLD02 building. Since crystals are not town tiles, it
                    // also falls into the else branch below and its terrain becomes brown floor.
                    if (TileType.crystalTiles.contains(tileToChange.type)) {
                        Tile building = buildings[tile.position.x][tile.position.y];
                        building.setType(TileType.GOLD02, false);
                        boolean energized = tileToChange.isChargedCrystal;
                        gameScreen.turnedCrystalToGold(tile.position, energized);
                    }
                    // Town tiles turn blue, stop being skeleton spawns and kill any person on
                    // them. Other cells become brown floor, and a skeleton standing on one turns
                    // into a GOLD02 building while other persons stay.
                    if (TileType.townTiles.contains(tileToChange.type)) {
                        setTypeForTownTile(tileToChange);
                        skeletonSpawnTiles.remove(tileToChange);
                        searchAndDestroy(persons, tile.position, false);
                    } else {
                        tileToChange.setType(TileType.BROWN_FLOOR, false);
                        if (gameScreen != null) {
                            gameScreen.floorBuiltOnTile(tileToChange);
                        }
                        searchAndDestroy(persons, tile.position, true);
                    }
                    // A hut inside the region stops spawning; remove leaves the list unchanged
                    // when the tile is not in it.
                    ogreSpawnTiles.remove(tileToChange);
                    if (gameScreen != null) {
                        gameScreen.wallBuiltAtPoint(tile.position);
                    }
                }
            }
        }
        // Runs on every call, even with nothing enclosed, so new walls always get shaped types;
        // isEnemy is always true here.
        fixWallTiles(playerTiles, true);
    }

    private void setTypeForTownTile(Tile townTile) {
        TileType typeToAssign = townTile.type;
        // Each red corner maps to the blue corner at the same position; any other type keeps its
        // current type.
        switch (townTile.type) {
            case RED_TOWN_BL:
                typeToAssign = TileType.BLUE_TOWN_BL;
                break;
            case RED_TOWN_BR:
                typeToAssign = TileType.BLUE_TOWN_BR;
                break;
            case RED_TOWN_TL:
                typeToAssign = TileType.BLUE_TOWN_TL;
                break;
            case RED_TOWN_TR:
                typeToAssign = TileType.BLUE_TOWN_TR;
                break;
        }
        townTile.setType(typeToAssign, false);
    }

    /**
     * Computes every wall's new type from the current neighbours first, then writes them all. This
     * way a wall changed early in the pass cannot alter the pattern another wall sees. The tiles
     * parameter is a set of points; all types are read from the buildings grid.
     */
    private void fixWallTiles(Set<MapPoint> tiles, boolean isEnemy) {
        wallTilesForFix.clear();
        for (MapPoint point : tiles) {
            Tile tile = buildings[point.x][point.y];
            // Cannon types are skipped and keep their type.
            if (!TileType.cannonTiles.contains(tile.type)) {
                if (TileType.wallTiles.contains(tile.type)) {
                    wallTilesForFix.add(tile);
                }
            }
        }
        typesBasedOnNeighborsWallFix.clear();
        for (Tile tile : wallTilesForFix) {
            patternForPointWallFix.clear();
            // Builds a 9-entry list column by column from x - 1 to x + 1, each column read from y
            // + 1 down to y - 1. The first entry is (x - 1, y + 1) and the wall itself is fifth,
            // and cells outside 1 to 53 count as NONE. WallPattern matching depends on this order.
            for (int x = tile.position.x - 1; x <= tile.position.x + 1; ++x) {
                for (int y = tile.position.y + 1; y >= tile.position.y - 1; --y) {
                    if (pointInsideBounds(x, y)) {
                        patternForPointWallFix.add(buildings[x][y].type);
                    } else {
                        patternForPointWallFix.add(TileType.NONE);
                    }
                }
            }
            // The first matching pattern in declaration order wins, and a wall that matches none
            // keeps its current type.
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
    public void cannonballHitPoint(MapPoint point, float trueX, float trueY, boolean cannonballCharged) {
        Tile targetTile = tiles[point.x][point.y];

        // Water takes the whole shot: only a splash is reported and nothing nearby is hit.
        if (TileType.waterTiles.contains(targetTile.type)) {
            gameScreen.cannonballHitWater(targetTile, trueX, trueY);
            return;
        }

        cannonballDestroyed(point, true);

        int numAdjacentToDestroy = 4;
        Array<MapPoint> adjacentPoints = point.getAdjacentPoints();
        for (int index = 0; index < adjacentPoints.size; ++index) {
            // Shuffles the adjacent points in place by swapping each index with a random index
            // from itself to the end. With eight neighbours, four random ones are struck, and one
            // outside 1 to 53 is skipped without picking another.
            adjacentPoints.swap(index, random.nextInt(adjacentPoints.size - index) + index);
        }

        for (int i = 0; i < Math.min(numAdjacentToDestroy, adjacentPoints.size); ++i) {
            MapPoint adjPoint = adjacentPoints.get(i);
            if (pointInsideBounds(adjPoint)) {
                cannonballDestroyed(adjPoint, false);
            }
        }
    }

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
        // The centre becomes a divot unless its type is in noDivotTiles. Otherwise, and for every
        // side hit, bare terrain with no building is destroyed, while terrain under a building or
        // on floor turns to rubble.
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
        searchAndDestroy(persons, point, false);

        // Removes at most one entry per list, matched by position; when nothing matches,
        // remove(null) leaves the list unchanged.
        Tile tileToRemove = null;
        for (Tile tile : ogreSpawnTiles) {
            if (tile.position.equals(point)) {
                tileToRemove = tile;
                break;
            }
        }
        ogreSpawnTiles.remove(tileToRemove);

        tileToRemove = null;
        for (Tile tile : skeletonSpawnTiles) {
            if (tile.position.equals(point)) {
                tileToRemove = tile;
                break;
            }
        }
        skeletonSpawnTiles.remove(tileToRemove);
    }

    @Override
    public void resolveDestroyedTileFire(Tile tile) {
        tile.destroyType();
        for (MapPoint adjPoint : tile.position.getNeighborPoints()) {
            Tile adjacent = tiles[adjPoint.x][adjPoint.y];
            Tile building = buildings[adjPoint.x][adjPoint.y];
            // Each burnable neighbour not under a wall catches fire with even odds from
            // nextBoolean, and the screen is told which tile spread to which.
            if (TileType.burnableTiles.contains(adjacent.type) && !TileType.wallTiles.contains(building.type)) {
                if (random.nextBoolean()) {
                    gameScreen.fireSpreadToTileFromTile(tile, adjacent);
                }
            }
        }
    }

    private List<Tile> getAllTilesOfTypes(List<TileType> types) {
        List<Tile> tiles = new ArrayList<>();
        for (TileType type : types) {
            tiles.addAll(getAllTilesOfType(type));
        }
        return tiles;
    }

    private List<Tile> getAllTilesOfType(TileType type) {
        List<Tile> tiles = new ArrayList<>();
        for (Tile[] row : this.tiles) {
            for (Tile tile : row) {
                if (tile.type == type) {
                    tiles.add(tile);
                }
            }
        }
        return tiles;
    }

    public void updatePersons(float delta) {
        //try to do some processing over a few frames instead of holding up one frame to do a bunch
        personAccumulator += delta;
        // Each tick moves one slice of up to eight persons, so a large crowd is spread over
        // several ticks instead of all moving in one frame.
        if (personAccumulator > timeBetweenPersonMoves) {
            personAccumulator = 0f;
            personsToDestroy.clear();

            int numPersons = persons.size();
            int currentPerson = currentTick * numPersonsPerTick;
            int targetPerson = Math.min(numPersons, currentPerson + numPersonsPerTick);
            for (int i = currentPerson; i < targetPerson; ++i) {
                PersonRoot person = persons.get(i);
                person.update(buildings);
                // A person caught in fire is flagged and reported dead in the same tick.
                if (person.checkForFire(gameScreen.fireImages)) {
                    person.shouldDestroy = true;
                    gameScreen.personDied(person);
                }
                if (person.shouldDestroy) {
                    personsToDestroy.add(person);
                }
            }
            // Removal waits until the slice is done, since removing inside the index loop would
            // shift later persons. Only persons in this slice are removed; one flagged elsewhere
            // leaves when its own slice comes round.
            for (PersonRoot person : personsToDestroy) {
                person.destroy();
                persons.remove(person);
            }

            // This is integer division. With 20 persons numTicksRequired is 2, so currentTick runs
            // 0, 1, 2 over persons 0-7, 8-15 and 16-19, then wraps to 0, with ticks every 0.5 s.
            // With fewer than 8 persons it is 0, and all of them move once a second.
            numTicksRequired = (int) Math.floor(persons.size() / numPersonsPerTick);
            if (currentTick < numTicksRequired) {
                currentTick = currentTick + 1;
            } else {
                currentTick = 0;
            }
            if (numTicksRequired > 0) {
                timeBetweenPersonMoves = idealTimeBetweenPersonMoves / (numTicksRequired);
            } else {
                timeBetweenPersonMoves = idealTimeBetweenPersonMoves;
            }
        }
        // Spawning has its own timer, one check every 0.8 s, independent of the person ticks.
        spawnAccumulator += delta;
        if (spawnAccumulator > timeBetweenSpawns) {
            spawnAccumulator = 0f;
            spawnNewPersons();
        }
    }

    protected void spawnNewPersons() {
        int skeletons = 0;
        int ogres = 0;
        for (PersonRoot person : persons) {
            if (person instanceof SkeletonPerson) {
                ++skeletons;
            } else {
                ++ogres;
            }
        }

        //get random spot on map for ogre hut tiles
        int ogreSpawnTilesSize = ogreSpawnTiles.size();
        // Ogres and skeletons each get their own roll per check: if spawn tiles remain and the cap
        // is not reached, a roll of 0 to 11 adds one at a random remaining spawn tile. When every
        // hut is gone, no more ogres spawn.
        if (ogreSpawnTilesSize > 0) {
            if (ogres < maxCharacters) {
                int randomNumber = random.nextInt(100);
                if (randomNumber <= characterChance) {
                    int randomIndex = random.nextInt(ogreSpawnTilesSize);
                    MapPoint randomPoint = ogreSpawnTiles.get(randomIndex).position;
                    OgrePerson upCharacter = new OgrePerson(randomPoint.x, randomPoint.y, WIDTH, HEIGHT, tileSize, playerTiles, this, random, 0, nodePool);
                    persons.add(upCharacter);
                    gameScreen.personSpawned(upCharacter);
                }
            }
        }
        int skeletonSpawnTilesSize = skeletonSpawnTiles.size();
        if (skeletonSpawnTilesSize > 0) {
            if (skeletons < maxSkeletons) {
                int randomNumber = random.nextInt(100);
                if (randomNumber <= characterChance) {
                    int randomIndex = random.nextInt(skeletonSpawnTilesSize);
                    MapPoint randomPoint = skeletonSpawnTiles.get(randomIndex).position;
                    SkeletonPerson upCharacter = new SkeletonPerson(randomPoint.x, randomPoint.y, WIDTH, HEIGHT, tileSize, playerTiles, this, random, 0, nodePool);
                    persons.add(upCharacter);
                    gameScreen.personSpawned(upCharacter);
                }
            }
        }
    }

    @Override
    public void personMoved(PersonRoot person) {
        gameScreen.personMoved(person);
    }

    @Override
    public void personHitWall(int x, int y, OgrePerson person) {
        boolean wallOrFloorDestroyed = false;
        Tile target = buildings[x][y];
        // When personHittingProtection returns true, the screen shows a broken shield and the
        // method returns early. In that case the floor is not hit and the person is not told of a
        // destroyed wall.
        if (TileType.wallTiles.contains(target.type) || target.type == TileType.BROWN_FLOOR || target.type == TileType.GREY_FLOOR) {
            if (target.personHittingProtection()) {
                gameScreen.shieldBrokenAtPoint(target.position);
                return;
            }
            if (target.personHitTile()) {
                wallOrFloorDestroyed = true;
            }
        }
        Tile targetFloor = tiles[x][y];
        // The terrain floor is hit separately. When it gives way, a GOLD02 building on it is
        // removed and a charged crystal there loses its charge.
        if (targetFloor.type == TileType.BROWN_FLOOR || targetFloor.type == TileType.GREY_FLOOR) {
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
        // Any destroyed wall or floor leaves rubble, and the game ends once the building layer
        // holds no wall tile at all.
        if (wallOrFloorDestroyed) {
            targetFloor.turnToRubble();
            if (!areAnyWallsLeft()) {
                gameScreen.gameOverNoWalls();
            }
        }
        // Reached on every hit that no shield blocked, even when nothing broke.
        gameScreen.personHitWall(person);
        person.wallDestroyed();
    }

    private boolean areAnyWallsLeft() {
        // Stops at the first match; only types in wallTiles are checked.
        for (Tile[] row : buildings) {
            for (Tile tile : row) {
                if (TileType.wallTiles.contains(tile.type)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isPersonAtLocation(List<PersonRoot> persons, MapPoint point) {
        for (PersonRoot person : persons) {
            // Same position match as isPersonAtPoint, reduced to a yes or no.
            if (person.xPos == point.x && person.yPos == point.y) {
                return true;
            }
        }
        return false;
    }

    @Override
    public PersonRoot isPersonAtPoint(int x, int y) {
        for (PersonRoot person : persons) {
            if (person.xPos == x && person.yPos == y) {
                return person;
            }
        }
        return null;
    }

    /**
     * Only flags persons and tells the screen; updatePersons does the removal. With turnGold, only
     * a skeleton on the cell dies and leaves a GOLD02 building, while other persons are untouched;
     * without it, every person on the cell dies.
     */
    private void searchAndDestroy(List<PersonRoot> persons, MapPoint point, boolean turnGold) {
        for (PersonRoot person : persons) {
            if (person.xPos == point.x && person.yPos == point.y) {
                if (turnGold) {
                    //only turn to gold if skeleton
                    if (person instanceof SkeletonPerson) {
                        buildings[person.xPos][person.yPos].setType(TileType.GOLD02, false);
                        person.shouldDestroy = true;
                        gameScreen.personDied(person);
                    }
                } else {
                    person.shouldDestroy = true;
                    gameScreen.personDied(person);
                }
            }
        }
    }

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
        searchAndDestroy(persons, point, false);
    }

    @Override
    public void personFinishedStealingGold(PersonRoot person) {
        gameScreen.personDied(person);
    }

    @Override
    public void personStoleGold(int xPos, int yPos) {
        // Calls destroyType on both layers of the cell, clearing the gold building and the terrain
        // under it.
        Tile targetBuilding = buildings[xPos][yPos];
        targetBuilding.destroyType();
        Tile targetTerrain = tiles[xPos][yPos];
        targetTerrain.destroyType();
        gameScreen.personStoleGold();
    }

    @Override
    public List<PersonRoot> getAllPersons() {
        // Copies into the one reused list, so the caller's list is overwritten by the next call
        // and changing it does not change persons.
        personsForAI.clear();
        for (PersonRoot person : persons) {
            personsForAI.add(person);
        }
        return personsForAI;
    }

    @Override
    public Set<MapPoint> getRedBubbleTiles() {
        // Answers from the keys of the screen's red bubble images, not from the hasRedBubble flags
        // on the tiles.
        return gameScreen.redBubbleImages.keySet();
    }

    @Override
    public void cannonHitEnergizedTile(MapPoint point) {
        gameScreen.cannonHitEnergizedCrystal(point);
    }

    @Override
    public MapPoint getEnemyStart() {
        return null;
    }

    @Override
    public MapPoint getStartingPointForCamera() {
        return null;
    }

    @Override
    public void update(float delta) {
        updatePersons(delta);
    }

    @Override
    public int getEnemyScore() {
        // Counts ogre huts still able to spawn; it falls as huts are enclosed or shot.
        return ogreSpawnTiles.size();
    }

    @Override
    public Set<MapPoint> getPlayerTiles() {
        return playerTiles;
    }

    @Override
    public Set<MapPoint> getEnemyTiles() {
        // Builds a new empty set on each call.
        return new HashSet<>();
    }

    @Override
    public void wallBuiltAtPoint(MapPoint point) {

    }

    @Override
    public float percentPlayerOwnedTiles() {
        return 0;
    }

    @Override
    public float percentEnemyOwnedTiles() {
        return 0;
    }

    @Override
    public int getEnemyCrystalCount() {
        return 0;
    }

    @Override
    public void setGameType(GameType type) {

    }

    @Override
    public boolean isPlayerTile(MapPoint point) {
        // Returns false for every point.
        return false;
    }

    @Override
    public void castSpellAtTarget(float x, float y, SpellType spell, List<MapPoint> spellPoints) {

    }

    @Override
    public void castSpellAtPoint(MapPoint point, SpellType spell, List<MapPoint> spellPoints) {

    }

    @Override
    public void enemyLaugh() {

    }

    @Override
    public void enemyAngry() {

    }
}
