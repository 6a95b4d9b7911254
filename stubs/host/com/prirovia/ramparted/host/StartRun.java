package com.prirovia.ramparted.host;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (see README): launches the game through the host driver, runs a few seconds of frames
 * and prints the libGDX log with the screen that shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun
{
    @Test
    public void start()
    {
        ShadowLog.stream = System.out;
        GameHost host = GameHost.launch();
        host.seconds(3);
        Gdx.app.log("StartRun", "screen: " + host.game().getScreen().getClass().getSimpleName()
                + ", splash showing: " + host.splashShowing()
                + ", frames drawn: " + ShadowGdxGLES20.clears.get() + ", draw calls: " + ShadowGdxGLES20.draws.get());
        host.finish();
    }
}
