/*
 * Holds a character's position and chosen animation, and returns the frame to draw. Callers pick a
 * type with setAnimation, which resets stateTime to zero so the new animation starts at its first
 * frame, then call getRegionForTime once per rendered frame with the elapsed delta.
 */
package com.prirovia.ramparted.elements;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prirovia.ramparted.AnimationType;

import java.util.Map;

public class AnimatedCharacter {
    private float stateTime = 0f;
    public boolean shouldDestroy = false;
    private final Map<AnimationType,Animation<TextureRegion>> animations;
    private float xPos;
    private float yPos;

    private AnimationType currentAnimation;


    public AnimatedCharacter(Map<AnimationType,Animation<TextureRegion>> animations, float xPos, float yPos) {
        this.animations = animations;
        this.xPos = xPos;
        this.yPos = yPos;
        this.currentAnimation = AnimationType.NONE;
    }

    public AnimationType getAnimation() {
        return this.currentAnimation;
    }

    public float getX() {
        return xPos;
    }
    public float getY() {
        return yPos;
    }

    public void setX(float x) {
        this.xPos = x;
    }
    public void setY(float y) {
        this.yPos = y;
    }

    public void setAnimation(AnimationType type) {
        this.stateTime = 0.0f;
        currentAnimation = type;
    }

    public TextureRegion getRegionForTime(float delta) {
        // With NONE, the first WALK_DOWN frame is returned and stateTime is left as it is. For any
        // other type, stateTime grows by delta before the lookup, so calling this twice in one
        // frame doubles the playback speed.
        return currentAnimation == AnimationType.NONE ? animations.get(AnimationType.WALK_DOWN).getKeyFrame(0f) : animations.get(currentAnimation).getKeyFrame(stateTime += delta, currentAnimation.shouldLoop);
    }
}
