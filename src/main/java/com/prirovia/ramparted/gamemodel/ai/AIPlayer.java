/*
 * Drives a computer-controlled player that searches build regions for wall placements, aims its
 * cannon at walls, gold, persons, creep and red bubbles, and casts spells it can afford.
 * updateTimeForAI runs two timers: every timeForAIWallSearch it tests three points of the current
 * target region and adds fitting piece placements to validLocations, and every timeForAIAction it
 * calls updateStateMachine, which is empty here. Skeletons, creep and red bubbles found while
 * testing placements are queued in lists that the matching tryToShoot methods prune and fire at.
 * When isTopPlayer is true the AI plays the world's enemy side: its territory, cannon start, wall
 * colour and score are the enemy ones, and its opponent's are the player ones.
 */
package com.prirovia.ramparted.gamemodel.ai;

import com.badlogic.gdx.utils.Array;
import com.prirovia.ramparted.gamemodel.CastlePiece;
import com.prirovia.ramparted.gamemodel.MapPoint;
import com.prirovia.ramparted.gamemodel.OgrePerson;
import com.prirovia.ramparted.gamemodel.PersonRoot;
import com.prirovia.ramparted.gamemodel.Player;
import com.prirovia.ramparted.gamemodel.PlayerType;
import com.prirovia.ramparted.gamemodel.SkeletonPerson;
import com.prirovia.ramparted.gamemodel.SpellType;
import com.prirovia.ramparted.gamemodel.Tile;
import com.prirovia.ramparted.gamemodel.TileType;
import com.prirovia.ramparted.gamemodel.game.TileWorldInterface;
import com.prirovia.ramparted.physics.CannonballWorld;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class AIPlayer extends Player {
    /**
     * Converts a distance in tiles into the units the cannonball shoot methods take; a difference
     * of 3 tiles becomes 96.
     */
    protected final int tileSize = 32;

    /**
     * Regions whose startPoints are candidate build origins. findBestRegion picks from them with
     * random.nextInt(buildZones.size), which throws when the array is empty, so it must be filled
     * before the first wall search.
     */
    protected Array<TileRegion> buildZones = new Array<TileRegion>();
    /**
     * Set by pointValidForBuild when a skeleton stands on a build point; tryToShootSkeletons
     * clears it once no live targets remain.
     */
    private boolean skeletonBlockingBuild;
    /**
     * Points are appended without a duplicate check, so the same creep point can appear more than
     * once.
     */
    private Array<MapPoint> creepsBlockingBuilds = new Array<MapPoint>();
    /**
     * Scratch list for checkBlockingCreeps: removals are collected here first so
     * creepsBlockingBuilds is not changed while it is being iterated.
     */
    private Array<MapPoint> clearedCreeps = new Array<MapPoint>();
    private boolean creepBlockedBuild = false;

    protected Player opponent = null;

    /**
     * Refilled by findOpponentWallTiles; tryToShootWalls and castSpellOnOpponentWalls pick random
     * entries from it.
     */
    protected final List<Tile> opponentWallTiles = new ArrayList<Tile>();
    private final Array<Tile> opponentGoldTiles = new Array<Tile>();
    private List<PersonRoot> allPersons = new ArrayList<PersonRoot>();
    /**
     * Ogres standing on this AI's own tiles, rebuilt by findPersons.
     */
    private List<PersonRoot> targetPersons = new ArrayList<PersonRoot>();
    /**
     * Skeletons recorded by pointValidForBuild, each added only if not already present; entries
     * that are null or flagged shouldDestroy are pruned before shooting.
     */
    private Array<PersonRoot> targetSkeletons = new Array<PersonRoot>();
    private Array<PersonRoot> clearedSkeletons = new Array<PersonRoot>();

    /**
     * Changed only by buildingAsEnemy and angryAsEnemy, so the angry reaction fires once per
     * switch into WANTS_TO_ATTACK.
     */
    private AIEmotionState emotionState = AIEmotionState.WANTS_TO_BUILD;

    protected final List<SpellType> aggresiveSpells = new ArrayList<SpellType>();
    protected final List<SpellType> defensiveSpells = new ArrayList<SpellType>();
    /**
     * Incremented once per update call and reset by tryToCastSpell, so shouldCastSpell's minimum
     * gap is counted in update calls.
     */
    protected int timeSinceSpellCast = 0;
    /**
     * Reused buffer: getAffordableSpells clears and refills it, so its contents reflect whichever
     * affordability check ran last.
     */
    protected List<SpellType> spellsReadyToCast = new ArrayList<SpellType>();
    /**
     * The same list is handed to every world spell-cast call.
     */
    private final List<MapPoint> pointsForSpellCast = new ArrayList<MapPoint>();
    private Array<MapPoint> redBubblesBlocking = new Array<MapPoint>();
    private Array<MapPoint> clearedRedBubbles = new Array<MapPoint>();
    /**
     * Set whenever a red bubble blocks a build point; tryToShootRedBubbles clears it once no
     * tracked bubble remains.
     */
    protected boolean redBubbleFound = false;

    /**
     * Fixed-size list over a fresh copy of the enum values; searchMapPoint shuffles it in place,
     * which this list allows because only swaps are done.
     */
    private final List<CastlePiece> pieces = Arrays.asList(CastlePiece.values());
    /**
     * Points rejected during the current search tick; updateTimeForAI clears it each time a search
     * tick runs.
     */
    private final Set<MapPoint> invalidPoints = new HashSet<MapPoint>();
    /**
     * Piece placements found by searchMapPoint; they accumulate across search ticks until
     * placeBuilding builds something and clears the list.
     */
    protected final Array<PointPieceTuple> validLocations = new Array<PointPieceTuple>();

    private float timeSinceAction = 0;
    /**
     * Each search tick tests this many points of the target region, spreading one region scan over
     * several ticks.
     */
    private final int numTilesPerTick = 3;
    private int numTicksRequired = 0;
    private int currentTick = 0;

    private float timeSinceAIWallSearch = 0;

    /**
     * Holds 180 until updateTimeForAI first passes the real value; only isGameAlmostOver reads it.
     */
    private int timeLeftInGame = 180;

    protected final TileWorldInterface world;
    protected final CannonballWorld cannonballWorld;
    protected final DifficultyForAI difficulty;
    protected final Random random;
    protected final boolean isTopPlayer;
    private final float timeForAIWallSearch;
    private final float timeForAIAction;

    /**
     * Captured once in the constructor and chosen by side; findPersons, findOpponentWallTiles and
     * the casting methods read these, while pointValidForBuild asks the world again through
     * getPlayerTiles().
     */
    private final Set<MapPoint> playerTiles;
    private final Set<MapPoint> opponentTiles;

    protected final AIType aiType;
    /**
     * Wall types belonging to the opponent, picked by side in the constructor;
     * findOpponentWallTiles matches building tiles against this set.
     */
    protected final Set<TileType> cachedOpponentWallTypes;
    protected final TileType opponentCreepType;

    /**
     * Nine reusable points that testPiece and executeBuildPiece move onto a piece's footprint;
     * slot i holds the cell for shape index i, so a shape may have at most nine entries.
     */
    protected Array<MapPoint> pointsToPlaceForAIBuild;

    /**
     * Fixes the side-dependent settings, sorts the type's spells into aggressive and defensive
     * lists, picks a behaviour type and fills the build scratch points before calling
     * createIdealBuildLocations.
     */
    public AIPlayer(TileWorldInterface world,
                    CannonballWorld cannonballWorld,
                    DifficultyForAI difficulty,
                    Random random,
                    MapPoint playerStart,
                    boolean isTopPlayer,
                    PlayerType playerType) {

        super(playerType, playerType.spells);

        this.world = world;
        this.cannonballWorld = cannonballWorld;
        this.difficulty = difficulty;
        this.random = random;
        this.isTopPlayer = isTopPlayer;
        timeForAIWallSearch = this.difficulty.timeForAIWallSearch;
        timeForAIAction = this.difficulty.timeForAIAction;

        // These run after world and isTopPlayer are assigned, since both helpers read them.
        playerTiles = getPlayerTiles();
        opponentTiles = getOpponentTiles();

        // A spell in neither of SpellType's lists goes to neither local list, so the offensive and
        // defensive casting paths never pick it; tryToCastSpell can still reach it through the
        // STATIC_CHARGE reroll.
        for (SpellType spell : playerType.spells) {
            if (SpellType.aggresiveSpells.contains(spell)) aggresiveSpells.add(spell);
            else if (SpellType.defensiveSpells.contains(spell)) defensiveSpells.add(spell);
        }

        // EASY always plays the builder type; other difficulties draw any AIType with equal
        // chance, BUILDER included.
        if (this.difficulty == DifficultyForAI.EASY) aiType = AIType.BUILDER;
        else {
            int randomInt = this.random.nextInt(AIType.values().length);
            aiType = AIType.values()[randomInt];
        }

        if (isTopPlayer) {
            cachedOpponentWallTypes = TileType.playerWallTilesForAI;
            opponentCreepType = TileType.getCreepTypeEnemy();
        } else {
            cachedOpponentWallTypes = TileType.enemyWallTilesForAI;
            opponentCreepType = TileType.getCreepTypePlayer();
        }

        pointsToPlaceForAIBuild = new Array<MapPoint>();
        // Placeholder points at the origin; the build code moves them with setXY instead of
        // allocating new points for each test.
        for (int i = 0; i < 9; i ++) {
            pointsToPlaceForAIBuild.add(new MapPoint(0, 0, false, false));
        }
        // Runs from the constructor after every field of this class has been set.
        createIdealBuildLocations();
    }

    public String getName() {
        return aiType.displayName;
    }

    private Set<MapPoint> getPlayerTiles() {
        return isTopPlayer ? world.getEnemyTiles() : world.getPlayerTiles();
    }

    private Set<MapPoint> getOpponentTiles() {
        return isTopPlayer ? world.getPlayerTiles() : world.getEnemyTiles();
    }

    /**
     * The top side builds grey walls, the bottom side brown ones.
     */
    protected TileType getWallType() {
        return isTopPlayer ? TileType.GREY_WALL_SINGLE : TileType.BROWN_WALL_SINGLE;
    }

    /**
     * Each call advances the spell cooldown counter by one.
     */
    public void update(int crystals, Player opponent) {
        super.update(crystals, opponent);
        timeSinceSpellCast ++;
    }

    /**
     * Advances both timers by deltaTime; when a timer passes its difficulty threshold it resets to
     * zero and runs its step, so at most one search step and one action happen per call however
     * large deltaTime is.
     */
    public void updateTimeForAI(float deltaTime, int timeLeftInGame) {
        this.timeLeftInGame = timeLeftInGame;
        timeSinceAIWallSearch += deltaTime;
        if (timeSinceAIWallSearch > timeForAIWallSearch) {
            timeSinceAIWallSearch = 0;
            // Clearing here means a point rejected on an earlier tick is tested again on this one.
            invalidPoints.clear();
            // The first search picks a region on demand; findBestRegion needs a non-empty
            // buildZones.
            if (targetBuildZone == null) findBestRegion();
            int numTiles = targetBuildZone.points.size;
            // Example with 7 points: ticks 0, 1 and 2 test indices 0 to 2, 3 to 5, and 6 alone.
            int currentTile = currentTick * numTilesPerTick;
            int targetTile = Math.min(numTiles, currentTile + numTilesPerTick);

            for (int i = currentTile; i < targetTile; i++) {
                searchMapPoint(targetBuildZone.points.get(i));
            }

            // Integer division already truncates, so floor changes nothing: 7 points give 2, and
            // when currentTick reaches 2 the scan wraps to 0 and a new region is chosen. With 6
            // points, tick 2 tests an empty range before wrapping.
            numTicksRequired = (int)Math.floor(numTiles / numTilesPerTick);

            if (currentTick < numTicksRequired) currentTick ++;
            else {
                currentTick = 0;
                findBestRegion();
            }
        }

        timeSinceAction += deltaTime;

        if (timeSinceAction > timeForAIAction) {
            timeSinceAction = 0;
            updateStateMachine();
        }
    }

    /**
     * Empty hook called every timeForAIAction from updateTimeForAI; this class takes no action
     * through it.
     */
    protected void updateStateMachine() {

    }

    /**
     * Moves the target to the region, among those whose start points are not full, with the most
     * start points holding walls, counting only regions that beat the current target. Example:
     * current target 2, region A 3, region B 5, both not full: A raises the bar to 3, then B wins
     * at 5. If none beats the current count, a random region from all buildZones is taken, full or
     * not and possibly the current one. With no target yet, the bar is 0, so regions with 0 are
     * never chosen.
     */
    private void findBestRegion() {
        boolean newRegionFound = false;
        int biggestStart = 0;

        if (targetBuildZone != null) biggestStart = targetBuildZone.startPointsWithWalls;
        for (TileRegion region : buildZones) {
            if (!region.checkIfStartPointsFull()) {
                int startCount = region.startPointsWithWalls;
                if (startCount > biggestStart) {
                    targetBuildZone = region;
                    biggestStart = startCount;
                    newRegionFound = true;
                }
            }
        }

        if (!newRegionFound) {
            // no better region found, pick one at random
            int randomIndex = random.nextInt(buildZones.size);
            targetBuildZone = buildZones.get(randomIndex);
        }
    }

    private TileRegion targetBuildZone;

    /**
     * Re-tests each collected placement, because the world may have changed since a search tick
     * found it, and builds the first that still fits; the shuffled order from searchMapPoint
     * decides which piece wins at an origin. Otherwise it places one wall on the first usable
     * start point of any region, logging red bubbles and creep met on the way. After a build it
     * clears the validLocations field, not the parameter; if nothing fits, nothing is built and
     * the field keeps its entries.
     */
    protected void placeBuilding(Array<PointPieceTuple> validLocations) {
        // try each valid piece location first
        for (PointPieceTuple piece : validLocations) {
            if (testPiece(piece.point, piece.piece)) {
                executeBuildPiece(piece.point, piece.piece);
                // executeBuildPiece does not call evaluateWorldForBuildingPlaced itself, so it
                // follows here; buildLastResortTile makes its own call.
                world.evaluateWorldForBuildingPlaced();
                this.validLocations.clear();
                return;
            }
        }
        // build a 1x1 tile instead
        for (TileRegion region : buildZones) {
            for (MapPoint point : region.startPoints) {
                if (invalidPoints.contains(point)) continue;
                Tile tile = world.getBuildings()[point.x][point.y];
                Tile floor = world.getTiles()[point.x][point.y];
                if (pointContainsRedBubble(tile)) {
                    redBubbleFound = true;
                    redBubblesBlocking.add(point);
                } else if (TileType.creepTiles.contains(floor.type)) {
                    creepsBlockingBuilds.add(point);
                    creepBlockedBuild = true;
                } else {
                    if (pointValidForBuild(tile)) {
                        buildLastResortTile(point);
                        this.validLocations.clear();
                        return;
                    }

                }
            }
        }
    }

    /**
     * Skips origins already rejected this tick and marks an out-of-bounds origin invalid. Each
     * surviving origin adds one placement per piece that passes testPiece, in a fresh random piece
     * order.
     */
    private void searchMapPoint(MapPoint point) {
        if (!invalidPoints.contains(point)) {
            if (!world.pointInsideBounds(point)) {
                invalidPoints.add(point);
                return;
            }
            int size = pieces.size();
            // shuffle array
            for (int i = 0; i < size; i ++) {
                // Each position i swaps with a random index from i to size - 1, a Fisher–Yates
                // shuffle, so every piece order is equally likely.
                Collections.swap(pieces, i, random.nextInt(size - i) + i);
            }
            // map piece locations
            for (int i = 0; i < size; i ++) {
                CastlePiece piece = pieces.get(i);
                // testPiece records blockers and invalid points as side effects even when the
                // piece fails.
                if (testPiece(point, piece)) {
                    validLocations.add(new PointPieceTuple(point, piece));
                }
            }
        }
    }

    /**
     * Only cells whose shape value is non-zero become walls; each gets the side's wall type,
     * reports any charged crystal to the world through cannonHitEnergizedTile, has its floor type
     * destroyed and is announced with wallBuiltAtPoint. There is no bounds check, so the placement
     * must already have passed testPiece.
     */
    private void executeBuildPiece(MapPoint mapPoint, CastlePiece piece) {
        int size = piece.shape.size();

        // Recomputes the footprint so this method does not depend on the caller having just run
        // testPiece on the same piece.
        for (int i = 0; i < size; i ++) {
            int newX = mapPoint.x + CastlePiece.xForIndex(i);
            int newY = mapPoint.y + CastlePiece.yForIndex(i);
            MapPoint newPoint = pointsToPlaceForAIBuild.get(i);
            newPoint.setXY(newX, newY);
        }

        for (int i = 0; i < size; i++) {
            if (piece.shape.get(i) == 0) continue;
            MapPoint newPoint = pointsToPlaceForAIBuild.get(i);
            Tile tile = world.getBuildings()[newPoint.x][newPoint.y];
            tile.setType(getWallType(), false);

            Tile floor = world.getTiles()[newPoint.x][newPoint.y];
            if (floor.isChargedCrystal) {
                floor.isChargedCrystal = false;
                world.cannonHitEnergizedTile(floor.position);
            }
            floor.destroyType();

            world.wallBuiltAtPoint(newPoint);
        }

        // A full piece reports through builtWall, while buildLastResortTile reports through
        // builtWallDiscounted.
        builtWall();
    }

    /**
     * Single-tile form of executeBuildPiece that also calls evaluateWorldForBuildingPlaced itself.
     */
    private void buildLastResortTile(MapPoint point) {
        Tile tile = world.getBuildings()[point.x][point.y];
        tile.setType(getWallType(), false);

        Tile floor = world.getTiles()[tile.position.x][tile.position.y];
        if (floor.isChargedCrystal) {
            floor.isChargedCrystal = false;
            world.cannonHitEnergizedTile(floor.position);
        }
        floor.destroyType();
        world.wallBuiltAtPoint(point);
        world.evaluateWorldForBuildingPlaced();
        builtWallDiscounted();
    }

    /**
     * Returns true when every filled shape cell is inside the map, the nine slots are not all
     * plain grey or brown floor, no slot holds a red bubble, and each in-bounds slot passes
     * pointValidForBuild, so empty shape cells must be free as well. Rejected cells go into
     * invalidPoints, and red bubbles, creep and skeletons met along the way are queued for
     * shooting.
     */
    private boolean testPiece(MapPoint mapPoint, CastlePiece piece) {
        boolean status = true;
        int size = piece.shape.size();

        for (int i = 0; i < size; i ++) {
            int newX = mapPoint.x + CastlePiece.xForIndex(i);
            int newY = mapPoint.y + CastlePiece.yForIndex(i);
            MapPoint newPoint = pointsToPlaceForAIBuild.get(i);
            newPoint.setXY(newX, newY);
            // Only filled cells must lie inside the map; an empty cell may overhang the edge and
            // is merely marked invalid in the next loop.
            if (piece.shape.get(i) != 0) {
                if (!world.pointInsideBounds(newPoint)) {
                    invalidPoints.add(new MapPoint(newPoint.x, newPoint.y, false, false));
                    return false;
                }
            }
        }
        // A footprint lying entirely on grey or brown floor is rejected; one slot outside the map
        // or on any other type lets the test go on.
        if (allPointsContainFloors(pointsToPlaceForAIBuild)) {
            // he will build on floor tile lol
            return false;
        }


        for (MapPoint point : pointsToPlaceForAIBuild) {
            if (!world.pointInsideBounds(point)) {
                invalidPoints.add(new MapPoint(point.x, point.y, false, false));
            } else {

                Tile tile = world.getBuildings()[point.x][point.y];
                Tile floor = world.getTiles()[point.x][point.y];

                if (pointContainsRedBubble(tile)) {
                    redBubbleFound = true;
                    redBubblesBlocking.add(new MapPoint(point.x, point.y, false, false));
                    status = false;
                    invalidPoints.add(new MapPoint(point.x, point.y, false, false));
                    return status;
                } else if (TileType.creepTiles.contains(floor.type)) {
                    creepsBlockingBuilds.add(new MapPoint(point.x, point.y, false, false));
                    creepBlockedBuild = true;
                    invalidPoints.add(new MapPoint(point.x, point.y, false, false));
                }
                if (!pointValidForBuild(tile)) {
                    status = false;
                    invalidPoints.add(new MapPoint(point.x, point.y, false, false));
                    return status;
                }
            }

        }
        return status;
    }

    protected boolean pointContainsRedBubble(Tile tile) {
        return world.getRedBubbleTiles().contains(tile.position);
    }

    /**
     * Any person on the tile blocks it, and a skeleton there is also queued as a cannon target.
     * Otherwise the point is valid only inside this side's territory on a building tile that is
     * not a wall, cannon or water type.
     */
    protected boolean pointValidForBuild(Tile tile) {
        boolean status = false;
        PersonRoot personFound = world.isPersonAtPoint(tile.position.x, tile.position.y);
        if (personFound != null) {
            // a skeleton in the way becomes a cannon target
            if (personFound instanceof SkeletonPerson) {
                skeletonBlockingBuild = true;
                if (!targetSkeletons.contains(personFound, false)) {
                    targetSkeletons.add(personFound);
                }
            }
            return status;
        }
        if (getPlayerTiles().contains(tile.position) &&
                !TileType.wallTiles.contains(tile.type) &&
                !TileType.cannonTiles.contains(tile.type) &&
                !TileType.waterTiles.contains(tile.type)) {
            status = true;
        }
        return status;
    }

    /**
     * Only grey and brown floor types count, and a point outside the bounds is no floor. An empty
     * array returns true.
     */
    protected boolean allPointsContainFloors(Array<MapPoint> points) {
        boolean status = true;
        for (MapPoint point : points) {
            if (!world.pointInsideBounds(point)) {
                status = false;
                return status;
            }
            Tile tile = world.getTiles()[point.x][point.y];
            if (tile.type != TileType.GREY_FLOOR && tile.type != TileType.BROWN_FLOOR) {
                status = false;
                return status;
            }
        }
        return status;
    }

    /**
     * Replaces allPersons with the world's list and keeps only ogres whose coordinates match a
     * point in playerTiles; other person types are ignored.
     */
    public void findPersons() {
        targetPersons.clear();
        allPersons = world.getAllPersons();
        for (PersonRoot person : allPersons) {
            if (person instanceof OgrePerson) {
                for (MapPoint point : playerTiles) {
                    if (point.x == person.xPos && point.y == person.yPos) targetPersons.add(person);
                }
            }
        }
    }

    public boolean isCannonDisabled() {
        return cannonDisabled;
    }

    public boolean shouldAttackPersons() {
        return targetPersons.size() > 0;
    }

    /**
     * Removal is done in a second pass so targetSkeletons is not modified while being iterated.
     */
    private void checkTargetSkeletons() {
        for (PersonRoot skeleton : targetSkeletons) {
            if (skeleton == null || skeleton.shouldDestroy) clearedSkeletons.add(skeleton);
        }
        for (PersonRoot person : clearedSkeletons) {
            targetSkeletons.removeValue(person, false);
        }
        clearedSkeletons.clear();
    }

    /**
     * Returns true only when a shot was fired. With no live skeletons left it clears
     * skeletonBlockingBuild; otherwise it fires at a random one's exact tile, with no accuracy
     * offset.
     */
    public boolean tryToShootSkeletons() {
        boolean cannonFired = false;
        if (!cannonDisabled && hasEnergyForShot()) {

            checkTargetSkeletons();
            if (targetSkeletons.size == 0) {
                skeletonBlockingBuild = false;
            } else {
                if (hasEnergyForShot()) {
                    int index = random.nextInt(targetSkeletons.size);
                    PersonRoot targetPerson = targetSkeletons.get(index);
                    int xWithOffset = targetPerson.xPos;
                    int yWithOffset = targetPerson.yPos;

                    // Example: own cannon start (10, 20) and target (13, 15) give xDistance -3 and
                    // yDistance 5, so the shot is (96, 160): x is target minus start, y is start
                    // minus target, each times tileSize, and the modifier of 1 changes nothing.
                    if (isTopPlayer) {
                        int xDistance = world.getEnemyStart().x - xWithOffset;
                        int yDistance = world.getEnemyStart().y - yWithOffset;

                        float modifier = 1;
                        cannonballWorld.shootEnemyShot(-(int)(xDistance * tileSize * modifier),
                                (int) (yDistance * tileSize * modifier), cannonSupercharged);
                    } else {
                        int xDistance = world.getPlayerStart().x - xWithOffset;
                        int yDistance = world.getPlayerStart().y - yWithOffset;

                        float modifier = 1;
                        cannonballWorld.shootPlayerShotAI(-(int) (xDistance * tileSize * modifier),
                                (int) (yDistance * tileSize * modifier), cannonSupercharged);
                    }

                    shotCannon();
                    cannonFired = true;
                }
            }
        }
        return cannonFired;
    }

    /**
     * Uses targetPersons from the last findPersons call and fires at the exact tile with no
     * accuracy offset, unlike tryToShootWalls; returns true only when a shot was fired.
     */
    public boolean tryToShootPersons() {
        boolean cannonFired = false;
        if (!cannonDisabled && hasEnergyForShot()) {
            if (targetPersons.size() > 0 && hasEnergyForShot()) {
                int index = random.nextInt(targetPersons.size());
                PersonRoot targetPerson = targetPersons.get(index);
                int xWithOffset = targetPerson.xPos;
                int yWithOffset = targetPerson.yPos;

                if (isTopPlayer) {
                    int xDistance = world.getEnemyStart().x - xWithOffset;
                    int yDistance = world.getEnemyStart().y - yWithOffset;

                    float modifier = 1;
                    cannonballWorld.shootEnemyShot(-(int)(xDistance * tileSize * modifier),
                            (int) (yDistance * tileSize * modifier), cannonSupercharged);
                } else {
                    int xDistance = world.getPlayerStart().x - xWithOffset;
                    int yDistance = world.getPlayerStart().y - yWithOffset;

                    float modifier = 1;
                    cannonballWorld.shootPlayerShotAI(-(int) (xDistance * tileSize * modifier),
                            (int) (yDistance * tileSize * modifier), cannonSupercharged);
                }

                shotCannon();
                cannonFired = true;
            }
        }
        return cannonFired;
    }

    /**
     * EASY falls to the default branch and never prefers gold; MEDIUM prefers it half the time and
     * HARD always.
     */
    private boolean shouldShootGoldFirst() {
        boolean status = false;
        switch (difficulty) {
            case MEDIUM:
                status = random.nextBoolean();
                break;
            case HARD:
                status = true;
                break;
            default:
        }
        return status;
    }

    /**
     * Returns true after firing and false when the cannon is disabled, energy is short or there is
     * no target. Gold is tried before walls according to shouldShootGoldFirst. Both lists come
     * from the last findOpponentWallTiles call and are not refreshed here.
     */
    public boolean tryToShootWalls() {
        boolean shouldShootAgain = true;

        if (cannonDisabled) shouldShootAgain = false;
        else if (!hasEnergyForShot()) shouldShootAgain = false;
        else if (opponentGoldTiles.size > 0 && hasEnergyForShot() && shouldShootGoldFirst()) {
            int index = random.nextInt(opponentGoldTiles.size);
            Tile targetTile = opponentGoldTiles.get(index);
            // nextInt(accuracyRange) yields 0 to accuracyRange - 1 and throws unless accuracyRange
            // is positive; a range of 1 always aims at the exact tile. Example: range 3, target
            // (8, 12), draws 2 and 0 with a negative x sign aim at (6, 12).
            int xOffset = random.nextInt(difficulty.accuracyRange);
            int yOffset = random.nextInt(difficulty.accuracyRange);

            int xWithOffset = targetTile.position.x + xOffset * (random.nextBoolean() ? 1 : -1);
            int yWithOffset = targetTile.position.y + yOffset * (random.nextBoolean() ? 1 : -1);

            if (isTopPlayer) {
                int xDistance = world.getEnemyStart().x - xWithOffset;
                int yDistance = world.getEnemyStart().y - yWithOffset;

                float modifier = 1;
                cannonballWorld.shootEnemyShot(-(int)(xDistance * tileSize * modifier),
                        (int) (yDistance * tileSize * modifier), cannonSupercharged);
            } else {
                int xDistance = world.getPlayerStart().x - xWithOffset;
                int yDistance = world.getPlayerStart().y - yWithOffset;

                float modifier = 1;
                cannonballWorld.shootPlayerShotAI(-(int) (xDistance * tileSize * modifier),
                        (int) (yDistance * tileSize * modifier), cannonSupercharged);
            }

            shotCannon();
        } else if (opponentWallTiles.size() > 0 && hasEnergyForShot()) {
            int index = random.nextInt(opponentWallTiles.size());
            Tile targetTile = opponentWallTiles.get(index);
            int xOffset = random.nextInt(difficulty.accuracyRange);
            int yOffset = random.nextInt(difficulty.accuracyRange);

            int xWithOffset = targetTile.position.x + xOffset * (random.nextBoolean() ? 1 : -1);
            int yWithOffset = targetTile.position.y + yOffset * (random.nextBoolean() ? 1 : -1);

            if (isTopPlayer) {
                int xDistance = world.getEnemyStart().x - xWithOffset;
                int yDistance = world.getEnemyStart().y - yWithOffset;

                float modifier = 1;
                cannonballWorld.shootEnemyShot(-(int)(xDistance * tileSize * modifier),
                        (int) (yDistance * tileSize * modifier), cannonSupercharged);
            } else {
                int xDistance = world.getPlayerStart().x - xWithOffset;
                int yDistance = world.getPlayerStart().y - yWithOffset;

                float modifier = 1;
                cannonballWorld.shootPlayerShotAI(-(int) (xDistance * tileSize * modifier),
                        (int) (yDistance * tileSize * modifier), cannonSupercharged);
            }

            shotCannon();
        } else shouldShootAgain = false;
        return shouldShootAgain;
    }

    /**
     * Refreshes spellsReadyToCast with the affordable aggressive spells and casts one at random if
     * any.
     */
    public void tryToCastOffensiveSpell() {
        spellsReadyToCast = getAffordableSpells(aggresiveSpells, spellsReadyToCast);
        if (spellsReadyToCast.size() == 0) return;
        tryToCastSpell(spellsReadyToCast);
    }

    public void tryToCastDefensiveSpell() {
        spellsReadyToCast = getAffordableSpells(defensiveSpells, spellsReadyToCast);
        if (spellsReadyToCast.size() == 0) return;
        tryToCastSpell(spellsReadyToCast);
    }

    /**
     * Picks a random spell from the given list. A drawn STATIC_CHARGE against an opponent whose
     * cannon is disabled or recently disabled is redrawn from all of playerType.spells, regardless
     * of affordability or the aggressive and defensive split, until another spell comes up. The
     * opponent field must be set whenever STATIC_CHARGE is drawn.
     */
    public void tryToCastSpell(List<SpellType> spellsReadyToCast) {
        // The cooldown restarts even when the chosen target has no matching tiles and nothing is
        // cast.
        timeSinceSpellCast = 0;

        int index = random.nextInt(spellsReadyToCast.size());
        SpellType spell = spellsReadyToCast.get(index);
        if (spell == SpellType.STATIC_CHARGE)
            if (opponent.cannonDisabled || opponent.recentlyDisabled) {
                // try and use another spell instead when opponent cannot be hit
                while (spell == SpellType.STATIC_CHARGE) {
                    index = random.nextInt(playerType.spells.size());
                    spell = playerType.spells.get(index);
                }
            }

        // Any target kind not listed falls to default and casts nothing.
        switch (spell.target) {
            case MY_CRYSTALS:
                castSpellOnMyCrystals(spell);
                break;
            case MY_WALLS:
                castSpellOnMyWalls(spell);
                break;
            case MY_EMPTY_SPACE:
                castSpellOnMyEmptySpace(spell);
                break;
            case MY_CANNON:
                castSpellOnMyCannon(spell);
                break;
            case OPPONENT_WALLS:
                castSpellOnOpponentWalls(spell);
                break;
            case OPPONENT_EMPTY_SPACE:
                castSpellOnOpponentEmpty(spell);
                break;
            case OPPONENT_CANNON:
                castSpellOnOpponentCannon(spell);
                break;
            default:
                break;
        }
    }

    /**
     * Candidates are opponent tiles with no wall or cannon building and a floor that is neither
     * grey nor brown floor; a random candidate's floor position is targeted, and with no
     * candidates nothing is cast.
     */
    private void castSpellOnOpponentEmpty(SpellType spell) {
        List<Tile> tiles = new ArrayList<Tile>();
        for (MapPoint point : opponentTiles) {
            Tile floor = world.getTiles()[point.x][point.y];
            Tile tile = world.getBuildings()[point.x][point.y];
            if (!TileType.wallTiles.contains(tile.type) &&
                    !TileType.cannonTiles.contains(tile.type) &&
                    !(floor.type == TileType.GREY_FLOOR) &&
                    !(floor.type == TileType.BROWN_FLOOR)) {
                tiles.add(floor);
            }
        }
        if (tiles.size() != 0) {
            int index = random.nextInt(tiles.size());
            Tile tile = tiles.get(index);

            world.castSpellAtPoint(tile.position, spell, pointsForSpellCast);
        }
    }

    /**
     * Targets a random own building tile of a wall type; nothing is cast if there is none.
     */
    private void castSpellOnMyWalls(SpellType spell) {
        List<Tile> tiles = new ArrayList<Tile>();
        for (MapPoint point : playerTiles) {
            Tile tile = world.getBuildings()[point.x][point.y];
            if (TileType.wallTiles.contains(tile.type)) {
                tiles.add(tile);
            }
        }
        if (tiles.size() != 0) {
            int index = random.nextInt(tiles.size());
            Tile tile = tiles.get(index);

            world.castSpellAtPoint(tile.position, spell, pointsForSpellCast);
        }
    }

    /**
     * Same filter as castSpellOnOpponentEmpty, applied to this side's own tiles.
     */
    private void castSpellOnMyEmptySpace(SpellType spell) {
        List<Tile> tiles = new ArrayList<Tile>();
        for (MapPoint point : playerTiles) {
            Tile floor = world.getTiles()[point.x][point.y];
            Tile tile = world.getBuildings()[point.x][point.y];
            if (!TileType.wallTiles.contains(tile.type) &&
                    !TileType.cannonTiles.contains(tile.type) &&
                    !(floor.type == TileType.GREY_FLOOR) &&
                    !(floor.type == TileType.BROWN_FLOOR)) {
                tiles.add(floor);
            }
        }
        if (tiles.size() != 0) {
            int index = random.nextInt(tiles.size());
            Tile tile = tiles.get(index);

            world.castSpellAtPoint(tile.position, spell, pointsForSpellCast);
        }
    }

    /**
     * Targets a random own floor tile of a crystal type; nothing is cast if there is none.
     */
    private void castSpellOnMyCrystals(SpellType spell) {
        List<Tile> tiles = new ArrayList<Tile>();
        for (MapPoint point : playerTiles) {
            Tile tile = world.getTiles()[point.x][point.y];
            if (TileType.crystalTiles.contains(tile.type)) {
                tiles.add(tile);
            }
        }
        if (tiles.size() != 0) {
            int index = random.nextInt(tiles.size());
            Tile tile = tiles.get(index);
            world.castSpellAtPoint(tile.position, spell, pointsForSpellCast);
        }
    }

    /**
     * Targets this side's cannon start as stored in cannonballWorld: the enemy start for the top
     * player, the player start otherwise; castSpellOnOpponentCannon uses the reverse.
     */
    private void castSpellOnMyCannon(SpellType spell) {
        if (isTopPlayer) world.castSpellAtTarget(cannonballWorld.enemyStart.x, cannonballWorld.enemyStart.y,
                spell, pointsForSpellCast);
        else world.castSpellAtTarget(cannonballWorld.playerStart.x, cannonballWorld.playerStart.y,
                spell, pointsForSpellCast);
    }

    private void castSpellOnOpponentCannon(SpellType spell) {
        if (isTopPlayer) world.castSpellAtTarget(cannonballWorld.playerStart.x,
                cannonballWorld.playerStart.y, spell, pointsForSpellCast);
        else world.castSpellAtTarget(cannonballWorld.enemyStart.x,
                cannonballWorld.enemyStart.y, spell, pointsForSpellCast);
    }

    /**
     * Refreshes the target list first, which also clears and refills opponentGoldTiles as a side
     * effect.
     */
    private void castSpellOnOpponentWalls(SpellType spell) {
        findOpponentWallTiles();
        if (opponentWallTiles.size() > 0) {
            int index = random.nextInt(opponentWallTiles.size());
            Tile targetTile = opponentWallTiles.get(index);
            world.castSpellAtPoint(targetTile.position, spell, pointsForSpellCast);
        }
    }

    /**
     * Empty hook called from the constructor; nothing in this class adds to buildZones, which the
     * placement code reads.
     */
    protected void createIdealBuildLocations() {

    }

    /**
     * Scans the whole building grid: tiles of a type in cachedOpponentWallTypes count wherever
     * they stand, while GOLD02 counts only inside opponent territory; the else-if puts each tile
     * in at most one list.
     */
    public void findOpponentWallTiles() {
        opponentWallTiles.clear();
        opponentGoldTiles.clear();
        for (Tile[] arr : world.getBuildings()) {
            for (Tile tile : arr) {
                if (cachedOpponentWallTypes.contains(tile.type)) {
                    opponentWallTiles.add(tile);
                } else if (tile.type == TileType.GOLD02 && opponentTiles.contains(tile.position)) {
                    opponentGoldTiles.add(tile);
                }
            }
        }
    }

    public boolean doesOpponentHaveWalls() {
        return opponentWallTiles.size() > 0;
    }

    /**
     * Returns false while opponent is unset.
     */
    public boolean isOpponentBuilding() {
        return opponent != null && opponent.buildingsBuilt > buildingsBuilt;
    }

    public float getPercentOpponentOwned() {
        return isTopPlayer ? world.percentPlayerOwnedTiles() : world.percentEnemyOwnedTiles();
    }

    public float getPercentOwned() {
        return isTopPlayer ? world.percentEnemyOwnedTiles() : world.percentPlayerOwnedTiles();
    }

    /**
     * Example: threshold 3, opponent fired 10 and this AI 6, so 4 > 3 gives true; a difference of
     * exactly 3 gives false.
     */
    public boolean isOpponentAggressive() {
        return opponent != null && opponent.shotsFired - shotsFired > aiType.aggressionThreshold;
    }

    protected void buildingAsEnemy() {
        emotionState = AIEmotionState.WANTS_TO_BUILD;
    }

    protected void laughAsEnemy() {
        world.enemyLaugh();
    }

    /**
     * world.enemyAngry is called only on the switch into WANTS_TO_ATTACK; buildingAsEnemy resets
     * the state so the next call triggers it again.
     */
    protected void angryAsEnemy() {
        if (emotionState != AIEmotionState.WANTS_TO_ATTACK) {
            emotionState = AIEmotionState.WANTS_TO_ATTACK;
            world.enemyAngry();
        }
    }

    /**
     * The cooldown is checked first; the affordability check then refreshes spellsReadyToCast, so
     * tryToCastSpell can follow with that list.
     */
    protected boolean shouldCastSpell(boolean offensiveSpellAvailable) {
        if (timeSinceSpellCast < difficulty.minSecondsBetweenSpells) return false;
        else {
            return offensiveSpellAvailable ? canAffordAggressiveSpell() : canAffordDefensiveSpell();
        }
    }

    protected boolean canAffordAggressiveSpell() {
        boolean status = false;
        if (aggresiveSpells.size() == 0) return status;

        spellsReadyToCast = getAffordableSpells(aggresiveSpells, spellsReadyToCast);
        if (spellsReadyToCast.size() > 0) status = true;
        return status;
    }

    protected boolean canAffordDefensiveSpell() {
        boolean status = false;
        if (defensiveSpells.size() == 0) return status;

        spellsReadyToCast = getAffordableSpells(defensiveSpells, spellsReadyToCast);
        if (spellsReadyToCast.size() > 0) status = true;
        return status;
    }

    /**
     * Clears newList and refills it in place, returning the same object; originalList must not be
     * the same list as newList, or it is emptied before it is read.
     */
    protected List<SpellType> getAffordableSpells(List<SpellType> originalList, List<SpellType> newList) {
        newList.clear();
        for (SpellType spell : originalList) {
            if (hasEnergyForSpell(spell)) newList.add(spell);
        }
        return newList;
    }

    protected boolean shouldAttackSkeletons() {
        return skeletonBlockingBuild;
    }

    protected boolean shouldAttackCreepTiles() {
        return creepBlockedBuild;
    }

    protected boolean shouldAttackRedBubbles() {
        return redBubbleFound;
    }

    /**
     * Drops tracked points whose floor is no longer a creep type, using a second pass so
     * creepsBlockingBuilds is not changed during iteration.
     */
    private void checkBlockingCreeps() {
        for (MapPoint point : creepsBlockingBuilds) {
            Tile tile = world.getTiles()[point.x][point.y];
            if (!TileType.creepTiles.contains(tile.type)) clearedCreeps.add(point);
        }

        for (MapPoint point : clearedCreeps) {
            creepsBlockingBuilds.removeValue(point, false);
        }
        clearedCreeps.clear();
    }

    /**
     * Returns true only when a shot was fired. With no creep left it clears creepBlockedBuild;
     * otherwise it fires at a random tracked point's exact tile.
     */
    public boolean tryToShootCreepBlockingBuilds() {
        boolean cannonFired = false;
        if (!cannonDisabled && hasEnergyForShot()) {
            checkBlockingCreeps();
            if (creepsBlockingBuilds.size == 0) creepBlockedBuild = false;
            else {
                int index = random.nextInt(creepsBlockingBuilds.size);
                MapPoint targetCreep = creepsBlockingBuilds.get(index);
                int xWithOffset = targetCreep.x;
                int yWithOffset = targetCreep.y;

                if (isTopPlayer) {
                    int xDistance = world.getEnemyStart().x - xWithOffset;
                    int yDistance = world.getEnemyStart().y - yWithOffset;

                    float modifier = 1;
                    cannonballWorld.shootEnemyShot(-(int) (xDistance * tileSize * modifier),
                            (int) (yDistance * tileSize * modifier), cannonSupercharged);
                } else {
                    int xDistance = world.getPlayerStart().x - xWithOffset;
                    int yDistance = world.getPlayerStart().y - yWithOffset;

                    float modifier = 1;
                    cannonballWorld.shootPlayerShotAI(-(int) (xDistance * tileSize * modifier),
                            (int) (yDistance * tileSize * modifier), cannonSupercharged);
                }

                shotCannon();
                cannonFired = true;
            }
        }
        return cannonFired;
    }

    /**
     * Drops tracked points absent from the world's current red bubble set, again in a second pass.
     */
    private void checkRedBubbles() {
        Set<MapPoint> redBubbles = world.getRedBubbleTiles();
        for (MapPoint point : redBubblesBlocking) {
            if (!redBubbles.contains(point)) clearedRedBubbles.add(point);
        }

        for (MapPoint point : clearedRedBubbles) {
            redBubblesBlocking.removeValue(point, false);
        }
        clearedRedBubbles.clear();
    }

    /**
     * Returns true only when a shot was fired. With no bubbles left it clears redBubbleFound;
     * otherwise it fires at a random tracked bubble's exact tile.
     */
    public boolean tryToShootRedBubbles() {
        boolean cannonFired = false;
        if (!cannonDisabled && hasEnergyForShot()) {
            checkRedBubbles();
            if (redBubblesBlocking.size == 0) redBubbleFound = false;
            else {
                int index = random.nextInt(redBubblesBlocking.size);
                MapPoint targetBubble = redBubblesBlocking.get(index);
                int xWithOffset = targetBubble.x;
                int yWithOffset = targetBubble.y;

                if (isTopPlayer) {
                    int xDistance = world.getEnemyStart().x - xWithOffset;
                    int yDistance = world.getEnemyStart().y - yWithOffset;

                    float modifier = 1;
                    cannonballWorld.shootEnemyShot(-(int) (xDistance * tileSize * modifier),
                            (int) (yDistance * tileSize * modifier), cannonSupercharged);
                } else {
                    int xDistance = world.getPlayerStart().x - xWithOffset;
                    int yDistance = world.getPlayerStart().y - yWithOffset;

                    float modifier = 1;
                    cannonballWorld.shootPlayerShotAI(-(int) (xDistance * tileSize * modifier),
                            (int) (yDistance * tileSize * modifier), cannonSupercharged);
                }

                shotCannon();
                cannonFired = true;
            }
        }
        return cannonFired;
    }

    /**
     * Compares against the last value passed to updateTimeForAI; before the first call the value
     * is 180, so the result is false.
     */
    protected boolean isGameAlmostOver() {
        return timeLeftInGame < 30;
    }

    protected boolean isMyScoreMoreThanZero() {
        // The top player's score is the world's enemy score.
        int myScore = isTopPlayer ? world.getEnemyScore() : world.getPlayerScore();
        return myScore > 0;
    }

    protected boolean isOpponentTiedOrAhead() {
        int myScore = isTopPlayer ? world.getEnemyScore() : world.getPlayerScore();
        int theirScore = isTopPlayer ? world.getPlayerScore() : world.getEnemyScore();
        // Ties count as behind, so equal scores return true.
        return myScore <= theirScore;
    }

}
