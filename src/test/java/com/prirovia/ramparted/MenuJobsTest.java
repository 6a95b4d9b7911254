/*
 * Tests drive each main-menu job from app launch, using only taps, back-key presses and frame
 * steps through GameHost. Tests check which screen is showing, which labels exist, the in-memory
 * user data and the saved files. Settings are read back from the saved userData.data one line at a
 * time with savedLine. launchAfterRuns controls how many runs have been recorded, which decides
 * the ad screen shown at start-up. Each test calls host.finish() at its end and relaunches
 * whenever it needs to check what survives a restart.
 */
package com.prirovia.ramparted;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirovia.ramparted.audio.MusicType;
import com.prirovia.ramparted.gamemodel.DurationType;
import com.prirovia.ramparted.gamemodel.GameType;
import com.prirovia.ramparted.gamemodel.ai.DifficultyForAI;
import com.prirovia.ramparted.host.GameHost;
import com.prirovia.ramparted.screens.BallyhoopAdScreen;
import com.prirovia.ramparted.screens.CharacterSelectScreen;
import com.prirovia.ramparted.screens.CharacterSelectScreenBigWorld;
import com.prirovia.ramparted.screens.GameScreen;
import com.prirovia.ramparted.screens.GameScreenKingdom;
import com.prirovia.ramparted.screens.MenuScreen;
import com.prirovia.ramparted.screens.MenuScreenState;
import com.prirovia.ramparted.screens.TitleScreen;
import com.prirovia.ramparted.screens.TopLevelMenu;
import com.prirovia.ramparted.screens.TutorialGameScreenCreep;
import com.prirovia.ramparted.screens.VoxelcityAdScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.prirovia.ramparted.host.GameHost.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The menu jobs, each driven from the start by touches and keys.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest
{
    /** Launches with timesRun already at this value, saved the way the game saves it. */
    static GameHost launchAfterRuns(int runs)
    {
        // The first launch only creates the game so that the run count can be set and saved
        // through the game's own save path. Finishing it and launching again makes the start-up
        // screen come from the stored count.
        GameHost host = GameHost.launch();
        host.game().userData.timesRun = runs;
        host.game().userData.save();
        host.finish();
        host = GameHost.launch();
        // Steps 1.5 seconds of frames so the start-up screen is up before the caller checks it.
        host.seconds(1.5f);
        return host;
    }

    /** Taps the check box OptionsMenu puts in the cell before this label. */
    static void tapCheckBox(GameHost host, String text)
    {
        // Fails if no label shows this exact text.
        Label label = host.label(text);
        Table table = (Table) label.getParent();
        // Finds the label's cell by identity. With cells [checkBox, label], the label is at index
        // 1 and the tap goes to cell 0. A label in the table's first cell would give index -1.
        int index = table.getCells().indexOf(table.getCell(label), true);
        host.tap(((Cell<?>) table.getCells().get(index - 1)).getActor());
    }

    static String savedLine(int index)
    {
        return Gdx.files.local("userData.data").readString().split("\n")[index];
    }

    @Test
    public void firstAdScreenTryItOpensTheLinkThenTheTitle()
    {
        // With two recorded runs, start-up shows the first of the two ad screens.
        GameHost host = launchAfterRuns(2);
        assertTrue(host.game().getScreen() instanceof BallyhoopAdScreen);

        host.go("Try it!");
        // Robolectric records activities started from the host activity, so the tap's link shows
        // up here as a VIEW intent.
        Intent intent = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("play.google.com", intent.getData().getHost());
        assertTrue(host.game().getScreen() instanceof TitleScreen);
        host.finish();
    }

    @Test
    public void secondAdScreenNoThanksGoesToTheTitle()
    {
        GameHost host = launchAfterRuns(5);
        assertTrue(host.game().getScreen() instanceof VoxelcityAdScreen);

        host.go("No thanks.");
        assertTrue(host.game().getScreen() instanceof TitleScreen);
        // Declining starts no activity, unlike "Try it!".
        assertNull(shadowOf(host.activity).getNextStartedActivity());
        host.finish();
    }

    @Test
    public void creditsShowAndCloseByOutsideTapOrBackKey()
    {
        GameHost host = GameHost.launchToMainMenu();
        host.go("Credits");
        assertNotNull(host.label("Game by"));
        // A tap near the screen corner lands outside the credits box. Half a second of frames lets
        // it close before the label is checked.
        host.tap(20, 20);
        host.seconds(0.5f);
        assertNull(host.label("Game by"));

        host.go("Credits");
        host.key(KeyEvent.KEYCODE_BACK);
        host.seconds(0.5f);
        assertNull(host.label("Game by"));
        assertTrue(host.game().getScreen() instanceof TopLevelMenu);
        host.finish();
    }

    @Test
    public void optionsShowWithoutControlsAndCloseByBackKey()
    {
        GameHost host = GameHost.launchToMainMenu();
        host.go("Options");
        assertNotNull(host.label("Music"));
        assertNotNull(host.label("Reset Kingdom"));
        // The Options list has no Controls row.
        assertNull(host.label("Controls"));

        host.key(KeyEvent.KEYCODE_BACK);
        host.seconds(0.5f);
        assertNull(host.label("Music"));
        host.finish();
    }

    @Test
    public void musicToggleIsSavedAndPausesAndResumesTheTitleMusic()
    {
        GameHost host = GameHost.launchToMainMenu();
        Music title = host.game().music.get(MusicType.getTitleTrack());
        assertTrue(title.isPlaying());

        host.go("Options");
        tapCheckBox(host, "Music");
        assertFalse(host.game().userData.musicEnabled);
        // Unticking music updates the in-memory flag and the file at the same time, so no separate
        // save step is needed.
        assertEquals("false", savedLine(1));
        assertFalse(title.isPlaying());

        // Ticking again restarts the same title track object that was paused.
        tapCheckBox(host, "Music");
        assertEquals("true", savedLine(1));
        assertTrue(title.isPlaying());
        host.finish();
    }

    @Test
    public void soundToggleIsSavedAndSilencesTheSoundPlayer()
    {
        GameHost host = GameHost.launchToMainMenu();
        host.go("Options");
        tapCheckBox(host, "Sound");
        assertFalse(host.game().userData.soundEnabled);
        assertEquals("false", savedLine(2));
        assertFalse(host.game().soundPlayer.isEnabled());

        tapCheckBox(host, "Sound");
        assertEquals("true", savedLine(2));
        assertTrue(host.game().soundPlayer.isEnabled());
        host.finish();
    }

    /** Camera is off by default; turned on in Options, the next match lets the camera pan. */
    @Test
    public void cameraToggleIsSavedAndTakesEffectInTheNextMatch()
    {
        GameHost host = GameHost.launchToMainMenu();
        host.go("Single Player", "Conquer", "Easy", "Vandal", "Start Game");
        assertTrue(host.game().getScreen() instanceof GameScreen);
        // A fresh install starts the match with camera panning off.
        assertFalse(host.game().cameraPanner.isEnabled());

        // The back key leaves the match. Two seconds of frames let the screen change finish before
        // the Back button is tapped to reach Options.
        host.key(KeyEvent.KEYCODE_BACK);
        host.seconds(2);
        host.go("Back", "Options");
        tapCheckBox(host, "Camera");
        assertTrue(host.game().userData.cameraEnabled);
        assertEquals("true", savedLine(3));

        host.key(KeyEvent.KEYCODE_BACK);
        host.seconds(0.5f);
        host.go("Single Player", "Conquer", "Easy", "Vandal", "Start Game");
        assertTrue(host.game().getScreen() instanceof GameScreen);
        // The saved camera flag is read when the next match starts, not only at launch.
        assertTrue(host.game().cameraPanner.isEnabled());
        host.finish();
    }

    @Test
    public void resetKingdomAsksFirstThenRegeneratesTheSavedKingdom()
    {
        GameHost host = GameHost.launchToMainMenu();
        host.go("Options", "Reset Kingdom");
        assertNotNull(host.label("REALLY Reset?"));
        host.go("Cancel");
        assertNull(host.label("REALLY Reset?"));
        // Cancel writes nothing, so no kingdom file exists yet.
        assertFalse(Gdx.files.local("kingdom.data").exists());

        host.go("Reset Kingdom", "Reset");
        String first = Gdx.files.local("kingdom.data").readString();
        // A reset also leaves person.data empty.
        assertEquals("", Gdx.files.local("person.data").readString());

        host.go("Reset Kingdom", "Reset");
        // A second reset gives a different file, so the kingdom is newly generated each time
        // rather than restored from a fixed copy.
        assertNotEquals(first, Gdx.files.local("kingdom.data").readString());
        assertNull(host.label("REALLY Reset?"));
        host.finish();
    }

    @Test
    public void conquerAndCreepGoThroughDifficultyToHeroSelect()
    {
        GameHost host = GameHost.launchToMainMenu();
        host.go("Single Player");
        assertTrue(host.game().getScreen() instanceof MenuScreen);
        host.go("Conquer");
        assertNotNull(host.label("Easy"));
        host.go("Back");
        assertNull(host.label("Easy"));
        host.go("Creep", "Hard");
        // The cast fails the test if choosing a difficulty did not open hero select.
        CharacterSelectScreen select = (CharacterSelectScreen) host.game().getScreen();
        assertEquals(MenuScreenState.CHOOSING_CREEP, select.selectedGame);
        assertEquals(DifficultyForAI.HARD, select.difficulty);

        // Back from hero select returns to the mode list, where a different mode and difficulty
        // can be picked.
        host.go("Back", "Conquer", "Medium");
        select = (CharacterSelectScreen) host.game().getScreen();
        assertEquals(MenuScreenState.CHOOSING_CONQUER, select.selectedGame);
        assertEquals(DifficultyForAI.MEDIUM, select.difficulty);
        host.finish();
    }

    /** A held touch counts as hover: the mode or difficulty under it shows its description. */
    @Test
    public void touchingAModeOrDifficultyShowsItsDescription()
    {
        GameHost host = GameHost.launchToMainMenu();
        host.go("Single Player");
        Vector2 at = GameHost.centre(host.label("Creep"));
        // Only the DOWN half of a touch is sent, and one frame runs while it is held. The
        // description must appear without a release.
        host.touch(MotionEvent.ACTION_DOWN, at.x, at.y);
        host.frames(1);
        assertNotNull(host.label(GameType.getDetailTextForType(GameType.CREEP)));
        // Releasing and waiting a second clears the first touch before the difficulty is pressed.
        host.touch(MotionEvent.ACTION_UP, at.x, at.y);
        host.seconds(1);

        at = GameHost.centre(host.label("Hard"));
        host.touch(MotionEvent.ACTION_DOWN, at.x, at.y);
        host.frames(1);
        assertNotNull(host.label(DifficultyForAI.getDetailTextForType(DifficultyForAI.HARD)));
        host.finish();
    }

    @Test
    public void adventureGoesThroughDurationToItsHeroSelect()
    {
        GameHost host = GameHost.launchToMainMenu();
        host.go("Single Player", "Adventure");
        assertNotNull(host.label("Infinite"));
        host.go("Back");
        assertNull(host.label("Infinite"));
        host.go("Adventure", "10 Minutes");
        assertTrue(host.game().getScreen() instanceof CharacterSelectScreenBigWorld);
        // Reads the screen's selectedDuration field by name, since the test reaches it through
        // GameHost.field rather than an accessor.
        assertEquals(DurationType.TEN_MINUTES, field(host.game().getScreen(), "selectedDuration"));
        host.finish();
    }

    @Test
    public void kingdomStartsTheKingdomGame()
    {
        GameHost host = GameHost.launchToMainMenu();
        host.go("Single Player", "Kingdom");
        assertTrue(host.game().getScreen() instanceof GameScreenKingdom);
        assertTrue(Gdx.files.local("kingdom.data").exists());
        host.finish();
    }

    /** The Tutorial button glows until a tutorial was opened, also after a restart. */
    @Test
    public void tutorialSubmenuListsThreeTutorialsAndGlowsUntilOneWasOpened()
    {
        GameHost host = GameHost.launchToMainMenu();
        host.go("Single Player");
        // The button uses the game's shared highlight shader instance itself, not a copy.
        assertSame(host.game().shaderHighlighted, field(field(host.game().getScreen(), "tutorialButton"), "shader"));
        host.go("Tutorial");
        assertNotNull(host.label("Conquer"));
        assertNotNull(host.label("Creep"));
        assertNotNull(host.label("Adventure"));
        // The tutorial submenu offers Conquer, Creep and Adventure but no Kingdom. Back restores
        // the mode list, where Kingdom shows again.
        assertNull(host.label("Kingdom"));
        host.go("Back");
        assertNotNull(host.label("Kingdom"));

        host.go("Tutorial", "Creep");
        assertTrue(host.game().getScreen() instanceof TutorialGameScreenCreep);
        // Finishing after opening a tutorial makes the next launch read the stored "opened" state.
        host.finish();

        host = GameHost.launchToMainMenu();
        host.go("Single Player");
        // No shader at all means the button is drawn plainly after a restart.
        assertNull(field(field(host.game().getScreen(), "tutorialButton"), "shader"));
        host.finish();
    }

    @Test
    public void backButtonAndBackKeyReturnToTheMainMenu()
    {
        GameHost host = GameHost.launchToMainMenu();
        host.go("Single Player", "Back");
        assertTrue(host.game().getScreen() instanceof TopLevelMenu);

        host.go("Single Player");
        // The back key must do the same as the Back button. Two seconds cover the screen change.
        host.key(KeyEvent.KEYCODE_BACK);
        host.seconds(2);
        assertTrue(host.game().getScreen() instanceof TopLevelMenu);
        host.finish();
    }

    @Test
    public void settingsSurviveARestartAndRunsAreCounted()
    {
        GameHost host = GameHost.launchToMainMenu();
        host.go("Options");
        tapCheckBox(host, "Music");
        tapCheckBox(host, "Sound");
        tapCheckBox(host, "Camera");
        host.finish();

        host = GameHost.launchToMainMenu();
        BZUserData data = host.game().userData;
        // Two launches in this test count as two runs.
        assertEquals(2, data.timesRun);
        assertFalse(data.musicEnabled);
        assertFalse(data.soundEnabled);
        assertTrue(data.cameraEnabled);
        // A saved music-off setting keeps the title track silent from launch on.
        assertFalse(host.game().music.get(MusicType.getTitleTrack()).isPlaying());

        // A fresh SoundPlayer starts enabled; a match applies the saved setting.
        host.go("Single Player", "Kingdom");
        assertFalse(host.game().soundPlayer.isEnabled());
        host.finish();
    }
}
