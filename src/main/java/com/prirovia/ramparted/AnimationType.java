/*
 * Sprite animation settings: name string, frame count, loop flag and seconds per frame. Walks loop
 * three frames at 1/8 s, 0.375 s a cycle; POP plays five frames at 1/2 s once, 2.5 s.
 */
package com.prirovia.ramparted;

public enum AnimationType
{
    NONE(null, 0, false, 1f / 8f),

    WALK_DOWN("down", 3, true, 1f / 8f ),
    WALK_LEFT("left", 3, true, 1f / 8f ),
    WALK_UP("up", 3, true, 1f / 8f ),
    WALK_RIGHT("right", 3, true, 1f / 8f),

    POP("pop", 5, false, 1f / 2f),

    SPECIAL("pose", 3, false,1f / 8f);

    public final String fileName;
    public final int frameCount;
    public final boolean shouldLoop;
    public final float frameDuration;

    AnimationType(String fileName, int frameCount, boolean shouldLoop, float frameDuration)
    {
        this.fileName = fileName;
        this.frameCount = frameCount;
        this.shouldLoop = shouldLoop;
        this.frameDuration = frameDuration;
    }

}
