/*
 * Tests Adventure and Kingdom rules at two levels. Path-finding, pooled nodes and a skeleton's
 * theft run on small hand-built grids from grid, with one shared AStarNode pool and, for the
 * skeleton, a recording proxy in place of the world. The other tests launch the game through
 * GameHost and start a Kingdom or Adventure game. They reach the world and screen through
 * reflective field access, edit tiles directly, and check costs, saves, scores, end states and
 * resource rewards. The last test feeds wheel scrolls through the game's input processor and steps
 * SmoothCamera by hand to watch the zoom ease and clamp.
 */
package com.prirovia.ramparted.gamemodel;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.prirovia.ramparted.BZUserData;
import com.prirovia.ramparted.GameState;
import com.prirovia.ramparted.ShaderState;
import com.prirovia.ramparted.camera.SmoothCamera;
import com.prirovia.ramparted.gamemodel.ai.DifficultyForAI;
import com.prirovia.ramparted.gamemodel.game.BigWorldTileWorld;
import com.prirovia.ramparted.gamemodel.game.KingdomTileWorld;
import com.prirovia.ramparted.gamemodel.game.TileWorldInterface;
import com.prirovia.ramparted.host.GameHost;
import com.prirovia.ramparted.screens.GameScreenBigWorld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import static com.prirovia.ramparted.host.GameHost.field;
import static com.prirovia.ramparted.host.GameHost.setField;
import static com.prirovia.ramparted.host.GameHost.staticField;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Rules under Adventure and Kingdom: A* paths for ogres and skeletons, Kingdom costs and its save
 * files, Adventure scoring and its ends, and the mouse wheel's eased and bounded zoom.
 */
@RunWith(RobolectricTestRunner.class)
public class BigWorldRulesTest
{
    /**
     * libGDX's global pool for AStarNode, shared with any other code that obtains nodes of this
     * type; its obtain hands back the most recently freed node, which the pooled-node test relies
     * on.
     */
    private final Pool<AStarNode> pool = Pools.get(AStarNode.class);

    /** Rows of '#' (wall) and '.' (open), turned into a building grid indexed [x][y]. */
    private static Tile[][] grid(String... rows)
    {
        // A fixed seed makes the Random each Tile receives repeat from run to run.
        Random random = new Random(1);
        // Width comes from the first row and height from the row count, so all rows must be the
        // same length; row y, column x ends up at tiles[x][y].
        Tile[][] tiles = new Tile[rows[0].length()][rows.length];
        for (int y = 0; y < rows.length; y++)
            for (int x = 0; x < rows[0].length(); x++)
                tiles[x][y] = new Tile(rows[y].charAt(x) == '#' ? TileType.BROWN_WALL_SINGLE : TileType.NONE,
                        new MapPoint(x, y, false, false), random, TileType.waterTiles);
        return tiles;
    }

    private static String xy(AStarNode node)
    {
        return node.x + "," + node.y;
    }

    @Test
    public void aStarGoesAroundWallsAndListsTheNextStepLast()
    {
        // Walls fill column 1 on rows 0 to 2 and column 3 on rows 1 to 3, so the only way from
        // (0,0) to (4,3) winds down, up and down again.
        Tile[][] tiles = grid(
                ".#...",
                ".#.#.",
                ".#.#.",
                "...#.");
        // Sized 5 by 4 to match the grid.
        BZAstar aStar = new BZAstar(5, 4, null, true, pool);
        for (int run = 0; run < 2; run++)
        {
            // The second run reuses the searcher after a reset, as a person does every tick.
            aStar.reset(true, tiles);
            List<AStarNode> path = aStar.calculateAStarNoTerrain(0, 0, 4, 3);
            // The 13 steps are
            // (0,1),(0,2),(0,3),(1,3),(2,3),(2,2),(2,1),(2,0),(3,0),(4,0),(4,1),(4,2),(4,3); the
            // start itself is not included.
            assertEquals(13, path.size());
            assertEquals("4,3", xy(path.get(0)));
            assertEquals("0,1", xy(path.get(path.size() - 1)));
            for (AStarNode node : path)
                assertFalse(xy(node), TileType.wallTiles.contains(tiles[node.x][node.y].type));
        }
        aStar.reset(true, tiles);
        // A search whose start is its goal returns an empty path.
        assertTrue(aStar.calculateAStarNoTerrain(2, 2, 2, 2).isEmpty());
    }

    @Test
    public void aStarFindsNoWayIntoClosedWallsButOgresWalkThroughThem()
    {
        // A closed ring of walls on columns 1 to 3 and rows 1 to 3 surrounds the one open cell
        // (2,2).
        Tile[][] tiles = grid(
                ".....",
                ".###.",
                ".#.#.",
                ".###.");
        BZAstar aStar = new BZAstar(5, 4, null, true, pool);
        aStar.reset(true, tiles);
        assertTrue(aStar.calculateAStarNoTerrain(0, 0, 2, 2).isEmpty());
        // A wall on the goal itself is out of reach for a skeleton.
        aStar.reset(true, tiles);
        assertTrue(aStar.calculateAStarNoTerrain(0, 0, 1, 1).isEmpty());

        aStar.reset(false, tiles);
        // With walls not blocking, the path from (2,0) runs straight down through the wall at
        // (2,1): goal first, then that wall as the next step.
        List<AStarNode> path = aStar.calculateAStarNoTerrain(2, 0, 2, 2);
        assertEquals(2, path.size());
        assertEquals("2,1", xy(path.get(1)));
    }

    /** A node back from the pool prices its cell from the base cost again, not from its last search. */
    @Test
    public void aPooledNodeStartsAgainFromTheBaseCost()
    {
        AStarNode goal = new AStarNode(1, 0);
        AStarNode node = pool.obtain();
        node.x = node.y = 0;
        node.setTerrain(2);
        node.calculateHValue(goal);
        // First use: terrain 2, a distance to the goal at (1,0), and a G value built on itself, so
        // the node leaves this search with non-base costs.
        node.calculateGValue(node);
        pool.free(node);
        // Freed and obtained again, this is the same object, so any cost left from the first
        // search would still be here.
        node = pool.obtain();
        // A zero F value shows the pool's reset cleared the earlier costs.
        assertEquals(0, node.getFValue());
        node.x = node.y = 0;
        node.setTerrain(2);
        node.calculateHValue(goal);
        // Pricing the same cell again must give 40 again, the value a fresh node gets from base
        // cost and terrain 2.
        assertEquals(40, node.hValue);
    }

    /** A skeleton with gold whose way home is walled off keeps the gold and waits, then leaves once the way opens. */
    @Test
    public void aSkeletonWithGoldWaitsForItsWayHome()
    {
        // A three-cell corridor on row 1, from x 1 to 3, walled on every side.
        final Tile[][] buildings = grid(
                "#####",
                "#...#",
                "#####");
        // Open terrain, returned to the skeleton by the proxy's getTiles.
        final Tile[][] terrain = grid(".....", ".....", ".....");
        buildings[3][1].setType(TileType.GOLD02, false);
        Set<MapPoint> side = new HashSet<MapPoint>();
        // side holds the position of every cell in the grid.
        for (Tile[] column : buildings) for (Tile tile : column) side.add(tile.position);
        final List<String> calls = new ArrayList<String>();
        // The proxy records every method name called on the world; it clears the gold from
        // buildings on personStoleGold, returns the terrain for getTiles and null for every other
        // call.
        TileWorldInterface world = (TileWorldInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{TileWorldInterface.class}, new InvocationHandler()
                {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args)
                    {
                        calls.add(method.getName());
                        if (method.getName().equals("personStoleGold"))
                            buildings[(Integer) args[0]][(Integer) args[1]].setType(TileType.NONE, false);
                        return method.getName().equals("getTiles") ? terrain : null;
                    }
                });
        // Starts at (1,1) on a 5 by 3 grid, with a seeded Random so the run repeats.
        SkeletonPerson skeleton = new SkeletonPerson(1, 1, 5, 3, 32, side, world, new Random(1), 0, pool);
        // Three ticks are enough in this corridor for the skeleton to reach the gold at (3,1) and
        // take it.
        for (int tick = 0; tick < 3; tick++) skeleton.update(buildings);
        assertTrue(calls.contains("personStoleGold"));

        // A wall at (2,1) now cuts the skeleton at (3,1) off from the rest of the corridor.
        buildings[2][1].setType(TileType.BROWN_WALL_SINGLE, false);
        for (int tick = 0; tick < 4; tick++) skeleton.update(buildings);
        // It stays at x 3 with the gold rather than dropping it.
        assertEquals(3, skeleton.xPos);
        buildings[2][1].setType(TileType.NONE, false);
        for (int tick = 0; tick < 2; tick++) skeleton.update(buildings);
        // Once the wall is gone, two ticks are enough for it to leave and be marked for removal.
        assertTrue(skeleton.shouldDestroy);
        assertTrue(calls.contains("personFinishedStealingGold"));
    }

    /** Crystals, ogre huts and towns go on open ground, never under the start cannon or the walls round it. */
    @Test
    public void nothingIsPlacedUnderThePlayersStart()
    {
        for (int seed = 0; seed < 40; seed++)
        {
            ((Random) staticField(PerlinNoiseGenerator.class, "random")).setSeed(seed);
            BigWorldTileWorld world = new BigWorldTileWorld(new Random(seed), DifficultyForAI.EASY, 32, null);
            MapPoint start = world.getPlayerStart();
            // Checks the 3 by 3 block centred on the start.
            for (int x = start.x - 1; x <= start.x + 1; x++)
                for (int y = start.y - 1; y <= start.y + 1; y++)
                {
                    TileType type = world.getTiles()[x][y].type;
                    // The message names the seed, the cell and the type that was found there.
                    assertFalse(seed + ": " + x + "," + y + " " + type, TileType.ogreHutTiles.contains(type)
                            || TileType.townTiles.contains(type) || TileType.crystalTiles.contains(type));
                }
        }
    }

    @Test
    public void kingdomActionsSpendSavedResourcesDownToZero()
    {
        GameHost host = GameHost.launch();
        BZUserData userData = host.game().userData;
        // The player spends straight out of userData, so setting userData.resources below sets
        // what the player has.
        PlayerKingdom player = new PlayerKingdom(PlayerType.NOBLEMAN, PlayerType.NOBLEMAN.spells, userData);

        userData.resources = 11;
        player.shotCannon();
        player.builtWall();
        player.builtWallDiscounted();
        // Starting from 11, a shot, a wall and a discounted wall leave 3.
        assertEquals(3, player.getResources());
        assertTrue(player.hasEnergyForShot());
        assertFalse(player.hasEnergyForBuild());
        // With 3 left, a shot can still be afforded, but neither a wall nor a shield.
        assertFalse(player.hasEnergyForSpell(SpellType.SHIELD));

        userData.resources = SpellType.SHIELD.cost;
        // Exactly the shield's cost is enough to cast it.
        assertTrue(player.hasEnergyForSpell(SpellType.SHIELD));
        player.castSpell(SpellType.SHIELD);
        assertEquals(0, userData.resources);
        player.shotCannon();
        // A shot with nothing left keeps resources at 0 rather than going below it.
        assertEquals(0, userData.resources);
        host.finish();
    }

    /** A disabled Kingdom cannon works again after 3 updates and can be disabled again after 12. */
    @Test
    public void aKingdomCannonCanBeDisabledAgainOnceTheWaitIsOver()
    {
        // A bare BZUserData is enough here; no game needs to be launched.
        PlayerKingdom player = new PlayerKingdom(PlayerType.NOBLEMAN, PlayerType.NOBLEMAN.spells, new BZUserData());
        player.disableCannon();
        for (int i = 0; i < 3; i++) player.update(0, null);
        assertFalse(player.isCannonDisabled());
        player.disableCannon();
        // Disabling again before the wait is over has no effect.
        assertFalse(player.isCannonDisabled());
        // Starts at 3 so that, with the first three, exactly 12 updates have run.
        for (int i = 3; i < 12; i++) player.update(0, null);
        player.disableCannon();
        assertTrue(player.isCannonDisabled());
    }

    @Test
    public void kingdomWorldComesBackFromItsFilesAsSaved()
    {
        GameHost host = GameHost.launch();
        host.seconds(1.5f);
        host.game().startKingdomGame(PlayerType.NOBLEMAN);
        host.frames(2);
        GameScreenBigWorld screen = (GameScreenBigWorld) host.game().getScreen();
        // The screen keeps its world in a field that only reflection can reach.
        KingdomTileWorld world = (KingdomTileWorld) field(screen, "world");

        Tile terrain = world.getTiles()[10][12];
        // Flags are set on terrain tile (10,12) and a protected wall is put on the building tile
        // beside it, so both layers have something to save.
        terrain.hasRedBubble = true;
        terrain.isChargedCrystal = true;
        terrain.shaderState = ShaderState.REVEALED;
        Tile wall = world.getBuildings()[11][12];
        wall.setType(TileType.BROWN_WALL_SINGLE, false);
        wall.setProtection(true);
        // The person list is reached by reflection and appended to directly.
        List<PersonRoot> persons = (List<PersonRoot>) field(world, "persons");
        persons.add(new SkeletonPerson(3, 4, 55, 55, 32, new HashSet<MapPoint>(), world, new Random(), 0, pool));
        persons.add(new OgrePerson(5, 6, 55, 55, 32, new HashSet<MapPoint>(), world, new Random(), 0, pool));
        // Walls get their joined sprites on evaluation; a loaded world is evaluated again.
        world.evaluateWorldForBuildingPlaced();
        world.saveWorld();

        // Building a new Kingdom world with the same user data reads back the files just saved.
        KingdomTileWorld loaded = new KingdomTileWorld(new Random(), DifficultyForAI.EASY, 32, screen, host.game().userData);
        for (int x = 0; x < BigWorldTileWorld.WIDTH; x++)
            for (int y = 0; y < BigWorldTileWorld.HEIGHT; y++)
                for (Tile[][][] layers : Arrays.asList(new Tile[][][]{world.getTiles(), loaded.getTiles()},
                        new Tile[][][]{world.getBuildings(), loaded.getBuildings()}))
                {
                    Tile a = layers[0][x][y], b = layers[1][x][y];
                    String at = x + "," + y;
                    // Every cell of both layers is compared field by field; the message gives the
                    // cell's coordinates.
                    assertEquals(at, a.type, b.type);
                    assertEquals(at, a.floorAccentType, b.floorAccentType);
                    assertEquals(at, a.hasProtection(), b.hasProtection());
                    assertEquals(at, a.hasRedBubble, b.hasRedBubble);
                    assertEquals(at, a.isChargedCrystal, b.isChargedCrystal);
                    assertEquals(at, a.shaderState, b.shaderState);
                }
        assertTrue(loaded.getBuildings()[11][12].hasProtection());
        List<PersonRoot> back = loaded.getAllPersons();
        // Both persons come back in the order they were added, with their positions.
        assertEquals(2, back.size());
        assertTrue(back.get(0) instanceof SkeletonPerson);
        assertEquals(3, back.get(0).xPos);
        assertEquals(4, back.get(0).yPos);
        assertTrue(back.get(1) instanceof OgrePerson);
        assertEquals(6, back.get(1).yPos);
        host.finish();
    }

    @Test
    public void adventureScoresFloorAndCapturedTownsAndPaysAThirdAtTimeOver()
    {
        GameHost host = GameHost.launch();
        host.seconds(1.5f);
        // Seed 7 makes the generated map repeat from run to run.
        host.seed(7);
        host.game().startBigWorldGame(PlayerType.BARBARIAN, new ArrayList<SpellType>(PlayerType.BARBARIAN.spells), DurationType.THREE_MINUTES);
        host.seconds(6);
        GameScreenBigWorld screen = (GameScreenBigWorld) host.game().getScreen();
        BigWorldTileWorld world = (BigWorldTileWorld) field(screen, "world");
        // An empty person list keeps any person from changing tiles while the test edits them.
        setField(world, "persons", new ArrayList<PersonRoot>());
        assertEquals(0, world.getPlayerScore());

        // Plain grass from 10 to 16; a ring of walls on 11 and 15 closes 12..14, where a crystal
        // and a red town lie. One wall of the ring stands already, as a new wall must touch one.
        for (int x = 10; x <= 16; x++)
            for (int y = 10; y <= 16; y++)
            {
                // Each cell in the 7 by 7 block is reset to plain grass, with no building on it.
                world.getTiles()[x][y].setType(TileType.grassTiles.get(0), true);
                world.getBuildings()[x][y].setType(TileType.NONE, false);
            }
        world.getTiles()[12][12].setType(TileType.RED_CRYSTAL, true);
        world.getTiles()[13][13].setType(TileType.RED_TOWN_TL, true);
        world.getTiles()[14][13].setType(TileType.RED_TOWN_TR, true);
        world.getTiles()[13][14].setType(TileType.RED_TOWN_BL, true);
        world.getTiles()[14][14].setType(TileType.RED_TOWN_BR, true);
        world.getBuildings()[11][11].setType(TileType.BROWN_WALL_SINGLE, false);
        // The ring's four edges from 11 to 15 give 16 distinct cells once corners are
        // deduplicated; the wall already standing at (11,11) is left out, so 15 are built.
        List<MapPoint> ring = new ArrayList<MapPoint>();
        for (int i = 11; i <= 15; i++)
            for (MapPoint point : Arrays.asList(new MapPoint(i, 11, false, true), new MapPoint(i, 15, false, true),
                    new MapPoint(11, i, false, true), new MapPoint(15, i, false, true)))
                if (!ring.contains(point) && !(point.x == 11 && point.y == 11)) ring.add(point);
        // (12,20) touches no existing wall, so the build is refused.
        assertFalse(world.buildWallsForPoints(Arrays.asList(new MapPoint(12, 20, false, true))));
        assertTrue(world.buildWallsForPoints(ring));

        assertEquals(TileType.GOLD02, world.getBuildings()[12][12].type);
        assertEquals(TileType.BROWN_FLOOR, world.getTiles()[12][12].type);
        // Closing the ring turns the enclosed red crystal into gold on floor and the red town
        // blue.
        assertEquals(TileType.BLUE_TOWN_TR, world.getTiles()[14][13].type);
        assertEquals(1, world.getPlayerCrystalCount());
        // Five floor tiles, and four blue town tiles at 5 each.
        assertEquals(25, world.getPlayerScore());

        // One second is left on the clock, so the two seconds below run it out.
        setField(screen, "timeLeftSeconds", 1);
        host.seconds(2);
        assertEquals(GameState.ENDED, screen.getGameState());
        assertNotNull(host.label("Time over!"));
        assertNotNull(host.label("Player scored 25"));
        // A third of the score: 25 divided by 3 is 8 once the fraction is dropped.
        assertNotNull(host.label("You got 8 resources"));
        // 108 is the 100 the launched game holds plus the 8 earned; the next test keeps 100 when
        // nothing is earned.
        assertEquals(108, host.game().userData.resources);
        host.finish();
    }

    @Test
    public void onlyInfiniteAdventureIsLostWithTheLastWall()
    {
        GameHost host = GameHost.launch();
        host.seconds(1.5f);
        // Both durations run one after the other in the same launched game.
        for (DurationType duration : new DurationType[]{DurationType.THREE_MINUTES, DurationType.INFINITE})
        {
            host.seed(7);
            host.game().startBigWorldGame(PlayerType.BARBARIAN, new ArrayList<SpellType>(PlayerType.BARBARIAN.spells), duration);
            host.seconds(6);
            GameScreenBigWorld screen = (GameScreenBigWorld) host.game().getScreen();
            BigWorldTileWorld world = (BigWorldTileWorld) field(screen, "world");
            // Every building next to the start is cleared except the one just east of it, which
            // leaves a single wall.
            MapPoint start = world.getPlayerStart();
            for (MapPoint point : start.getAdjacentPoints())
                if (point.x != start.x + 1 || point.y != start.y)
                    world.getBuildings()[point.x][point.y].setType(TileType.NONE, false);
            OgrePerson ogre = new OgrePerson(start.x + 1, start.y, 55, 55, 32, new HashSet<MapPoint>(), world, new Random(), 0, pool);
            // The ogre's hit on that last wall is the loss condition being tested.
            world.personHitWall(start.x + 1, start.y, ogre);
            host.frames(2);

            boolean infinite = duration == DurationType.INFINITE;
            // The Infinite game ends, while the 3-minute game keeps running.
            assertEquals(infinite ? GameState.ENDED : GameState.RUNNING, screen.getGameState());
            assertEquals(infinite, host.label("You lost!") != null);
        }
        // This label comes from the Infinite game, the last one run.
        assertNotNull(host.label("You got 0 resources."));
        assertEquals(100, host.game().userData.resources);
        host.finish();
    }

    /** The wheel, through the game's input, eases the zoom toward an aim kept within bounds; disabled, it does nothing. */
    @Test
    public void wheelZoomEasesWithinBoundsAndStopsWhenDisabled()
    {
        GameHost host = GameHost.launch();
        SmoothCamera camera = host.game().camera;
        InputProcessor input = host.game().inputHandler;
        // Starts from zoom 1, so the eased values below can be worked out by hand.
        camera.setZoom(1);
        // Each notch scales the aim by 1.1: 60 notches in aim far below the bound of 0.15, and
        // 0.05 s eases half way there.
        assertTrue(input.scrolled(0, -60));
        camera.updatePosition(0.05f);
        // Half way from 1 to the clamped aim of 0.15 is (1 + 0.15) / 2 = 0.575.
        assertEquals(0.575f, camera.zoom, 1e-6);
        camera.updatePosition(1);
        // A full second reaches the aim.
        assertEquals(0.15f, camera.zoom, 1e-6);
        input.scrolled(0, 60);
        camera.updatePosition(1);
        // Even starting from 0.15, 60 notches out give about 0.15 × 304.5 ≈ 45.7, which is clamped
        // to the upper bound of 10.
        assertEquals(10f, camera.zoom, 1e-6);

        host.game().scrollWheelZoomer.setEnabled(false);
        // Disabled, the scroll is not consumed and the aim stays put.
        assertFalse(input.scrolled(0, -1));
        camera.updatePosition(1);
        assertEquals(10f, camera.zoom, 1e-6);
        host.finish();
    }
}
