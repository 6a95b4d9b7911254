/*
 * Builds a HUD box near the right edge, with an animated portrait above a typing-text panel, and
 * slides it sideways by 2000 units to show or hide it. create() lays out both rows on the HUD
 * stage and parks the box off the right side. moveBoxOnscreen() and moveBoxOffscreen(false) move
 * by opposite offsets, so each pair cancels out. The inherited animationInProgress flag is raised
 * on entry and lowered by a delayed callback on exit.
 */
package com.prirovia.ramparted.elements;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.prirovia.ramparted.LibGDXGame;
import com.prirovia.ramparted.PortraitAnimationType;
import com.prirovia.ramparted.gamemodel.PlayerType;
import com.rafaskoberg.gdx.typinglabel.TypingLabel;

public class PortraitBoxBottom extends PortraitBox {

    public PortraitBoxBottom(LibGDXGame libGDXGame, PlayerType player, PlayerType opponent) {
        super(libGDXGame, player, opponent, false);
    }

    protected void create() {
        containerTable = new Table();
        libGDXGame.hudStage.addActor(containerTable);
        // The container's left edge sits 2.2 portrait sizes in from the HUD's right edge; with a
        // size of 100 that is HUD_WIDTH - 220.
        xPos = LibGDXGame.HUD_WIDTH - size*2.2f;
        yPos = LibGDXGame.HUD_HEIGHT/1.7f;
        containerTable.setPosition(xPos, yPos);

        portraitTable = new Table();
        portraitTable.setBackground(
                new NinePatchDrawable(
                        libGDXGame.hudStoneTransparent));
        portrait = new AnimatedPortrait(animations);
        portrait.setAnimationCycle(PortraitAnimationType.idleCycle);
        portraitTable.add(portrait).size(size * 0.8f, size * 0.8f);
        // The text row below is 0.6 of the HUD width wide, which makes this column wider than the
        // portrait, so right() pushes the portrait to the column's right side.
        containerTable.add(portraitTable).right().top().size(size,size);

        containerTable.row();

        textTable = new Table();
        textTable.setBackground(
                new NinePatchDrawable(
                        libGDXGame.hudStoneTransparent));
        textLabel = new TypingLabel(" ", libGDXGame.tinyTextFontStyle);
        textTable.add(textLabel);
        containerTable.add(textTable).right().size(LibGDXGame.HUD_WIDTH*.6f, LibGDXGame.HUD_HEIGHT/4.5f);

        textTable.setVisible(false);
        // A zero-duration moveBy only takes effect when the stage next acts, so until then the box
        // stays at the position set above.
        moveBoxOffscreen(true);
    }

    protected void moveBoxOffscreen(boolean firstUse) {
        if (firstUse) {
            // first run: jump offscreen instantly
            this.animationInProgress = false;
            containerTable.addAction(Actions.moveBy(2000, 0, 0.0f));
        } else {
            containerTable.addAction(Actions.moveBy(2000, 0, boxMoveSpeed));
            // This sequence runs alongside the slide rather than after it, so the flag clears
            // boxStayTime seconds after this call, whatever boxMoveSpeed is.
            SequenceAction sequence = new SequenceAction();
            sequence.addAction(Actions.delay(boxStayTime));
            sequence.addAction(
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            animationInProgress = false;
                        }
                    })
            );
            containerTable.addAction(sequence);
        }
    }

    protected void moveBoxOnscreen() {
        this.animationInProgress = true;
        containerTable.addAction(Actions.moveBy(-2000, 0, boxMoveSpeed));
    }

}
