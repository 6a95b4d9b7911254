/*
 * Checks the game-model rules on live matches that GameHost drives under Robolectric: noise and
 * height-map ranges, wall building and enclosure scoring, cannonball and spell effects, AI spell
 * casting and wall plans, fire spreading, and the rewards at the end of a match. Every test but
 * the first calls match(), which launches the activity, seeds the randomness with 7 and starts an
 * Easy Conquer game. The tests then reach private state through GameHost.field, setField and
 * reflection. Each match stores its host in the host field, so finish() can tear it down after the
 * test.
 */
package com.prirovia.ramparted.gamemodel;

import com.prirovia.ramparted.GameState;
import com.badlogic.gdx.utils.Array;
import com.prirovia.ramparted.gamemodel.ai.AIPlayer;
import com.prirovia.ramparted.gamemodel.ai.AIPlayerConquer;
import com.prirovia.ramparted.gamemodel.ai.AIPlayerCreep;
import com.prirovia.ramparted.gamemodel.ai.DifficultyForAI;
import com.prirovia.ramparted.gamemodel.ai.TileRegion;
import com.prirovia.ramparted.gamemodel.game.MainGameInterface;
import com.prirovia.ramparted.gamemodel.game.TileWorldInterface;
import com.prirovia.ramparted.host.GameHost;
import com.prirovia.ramparted.screens.GameScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;

import static com.prirovia.ramparted.MatchJobsTest.*;
import static com.prirovia.ramparted.host.GameHost.field;
import static com.prirovia.ramparted.host.GameHost.setField;
import static org.junit.Assert.*;

/** The rules Conquer and Creep rest on: map generation, walls and enclosure, hits, spells, AI and the end. */
@RunWith(RobolectricTestRunner.class)
public class MatchRulesTest
{
    /**
     * Set by match(). It stays null in a test that launches nothing, and finish() skips it then.
     */
    private GameHost host;

    @After
    public void finish()
    {
        // GameHost.finish destroys the activity and uses a second thread to run the frames that
        // the pause and destroy steps wait for.
        if (host != null) host.finish();
    }

    @Test
    public void noiseStaysInItsRangeAndEveryMapBandOccurs()
    {
        // The 22 by 30 size must match the loop bounds below, which index [x][y].
        float[][] noise = PerlinNoiseGenerator.generatePerlinNoise(22, 30, 8);
        float[][] height = PerlinNoiseGenerator.getHeightMap(22, 30, 0, 1, 8);
        // low starts at 1 and high at 0, so the first value seen moves both. The asserts then
        // require the height map to reach 0 and 1 exactly, within float tolerance.
        float low = 1, high = 0;
        for (int x = 0; x < 22; x++)
            for (int y = 0; y < 30; y++)
            {
                assertTrue(noise[x][y] >= 0 && noise[x][y] <= 1);
                low = Math.min(low, height[x][y]);
                high = Math.max(high, height[x][y]);
            }
        assertEquals(0, low, 1e-6);
        assertEquals(1, high, 1e-6);
        // A height map spans min..max, so the lowest and highest bands both occur.
        int[][] six = MapGenerator.heightMapDepthSix(55, 55);
        // The minimum and maximum are compared as one list, so a failure reports both. Depth six
        // yields bands 0 to 5, and depth ten yields 0 to 9.
        assertEquals(Arrays.asList(0, 5), Arrays.asList(min(six), max(six)));
        int[][] ten = MapGenerator.heightMapDepthTen(22, 30);
        assertEquals(Arrays.asList(0, 9), Arrays.asList(min(ten), max(ten)));
    }

    @Test
    public void wallsBuildOnlyOnFreeLandOfOurSideAndARingEnclosesFloorAndGold()
    {
        TileWorldInterface world = match().world;
        MapPoint enemySpot = freeSpot(world, world.getEnemyTiles());
        // A point on the enemy's tiles is refused.
        assertFalse(world.buildWallsForPoints(Collections.singletonList(enemySpot)));
        // The tile just above the player's start is expected to hold a wall in the seeded map,
        // which makes it the bad point of the batch below.
        MapPoint ourWall = new MapPoint(world.getPlayerStart().x, world.getPlayerStart().y - 1, false, false);
        MapPoint free = freeSpot(world, world.getPlayerTiles());
        // All or nothing: one bad point (a wall already there) and nothing is built.
        assertFalse(world.buildWallsForPoints(Arrays.asList(free, ourWall)));
        // The valid point of the refused batch must stay unbuilt as well.
        assertFalse(isWall(world, free));
        // An empty list also counts as a failure.
        assertFalse(world.buildWallsForPoints(new ArrayList<MapPoint>()));

        // A ring of 8 walls round a crystal: the inside becomes our floor and the crystal gold.
        world.getTiles()[free.x][free.y].setType(TileType.crystalTiles.get(0), false);
        // This is the score before the enclosure, so the gain can be measured as exactly one.
        int score = world.getPlayerScore();
        assertTrue(world.buildWallsForPoints(ring(free)));
        assertEquals(TileType.BROWN_FLOOR, world.getTiles()[free.x][free.y].type);
        // Floor and gold sit in separate layers: getTiles holds the ground and getBuildings holds
        // what stands on it.
        assertEquals(TileType.GOLD02, world.getBuildings()[free.x][free.y].type);
        assertEquals(score + 1, world.getPlayerScore());
        assertEquals(1, world.getPlayerCrystalCount());
    }

    @Test
    public void cannonballsBreakWallsButNotShieldsOrWaterAndSpellsCostTheirEnergy()
    {
        Match m = match();
        TileWorldInterface world = m.world;
        // Walls are expected directly below and above the enemy start, mirroring those around the
        // player's start.
        MapPoint wall = new MapPoint(world.getEnemyStart().x, world.getEnemyStart().y + 1, false, false);
        MapPoint shielded = new MapPoint(world.getEnemyStart().x, world.getEnemyStart().y - 1, false, false);
        // Protection belongs to the building layer, so only the wall object carries the shield.
        world.getBuildings()[shielded.x][shielded.y].setProtection(true);
        world.cannonballHitPoint(wall, 0, 0, false);
        world.cannonballHitPoint(shielded, 0, 0, false);
        assertFalse(isWall(world, wall));
        assertTrue(isWall(world, shielded));
        MapPoint water = null;
        // The search skips the border rows and columns and stops at the first water tile. The
        // seeded map is relied on to have one, otherwise water stays null.
        for (int x = 1; x < 21 && water == null; x++)
            for (int y = 1; y < 29 && water == null; y++)
                if (TileType.waterTiles.contains(world.getTiles()[x][y].type)) water = new MapPoint(x, y, false, false);
        TileType before = world.getTiles()[water.x][water.y].type;
        world.cannonballHitPoint(water, 0, 0, false);
        assertEquals(before, world.getTiles()[water.x][water.y].type);

        // A cast takes the spell's cost; without enough energy nothing is cast.
        MapPoint crystal = crystal(world);
        // Clearing the list first means the cast targets the crystal alone.
        m.screen.spellPoints.clear();
        m.screen.spellPoints.add(crystal);
        m.game.getPlayer().currentEnergy = 20;
        assertTrue(m.screen.castSpell(SpellType.ENERGIZE_CRYSTALS));
        // Exactly the cost is deducted: energy goes from 20 to 20 minus ENERGIZE_CRYSTALS.cost.
        assertEquals(20 - SpellType.ENERGIZE_CRYSTALS.cost, m.game.getPlayer().currentEnergy);
        assertTrue(world.getTiles()[crystal.x][crystal.y].isChargedCrystal);
        // One below the cost is the boundary case: the cast fails and no energy is taken.
        m.game.getPlayer().currentEnergy = SpellType.SHROUD.cost - 1;
        assertFalse(m.screen.castSpell(SpellType.SHROUD));
        assertEquals(SpellType.SHROUD.cost - 1, m.game.getPlayer().currentEnergy);
    }

    @Test
    public void eachHeroSpellHasItsEffectOnTheWorld()
    {
        Match m = match();
        TileWorldInterface world = m.world;
        MapPoint ours = world.getPlayerStart(), theirs = world.getEnemyStart();
        // The enemy wall is one tile left of their start, and ours is one tile right of our start.
        MapPoint theirWall = new MapPoint(theirs.x - 1, theirs.y, false, false);
        MapPoint ourWall = new MapPoint(ours.x + 1, ours.y, false, false);

        assertTrue(world.castSpellForPoints(list(theirWall), SpellType.FIREBALL));
        assertFalse(isWall(world, theirWall));
        assertTrue(world.castSpellForPoints(list(ourWall), SpellType.SHIELD));
        assertTrue(world.getBuildings()[ourWall.x][ourWall.y].hasProtection());
        // Cannon Charge aimed at our start marks our player, and Static Charge aimed at theirs
        // disables the enemy's cannon.
        world.castSpellForPoints(list(ours), SpellType.CANNON_CHARGE);
        assertTrue(m.game.getPlayer().cannonSupercharged);
        world.castSpellForPoints(list(theirs), SpellType.STATIC_CHARGE);
        assertTrue(m.game.getEnemy().isCannonDisabled());

        MapPoint open = freeSpot(world, world.getEnemyTiles());
        int persons = world.getAllPersons().size();
        world.castSpellForPoints(list(open), SpellType.SKELETONS);
        world.castSpellForPoints(list(new MapPoint(open.x + 1, open.y, false, false)), SpellType.OGRES);
        // Together the two casts add exactly two persons, and the ogre stands one tile right of
        // the skeletons' point.
        assertEquals(persons + 2, world.getAllPersons().size());
        assertTrue(world.isPersonAtPoint(open.x + 1, open.y) instanceof OgrePerson);
        // Fire Wall kills creatures where it lands.
        world.castSpellForPoints(list(open), SpellType.FIRE_WALL);
        // Dead persons stay in getAllPersons with shouldDestroy set, so the living count is the
        // total minus dead(). Only one of the two new creatures may survive.
        assertEquals(persons + 1, world.getAllPersons().size() - dead(world));

        // The dig point lies diagonally from the creatures, off both of their tiles.
        MapPoint dig = new MapPoint(open.x - 1, open.y + 1, false, false);
        world.castSpellForPoints(list(dig), SpellType.DIG);
        assertTrue(world.getTiles()[dig.x][dig.y].hasRedBubble);

        MapPoint ring = freeSpot(world, world.getPlayerTiles());
        // Bonus Walls on the ring points encloses the ring as buildWallsForPoints does, turning
        // the centre into floor.
        assertTrue(world.castSpellForPoints(ring(ring), SpellType.BONUS_WALLS));
        assertEquals(TileType.BROWN_FLOOR, world.getTiles()[ring.x][ring.y].type);

        world.castSpellForPoints(list(ours), SpellType.SHROUD);
        // Half a second of frames runs before the shroud is checked.
        m.host.seconds(0.5f);
        assertTrue(world.getTiles()[ours.x][ours.y].hasShroud());
        // Lightning strikes the tile as cannonballs do: their wall next to the cannon falls.
        MapPoint struck = new MapPoint(theirs.x + 1, theirs.y, false, false);
        world.castSpellForPoints(list(struck), SpellType.LIGHTNING);
        // Three seconds of frames let the strike land before the wall is checked.
        m.host.seconds(3);
        assertFalse(isWall(world, struck));
    }

    @Test
    public void theAiCastsOnOurSideAndBeingBehindAtTheEndPaysNothing()
    {
        Match m = match();
        AIPlayer ai = (AIPlayer) m.game.getEnemy();
        int persons = m.world.getAllPersons().size();
        // The AI aims at a random open tile of our side; some tiles raise none.
        for (int i = 0; i < 20 && m.world.getAllPersons().size() == persons; i++) ai.tryToCastSpell(list(SpellType.SKELETONS));
        assertTrue(m.world.getAllPersons().size() > persons);

        // Time out with the scores level: a draw pays 5; ahead pays 15 (in MatchJobsTest); behind pays 0.
        int resources = m.host.game().userData.resources;
        // Every enemy tile is repainted as GREY_FLOOR. The next assert requires this to lift the
        // enemy score above ours.
        for (MapPoint p : m.world.getEnemyTiles()) m.world.getTiles()[p.x][p.y].setType(TileType.GREY_FLOOR, false);
        int theirs = m.world.getEnemyScore();
        assertTrue(theirs > m.world.getPlayerScore());
        // Zeroing the private timer ends the match; two frames give the end screen time to show
        // its labels.
        setField(m.screen, "timeLeftSeconds", 0);
        m.host.frames(2);
        assertEquals(GameState.ENDED, m.screen.getGameState());
        assertNotNull(m.host.label("You lost!"));
        assertNotNull(m.host.label("Enemy scored " + theirs));
        // Being behind leaves the resources unchanged.
        assertEquals(resources, m.host.game().userData.resources);
    }

    /** Each side's AI, in Conquer and in Creep, plans a closed wall rectangle: every corner is among its build zones' start points. */
    @Test
    public void everyAiPlansAClosedWallRectangle() throws Exception
    {
        Match m = match();
        MapPoint start = m.world.getPlayerStart();
        // Each row holds an AI, its two corner x values and its two corner y values. The first
        // row, for example, needs (3,3), (3,12), (18,3) and (18,12). The rows cover the match's
        // own enemy, a Conquer AI, and two Creep AIs that differ only in their boolean argument.
        Object[][] plans = {
                {m.game.getEnemy(), 3, 18, 3, 12},
                {new AIPlayerConquer(m.world, null, DifficultyForAI.EASY, new Random(1), start, false, PlayerType.BARBARIAN), 3, 18, 18, 26},
                {new AIPlayerCreep(m.world, null, DifficultyForAI.EASY, new Random(1), start, true, PlayerType.BARBARIAN), 4, 17, 2, 10},
                {new AIPlayerCreep(m.world, null, DifficultyForAI.EASY, new Random(1), start, false, PlayerType.BARBARIAN), 4, 17, 20, 27}};
        for (Object[] plan : plans)
        {
            // Lookups build new MapPoints, so this relies on MapPoint's equals and hashCode.
            Set<MapPoint> starts = new java.util.HashSet<>();
            for (TileRegion region : (Array<TileRegion>) field(plan[0], "buildZones"))
                for (MapPoint point : region.startPoints) starts.add(point);
            // Pairing each x with each y checks all four corners, and the message names the AI and
            // the point that is missing.
            for (int x : new int[]{(Integer) plan[1], (Integer) plan[2]})
                for (int y : new int[]{(Integer) plan[3], (Integer) plan[4]})
                    assertTrue(plan[0] + " " + x + "," + y, starts.contains(new MapPoint(x, y, false, false)));
        }
    }

    /** Creep met by one piece test stays recorded where it lies after later tests at other points. */
    @Test
    public void creepMetWhileTestingPiecesStaysRecordedWhereItLies() throws Exception
    {
        Match m = match();
        AIPlayer ai = (AIPlayer) m.game.getEnemy();
        MapPoint creep = freeSpot(m.world, m.world.getEnemyTiles());
        // The free enemy tile becomes enemy creep, which testPiece is expected to meet.
        m.world.getTiles()[creep.x][creep.y].setType(TileType.getCreepTypeEnemy(), false);
        // testPiece is private, so it is invoked by reflection.
        Method testPiece = AIPlayer.class.getDeclaredMethod("testPiece", MapPoint.class, CastlePiece.class);
        testPiece.setAccessible(true);
        testPiece.invoke(ai, creep, CastlePiece.ONE);
        // The second test, at the enemy start, is the later test at another point that must leave
        // the first record alone.
        testPiece.invoke(ai, m.world.getEnemyStart(), CastlePiece.ONE);
        assertTrue(((Set<MapPoint>) field(ai, "invalidPoints")).contains(creep));
        // The creep point must be the first entry in creepsBlockingBuilds.
        assertEquals(creep, ((Array<MapPoint>) field(ai, "creepsBlockingBuilds")).get(0));
    }

    /** A fireball lights every point not yet burning, and a spread leaves the fire at its origin in place. */
    @Test
    public void fireLightsEveryPointAndASpreadKeepsTheFireAtItsOrigin()
    {
        Match m = match();
        MapPoint a = freeSpot(m.world, m.world.getPlayerTiles());
        MapPoint b = new MapPoint(a.x + 1, a.y, false, false);
        m.world.castSpellForPoints(list(a), SpellType.FIREBALL);
        // The second fireball covers a, which is already burning, and b, which is not; only b
        // needs a new fire.
        m.world.castSpellForPoints(Arrays.asList(a, b), SpellType.FIREBALL);
        assertTrue(m.screen.fireImages.containsKey(b));

        Object burning = m.screen.fireImages.get(a);
        // The fire spreads from a to the tile just above it.
        m.screen.fireSpreadToTileFromTile(m.world.getTiles()[a.x][a.y], m.world.getTiles()[a.x][a.y + 1]);
        m.host.seconds(0.5f);
        // assertSame checks the very same image object, so the fire at a was neither replaced nor
        // removed.
        assertSame(burning, m.screen.fireImages.get(a));
    }

    @Test
    public void aDrawPaysFive()
    {
        Match m = match();
        int resources = m.host.game().userData.resources;
        // The seeded map starts with level scores, so running out the clock gives a draw.
        assertEquals(m.world.getEnemyScore(), m.world.getPlayerScore());
        setField(m.screen, "timeLeftSeconds", 0);
        m.host.frames(2);
        assertNotNull(m.host.label("It's a Draw!"));
        // The draw adds exactly 5 to the stored resources.
        assertEquals(resources + 5, m.host.game().userData.resources);
    }

    // ---- helpers

    private static class Match
    {
        GameHost host;
        GameScreen screen;
        TileWorldInterface world;
        MainGameInterface game;
    }

    /** A Conquer match against an Easy AI on a fixed map, started the way the hero screen starts it, and running. */
    private Match match()
    {
        Match m = new Match();
        // The host is stored both here and in the test's field, so the @After method finishes it.
        m.host = host = GameHost.launch();
        // This waits out the splash and the title's fade-in before the game is started.
        m.host.seconds(1.5f);
        // Seeding comes after launch and before the start, so map noise, the AI and creatures all
        // draw from seed 7.
        m.host.seed(7);
        m.host.game().startConquerGame(DifficultyForAI.EASY, false, PlayerType.BARBARIAN);
        // Six seconds of frames let the match screen come up and start running.
        m.host.seconds(6);
        m.screen = (GameScreen) m.host.game().getScreen();
        // world and game are private fields of GameScreen.
        m.world = (TileWorldInterface) field(m.screen, "world");
        m.game = (MainGameInterface) field(m.screen, "game");
        return m;
    }

    private static <T> List<T> list(T item)
    {
        // Returns a mutable one-element list, unlike the Collections.singletonList passed to
        // buildWallsForPoints.
        List<T> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    private static int dead(TileWorldInterface world)
    {
        int dead = 0;
        // Counts the persons marked for destruction but not yet removed.
        for (PersonRoot person : world.getAllPersons()) if (person.shouldDestroy) dead++;
        return dead;
    }

    private static int min(int[][] map)
    {
        // Starting at MAX_VALUE lets any cell lower it; an empty map returns MAX_VALUE.
        int min = Integer.MAX_VALUE;
        for (int[] row : map) for (int v : row) min = Math.min(min, v);
        return min;
    }

    private static int max(int[][] map)
    {
        // Starting at MIN_VALUE lets any cell raise it; an empty map returns MIN_VALUE.
        int max = Integer.MIN_VALUE;
        for (int[] row : map) for (int v : row) max = Math.max(max, v);
        return max;
    }
}
