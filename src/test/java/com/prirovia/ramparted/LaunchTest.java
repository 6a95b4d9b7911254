/*
 * Launch checks under Robolectric: a first start counts run 1 and shows the splash, which gives
 * way to the title after 1.5 seconds, and a directory placed where userData.data should be leaves
 * the default values while the game still reaches a screen.
 */
package com.prirovia.ramparted;

import com.prirovia.ramparted.host.GameHost;
import com.prirovia.ramparted.screens.TitleScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest
{
    @Test
    public void launchShowsSplashThenTheTitleOnAFirstRun()
    {
        GameHost host = GameHost.launch();
        assertTrue(host.splashShowing());
        assertEquals(1, host.game().userData.timesRun);

        host.seconds(1.5f);
        assertFalse(host.splashShowing());
        assertTrue(host.game().getScreen() instanceof TitleScreen);
        host.finish();
    }

    /** A user data file that can't be read (a folder in its place) leaves the defaults, and the game goes on. */
    @Test
    public void anUnreadableUserDataFileLeavesTheDefaults()
    {
        // A directory created at the file's path makes reading the user data fail before the game
        // starts.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "userData.data").mkdirs());
        GameHost host = GameHost.launch();
        // Compared with a freshly built BZUserData, so the check follows whatever default
        // resources value the class has.
        assertEquals(new BZUserData().resources, host.game().userData.resources);
        host.seconds(1.5f);
        assertFalse(host.splashShowing());
        assertNotNull(host.game().getScreen());
        host.finish();
    }
}
