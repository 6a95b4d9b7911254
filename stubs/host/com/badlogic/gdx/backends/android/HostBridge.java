package com.badlogic.gdx.backends.android;

/**
 * Part of the host driver (not libGDX code): it sits in libGDX's Android package to reach
 * AndroidGraphics.lastFrameTime, so that each driven frame sees a fixed delta instead of the few
 * microseconds that pass between frames run back to back.
 */
public final class HostBridge
{
    private HostBridge() {}

    public static void setNextDelta(AndroidGraphics graphics, float seconds)
    {
        graphics.lastFrameTime = System.nanoTime() - (long) (seconds * 1_000_000_000L);
    }
}
