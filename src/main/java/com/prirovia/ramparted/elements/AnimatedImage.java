/*
 * Scene2D image actor that loops a single animation. The constructor shows the first key frame.
 * While paused is false, each act call adds delta to stateTime and places the looped key frame
 * into the image's TextureRegionDrawable.
 */
package com.prirovia.ramparted.elements;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

//Allows us to 'drop in' image replacements
public class AnimatedImage extends Image {

    protected Animation<TextureRegion> animation = null;
    private float stateTime = 0f;
    public boolean paused = false;

    public AnimatedImage(Animation<TextureRegion> animation) {
        super(animation.getKeyFrame(0f));
        this.animation = animation;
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
}
