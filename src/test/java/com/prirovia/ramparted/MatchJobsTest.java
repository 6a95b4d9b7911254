/*
 * Plays Conquer and Creep matches and their two tutorials through GameHost. Each test starts with
 * a fresh launch seeded with 7 and goes through the Single Player menu, and the @After method
 * finishes the host. Helpers turn tiles into screen points, wait for cannonballs to land, count
 * tiles by type or side, and scan the world for a free 3x3 spot or an unbuilt crystal.
 * assertGameOver checks the result label, the score label, the reward paid into user data and the
 * exit to TopLevelMenu. isWall, freeSpot, crystal and ring are public static, so other tests can
 * use them.
 */
package com.prirovia.ramparted;

import android.view.KeyEvent;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirovia.ramparted.elements.BZImageBGButton;
import com.prirovia.ramparted.elements.BZImageBGButtonCastlePiece;
import com.prirovia.ramparted.gamemodel.MapPoint;
import com.prirovia.ramparted.gamemodel.PersonRoot;
import com.prirovia.ramparted.gamemodel.TileType;
import com.prirovia.ramparted.gamemodel.game.MainGameInterface;
import com.prirovia.ramparted.gamemodel.game.TileWorldInterface;
import com.prirovia.ramparted.host.GameHost;
import com.prirovia.ramparted.physics.CannonballWorld;
import com.prirovia.ramparted.screens.GameScreen;
import com.prirovia.ramparted.screens.GameScreenConcrete;
import com.prirovia.ramparted.screens.MenuScreen;
import com.prirovia.ramparted.screens.TopLevelMenu;
import com.prirovia.ramparted.screens.TutorialGameScreen;
import com.prirovia.ramparted.screens.TutorialGameScreenCreep;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static com.prirovia.ramparted.host.GameHost.field;
import static org.junit.Assert.*;

/** Conquer and Creep against the AI, and their two tutorials, played from the menus to their end. */
@RunWith(RobolectricTestRunner.class)
public class MatchJobsTest
{
    /**
     * Set by toSinglePlayerMenu in every test and finished after each one.
     */
    private GameHost host;

    @After
    public void finish()
    {
        host.finish();
    }

    @Test
    public void conquerMatchFiresBuildsCastsAndEndsWithTheReward()
    {
        GameScreen screen = startMatch("Conquer");
        TileWorldInterface world = world(screen);
        MainGameInterface game = (MainGameInterface) field(screen, "game");
        CannonballWorld balls = (CannonballWorld) field(screen, "cannonballWorld");

        // A tap fires at the enemy's wall ring: 3 energy, a ball that flies, lands and breaks the wall.
        MapPoint enemy = world.getEnemyStart();
        // The tile one above the enemy start is part of their wall ring, as the next assertion
        // checks.
        MapPoint target = new MapPoint(enemy.x, enemy.y + 1, false, false);
        assertTrue(isWall(world, target));
        tap(aim(target, false));
        // 17 left after one 3-energy shot means the player starts the match with 20.
        assertEquals(17, game.getPlayer().currentEnergy);
        assertEquals(1, balls.playerShots.size());
        assertEquals(1, game.getPlayer().shotsFired);
        land(screen);
        assertFalse(isWall(world, target));

        // A wall piece dragged onto free land of our side is built there.
        int ourWalls = walls(world, world.getPlayerTiles());
        List<?> pieces = (List<?>) field(screen, "wallButtons");
        drag(((BZImageBGButtonCastlePiece) pieces.get(0)).getButton(), aim(freeSpot(world, world.getPlayerTiles()), true));
        assertTrue(walls(world, world.getPlayerTiles()) > ourWalls);
        assertEquals(1, game.getPlayer().buildingsBuilt);

        // Spell 1 (Skeletons) dragged from the opened spell panel raises skeletons on the enemy side.
        Object spellButtons = field(screen, "spellButtons");
        // The open button unfolds the spell panel; 1.2 seconds lets it finish before a spell
        // button is dragged.
        host.tap(((BZImageBGButton) field(spellButtons, "openButton")).getButton());
        host.seconds(1.2f);
        int persons = world.getAllPersons().size();
        int energy = game.getPlayer().currentEnergy;
        // The child at index 1 of the side table is used as the skeleton spell.
        Actor skeletons = ((Table) field(spellButtons, "sideButtonTable")).getChildren().get(1);
        drag(skeletons, aim(freeSpot(world, world.getEnemyTiles()), true));
        assertTrue(world.getAllPersons().size() > persons);
        assertTrue(game.getPlayer().currentEnergy < energy);

        // Key 2 then a tap energizes one of our crystals; key 3 then ESC cancels; key 3 then a tap shrouds.
        host.seconds(1);
        // Waits one frame at a time, for at most 300 frames, until energy reaches 9. If it never
        // does, the crystal assertion fails.
        for (int i = 0; i < 300 && game.getPlayer().currentEnergy < 9; i++) host.frames(1);
        MapPoint crystal = crystal(world);
        host.key(KeyEvent.KEYCODE_2);
        tap(aim(crystal, true));
        assertTrue(world.getTiles()[crystal.x][crystal.y].isChargedCrystal);
        Object numbers = field(screen, "spellButtonNumbers");
        host.key(KeyEvent.KEYCODE_3);
        assertEquals(true, field(numbers, "placingSpell"));
        // Holding ESC for two steps cancels the placement that key 3 started.
        host.holdKey(KeyEvent.KEYCODE_ESCAPE, 2);
        assertEquals(false, field(numbers, "placingSpell"));
        // Waits again, for at most 300 frames, until energy is back to 4 before casting with key
        // 3.
        for (int i = 0; i < 300 && game.getPlayer().currentEnergy < 4; i++) host.frames(1);
        host.key(KeyEvent.KEYCODE_3);
        tap(aim(world.getPlayerStart(), true));
        host.seconds(0.5f);
        assertTrue(world.getTiles()[world.getPlayerStart().x][world.getPlayerStart().y].hasShroud());

        // Menu pauses; Skip BGM changes the track; the Sound toggle is saved; a tap outside resumes.
        host.tapText("Menu");
        assertEquals(GameState.PAUSED, screen.getGameState());
        // The playing track is captured before Skip BGM so that the two Music objects can be
        // compared by identity.
        Music track = playing();
        host.tapText("Skip BGM");
        assertNotSame(track, playing());
        // The second check box found in the HUD is the Sound toggle, which is saved into user data
        // at once.
        host.tap(checkBoxes().get(1));
        assertFalse(host.game().userData.soundEnabled);
        // A tap near the bottom-left corner falls outside the menu and resumes the game a few
        // frames later.
        host.tap(5, 5);
        host.frames(5);
        assertEquals(GameState.RUNNING, screen.getGameState());
        // "?" pauses with the help; a tap outside resumes.
        host.tapText("?");
        assertEquals(GameState.PAUSED, screen.getGameState());
        assertNotNull(host.label("Help"));
        host.tap(5, 5);
        assertEquals(GameState.RUNNING, screen.getGameState());

        // Until time runs out the AI builds and fires, and creatures walk (AI casts: MatchRulesTest).
        int theirWalls = walls(world, world.getEnemyTiles());
        boolean aiFired = false, walked = false;
        int resources = host.game().userData.resources;
        // Runs at most 6000 frames until the match ends, noting each frame whether enemy
        // cannonballs are in flight and whether anyone moved.
        for (int i = 0; i < 6000 && screen.getGameState() != GameState.ENDED; i++)
        {
            List<String> before = positions(world);
            host.frames(1);
            aiFired |= !balls.enemyShots.isEmpty();
            List<String> after = positions(world);
            after.retainAll(before);
            // A moved person leaves its old position string missing after the frame. For example,
            // with 3 persons and one stepping, 2 strings are retained, 2 < 3, and the count is
            // still 3, so the change came from walking, not from a removed person.
            walked |= after.size() < before.size() && world.getAllPersons().size() >= before.size();
        }
        assertEquals(GameState.ENDED, screen.getGameState());
        assertTrue(walls(world, world.getEnemyTiles()) > theirWalls);
        assertTrue(aiFired);
        assertTrue(walked);
        assertGameOver(world, resources);
    }

    @Test
    public void creepMatchSpreadsCreepShootsItAndEndsWithTheReward()
    {
        GameScreen screen = startMatch("Creep");
        TileWorldInterface world = world(screen);
        // Blue floor is the player's creep; after three seconds it has grown, and the player score
        // equals its tile count.
        int ours = count(world, TileType.BLUE_FLOOR);
        host.seconds(3);
        assertTrue(count(world, TileType.BLUE_FLOOR) > ours);
        assertEquals(count(world, TileType.BLUE_FLOOR), world.getPlayerScore());

        // A shot on enemy creep destroys it.
        MapPoint creep = null;
        // Finds the first red (enemy) creep tile, scanning x from 3 to 18 and, for each x, y from
        // 3 to 26.
        for (int x = 3; x < 19 && creep == null; x++)
            for (int y = 3; y < 27 && creep == null; y++)
                if (world.getTiles()[x][y].type == TileType.RED_FLOOR) creep = new MapPoint(x, y, false, false);
        tap(aim(creep, false));
        land(screen);
        assertNotEquals(TileType.RED_FLOOR, world.getTiles()[creep.x][creep.y].type);

        int resources = host.game().userData.resources;
        // Plays on for at most 6000 frames, or until the match ends.
        for (int i = 0; i < 6000 && screen.getGameState() != GameState.ENDED; i++) host.frames(1);
        assertGameOver(world, resources);
    }

    @Test
    public void conquerTutorialAdvancesOnEachActionToItsEndThenBackLeaves()
    {
        TutorialGameScreen screen = (TutorialGameScreen) startTutorial("Conquer");
        TileWorldInterface world = world(screen);
        assertEquals("START", phase(screen));
        // One tap at (540, 960) moves the tutorial from START to SHOOT.
        host.tap(540, 960);
        assertEquals("SHOOT", phase(screen));
        MapPoint enemy = world.getEnemyStart();
        // A shot five tiles past the enemy start moves SHOOT to SHOOT_WALLS. A second shot at the
        // wall ring, one tile past the start, reaches BUILD_WALLS once it lands.
        tap(aim(new MapPoint(enemy.x, enemy.y + 5, false, false), false));
        assertEquals("SHOOT_WALLS", phase(screen));
        land(screen);
        tap(aim(new MapPoint(enemy.x, enemy.y + 1, false, false), false));
        land(screen);
        assertEquals("BUILD_WALLS", phase(screen));
        List<?> pieces = (List<?>) field(screen, "wallButtons");
        drag(((BZImageBGButtonCastlePiece) pieces.get(0)).getButton(), aim(freeSpot(world, world.getPlayerTiles()), true));
        assertEquals("BUILD_FLOOR", phase(screen));
        // A ring of walls is the one way to make floor: built here through the world, as the AI does.
        assertTrue(world.buildWallsForPoints(ring(freeSpot(world, world.getPlayerTiles()))));
        assertEquals("INFO", phase(screen));
        // Each text phase takes a frame and then a tap, and the five taps pass through the phases
        // in this order.
        for (String next : new String[]{"CRYSTALS", "GOLD", "SPELL_BAR", "SPELL_HOVER", "SPELL_CAST"})
        {
            host.frames(1);
            host.tap(540, 960);
            assertEquals(next, phase(screen));
        }
        Object spellButtons = field(screen, "spellButtons");
        host.tap(((BZImageBGButton) field(spellButtons, "openButton")).getButton());
        host.seconds(1.2f);
        // The skeleton spell dragged onto the enemy start moves SPELL_CAST to ENEMIES.
        drag(((Table) field(spellButtons, "sideButtonTable")).getChildren().get(1), aim(enemy, true));
        assertEquals("ENEMIES", phase(screen));
        host.frames(1);
        host.tap(540, 960);
        assertEquals("ALL_DONE", phase(screen));
        // 12.5 seconds after ALL_DONE the tutorial mode has ended and the match is played
        // normally.
        host.seconds(12.5f);
        assertEquals(false, field(screen, "tutorialMode"));
        host.key(KeyEvent.KEYCODE_BACK);
        host.seconds(1);
        assertTrue(host.game().getScreen() instanceof MenuScreen);
    }

    @Test
    public void creepTutorialAdvancesToItsEndThenMenuExitLeaves()
    {
        TutorialGameScreenCreep screen = (TutorialGameScreenCreep) startTutorial("Creep");
        TileWorldInterface world = world(screen);
        int creep = count(world, TileType.BLUE_FLOOR);
        assertEquals("START", phase(screen));
        // Five taps, each after a frame, take the Creep tutorial from START through to ALL_DONE.
        for (String next : new String[]{"CREEP_MODE", "CREEP_SCORE", "CREEP_SCORE2", "CREEP_SHOOT", "ALL_DONE"})
        {
            host.frames(1);
            host.tap(540, 960);
            assertEquals(next, phase(screen));
        }
        // Creep keeps spreading during the tutorial, and after ten more seconds tutorial mode is
        // off.
        host.seconds(3);
        assertTrue(count(world, TileType.BLUE_FLOOR) > creep);
        host.seconds(10);
        assertEquals(false, field(screen, "tutorialMode"));
        host.tapText("Menu");
        host.tapText("Exit");
        host.seconds(1);
        assertTrue(host.game().getScreen() instanceof MenuScreen);
    }

    // ---- the path in, and the end

    private void toSinglePlayerMenu()
    {
        host = GameHost.launchToMainMenu();
        host.seed(7);
        host.go("Single Player");
    }

    private GameScreen startMatch(String mode)
    {
        toSinglePlayerMenu();
        host.go(mode);
        host.go("Easy", "Vandal", "Start Game");
        GameScreen screen = (GameScreen) host.game().getScreen();
        // A match starts in COUNTING_DOWN and is RUNNING after five seconds.
        assertEquals(GameState.COUNTING_DOWN, screen.getGameState());
        host.seconds(5);
        assertEquals(GameState.RUNNING, screen.getGameState());
        return screen;
    }

    private GameScreen startTutorial(String mode)
    {
        toSinglePlayerMenu();
        host.go("Tutorial");
        host.go(mode);
        // Entering a tutorial sets hasDoneTutorial immediately.
        assertTrue(host.game().userData.hasDoneTutorial);
        return (GameScreen) host.game().getScreen();
    }

    private void assertGameOver(TileWorldInterface world, int resourcesBefore)
    {
        // One more frame lets the end screen put up its labels before they are looked up.
        host.frames(1);
        int ours = world.getPlayerScore(), theirs = world.getEnemyScore();
        // The expected result text comes from comparing the two scores, with equal scores giving a
        // draw.
        String result = ours > theirs ? "You won!" : ours < theirs ? "You lost!" : "It's a Draw!";
        assertNotNull(host.label(result));
        assertNotNull(host.label("Player scored " + ours));
        // The reward is 15 for a win, 5 for a draw and 0 for a loss; for example, 100 resources
        // before a win become 115.
        assertEquals(resourcesBefore + (ours > theirs ? 15 : ours < theirs ? 0 : 5), host.game().userData.resources);
        host.tapText("Exit");
        host.frames(2);
        assertTrue(host.game().getScreen() instanceof TopLevelMenu);
    }

    // ---- helpers

    private List<CheckBox> checkBoxes()
    {
        List<CheckBox> boxes = new ArrayList<>();
        collect(host.game().hudStage.getRoot(), boxes);
        return boxes;
    }

    /**
     * Descends into every group on the HUD stage. A CheckBox is added without its own children
     * being searched.
     */
    private static void collect(Group group, List<CheckBox> boxes)
    {
        for (Actor actor : group.getChildren())
        {
            if (actor instanceof CheckBox) boxes.add((CheckBox) actor);
            else if (actor instanceof Group) collect((Group) actor, boxes);
        }
    }

    private Music playing()
    {
        // Returns the first track that is playing, or null if none is.
        for (Music music : host.game().music.values()) if (music.isPlaying()) return music;
        return null;
    }

    /** Screen point aimed at a tile; on a phone a drag or a spell lands getMobileOffset above the finger. */
    private Vector2 aim(MapPoint tile, boolean lifted)
    {
        GameScreenConcrete screen = (GameScreenConcrete) host.game().getScreen();
        // A lifted point (a drag or a spell) adds the mobile offset; a plain tap adds none.
        return host.tile(tile.x, tile.y, lifted ? screen.getMobileOffset() : 0);
    }

    /** Runs frames until the player's cannonballs have landed. */
    private void land(GameScreen screen)
    {
        CannonballWorld balls = (CannonballWorld) field(screen, "cannonballWorld");
        // Waits at most 120 frames; any shot still in flight after that fails the assertion.
        for (int i = 0; i < 120 && !balls.playerShots.isEmpty(); i++) host.frames(1);
        assertTrue(balls.playerShots.isEmpty());
    }

    private void tap(Vector2 p)
    {
        host.tap(p.x, p.y);
    }

    private void drag(Actor from, Vector2 to)
    {
        Vector2 start = GameHost.centre(from);
        host.drag(start.x, start.y, to.x, to.y, 8);
    }

    private static TileWorldInterface world(GameScreen screen)
    {
        return (TileWorldInterface) field(screen, "world");
    }

    private static String phase(GameScreen screen)
    {
        return String.valueOf(field(screen, "tutorialPhase"));
    }

    public static boolean isWall(TileWorldInterface world, MapPoint p)
    {
        return TileType.wallTiles.contains(world.getBuildings()[p.x][p.y].type);
    }

    private static int walls(TileWorldInterface world, Set<MapPoint> side)
    {
        int count = 0;
        for (MapPoint p : side) if (isWall(world, p)) count++;
        return count;
    }

    private static int count(TileWorldInterface world, TileType type)
    {
        int count = 0;
        for (int x = 0; x < world.getTiles().length; x++)
            for (int y = 0; y < world.getTiles()[0].length; y++)
                if (world.getTiles()[x][y].type == type) count++;
        return count;
    }

    private static List<String> positions(TileWorldInterface world)
    {
        List<String> list = new ArrayList<>();
        // Each entry combines the person's string form with its position, so one person moving
        // changes that entry only.
        for (PersonRoot person : world.getAllPersons()) list.add(person + "@" + person.xPos + "," + person.yPos);
        return list;
    }

    /** Centre of a 3x3 block of the side with no building, water, creature, or floor. */
    public static MapPoint freeSpot(TileWorldInterface world, Set<MapPoint> side)
    {
        // Centres are scanned with y from 4 to 25 in the outer loop and x from 3 to 18 inside,
        // each checking all nine tiles of its 3x3 block.
        for (int y = 4; y < 26; y++)
            for (int x = 3; x < 19; x++)
            {
                boolean free = true;
                for (int dx = -1; dx <= 1; dx++)
                    for (int dy = -1; dy <= 1; dy++)
                    {
                        MapPoint p = new MapPoint(x + dx, y + dy, false, false);
                        TileType ground = world.getTiles()[p.x][p.y].type;
                        // Every tile must belong to the given side, have no building, water, brown
                        // or grey floor or person, and lie more than 3 steps (Manhattan distance)
                        // from the player start. With the start at (10, 10), tile (12, 12) is 4
                        // away and passes, while (11, 11) is 2 away and fails. The player start is
                        // used even when the side is the enemy's.
                        free &= side.contains(p) && world.getBuildings()[p.x][p.y].type == TileType.NONE
                                && !TileType.waterTiles.contains(ground) && ground != TileType.BROWN_FLOOR
                                && ground != TileType.GREY_FLOOR && world.isPersonAtPoint(p.x, p.y) == null
                                && Math.abs(p.x - world.getPlayerStart().x) + Math.abs(p.y - world.getPlayerStart().y) > 3;
                    }
                if (free) return new MapPoint(x, y, false, false);
            }
        throw new AssertionError("no free spot");
    }

    public static MapPoint crystal(TileWorldInterface world)
    {
        // Returns whichever unbuilt crystal tile of the player's side the set yields first.
        for (MapPoint p : world.getPlayerTiles())
            if (TileType.crystalTiles.contains(world.getTiles()[p.x][p.y].type) && world.getBuildings()[p.x][p.y].type == TileType.NONE)
                return p;
        throw new AssertionError("no crystal");
    }

    /** The 8 tiles round a centre: walled, they enclose it. */
    public static List<MapPoint> ring(MapPoint c)
    {
        List<MapPoint> ring = new ArrayList<>();
        for (int dx = -1; dx <= 1; dx++)
            for (int dy = -1; dy <= 1; dy++)
                if (dx != 0 || dy != 0) ring.add(new MapPoint(c.x + dx, c.y + dy, false, false));
        return ring;
    }
}
