package com.badlogic.gdx.backends.android;

/**
 * Part of the host driver (not libGDX code): it sits in libGDX's Android package to reach
 * AndroidGraphics' package fields: lastFrameTime, so that each driven frame sees a fixed delta
 * instead of the few microseconds that pass between frames run back to back, and the pause and
 * destroy requests that wait for a frame.
 */
public final class HostBridge
{
    private HostBridge() {}

    public static void setNextDelta(AndroidGraphics graphics, float seconds)
    {
        graphics.lastFrameTime = System.nanoTime() - (long) (seconds * 1_000_000_000L);
    }

    public static boolean waitsForFrame(AndroidGraphics graphics)
    {
        return graphics.pause || graphics.destroy;
    }
}
