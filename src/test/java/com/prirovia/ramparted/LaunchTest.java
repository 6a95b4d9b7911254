package com.prirovia.ramparted;

import com.prirovia.ramparted.host.GameHost;
import com.prirovia.ramparted.screens.TitleScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
}
