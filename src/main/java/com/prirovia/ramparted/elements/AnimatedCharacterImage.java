/*
 * Scene2D image actor that loops one animation chosen from a map keyed by AnimationType. The
 * constructor shows the first WALK_DOWN frame and selects WALK_DOWN. While paused is false, each
 * act call adds delta to stateTime and writes the looped key frame into the TextureRegionDrawable
 * that Image builds from a TextureRegion.
 */
package com.prirovia.ramparted.elements;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.prirovia.ramparted.AnimationType;

import java.util.Map;

//Allows us to 'drop in' image replacements
public class AnimatedCharacterImage extends Image {

    protected Animation<TextureRegion> animation = null;
    private final Map<AnimationType,Animation<TextureRegion>> animations;
    private float stateTime = 0f;
    public boolean paused = false;

    public AnimatedCharacterImage(Map<AnimationType,Animation<TextureRegion>> animations) {
        super(animations.get(AnimationType.WALK_DOWN).getKeyFrame(0f));
        this.animations = animations;

        this.animation = animations.get(AnimationType.WALK_DOWN);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if ( ! paused ) {
            ((TextureRegionDrawable)(this.getDrawable())).setRegion(animation.getKeyFrame(stateTime += delta, true));
        }
    }

    public Animation<TextureRegion> getAnimation() {
        return animation;
    }

    /**
     * stateTime is not reset here, so the new animation resumes at the frame that matches the time
     * already elapsed.
     */
    public void setAnimation(AnimationType type) {
        animation = animations.get(type);
    }
}
