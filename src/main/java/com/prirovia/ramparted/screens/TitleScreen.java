/*
 * Builds the opening screen: a grey tiled background on the world stage, then on the HUD stage the
 * animated title, a title-text image that fades in over it, and a Begin button. Clicking Begin
 * plays the screen's exit transition and then opens the main menu. Edge points are refilled on
 * each resize before the superclass resize runs.
 */
package com.prirovia.ramparted.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.prirovia.ramparted.BZResizeableMenuScreen;
import com.prirovia.ramparted.LibGDXGame;
import com.prirovia.ramparted.elements.AnimatedImage;

public class TitleScreen extends BZResizeableMenuScreen {
    private LibGDXGame libGDXGame;

    public TitleScreen(LibGDXGame libGDXGame) {
        super(libGDXGame);
        this.libGDXGame = libGDXGame;
        createUI();

        viewResized();
        transitionIntoThisScreen();
    }

    private void createUI() {
        createBackground();
        addTitleScreenAnimation();
        addStartGameButton();
    }

    /**
     * Uses the same 4×4 grid of 1600-unit tiles as the waiting room, spanning -3200 to 3200 on
     * both axes.
     */
    private void createBackground() {
        for (int i=0; i<4; i++) {
            for (int j=0; j<4; j++) {
                Image bgImage = new Image(libGDXGame.backgroundTileGreyscale);
                bgImage.setSize(1600, 1600);
                bgImage.setColor(Color.GRAY);
                bgImage.setPosition(-bgImage.getWidth()*2 + i*bgImage.getWidth(), -bgImage.getHeight()*2 + j*bgImage.getHeight());
                libGDXGame.stage.addActor(bgImage);
            }
        }
    }

    private void addTitleScreenAnimation() {
        Table titleScreenTable = new Table();
        titleScreenTable.setFillParent(true);

        AnimatedImage titleScreenAnimation = new AnimatedImage(libGDXGame.titleScreen);
        float width = LibGDXGame.HUD_WIDTH;
        float height = LibGDXGame.HUD_HEIGHT;
        float ratio = width/height;
        // height*ratio equals width, so the animation and the text image each get a width-by-width
        // square cell, layered in two full-screen tables.
        titleScreenTable.add(titleScreenAnimation).size(width, height*ratio);

        libGDXGame.hudStage.addActor(titleScreenTable);

        Table titleTextTable = new Table();
        titleTextTable.setFillParent(true);

        Image titleText = new Image(libGDXGame.titleScreenText);
        titleTextTable.add(titleText).size(width, height*ratio);

        libGDXGame.hudStage.addActor(titleTextTable);

        // fadeOut(0) makes the text fully transparent at once, hiding it before the sequence
        // starts; it then waits 0.5 s and fades in over 1.5 s, so it is fully visible about 2 s
        // after the screen opens.
        titleTextTable.addAction(Actions.fadeOut(0));
        SequenceAction sequence = new SequenceAction();
        sequence.addAction(Actions.delay(0.5f));
        sequence.addAction(Actions.fadeIn(1.5f, Interpolation.sine));
        titleTextTable.addAction(sequence);
    }

    private void addStartGameButton() {
        // The main menu opens only once the exit transition has finished.
        final Runnable finishTransition = new Runnable() {
            @Override
            public void run() {
                libGDXGame.exitToMainMenu(false);
            }
        };

        Label startGameLabel = new Label("Begin", libGDXGame.smallerTitleFontStyle);

        Button startGameButton = new Button(libGDXGame.goldButton);
        startGameButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                transitionFromThisScreen(finishTransition);
            }
        });

        // The label ignores touches so that clicks reach the button beneath it; a Stack draws
        // later children on top.
        startGameLabel.setTouchable(Touchable.disabled);
        startGameLabel.setAlignment(Align.top);

        Stack stack = new Stack();
        stack.add(startGameButton);
        stack.add(startGameLabel);

        Table buttonTable = new Table(libGDXGame.skin);
        libGDXGame.hudStage.addActor(buttonTable);
        buttonTable.setFillParent(true);

        // Pushes the button down by the smaller of the HUD height and the window height, less the
        // button height and 20 units; with HUD_HEIGHT 720 on a 1080-pixel window, for example,
        // buttonHeight is 120 and the top padding is 720 − 120 − 20 = 580.
        float padding = Math.min(LibGDXGame.HUD_HEIGHT, Gdx.graphics.getHeight());
        float buttonHeight = LibGDXGame.HUD_HEIGHT/6;

        buttonTable.add(stack).size(LibGDXGame.HUD_WIDTH/3,buttonHeight).padTop(padding - buttonHeight - 20);

    }

    @Override
    public void viewResized() {
        setEdgePoints();
        super.viewResized();
    }

    /**
     * Uses the same four fixed points as the waiting room, cleared first so that repeated resizes
     * don't stack duplicates.
     */
    private void setEdgePoints() {
        edgePoints.clear();
        Vector2 leftPos = new Vector2(0, 0);
        Vector2 rightPos = new Vector2(700, 0);
        Vector2 topPos = new Vector2(0, 500);
        Vector2 bottomPos = new Vector2(0, 0);
        edgePoints.add(leftPos);
        edgePoints.add(rightPos);
        edgePoints.add(topPos);
        edgePoints.add(bottomPos);
    }
}
