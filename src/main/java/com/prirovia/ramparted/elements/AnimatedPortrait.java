/*
 * Scene2D image that plays portrait animations, either one chosen type or a repeating list of
 * types. setAnimation and setAnimationCycle both reset stateTime. When a cycle is active, act
 * first lets cycleAnimations advance to the next list entry once the current entry has finished,
 * then draws the looped key frame of currentAnimation. changeAnimations swaps the animation set
 * and restarts the stored cycle from its first entry, so setAnimationCycle must have been called
 * before it.
 */
package com.prirovia.ramparted.elements;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.prirovia.ramparted.PortraitAnimationType;

import java.util.List;
import java.util.Map;

public class AnimatedPortrait extends Image {

    private Map<PortraitAnimationType, Animation<TextureRegion>> animations;
    private float stateTime = 0f;
    private boolean paused = false;
    private boolean doAnimationCycle = false;
    private int animationIndex = 0;
    private List<PortraitAnimationType> animationCycle;
    private PortraitAnimationType currentAnimation;

    public AnimatedPortrait(Map<PortraitAnimationType, Animation<TextureRegion>> animations) {
        // The map must contain NONE, whose first frame becomes the initial image.
        super(animations.get(PortraitAnimationType.NONE).getKeyFrame(0f));
        this.animations = animations;
        this.currentAnimation = PortraitAnimationType.NONE;
    }

    public void changeAnimations(Map<PortraitAnimationType, Animation<TextureRegion>> animations) {
        //Stop the current animation cycle and reset the index
        stopAnimationCycle();

        this.animations = animations;
        //Set up a new animation cycle
        setAnimationCycle(animationCycle);
    }

    public PortraitAnimationType getAnimation() {
        return this.currentAnimation;
    }

    public void setAnimation(PortraitAnimationType type) {
        this.stateTime = 0.0f;
        currentAnimation = type;
    }

    /**
     * The list must not be empty, because its first entry becomes currentAnimation at once.
     */
    public void setAnimationCycle(List<PortraitAnimationType> animationCycle) {
        this.stateTime = 0.0f;
        this.animationIndex = 0;
        this.doAnimationCycle = true;
        this.animationCycle = animationCycle;
        currentAnimation = animationCycle.get(0);
    }

    public void stopAnimationCycle() {
        this.animationIndex = 0;
        this.doAnimationCycle = false;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if ( ! paused ) {
            if(doAnimationCycle) {
                cycleAnimations(delta);
            }
            TextureRegion region = animations.get(currentAnimation).getKeyFrame(stateTime += delta, true);

            ((TextureRegionDrawable)(this.getDrawable())).setRegion(region);
        }
    }

    private void cycleAnimations(float delta) {
        Animation<TextureRegion> currentAnimation = animations.get(animationCycle.get(animationIndex));
        // The check uses the animation's unlooped length, and it runs before act adds this frame's
        // delta. For example, four 0.1-second frames count as finished once stateTime reaches 0.4.
        // setAnimation then zeroes stateTime, and the index wraps to the first entry after the
        // last one.
        if ( currentAnimation.isAnimationFinished(stateTime)) {
            animationIndex = animationIndex + 1;
            if(animationIndex >= animationCycle.size()) {
                animationIndex = 0;
            }
            setAnimation(animationCycle.get(animationIndex));

        }
    }
}
