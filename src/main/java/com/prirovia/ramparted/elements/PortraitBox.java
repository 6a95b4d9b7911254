/*
 * Base class for a dialog box that pairs an animated portrait with typed text for a player's
 * reaction. The constructor picks the portrait animation set by player type and side, falling back
 * to the barbarian set, and then calls create. Subclasses override create to build the tables,
 * label and portrait, and they also provide the on-screen and off-screen moves.
 * beginPlayerReaction shows the box, starts an animation cycle and a random line of text, and
 * queues a timed fade-out and exit.
 */
package com.prirovia.ramparted.elements;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirovia.ramparted.LibGDXGame;
import com.prirovia.ramparted.PortraitAnimationType;
import com.prirovia.ramparted.gamemodel.PlayerReaction;
import com.prirovia.ramparted.gamemodel.PlayerType;
import com.rafaskoberg.gdx.typinglabel.TypingLabel;

import java.util.List;
import java.util.Map;

//This is the base class for the PortraitBox that displays Player dialog
public class PortraitBox {

    protected Table textTable;
    protected Table containerTable;
    protected Table portraitTable;
    protected TypingLabel textLabel;
    protected AnimatedPortrait portrait;

    /**
     * beginPlayerReaction does nothing while this is true. Setting and clearing it is left to
     * subclasses.
     */
    protected boolean animationInProgress = false;

    //In seconds
    protected float boxStayTime = 5.0f;
    /**
     * fadeTime is how long the text takes to fade out after boxStayTime has passed.
     */
    protected float boxMoveSpeed = 0.5f;
    protected float fadeTime = 0.5f;

    public float xPos;
    public float yPos;


    protected final LibGDXGame libGDXGame;


    protected final float size;

    protected final PlayerType type;
    protected final PlayerType opponent;

    protected final Map<PortraitAnimationType, Animation<TextureRegion>> animations;

    public PortraitBox(LibGDXGame libGDXGame, PlayerType type, PlayerType opponent, boolean isRightSide) {

        this.libGDXGame = libGDXGame;
        this.type = type;
        this.opponent = opponent;

        // The portrait size is a quarter of the HUD width.
        this.size = LibGDXGame.HUD_WIDTH / 4f;

        switch(type) {
            case BARBARIAN:
                animations = isRightSide ? this.libGDXGame.barbarianAnimationsRight: this.libGDXGame.barbarianAnimationsLeft;
                break;
            case WIZARD:
                animations = isRightSide ? this.libGDXGame.wizardAnimationsRight: this.libGDXGame.wizardAnimationsLeft;
                break;
            case NOBLEMAN:
                animations = isRightSide ? this.libGDXGame.nobleAnimationsRight: this.libGDXGame.nobleAnimationsLeft;
                break;
            case GOBLIN:
                animations = isRightSide ? this.libGDXGame.goblinAnimationsRight: this.libGDXGame.goblinAnimationsLeft;
                break;
            default:
                animations = isRightSide ? this.libGDXGame.barbarianAnimationsRight : this.libGDXGame.barbarianAnimationsLeft;
        }

        // create runs inside this constructor, before any subclass field initializers have run.
        // Overrides can therefore rely only on fields that are set by this point.
        create();
    }

    //Builds the user interface for this element
    protected void create() {}

    public void beginPlayerReaction(PlayerReaction type) {

        if(!animationInProgress) {

            //Animate the box onto the screen
            moveBoxOnscreen();

            //And the animation cycle
            textTable.addAction(Actions.fadeIn(0.0f));
            // The zero-length fadeIn above restores full alpha, which undoes the fade-out left by
            // the previous reaction before the text is shown again.
            textTable.setVisible(true);

            List<PortraitAnimationType> animationsToUse;
            switch (type) {
                case DEFEAT:
                    animationsToUse = PortraitAnimationType.defeatCycle;
                    break;
                case VICTORY:
                    animationsToUse = PortraitAnimationType.victoryCycle;
                    break;
                case TAUNT:
                    animationsToUse = PortraitAnimationType.talkCycle;
                    break;
                default:
                    animationsToUse = PortraitAnimationType.idleCycle;
            }
            portrait.setAnimationCycle(animationsToUse);

            //Get a random choice from the appropriate list (e.g. speech) of strings for this particular character
            List<String> choices = PlayerReaction.getTextForReaction(type, this.type, opponent);
            // This picks an index uniformly over the list, so four lines give an index from 0 to
            // 3.
            int randomIndex = libGDXGame.random.nextInt(choices.size());
            final String choice = choices.get(randomIndex);

            //TypingLabel cool text typing animation to go...
            textLabel.restart(choice);

            //so we can stay for a "dramatic pause" and then animate out
            SequenceAction sequence = new SequenceAction();
            // The sequence runs on textTable. It waits boxStayTime (5 s by default), fades the
            // text over fadeTime (0.5 s), then hides the text, returns the portrait to the idle
            // cycle, and moves the box off. With the defaults, the exit starts about 5.5 s after
            // the call.
            sequence.addAction(Actions.delay(boxStayTime));
            //Then we fade all text out
            sequence.addAction(Actions.fadeOut(fadeTime));
            //Finally we animate the whole box back off screen
            sequence.addAction(Actions.run(new Runnable() {
                @Override
                public void run() {
                    textTable.setVisible(false);
                    portrait.setAnimationCycle(PortraitAnimationType.idleCycle);
                    moveBoxOffscreen(false);
                }
            }));

            this.textTable.addAction(sequence);
        }
    }

    /**
     * These hooks are empty here and are filled in by subclasses. firstRun is false when the call
     * comes at the end of a reaction.
     */
    protected void moveBoxOffscreen(boolean firstRun) {

    }

    protected void moveBoxOnscreen() {

    }
}
