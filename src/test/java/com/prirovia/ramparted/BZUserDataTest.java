/*
 * Robolectric tests of BZUserData storage in the local file userData.data and of the run count
 * that chooses the first screen, with each test launching the game through GameHost. changed()
 * builds a record whose every field differs from the values checked by assertDefaults, so a
 * correct round trip, a fallback to defaults and a partly damaged file each give results that can
 * be told apart.
 */
package com.prirovia.ramparted;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.prirovia.ramparted.host.GameHost;
import com.prirovia.ramparted.screens.TitleScreen;
import com.prirovia.ramparted.screens.VoxelcityAdScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The saved user data (userData.data) and the run count that picks the first screen. */
@RunWith(RobolectricTestRunner.class)
public class BZUserDataTest
{
    /** Every field away from its default. */
    static BZUserData changed()
    {
        // The constructor takes, in order, the version, music, sound, camera, four purchase flags
        // (Vandal, Noble, Wizard, Goblin), tutorial, turns since expansion, resources, name and
        // run count, matching the assertions in saveAndLoadRoundTrip.
        return new BZUserData("1.0.0", false, false, true, false, true, true, true, true, 4, 250, "Ana Bel", 41);
    }

    /** Run 12 is a multiple of 6 and of 3: the run-6 ad screen wins; run 13 gets the title. */
    @Test
    public void firstScreenFollowsTheRunCount()
    {
        GameHost host = MenuJobsTest.launchAfterRuns(11);
        assertTrue(host.game().getScreen() instanceof VoxelcityAdScreen);
        host.finish();

        // The run count is saved between launches, so the next launch after run 12 reads and
        // stores 13.
        host = GameHost.launch();
        assertEquals(13, host.game().userData.timesRun);
        assertTrue(host.game().getScreen() instanceof TitleScreen);
        host.finish();
    }

    @Test
    public void saveAndLoadRoundTrip() throws IOException
    {
        GameHost host = GameHost.launch();
        changed().save();
        // Each of the 13 fields is written on its own line, giving 13 lines.
        assertEquals(13, Gdx.files.local("userData.data").readString().split("\n").length);

        BZUserData data = BZUserData.loadUserData();
        assertEquals("1.0.0", data.versionNumber);
        assertFalse(data.musicEnabled);
        assertFalse(data.soundEnabled);
        assertTrue(data.cameraEnabled);
        assertFalse(data.hasPurchasedVandal);
        assertTrue(data.hasPurchasedNoble);
        assertTrue(data.hasPurchasedWizard);
        assertTrue(data.hasPurchasedGoblin);
        assertTrue(data.hasDoneTutorial);
        assertEquals(4, data.turnsSinceKingdomExpansion);
        assertEquals(250, data.resources);
        assertEquals("Ana Bel", data.multiplayerName);
        assertEquals(41, data.timesRun);
        host.finish();
    }

    /**
     * A missing or unreadable number resets every field to its default, purchases included; a
     * boolean line that is not exactly "true" only reads as false.
     */
    @Test
    public void shortOrDamagedFileGivesDefaults() throws IOException
    {
        GameHost host = GameHost.launch();
        FileHandle file = Gdx.files.local("userData.data");
        changed().save();
        String full = file.readString();

        // Cutting off the last line drops the run count 41, leaving 12 lines, which is enough for
        // every field to fall back to its default.
        file.writeString(full.substring(0, full.lastIndexOf('\n')), false);
        assertDefaults(BZUserData.loadUserData());

        // A letter O in place of the zero makes the resources line unreadable as a number.
        file.writeString(full.replace("\n250\n", "\n25O\n"), false);
        assertDefaults(BZUserData.loadUserData());

        // The first line that reads true is cameraEnabled, because music and sound are both false
        // in changed(); the later fields keep their saved values.
        file.writeString(full.replaceFirst("\ntrue\n", "\nTrue\n"), false);
        BZUserData data = BZUserData.loadUserData();
        assertFalse(data.cameraEnabled);
        assertTrue(data.hasPurchasedNoble);
        assertEquals(41, data.timesRun);
        host.finish();
    }

    static void assertDefaults(BZUserData data)
    {
        assertTrue(data.musicEnabled);
        assertTrue(data.soundEnabled);
        assertFalse(data.cameraEnabled);
        assertTrue(data.hasPurchasedVandal);
        assertFalse(data.hasPurchasedNoble);
        assertFalse(data.hasPurchasedWizard);
        assertFalse(data.hasPurchasedGoblin);
        assertFalse(data.hasDoneTutorial);
        assertEquals(0, data.turnsSinceKingdomExpansion);
        assertEquals(100, data.resources);
        assertEquals("Name", data.multiplayerName);
        assertEquals(0, data.timesRun);
    }
}
