/*
 * Plays the Adventure, Kingdom and Adventure tutorial modes through GameHost under Robolectric.
 * The tests reach screens by clicking button labels, give input as taps, drags, pinches and keys
 * at screen coordinates, and advance the game with simulated seconds or frames. Private screen
 * state such as world, game, the timer and tutorialPhase is read by name through GameHost.field.
 * Tests that build or shoot call host.seed(7) so the map is the same on each run, and the wall and
 * shield counters scan the whole building grid so that before and after values can be compared.
 */
package com.prirovia.ramparted;

import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prirovia.ramparted.elements.BZImageBGButtonCastlePiece;
import com.prirovia.ramparted.gamemodel.DurationType;
import com.prirovia.ramparted.gamemodel.Tile;
import com.prirovia.ramparted.gamemodel.TileType;
import com.prirovia.ramparted.gamemodel.TutorialPhaseBigWorld;
import com.prirovia.ramparted.gamemodel.game.MainGameInterface;
import com.prirovia.ramparted.gamemodel.game.TileWorldInterface;
import com.prirovia.ramparted.host.GameHost;
import com.prirovia.ramparted.screens.GameScreenBigWorld;
import com.prirovia.ramparted.screens.GameScreenConcrete;
import com.prirovia.ramparted.screens.GameScreenKingdom;
import com.prirovia.ramparted.screens.MenuScreen;
import com.prirovia.ramparted.screens.TopLevelMenu;
import com.prirovia.ramparted.screens.TutorialGameScreenBigWorld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.prirovia.ramparted.host.GameHost.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Adventure (each duration), Kingdom and the Adventure tutorial, each from the menus to its end.
 */
@RunWith(RobolectricTestRunner.class)
public class BigWorldJobsTest
{
    /**
     * Screen size, used for taps and pinches at the centre of the screen.
     */
    private static final int W = GameHost.WIDTH, H = GameHost.HEIGHT;

    private static GameHost singlePlayerMenu()
    {
        GameHost host = GameHost.launchToMainMenu();
        host.go("Single Player");
        return host;
    }

    private static TileWorldInterface world(Object screen)
    {
        return (TileWorldInterface) field(screen, "world");
    }

    private static MainGameInterface game(Object screen)
    {
        return (MainGameInterface) field(screen, "game");
    }

    private static int walls(TileWorldInterface world)
    {
        int count = 0;
        for (Tile[] row : world.getBuildings())
            for (Tile tile : row)
                if (TileType.wallTiles.contains(tile.type)) count++;
        return count;
    }

    private static int shielded(TileWorldInterface world)
    {
        int count = 0;
        for (Tile[] row : world.getBuildings())
            for (Tile tile : row)
                if (tile.hasProtection()) count++;
        return count;
    }

    /** Drags wall pieces from the bottom row onto (tileX, tileY) until one is built there. */
    private static void buildWall(GameHost host, Object screen, int tileX, int tileY)
    {
        // Each wall piece is tried in turn, since one piece may not be buildable at that tile. The
        // method returns at the first drag that raises the wall count and fails if none does.
        TileWorldInterface world = world(screen);
        int before = walls(world);
        for (Object piece : (List<?>) field(screen, "wallButtons"))
        {
            Actor button = ((BZImageBGButtonCastlePiece) piece).getButton();
            Vector2 from = GameHost.centre(button);
            // On a phone the piece lands getMobileOffset() above the finger.
            Vector2 to = host.tile(tileX, tileY, ((GameScreenConcrete) screen).getMobileOffset());
            host.drag(from.x, from.y, to.x, to.y, 8);
            // One simulated second passes before the walls are counted again.
            host.seconds(1);
            if (walls(world) > before) return;
        }
        throw new AssertionError("no piece could be built at " + tileX + "," + tileY);
    }

    @Test
    public void adventureThreeMinutesPlaysToTimeOverAndPaysAThirdOfTheScore()
    {
        GameHost host = singlePlayerMenu();
        host.go("Adventure", "3 Minutes");
        // Seeding before Play fixes the generated map, so tile (27, 22) and the wall site are the
        // same on every run.
        host.seed(7);
        host.go("Play");
        // After six seconds the match is running and the three-minute clock has started: between
        // 170 and 180 seconds remain.
        host.seconds(6);
        GameScreenBigWorld screen = (GameScreenBigWorld) host.game().getScreen();
        assertEquals(GameState.RUNNING, screen.getGameState());
        int timeLeft = (Integer) field(screen, "timeLeftSeconds");
        assertTrue(timeLeft < 180 && timeLeft > 170);

        Vector2 target = host.tile(27, 22, 0);
        host.tap(target.x, target.y);
        // A single tap fires exactly one shot.
        assertEquals(1, game(screen).getPlayer().shotsFired);
        buildWall(host, screen, 27, 24);

        // 180 more seconds passes the end of a clock that already had under 180 seconds left.
        host.seconds(180);
        assertEquals(GameState.ENDED, screen.getGameState());
        assertNotNull(host.label("Time over!"));
        int score = world(screen).getPlayerScore();
        assertNotNull(host.label("Player scored " + score));
        // Resources start at the default 100 and gain a third of the score, using integer
        // division: a score of 100 gives 133.
        assertEquals(100 + score / 3, host.game().userData.resources);
        host.go("Exit");
        assertTrue(host.game().getScreen() instanceof TopLevelMenu);
        host.finish();
    }

    @Test
    public void eachDurationSetsTheClockAndInfiniteNeverCountsDown()
    {
        GameHost host = singlePlayerMenu();
        // Each entry holds a button label and the expected clock text. The null marks Infinite,
        // which shows no clock label.
        String[][] durations = {{"10 Minutes", "10 : 00"}, {"15 Minutes", "15 : 00"}, {"Infinite", null}};
        for (String[] duration : durations)
        {
            host.go("Adventure");
            host.go(duration[0]);
            host.go("Play");
            GameScreenBigWorld screen = (GameScreenBigWorld) host.game().getScreen();
            if (duration[1] != null)
                assertNotNull(host.label(duration[1]));
            else
            {
                host.seconds(10);
                assertEquals(GameState.RUNNING, screen.getGameState());
                // After ten seconds the timer still holds DurationType.INFINITE.seconds, so it has
                // not counted down, and its label is hidden.
                assertEquals(DurationType.INFINITE.seconds, field(screen, "timeLeftSeconds"));
                assertFalse(((Actor) field(screen, "timeLeftLabel")).isVisible());
            }
            // The back key returns to MenuScreen, so the next pass opens Adventure again from
            // there.
            host.key(KeyEvent.KEYCODE_BACK);
            host.seconds(1);
            assertTrue(host.game().getScreen() instanceof MenuScreen);
        }
        host.finish();
    }

    @Test
    public void kingdomSpendsResourcesAndIsSavedOnLeavingAndPausingThenLoaded()
    {
        GameHost host = singlePlayerMenu();
        host.seed(7);
        host.go("Kingdom");
        GameScreenKingdom screen = (GameScreenKingdom) host.game().getScreen();
        assertEquals(GameState.RUNNING, screen.getGameState());

        Vector2 target = host.tile(27, 22, 0);
        host.tap(target.x, target.y);
        // From the default 100 resources, the shot costs 2 (98), the wall 4 (94) and the shield 6
        // (88).
        assertEquals(98, host.game().userData.resources);
        buildWall(host, screen, 27, 24);
        assertEquals(94, host.game().userData.resources);
        // Key 2 picks SHIELD (cost 6); the tap puts it on the wall ring.
        host.key(KeyEvent.KEYCODE_2);
        target = host.tile(27, 26, screen.getMobileOffset());
        host.tap(target.x, target.y);
        assertEquals(88, host.game().userData.resources);
        int shields = shielded(world(screen));
        assertTrue(shields > 0);

        int built = walls(world(screen));
        // Pausing writes buildings.data; the check only looks for that text fragment in the file.
        host.pause();
        assertTrue(Gdx.files.local("buildings.data").readString().contains(",1,0,0,"));
        // The game is resumed through the controller so that the back key then leaves from a
        // running screen.
        host.controller.resume();
        host.key(KeyEvent.KEYCODE_BACK);
        host.seconds(1);
        assertTrue(host.game().getScreen() instanceof MenuScreen);
        host.finish();

        // A new launch reads what was saved: the resources are still 88, and the reloaded Kingdom
        // has the same wall and shield counts.
        host = singlePlayerMenu();
        assertEquals(88, host.game().userData.resources);
        host.go("Kingdom");
        TileWorldInterface loaded = world(host.game().getScreen());
        assertEquals(built, walls(loaded));
        assertEquals(shields, shielded(loaded));
        host.finish();
    }

    @Test
    public void adventureTutorialAdvancesOnTapsPanPinchAndAWallToItsEnd()
    {
        GameHost host = singlePlayerMenu();
        host.go("Tutorial");
        host.seed(7);
        host.go("Adventure");
        TutorialGameScreenBigWorld screen = (TutorialGameScreenBigWorld) host.game().getScreen();
        // Entering the tutorial sets hasDoneTutorial at once, not when the tutorial ends.
        assertTrue(host.game().userData.hasDoneTutorial);

        // Three centre taps page through the opening text to MOVE_CAMERA.
        for (int i = 0; i < 3; i++)
            host.tap(W / 2f, H / 2f);
        assertEquals(TutorialPhaseBigWorld.MOVE_CAMERA, field(screen, "tutorialPhase"));
        float x = host.game().camera.position.x;
        // Dragging 200 pixels to the right moves the camera left, so its x drops.
        host.drag(800, 500, 1000, 500, 6);
        assertTrue(host.game().camera.position.x < x);
        assertEquals(TutorialPhaseBigWorld.ZOOM_CAMERA, field(screen, "tutorialPhase"));
        float zoom = host.game().camera.zoom;
        host.pinch(W / 2f, H / 2f, 100, 200, 6);
        host.seconds(1);
        assertTrue(host.game().camera.zoom < zoom);
        assertEquals(TutorialPhaseBigWorld.DIFFERENCE, field(screen, "tutorialPhase"));
        buildWall(host, screen, 27, 24);
        assertEquals(TutorialPhaseBigWorld.TOWNS, field(screen, "tutorialPhase"));
        // While in TOWNS, 12.5 seconds without input is enough to reach END.
        host.seconds(12.5f);
        assertEquals(TutorialPhaseBigWorld.END, field(screen, "tutorialPhase"));
        host.tap(W / 2f, H / 2f);

        // The last tap ends tutorial mode, and the world then keeps running as a normal game.
        assertFalse((Boolean) field(screen, "tutorialMode"));
        host.seconds(1);
        assertEquals(GameState.RUNNING, screen.getGameState());
        host.finish();
    }
}
