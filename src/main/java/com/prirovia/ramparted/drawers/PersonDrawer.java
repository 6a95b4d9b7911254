/*
 * Animates and draws the game's characters from game-model events. Spawn calls attach an
 * AnimatedCharacter and queue the person, move and wall-hit calls start position tweens on one
 * TweenManager, and death starts a timer that flags the character for removal. draw advances those
 * tweens, renders persons on tiles that are not hidden, then applies queued removals and
 * additions. Nothing is drawn and no tween advances until setTerrain has supplied the tile grid.
 */
package com.prirovia.ramparted.drawers;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Sine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.prirovia.ramparted.AnimationType;
import com.prirovia.ramparted.LibGDXGame;
import com.prirovia.ramparted.ShaderState;
import com.prirovia.ramparted.elements.AnimatedCharacter;
import com.prirovia.ramparted.gamemodel.PersonRoot;
import com.prirovia.ramparted.gamemodel.Tile;

public class PersonDrawer {

    private final Array<PersonRoot> persons = new Array<PersonRoot>();
    private final Array<PersonRoot> personsToAdd = new Array<PersonRoot>();
    private final Array<PersonRoot> personsToRemove = new Array<PersonRoot>();
    private Tile[][] terrain = null;
    private final LibGDXGame libGDXGame;
    private final TweenManager tweenManager;
    private final int tileSize;

    public PersonDrawer(LibGDXGame libGDXGame, int tileSize) {

        this.libGDXGame = libGDXGame;
        tweenManager = new TweenManager();
        this.tileSize = tileSize;
        // Registration is global to the tween engine, so every AnimatedCharacter tween uses this
        // accessor.
        Tween.registerAccessor(AnimatedCharacter.class, new AnimatedCharacterAccessor());
    }

    public void setTerrain(Tile[][] terrain) {
        this.terrain = terrain;
    }

    public void skeletonSpawned(PersonRoot person) {
        // The character starts at stage origin (0,0) and stays there until a personMoved tween
        // moves it.
        AnimatedCharacter animatedCharacter = new AnimatedCharacter(libGDXGame.skeletonAnimations, 0, 0);
        person.setAnimatedCharacter(animatedCharacter);
        // Queued rather than added so persons never changes while draw iterates it; the person is
        // drawn from the next frame.
        personsToAdd.add(person);
    }

    public void ogreSpawned(PersonRoot person) {
        AnimatedCharacter animatedCharacter = new AnimatedCharacter(libGDXGame.ogreAnimations, 0, 0);
        person.setAnimatedCharacter(animatedCharacter);
        personsToAdd.add(person);
    }

    public void personDied(PersonRoot person) {
        // After the pop animation is set, a targetless tween serves only as a 1.5 time-unit timer
        // whose completion callback flags the character, and draw then removes it.
        person.character.setAnimation(AnimationType.POP);
        TweenCallback callback = new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                person.character.shouldDestroy = true;
            }
        };
        Tween.to(null, AnimatedCharacterAccessor.SIMPLE, 1.5f)
                .setCallback(callback)
                .start(tweenManager);
    }


    /**
     * Vertical checks run after horizontal ones, so a step from (2,3) to (3,2) picks WALK_RIGHT
     * and then ends on WALK_UP; with no change in position the animation stays as it was.
     */
    public void personMoved(PersonRoot person){
        if(!person.shouldDestroy){
            if(person.xPos < person.previousX){
                person.character.setAnimation(AnimationType.WALK_LEFT);
            }
            else if(person.xPos > person.previousX){
                person.character.setAnimation(AnimationType.WALK_RIGHT);
            }
            if(person.yPos < person.previousY){
                person.character.setAnimation(AnimationType.WALK_UP);
            }
            else if(person.yPos > person.previousY){
                person.character.setAnimation(AnimationType.WALK_DOWN);
            }
            // Moves the character to its tile's stage position, x*tileSize and STAGE_HEIGHT -
            // y*tileSize, over 0.5 with sine easing.
            Tween.to(person.character, AnimatedCharacterAccessor.SIMPLE, .5f)
                    .target(person.xPos * tileSize, LibGDXGame.STAGE_HEIGHT - (person.yPos * tileSize))
                    .ease(Sine.INOUT)
                    .start(tweenManager);
        }

    }

    public void personHitWall(PersonRoot person) {
        if(!person.shouldDestroy){
            // A bump: the character rises half a tile in 0.1, then returns to its own tile's
            // position in 0.1, so it ends where it started.
            Timeline.createSequence()
                    .push(Tween.to(person.character, AnimatedCharacterAccessor.SIMPLE, .1f)
                            .target(person.xPos * tileSize, LibGDXGame.STAGE_HEIGHT - (person.yPos * tileSize) + tileSize/2)
                            .ease(Sine.INOUT))
                    .push(Tween.to(person.character, AnimatedCharacterAccessor.SIMPLE, .1f)
                            .target(person.xPos * tileSize, LibGDXGame.STAGE_HEIGHT - (person.yPos * tileSize))
                            .ease(Sine.INOUT))
                    .start(tweenManager);
        }
    }

    public void draw(float time){
        if(terrain!= null){
            libGDXGame.batch.setColor(Color.WHITE);
            // Tweens advance before drawing so positions reflect this frame.
            tweenManager.update(time);

            for(PersonRoot person : persons){
                // Persons on HIDDEN tiles are still tweened and kept, just not drawn.
                if (terrain[person.xPos][person.yPos].shaderState != ShaderState.HIDDEN){
                    libGDXGame.batch.draw(person.character.getRegionForTime(time),
                            person.character.getX(), person.character.getY(),
                            tileSize, tileSize);
                }
            }
            // Removals are collected in a separate pass and applied afterwards, since removing
            // from persons inside its for-each would disturb the iteration.
            personsToRemove.clear();
            for(PersonRoot person : persons){
                if(person.character.shouldDestroy){
                    personsToRemove.add(person);
                }
            }
            for(PersonRoot person : personsToRemove){
                // With identity false, the match uses equals rather than reference identity.
                persons.removeValue(person, false);
            }
            // Spawned persons are added last, so they first appear on the next draw.
            persons.addAll(personsToAdd);
            personsToAdd.clear();
        }

    }

}
